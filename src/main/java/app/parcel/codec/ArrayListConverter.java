package app.parcel.codec;

import java.util.ArrayList;

/**
 * A base class for a converter which deals with {@link ArrayList}s
 *
 * @param <T> The ArrayList's contained type
 */
public abstract class ArrayListConverter<T> extends CollectionConverter<T, ArrayList<T>> {
    /**
     * Each call returns a new empty list, filled in written order.
     */
    @Override
    public ArrayList<T> createCollection() {
        return new ArrayList<>();
    }
}
