package app.parcel.codec;

import java.util.TreeSet;

/**
 * A base class for a converter which deals with {@link java.util.TreeSet}s
 *
 * @param <T> The treeset's contained type
 */
 public abstract class TreeSetConverter<T> extends CollectionConverter<T, TreeSet<T>>
{
    /**
     * Items are sorted by natural ordering, so they must be Comparable. A source comparator is not
     * kept.
     */
    @Override
    public TreeSet<T> createCollection()
    {
        return new TreeSet<>();
    }
}
