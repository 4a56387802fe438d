package app.parcel.codec;

import java.util.LinkedHashSet;

/**
 * A base class for a converter which deals with {@link java.util.LinkedHashSet}s
 *
 * @param <T> The linked hashset's contained type
 */
public abstract class LinkedHashSetConverter<T> extends CollectionConverter<T, LinkedHashSet<T>> {
    /**
     * Each call returns a new empty set that keeps items in read order.
     */
    @Override
    public LinkedHashSet<T> createCollection() {
        return new LinkedHashSet<>();
    }
}
