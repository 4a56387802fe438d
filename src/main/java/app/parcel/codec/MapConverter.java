package app.parcel.codec;

import android.os.Parcel;

import org.parceler.TypeRangeParcelConverter;

import java.util.Map;

/**
 * A base class for a converter which deals with {@link Map}s.  Null maps are supported.
 *
 * @param <K> The map's key type
 * @param <V> The map's value type
 * @param <M> The map type
 */
public abstract class MapConverter<K, V, M extends Map<K, V>> implements TypeRangeParcelConverter<Map<K, V>, M> {

    /**
     * Creates a new Map of type {@code M}
     * @return a map
     */
    public abstract M createMap();

    /**
     * Deserializes an individual key in the map
     * @param p A {@link Parcel}, pointed at the item to be read
     * @return The deserialized key
     */
    public abstract K readKey(Parcel p);

    /**
     * Serializes an individual key in the map
     *
     * @param t The item to serialize
     * @param p A {@link Parcel}, pointed at the correct position in which to serialize the key
     */
    public abstract void writeKey(K t, Parcel p);

    /**
     * Deserializes an individual value in the map
     * @param p A {@link Parcel}, pointed at the item to be read
     * @return The deserialized value
     */
    public abstract V readValue(Parcel p);

    /**
     * Serializes an individual value in the map
     *
     * @param t The item to serialize
     * @param p A {@link Parcel}, pointed at the correct position in which to serialize the value
     */
    public abstract void writeValue(V t, Parcel p);

    /**
     * The stream holds an int entry count (-1 for null), then count key and value pairs. Zero
     * gives an empty map.
     */
    @Override
    public M fromParcel(Parcel p) {
        M result = null;
        int count = p.readInt();
        if(count != -1) {
            result = createMap();
            for(int i = 0; i < count; ++i) {
                // The key is read before the value, matching the write order in toParcel. A
                // repeated key keeps the last value read.
                final K k = readKey(p);
                final V v = readValue(p);
                result.put(k, v);
            }
        }
        return result;
    }

    @Override
    public void toParcel(Map<K, V> input, Parcel parcel) {
        if(input == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(input.size());
            // The count comes from size() before iterating. Pairs are written in entrySet order,
            // each as key then value.
            for(Map.Entry<K, V> entry : input.entrySet()) {
                writeKey(entry.getKey(), parcel);
                writeValue(entry.getValue(), parcel);
            }
        }
    }
}
