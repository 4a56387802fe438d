package app.parcel.codec;

import java.util.LinkedHashMap;

/**
 * A base class for a converter which deals with {@link java.util.LinkedHashMap}s
 *
 * @param <K> The linked hashmap's key type
 * @param <V> The linked hashmap's value type
 */
public abstract class LinkedHashMapConverter<K, V> extends MapConverter<K, V, LinkedHashMap<K, V>> {
    /**
     * Each call returns a new empty map that keeps entries in read order.
     */
    @Override
    public LinkedHashMap<K, V> createMap() {
        return new LinkedHashMap<>();
    }
}
