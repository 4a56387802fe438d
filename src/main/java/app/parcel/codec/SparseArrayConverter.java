package app.parcel.codec;

import android.os.Parcel;
import android.util.SparseArray;

import org.parceler.TypeRangeParcelConverter;

/**
 * A base class for a converter which deals with {@link android.util.SparseArray}s
 *
 * @param <T> the type of values stored in the array
 */
 public abstract class SparseArrayConverter<T> implements TypeRangeParcelConverter
{
    /**
     * Serializes an item in the array
     * @param p A {@link Parcel}, pointed at the correct position to write an item
     * @param t The item in the array to serialize
     */
    public abstract void writeItem(T t, Parcel p);

    /**
     * Deserializes an item in the array
     * @param p A {@link Parcel} pointed at the item to deserialize
     * @return The deserialized item
     */
    public abstract T readItem(Parcel p);

    @Override
    public void toParcel(Object obj, Parcel parcel)
    {
        writeSparseArray((SparseArray<T>) obj, parcel);
    }

    /**
     * Any negative count reads as null, although writeSparseArray only writes -1.
     */
    @Override
    public SparseArray<T> fromParcel(Parcel parcel)
    {
        int count = parcel.readInt();
        if(count < 0)
        {
            return null;
        }
        // count is used as the initial capacity, so no regrowth happens while filling.
        SparseArray<T> array = new SparseArray<>(count);
        for(int i = 0; i < count; ++i)
        {
            final int key = parcel.readInt();
            // The keys arrive in keyAt order, which is ascending, so append can add at the end
            // each time.
            array.append(key, readItem(parcel));
        }
        return array;
    }

    /**
     * The stream holds an int size (-1 for null), then a key int and an item for each index in
     * order.
     */
    public void writeSparseArray(SparseArray<T> obj, Parcel parcel)
    {
        if(obj == null)
        {
            parcel.writeInt(-1);
        }
        else
        {
            parcel.writeInt(obj.size());
            for(int i = 0; i < obj.size(); ++i)
            {
                parcel.writeInt(obj.keyAt(i));
                writeItem(obj.valueAt(i), parcel);
            }
        }
    }
}
