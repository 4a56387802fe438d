/*
 * Maps data classes to Glide Encoders. get returns the first encoder, in registration order, whose
 * registered class is the requested class or a supertype of it, or null when none matches.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.Encoder;

public class ResourceEncoderRegistry {

    private final List<EncoderEntry<?>> encoders = new ArrayList<>();

    public synchronized <Z> void add(Class<Z> dataClass,
                Encoder<Z> encoder) {
        encoders.add(new EncoderEntry<>(dataClass, encoder));
    }

    @SuppressWarnings("unchecked")
    public synchronized <Z> Encoder<Z> get(Class<Z> dataClass) {
        int size = encoders.size();
        // First match wins, so an encoder registered earlier shadows later ones for any class both
        // of them handle.
        for (int i = 0; i < size; i++) {
            EncoderEntry<?> entry = encoders.get(i);
            if (entry.handles(dataClass)) {
                return (Encoder<Z>) entry.encoder;
            }
        }
        return null;
    }

    private static final class EncoderEntry<T> {
        private final Class<T> dataClass;
        final Encoder<T> encoder;

        EncoderEntry(Class<T> dataTypeClass, Encoder<T> encoder) {
            this.dataClass = dataTypeClass;
            this.encoder = encoder;
        }

        boolean handles(Class<?> dataClass) {
            // Example: an entry registered for Object handles every class, so if it is added first
            // no later entry is ever returned.
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
