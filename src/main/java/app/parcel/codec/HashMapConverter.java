package app.parcel.codec;

import java.util.HashMap;

/**
 * A base class for a converter which deals with {@link java.util.HashMap}s
 *
 * @param <K> The hashmap's key type
 * @param <V> The hashmap's value type
 */
public abstract class HashMapConverter<K, V> extends MapConverter<K, V, HashMap<K, V>> {
    /**
     * Each call returns a new empty map; decoded entry order follows hashing, not write order.
     */
    @Override
    public HashMap<K, V> createMap() {
        return new HashMap<>();
    }
}
