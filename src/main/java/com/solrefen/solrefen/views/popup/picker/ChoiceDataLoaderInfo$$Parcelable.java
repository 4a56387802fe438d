/*
 * Wraps a ChoiceDataLoaderInfo so it can travel in a Parcel, using Parceler's IdentityCollection
 * so that an instance referenced more than once is written once and read back as one object. write
 * and read must handle the same fields in the same order: searchField, loaderId, uri.
 */
package com.solrefen.solrefen.views.popup.picker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChoiceDataLoaderInfo$$Parcelable implements Parcelable, ParcelWrapper<ChoiceDataLoaderInfo> {
    private ChoiceDataLoaderInfo choiceDataLoaderInfo;

    /**
     * createFromParcel starts a fresh IdentityCollection, so identities are shared only within a
     * single read.
     */
    public static final Parcelable.Creator<ChoiceDataLoaderInfo$$Parcelable> CREATOR = new Parcelable.Creator<ChoiceDataLoaderInfo$$Parcelable>() {
        public ChoiceDataLoaderInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new ChoiceDataLoaderInfo$$Parcelable(ChoiceDataLoaderInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ChoiceDataLoaderInfo$$Parcelable[] newArray(int size) {
            return new ChoiceDataLoaderInfo$$Parcelable[size];
        }
    };

    public ChoiceDataLoaderInfo$$Parcelable(ChoiceDataLoaderInfo choiceDataLoaderInfo) {
        this.choiceDataLoaderInfo = choiceDataLoaderInfo;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(choiceDataLoaderInfo, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes only the stored key when this instance was already written with the same collection;
     * otherwise it puts the instance in to get a new key, writes that key and then the three
     * fields.
     */
    public static void write(ChoiceDataLoaderInfo choiceDataLoaderInfo, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(choiceDataLoaderInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(choiceDataLoaderInfo));
            parcel.writeString(choiceDataLoaderInfo.searchField);
            parcel.writeInt(choiceDataLoaderInfo.loaderId);
            parcel.writeParcelable(choiceDataLoaderInfo.uri, flags);
        }
    }

    public ChoiceDataLoaderInfo getParcel() {
        return choiceDataLoaderInfo;
    }

    /**
     * Reads the key first: a completed key returns the instance already built, and a key that is
     * still reserved means the instance is being built further up the same read, which is reported
     * as a loop. Otherwise a slot is reserved and filled before the fields are read, and the
     * instance is also stored under the key read from the parcel so later references to it resolve
     * to this object.
     */
    public static ChoiceDataLoaderInfo read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (ChoiceDataLoaderInfo) identityCollection.get(identity);
        }
        int key = identityCollection.reserve();
        ChoiceDataLoaderInfo choiceDataLoaderInfo = new ChoiceDataLoaderInfo();
        identityCollection.put(key, choiceDataLoaderInfo);
        choiceDataLoaderInfo.searchField = parcel.readString();
        choiceDataLoaderInfo.loaderId = parcel.readInt();
        // Uses this class's class loader to recreate the Uri.
        choiceDataLoaderInfo.uri = (Uri) parcel.readParcelable(ChoiceDataLoaderInfo$$Parcelable.class.getClassLoader());
        identityCollection.put(identity, choiceDataLoaderInfo);
        return choiceDataLoaderInfo;
    }
}
