/*
 * Wraps an AddNewItemModel.Request so it can travel in an Android Parcel, using the Parceler
 * runtime's IdentityCollection so that an instance already written in the same pass is sent as a
 * back-reference number instead of again. CREATOR rebuilds the wrapper through read, writeToParcel
 * goes through write with a fresh identity map, and getParcel hands back the wrapped request. Both
 * directions walk the fields as parentItemUri, errorString, saveToUri, type, title, parentField.
 */
package com.solrefen.solrefen.features.note.details.detail;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around AddNewItemModel.Request; the field order in write and read must match
 * exactly, since the parcel carries no field names.
 */
public class AddNewItemModel$Request$$Parcelable implements Parcelable, ParcelWrapper<AddNewItemModel.Request> {
    private AddNewItemModel.Request request;

    public static final Parcelable.Creator<AddNewItemModel$Request$$Parcelable> CREATOR = new Parcelable.Creator<AddNewItemModel$Request$$Parcelable>() {
        @Override
        public AddNewItemModel$Request$$Parcelable createFromParcel(Parcel parcel) {
            return new AddNewItemModel$Request$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AddNewItemModel$Request$$Parcelable[] newArray(int size) {
            return new AddNewItemModel$Request$$Parcelable[size];
        }
    };

    public AddNewItemModel$Request$$Parcelable(AddNewItemModel.Request request) {
        this.request = request;
    }

    @Override
    public AddNewItemModel.Request getParcel() {
        return request;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(request, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(AddNewItemModel.Request request$$0, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // getKey gives -1 when this request has not been written yet in this pass; otherwise only
        // its identity number goes out, and read resolves it to the instance it already built.
        int identity$$1 = identityMap$$1.getKey(request$$0);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            parcel$$1.writeInt(identityMap$$1.put(request$$0));
            parcel$$1.writeParcelable(request$$0.parentItemUri, flags);
            if (request$$0.errorString == null) {
                // -1 marks a null array, and read turns any negative length back into null; an
                // empty array writes 0 and comes back as an empty array, not null.
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(request$$0.errorString.length);
                String[] array$2$$1;
                for (int idx$3$$1 = 0, len$3$$1 = (array$2$$1 = request$$0.errorString).length; idx$3$$1 < len$3$$1; ++idx$3$$1) {
                    String elem$4$$1 = array$2$$1[idx$3$$1];
                    parcel$$1.writeString(elem$4$$1);
                }
            }
            parcel$$1.writeParcelable(request$$0.saveToUri, flags);
            parcel$$1.writeInt(request$$0.type);
            parcel$$1.writeString(request$$0.title);
            parcel$$1.writeString(request$$0.parentField);
        }
    }

    public static AddNewItemModel.Request read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$2.readInt();
        // A known identity means this request was read earlier in the same pass, so the existing
        // instance is returned instead of reading fields that were never written.
        if (identityMap$$2.containsKey(identity$$2)) {
            if (identityMap$$2.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AddNewItemModel.Request) identityMap$$2.get(identity$$2);
        } else {
            // The new instance is stored under a reserved slot before any field is read; it is
            // registered under the parcel's own identity number only after every field is read.
            int temp11$$2 = identityMap$$2.reserve();
            AddNewItemModel.Request request$$2 = new AddNewItemModel.Request();
            identityMap$$2.put(temp11$$2, request$$2);
            request$$2.parentItemUri = (Uri) parcel$$2.readParcelable(AddNewItemModel$Request$$Parcelable.class.getClassLoader());
            final int length = parcel$$2.readInt();
            final String[] tempArr11$$2;
            if (length < 0) {
                tempArr11$$2 = null;
            } else {
                tempArr11$$2 = new String[length];
                for (int i = 0; i < length; ++i) {
                    tempArr11$$2[i] = parcel$$2.readString();
                }
            }
            request$$2.errorString = tempArr11$$2;
            request$$2.saveToUri = (Uri) parcel$$2.readParcelable(AddNewItemModel$Request$$Parcelable.class.getClassLoader());
            request$$2.type = parcel$$2.readInt();
            request$$2.title = parcel$$2.readString();
            request$$2.parentField = parcel$$2.readString();
            identityMap$$2.put(identity$$2, request$$2);
            return request$$2;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
