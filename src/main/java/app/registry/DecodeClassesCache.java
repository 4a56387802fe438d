/*
 * Caches the list of decode classes for each triple of resource, data and transcode classes. get
 * reuses one pooled MultiClassKey held in an AtomicReference instead of building a key per lookup.
 * put always stores a new key, so the pooled key never ends up inside the map.
 */
package app.registry;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class DecodeClassesCache {

    private final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();
    private final androidx.collection.ArrayMap<MultiClassKey, List<Class<?>>> cache =
        new androidx.collection.ArrayMap<>();


    public List<Class<?>> get(
        Class<?> resourceClass, Class<?> dataClass, Class<?> transcodeClass) {
        List<Class<?>> result;
        // getAndSet(null) gives this thread sole use of the pooled key; a concurrent caller finds
        // null and builds its own.
        MultiClassKey key = keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(resourceClass, dataClass, transcodeClass);
        } else {
            key.set(resourceClass, dataClass, transcodeClass);
        }
        synchronized (cache) {
            // Null means the triple was never cached.
            result = cache.get(key);
        }

        // Returns the key to the pool only after the lookup is done with it.
        keyRef.set(key);
        return result;
    }

    public void put(Class<?> resourceClass, Class<?> dataClass, Class<?> transcodeClass,
                List<Class<?>> decodeClasses) {
        synchronized (cache) {
            cache.put(new MultiClassKey(resourceClass, dataClass, transcodeClass), decodeClasses);
        }
    }
}
