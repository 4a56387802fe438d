package app.registry;

import app.util.ClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches decode class lists per resource, data and transcode class. get returns null for a triple
 * never stored.
 */
public class DecodeClassesCache {

    private final AtomicReference<ClassKey> keyRef = new AtomicReference<>();
    private final androidx.collection.a_2<ClassKey, List<Class<?>>> cache =
        new androidx.collection.a_2<>();


    public List<Class<?>> get(
        Class<?> resourceClass, Class<?> dataClass, Class<?> transcodeClass) {
        List<Class<?>> result;
        // Reuses one pooled key for lookups. put always stores a new key, since the pooled one is
        // overwritten on each get.
        ClassKey key = keyRef.getAndSet(null);
        if (key == null) {
            key = new ClassKey(resourceClass, dataClass, transcodeClass);
        } else {
            key.set(resourceClass, dataClass, transcodeClass);
        }
        synchronized (cache) {
            result = cache.get(key);
        }

        keyRef.set(key);
        return result;
    }

    public void put(Class<?> resourceClass, Class<?> dataClass, Class<?> transcodeClass,
                List<Class<?>> decodeClasses) {
        synchronized (cache) {
            cache.put(new ClassKey(resourceClass, dataClass, transcodeClass), decodeClasses);
        }
    }
}
