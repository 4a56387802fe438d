package app.parcel.codec;

import android.os.Parcel;

import org.parceler.TypeRangeParcelConverter;

import java.util.Collection;

/**
 * A base class for a converter which deals with {@link java.util.Collection}s.  Null
 * collections are supported.
 *
 * @param <T> The collection's contained type
 * @param <C> The collection type
 */
public abstract class CollectionConverter<T, C extends Collection<T>> implements TypeRangeParcelConverter<Collection<T>, C> {

    /**
     * Creates a new Collection of type {@code C}
     * @return a collection
     */
    public abstract C createCollection();

    /**
     * Deserializes an individual item in the collection
     * @param p A {@link android.os.Parcel}, pointed at the item to be read
     * @return The deserialized item
     */
    public abstract T readItem(Parcel p);

    /**
     * Serializes an individual item in the collection
     *
     * @param p A {@link android.os.Parcel}, pointed at the correct position in which to serialize the item
     * @param t The item to serialize
     */
    public abstract void writeItem(T t, Parcel p);

    /**
     * The stream holds an int count (-1 for null), then count items. A count of zero gives an
     * empty collection, not null.
     */
    @Override
    public C fromParcel(Parcel p) {
        C result = null;
        int count = p.readInt();
        if(count != -1) {
            result = createCollection();
            // Items are added in read order. A set drops duplicates, so its size can end up below
            // count.
            for(int i = 0; i < count; ++i) {
                T item = readItem(p);
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Items follow the input's iteration order. writeItem must write exactly what readItem reads
     * back, or later items shift.
     */
    @Override
    public void toParcel(Collection<T> input, Parcel parcel) {
        if(input == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(input.size());
            for(T t : input) {
                writeItem(t, parcel);
            }
        }
    }
}
