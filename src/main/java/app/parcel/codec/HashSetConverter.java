package app.parcel.codec;

import java.util.HashSet;

/**
 * A base class for a converter which deals with {@link java.util.HashSet}s
 *
 * @param <T> The hashset's contained type
 */
public abstract class HashSetConverter<T> extends CollectionConverter<T, HashSet<T>> {
    /**
     * Each call returns a new empty set; equal items collapse into one.
     */
    @Override
    public HashSet<T> createCollection() {
        return new HashSet<>();
    }
}
