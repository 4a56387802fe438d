package app.parcel.codec;

import android.os.Parcel;

import org.parceler.TypeRangeParcelConverter;

/**
 * A base class for a converter which deals with objects that might be null
 *
 * @param <T> The object's type
 */
 public abstract class NullableConverter<T> implements TypeRangeParcelConverter
{
     /**
      * An int marker comes before the item: -1 means null. Any other value means an item follows.
      */
     @Override
     public T fromParcel(Parcel parcel) {
          return parcel.readInt() == -1 ? null : readItem(parcel);
     }

     /**
      * Deserializes a non-null item
      * @param p A {@link Parcel}, pointed at the item to be read
      * @return The deserialized item
      */
     public abstract T readItem(Parcel p);

     /**
      * Serializes a non-null item in the stream
      *
      * @param t The item to serialize
      * @param p A {@link Parcel}, pointed at the correct position in which to serialize the item
      */
     public abstract void writeItem(T t, Parcel p);

     @Override
     public void toParcel(Object input, Parcel parcel) {
          if (input == null) {
               parcel.writeInt(-1);
          }
          else {
               // Any marker other than -1 makes fromParcel read an item.
               parcel.writeInt(1);
               // T is erased, so this cast checks nothing here. A wrong type fails only where
               // writeItem uses it as its concrete class.
               writeItem((T) input, parcel);
          }
     }
}
