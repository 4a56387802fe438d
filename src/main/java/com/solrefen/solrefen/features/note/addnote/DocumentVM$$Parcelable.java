/*
 * Flattens a DocumentVM into an Android Parcel and rebuilds it, field by field, through the
 * Parceler runtime. write and read share one record layout: an identity key first, then seven
 * fields in a fixed order. Both methods use an IdentityCollection so that an object met twice in
 * one pass is written once and later referenced by key only. CREATOR and writeToParcel each begin
 * a pass with a fresh collection, so shared identity holds only within a single parcel operation.
 */
package com.solrefen.solrefen.features.note.addnote;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DocumentVM$$Parcelable implements Parcelable, ParcelWrapper<DocumentVM> {
    private DocumentVM documentVM;

    /**
     * Each unmarshal starts a new IdentityCollection, so keys written by another parcel are never
     * looked up here.
     */
    public static final Parcelable.Creator<DocumentVM$$Parcelable> CREATOR = new Parcelable.Creator<DocumentVM$$Parcelable>() {
        @Override public DocumentVM$$Parcelable createFromParcel(Parcel parcel) {
            return new DocumentVM$$Parcelable(DocumentVM$$Parcelable.read(parcel, new IdentityCollection()));
        }
        @Override public DocumentVM$$Parcelable[] newArray(int size) {
            return new DocumentVM$$Parcelable[size];
        }
    };

    public DocumentVM$$Parcelable(DocumentVM wrapped) {
        documentVM = wrapped;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        write(documentVM, parcel, flags, new IdentityCollection());
    }

    /**
     * If the map already knows this instance, only its key is written. For example, the first
     * write stores key 0 plus seven fields, and a second reference to the same object in the same
     * pass writes just 0.
     */
    public static void write(DocumentVM value, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identityKey = identityMap.getKey(value);
        if (identityKey != -1) {
            parcel.writeInt(identityKey);
        } else {
            int newIdentityKey = identityMap.put(value);
            parcel.writeInt(newIdentityKey);
            // The field order here must match read exactly, because a Parcel carries no field
            // names.
            parcel.writeString(value.tilePath);
            // Booleans travel as ints, and read treats only the value 1 as true.
            parcel.writeInt(value.uploadProgress ? 1 : 0);
            parcel.writeString(value.documentId);
            parcel.writeString(value.TAG);
            parcel.writeInt(value.shouldShowPreloadProgress ? 1 : 0);
            parcel.writeInt(value.rotateAngle);
            parcel.writeString(value.preloadStatus);
        }
    }

    /**
     * The key is reserved and bound to the new object before its fields are read. If a key is seen
     * again while it is still only reserved, the exception below aborts instead of returning a
     * half-built object.
     */
    public static DocumentVM read(Parcel parcel, IdentityCollection identityMap) {
        int identityKey = parcel.readInt();
        if (!identityMap.containsKey(identityKey)) {
            int reservedKey = identityMap.reserve();
            DocumentVM value = new DocumentVM();
            identityMap.put(reservedKey, value);
            value.tilePath = parcel.readString();
            value.uploadProgress = parcel.readInt() == 1;
            value.documentId = parcel.readString();
            value.TAG = parcel.readString();
            value.shouldShowPreloadProgress = parcel.readInt() == 1;
            value.rotateAngle = parcel.readInt();
            value.preloadStatus = parcel.readString();
            // Rebinds the object under the key read from the stream, so a later record that
            // carries only this key resolves to the same instance.
            identityMap.put(identityKey, value);
            return value;
        } else {
            if (identityMap.isReserved(identityKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DocumentVM) identityMap.get(identityKey);
        }
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public DocumentVM getParcel() {
        return documentVM;
    }
}
