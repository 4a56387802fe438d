/*
 * Carries a ChoiceModel through a Parcel with the same identity scheme as the loader info wrapper:
 * an instance already seen in the current IdentityCollection is written as its key only. All ten
 * fields are written and read in one fixed order, with booleans as 1 or 0, so adding a field means
 * changing write and read together.
 */
package com.solrefen.solrefen.views.popup.picker;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChoiceModel$$Parcelable implements Parcelable, ParcelWrapper<ChoiceModel> {
    private ChoiceModel choiceModel;

    public static final Parcelable.Creator<ChoiceModel$$Parcelable> CREATOR = new Parcelable.Creator<ChoiceModel$$Parcelable>() {
        public ChoiceModel$$Parcelable createFromParcel(Parcel parcel) {
            return new ChoiceModel$$Parcelable(ChoiceModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ChoiceModel$$Parcelable[] newArray(int size) {
            return new ChoiceModel$$Parcelable[size];
        }
    };

    public ChoiceModel$$Parcelable(ChoiceModel choiceModel) {
        this.choiceModel = choiceModel;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(choiceModel, parcel, flags, new IdentityCollection());
    }

    /**
     * The order here must match read exactly; strings go through writeString, so null fields come
     * back as null.
     */
    public static void write(ChoiceModel choiceModel, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(choiceModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(choiceModel));
            parcel.writeInt(choiceModel.itemType);
            parcel.writeString(choiceModel.color);
            parcel.writeInt(choiceModel.greyMode ? 1 : 0);
            parcel.writeInt(choiceModel.showContent ? 1 : 0);
            parcel.writeString(choiceModel.subtitle);
            parcel.writeString(choiceModel.addedData);
            parcel.writeInt(choiceModel.isSelected ? 1 : 0);
            parcel.writeString(choiceModel.entityId);
            parcel.writeInt(choiceModel.position);
            parcel.writeString(choiceModel.value);
        }
    }

    public ChoiceModel getParcel() {
        return choiceModel;
    }

    /**
     * A key that is still reserved means an outer read is building that instance and it cannot be
     * returned yet, so the read stops with an exception; a completed key returns the shared
     * instance.
     */
    public static ChoiceModel read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (ChoiceModel) identityCollection.get(identity);
        }
        ChoiceModel choiceModel;
        int key = identityCollection.reserve();
        // Built with the no-arg constructor, so its field defaults are overwritten by the parcel
        // values below.
        choiceModel = new ChoiceModel();
        identityCollection.put(key, choiceModel);
        choiceModel.itemType = parcel.readInt();
        choiceModel.color = parcel.readString();
        // Any value other than 1 reads as false.
        choiceModel.greyMode = parcel.readInt() == 1;
        choiceModel.showContent = parcel.readInt() == 1;
        choiceModel.subtitle = parcel.readString();
        choiceModel.addedData = parcel.readString();
        choiceModel.isSelected = parcel.readInt() == 1;
        choiceModel.entityId = parcel.readString();
        choiceModel.position = parcel.readInt();
        choiceModel.value = parcel.readString();
        identityCollection.put(identity, choiceModel);
        return choiceModel;
    }
}
