package app.parcel.codec;

import java.util.LinkedList;

/**
 * A base class for a converter which deals with {@link java.util.LinkedList}s
 *
 * @param <T> The linkedlist's contained type
 */
public abstract class LinkedListConverter<T> extends CollectionConverter<T, LinkedList<T>> {
    /**
     * Each call returns a new empty list, filled in written order.
     */
    @Override
    public LinkedList<T> createCollection() {
        return new LinkedList<>();
    }
}
