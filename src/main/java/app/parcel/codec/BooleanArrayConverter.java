/*
 * Writes a boolean array to a Parcel as its length followed by the elements, with a length of -1
 * marking null, and reads it back in the same order.
 */
package app.parcel.codec;

import android.os.Parcel;

import org.parceler.TypeRangeParcelConverter;

/**
 * A converter which deals with {@code boolean[]}s
 */
public class BooleanArrayConverter implements TypeRangeParcelConverter {
    @Override
    public boolean[] fromParcel(Parcel p)
    {
        int count = p.readInt();
        if (count == -1) {
            return null;
        } else {
            // The length read first sizes the array, since readBooleanArray fills an array of
            // matching length. An empty array reads back as empty, not null.
            boolean[] array = new boolean[count];
            p.readBooleanArray(array);
            return array;
        }
    }

    public void writeBooleanArray(boolean[] obj, Parcel parcel) {
        if (obj == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(obj.length);
            parcel.writeBooleanArray(obj);
        }
    }

    @Override
    public void toParcel(Object input, Parcel parcel) {
        writeBooleanArray((boolean[]) input, parcel);
    }
}
