/*
 * Parcels the base ParticipantViewModel fields with Parceler's identity tracking: a leading int
 * tells a full record from a back-reference to an instance already in the stream. read must
 * consume the fields in the same order write emits them.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.participants;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ParticipantViewModel$$Parcelable implements Parcelable, ParcelWrapper<ParticipantViewModel> {
    private ParticipantViewModel participantViewModel;

    public ParticipantViewModel$$Parcelable(ParticipantViewModel participantViewModel) {
        this.participantViewModel = participantViewModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {write(this.participantViewModel, parcel, flags, new IdentityCollection());}

    public static void write(ParticipantViewModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(model);
        if (key != -1) {
            parcel.writeInt(key);
        } else {

            parcel.writeInt(identityMap.put(model));
            // The order isDraggable, TAG, type, title is the contract with read; booleans are
            // stored as 1 or 0.
            parcel.writeInt((model.isDraggable ? 1 : 0));
            parcel.writeString(model.TAG);
            parcel.writeInt(model.type);
            parcel.writeString(model.title);
        }
    }

    public static ParticipantViewModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (ParticipantViewModel) identityMap.get(identity);
        }
        // Reserving the slot before the fields are filled lets read detect a self-reference
        // instead of recursing.
        int reservation = identityMap.reserve();
        ParticipantViewModel model = new ParticipantViewModel();
        identityMap.put(reservation, model);
        model.isDraggable = (parcel.readInt() == 1);
        model.TAG = parcel.readString();
        model.type = parcel.readInt();
        model.title = parcel.readString();
        // Binds the stream's identity to the rebuilt model, so a later key-only entry in the same
        // parcel returns this instance.
        identityMap.put(identity, model);
        return model;
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public ParticipantViewModel getParcel() {return this.participantViewModel;}

    public static final Parcelable.Creator<ParticipantViewModel$$Parcelable> CREATOR = new Parcelable.Creator<ParticipantViewModel$$Parcelable>() {
        @Override
        public ParticipantViewModel$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per parcel keeps identities from leaking between unrelated
            // unparcel calls.
            return new ParticipantViewModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ParticipantViewModel$$Parcelable[] newArray(int size) {
            return new ParticipantViewModel$$Parcelable[size];
        }
    };

}
