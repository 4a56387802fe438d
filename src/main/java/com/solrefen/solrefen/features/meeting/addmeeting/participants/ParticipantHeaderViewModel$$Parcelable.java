/*
 * Writes a ParticipantHeaderViewModel to an Android Parcel and reads it back through Parceler's
 * IdentityCollection. An object that was already written is stored only as its identity key, so
 * repeated references come back as one instance. Fields are read in exactly the order they are
 * written, so any change to write needs the same change to read.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.participants;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ParticipantHeaderViewModel$$Parcelable implements Parcelable, ParcelWrapper<ParticipantHeaderViewModel> {
    private ParticipantHeaderViewModel participantHeaderViewModel;

    public ParticipantHeaderViewModel$$Parcelable(ParticipantHeaderViewModel participantHeaderViewModel) {
        this.participantHeaderViewModel = participantHeaderViewModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {write(this.participantHeaderViewModel, parcel, flags, new IdentityCollection());}

    public static void write(ParticipantHeaderViewModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not been written yet in this pass, so only a known instance
        // is reduced to its key.
        int key = identityMap.getKey(model);
        if (key != -1) {
            parcel.writeInt(key);
        } else {

            // The new identity is written first, so read can tell a back-reference from a full
            // record by this leading int.
            parcel.writeInt(identityMap.put(model));
            parcel.writeInt(model.count);
            parcel.writeInt(model.headerType);
            // The subclass TAG goes here and the hidden ParticipantViewModel TAG goes two lines
            // later. Both must stay in this order for read to match.
            parcel.writeString(model.TAG);
            parcel.writeInt((model.isDraggable ? 1 : 0));
            parcel.writeString(((ParticipantViewModel) model).TAG);
            parcel.writeInt(model.type);
            parcel.writeString(model.title);
        }
    }

    public static ParticipantHeaderViewModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity returns the earlier instance. A reserved one means the object is still
        // under construction, which points to a loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (ParticipantHeaderViewModel) identityMap.get(identity);
        }
        // The slot is reserved and filled before the fields are read, so nested references to this
        // identity resolve during reading.
        int reservation = identityMap.reserve();
        ParticipantHeaderViewModel model = new ParticipantHeaderViewModel();
        identityMap.put(reservation, model);
        model.count = parcel.readInt();
        model.headerType = parcel.readInt();
        model.TAG = parcel.readString();
        model.isDraggable = (parcel.readInt() == 1);
        ((ParticipantViewModel) model).TAG = parcel.readString();
        model.type = parcel.readInt();
        model.title = parcel.readString();
        identityMap.put(identity, model);
        return model;
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public ParticipantHeaderViewModel getParcel() {return this.participantHeaderViewModel;}

    public static final Parcelable.Creator<ParticipantHeaderViewModel$$Parcelable> CREATOR = new Parcelable.Creator<ParticipantHeaderViewModel$$Parcelable>() {
        @Override
        public ParticipantHeaderViewModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts with a fresh identity map, so identities are shared
            // only within one parcel.
            return new ParticipantHeaderViewModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ParticipantHeaderViewModel$$Parcelable[] newArray(int size) {
            return new ParticipantHeaderViewModel$$Parcelable[size];
        }
    };

}
