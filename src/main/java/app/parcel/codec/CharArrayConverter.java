/*
 * Writes a char array to a Parcel as its length followed by the characters, with a length of -1
 * marking null, and reads it back in the same order.
 */
package app.parcel.codec;

import android.os.Parcel;

import org.parceler.TypeRangeParcelConverter;

/**
 * A converter which deals with {@code char[]}s
 */
public class CharArrayConverter implements TypeRangeParcelConverter {
    @Override
    public char[] fromParcel(Parcel p)
    {
        int count = p.readInt();
        if (count == -1) {
            return null;
        } else {
            // The leading length sizes the array for readCharArray to fill. A length of 0 gives an
            // empty array, and only -1 gives null.
            char[] array = new char[count];
            p.readCharArray(array);
            return array;
        }
    }

    public void writeCharArray(char[] obj, Parcel parcel) {
        if (obj == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(obj.length);
            parcel.writeCharArray(obj);
        }
    }

    @Override
    public void toParcel(Object input, Parcel parcel) {
        writeCharArray((char[]) input, parcel);
    }
}
