/*
 * Converts DrawingData to and from an Android Parcel with the Parceler runtime. The record holds
 * an identity key, then pageIndex, xml, json and TAG, in that order, in both write and read. An
 * IdentityCollection per pass lets a repeated instance be written once and restored as the same
 * object. A reference back to an object that is still being read raises ParcelerRuntimeException.
 */
package com.solrefen.solrefen.features.note.addnote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DrawingData$$Parcelable implements Parcelable, ParcelWrapper<DrawingData> {
    private DrawingData drawingData;

    /**
     * createFromParcel opens a new identity pass, so keys never carry over between separate
     * parcels.
     */
    public static final Parcelable.Creator<DrawingData$$Parcelable> CREATOR = new Parcelable.Creator<DrawingData$$Parcelable>() {
        @Override public DrawingData$$Parcelable createFromParcel(Parcel parcel) {
            return new DrawingData$$Parcelable(DrawingData$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override public DrawingData$$Parcelable[] newArray(int size) {
            return new DrawingData$$Parcelable[size];
        }
    };

    public DrawingData$$Parcelable(DrawingData wrapped) {
        drawingData = wrapped;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        write(drawingData, parcel, flags, new IdentityCollection());
    }

    /**
     * A key of -1 means this instance has not been written in this pass, so its full record
     * follows. Otherwise only the existing key is written.
     */
    public static void write(DrawingData value, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identityKey = identityMap.getKey(value);
        if (identityKey != -1) {
            parcel.writeInt(identityKey);
        } else {
            int newIdentityKey = identityMap.put(value);
            parcel.writeInt(newIdentityKey);
            // Reordering these writes would shift every later field in read, because values are
            // consumed positionally.
            parcel.writeInt(value.pageIndex);
            parcel.writeString(value.xml);
            parcel.writeString(value.json);
            parcel.writeString(value.TAG);
        }
    }

    /**
     * The object is registered under a reserved key before its fields are read, which is what lets
     * isReserved below detect a loop.
     */
    public static DrawingData read(Parcel parcel, IdentityCollection identityMap) {
        int identityKey = parcel.readInt();
        if (!identityMap.containsKey(identityKey)) {
            int reservedKey = identityMap.reserve();
            DrawingData value = new DrawingData();
            identityMap.put(reservedKey, value);
            value.pageIndex = parcel.readInt();
            value.xml = parcel.readString();
            value.json = parcel.readString();
            value.TAG = parcel.readString();
            // Binding under the stream key makes later key-only records in the same pass return
            // this same instance.
            identityMap.put(identityKey, value);
            return value;
        } else {
            if (identityMap.isReserved(identityKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DrawingData) identityMap.get(identityKey);
        }
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public DrawingData getParcel() {
        return drawingData;
    }
}
