package app.parcel.codec;

import java.util.TreeMap;

/**
 * A base class for a converter which deals with {@link java.util.TreeMap}s
 *
 * @param <K> The treemap's key type
 * @param <V> The treemap's value type
 */
 public abstract class TreeMapConverter<K, V> extends MapConverter<K, V, TreeMap<K, V>>
{
    /**
     * Keys are sorted by natural ordering, so they must be Comparable. A source comparator is not
     * kept.
     */
    @Override
    public TreeMap<K, V> createMap()
    {
        return new TreeMap<>();
    }
}
