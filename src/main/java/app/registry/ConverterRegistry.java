/*
 * Registry of Glide ResourceDecoders grouped into buckets by component key. A separate list,
 * bucketKeys, holds the order of the buckets. add appends an entry to its bucket and creates the
 * bucket and its key on first use. Lookups walk the buckets in bucketKeys order and each bucket in
 * insertion order, matching entries by class assignability. reorder moves the named keys to the
 * front, and every public method synchronizes on the registry.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

public class ConverterRegistry {

    /**
     * Priority order of the buckets. After reorder it can hold keys that have no bucket yet, which
     * is why the lookups skip null lists.
     */
    private final List<String> bucketKeys = new ArrayList<>();
    private final Map<String, List<ConverterEntry<?, ?>>> buckets = new HashMap<>();

    private static class ConverterEntry<T, R> {
        private final Class<T> sourceClass;
        final Class<R> convertedClass;
        final ResourceDecoder<T, R> converter;

        public ConverterEntry(Class<T> sourceClass, Class<R> convertedClass,
                    ResourceDecoder<T, R> converter) {
            this.sourceClass = sourceClass;
            this.convertedClass = convertedClass;
            this.converter = converter;
        }

        public boolean handles(Class<?> sourceClass, Class<?> convertedClass) {
            // Matches when the requested source class is the stored source class or a subclass of
            // it, and the stored converted class is the requested one or a subclass. Example: an
            // InputStream-to-Bitmap entry matches a FileInputStream-to-Object request.
            return this.sourceClass.isAssignableFrom(sourceClass) && convertedClass.isAssignableFrom(this.convertedClass);
        }
    }

    private synchronized List<ConverterEntry<?, ?>> getOrCreateBucket(String key) {
        // The contains check keeps a key from being listed twice, including a key that reorder
        // already added without a bucket.
        if (!bucketKeys.contains(key)) {
            bucketKeys.add(key);
        }
        List<ConverterEntry<?, ?>> bucket = buckets.get(key);
        if (bucket == null) {
            bucket = new ArrayList<>();
            buckets.put(key, bucket);
        }
        return bucket;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T, R> void add(String componentKey, ResourceDecoder<T, R> converter,
                Class<T> sourceClass, Class<R> convertedClass) {
        getOrCreateBucket(componentKey).add(
            new ConverterEntry<>(sourceClass, convertedClass, converter)
        );
    }

    /**
     * Returns every matching decoder in bucket order, then insertion order, or an empty list when
     * nothing matches.
     */
    public synchronized <T, R> List<ResourceDecoder<T, R>> getConverters(Class<T> modelClass,
                Class<R> convertedClass) {
        List<ResourceDecoder<T, R>> result = new ArrayList<>();
        for (String key : bucketKeys) {
            List<ConverterEntry<?, ?>> list = buckets.get(key);
            if (list == null) {
                continue;
            }

            for (ConverterEntry<?, ?> entry : list) {
                if (entry.handles(modelClass, convertedClass)) {
                    // The cast is unchecked; handles is the only check behind it.
                    result.add((ResourceDecoder<T, R>) entry.converter);
                }
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<Class<R>> getConvertedTypes(Class<T> modelClass,
                Class<R> convertedClass) {
        List<Class<R>> result = new ArrayList<>();
        for (String key : bucketKeys) {
            List<ConverterEntry<?, ?>> list = buckets.get(key);
            if (list == null) {
                continue;
            }
            for (ConverterEntry<?, ?> entry : list) {
                // Each converted class is added once, at its first match, so the list keeps
                // priority order without duplicates.
                if (entry.handles(modelClass, convertedClass)
                    && !result.contains(entry.convertedClass)) {
                    result.add((Class<R>) entry.convertedClass);
                }
            }
        }
        return result;
    }

    /**
     * Example: keys [a, b, c] with order [c, x] become [c, x, a, b]. Lookups skip x until add
     * creates its bucket, and that bucket then keeps x's place.
     */
    public synchronized void reorder(List<String> componentsOrder) {
        List<String> orderedExistingKeys = new ArrayList<>(bucketKeys);

        bucketKeys.clear();

        for (String key : componentsOrder) {
            bucketKeys.add(key);
        }

        for (String key : orderedExistingKeys) {
            if (!componentsOrder.contains(key)) {
                bucketKeys.add(key);
            }
        }
    }
}
