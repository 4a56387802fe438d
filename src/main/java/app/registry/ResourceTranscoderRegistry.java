/*
 * Keeps ResourceEncoders together with the class each was registered for. get returns the first
 * one, in registration order, whose class is the requested class or one of its supertypes, or null
 * when none matches.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

public class ResourceTranscoderRegistry {

    private final List<TranscoderEntry<?>> transcoders = new ArrayList<>();

    public synchronized <Z> void register(Class<Z> transcodeClass, ResourceEncoder<Z> transcoder) {
        transcoders.add(new TranscoderEntry<>(transcodeClass, transcoder));
    }

    @SuppressWarnings("unchecked")
    public synchronized <Z> ResourceEncoder<Z> get(Class<Z> fromClass) {
        for (TranscoderEntry<?> entry : transcoders) {
            if (entry.handles(fromClass)) {
                return (ResourceEncoder<Z>) entry.transcoder;
            }
        }
        return null;
    }

    private static final class TranscoderEntry<Z> {
        private final Class<Z> transcodeClass;
        final ResourceEncoder<Z> transcoder;

        TranscoderEntry(
            Class<Z> transcodeClass, ResourceEncoder<Z> transcoder) {
            this.transcodeClass = transcodeClass;
            this.transcoder = transcoder;
        }

        boolean handles(Class<?> resourceClass) {
            // Example: an entry registered for Object matches every request, so any entry added
            // after it is never returned for those classes.
            return transcodeClass.isAssignableFrom(resourceClass);
        }
    }
}
