/*
 * Parcels a ParticipantItemViewModel with Parceler's identity scheme: the first time an instance
 * is seen, its full fields are written after a fresh identity key, and later occurrences write
 * only that key. read rebuilds the object by reading the fields in the exact order write emits
 * them, including the subclass TAG and the hidden parent TAG as two separate strings.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.participants;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ParticipantItemViewModel$$Parcelable implements Parcelable, ParcelWrapper<ParticipantItemViewModel> {
    private ParticipantItemViewModel participantItemViewModel;

    public ParticipantItemViewModel$$Parcelable(ParticipantItemViewModel participantItemViewModel) {
        this.participantItemViewModel = participantItemViewModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {write(this.participantItemViewModel, parcel, flags, new IdentityCollection());}

    public static void write(ParticipantItemViewModel model, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(model);
        if (key != -1) {
            parcel.writeInt(key);
        } else {

            parcel.writeInt(identityMap.put(model));
            // The Date goes through Java serialization, and read casts it back to Date, so the
            // order of this entry must stay in step with read.
            parcel.writeSerializable(model.signatureDate);
            parcel.writeInt(model.accessRightLevel);
            // Booleans are stored as 1 or 0, and read treats only 1 as true.
            parcel.writeInt((model.isOwner ? 1 : 0));
            parcel.writeString(model.TAG);
            parcel.writeString(model.signaturePointString);
            parcel.writeString(model.userId);
            parcel.writeString(model.email);
            parcel.writeInt(model.status);
            parcel.writeInt((model.isDraggable ? 1 : 0));
            // Writes the parent's hidden TAG field by casting; read restores it through the same
            // cast after isDraggable.
            parcel.writeString(((ParticipantViewModel) model).TAG);
            parcel.writeInt(model.type);
            parcel.writeString(model.title);
        }
    }

    public static ParticipantItemViewModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A repeated identity returns the instance built earlier. A reserved entry throws, because
        // that object is still being read.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (ParticipantItemViewModel) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        ParticipantItemViewModel model = new ParticipantItemViewModel();
        // Registering the model before its fields are read lets nested references to this identity
        // resolve to the same instance.
        identityMap.put(reservation, model);
        model.signatureDate = (Date) parcel.readSerializable();
        model.accessRightLevel = parcel.readInt();
        model.isOwner = (parcel.readInt() == 1);
        model.TAG = parcel.readString();
        model.signaturePointString = parcel.readString();
        model.userId = parcel.readString();
        model.email = parcel.readString();
        model.status = parcel.readInt();
        model.isDraggable = (parcel.readInt() == 1);
        ((ParticipantViewModel) model).TAG = parcel.readString();
        model.type = parcel.readInt();
        model.title = parcel.readString();
        // Maps the identity read from the stream to the finished model, so later back-references
        // in the same parcel return this instance.
        identityMap.put(identity, model);
        return model;
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public ParticipantItemViewModel getParcel() {return this.participantItemViewModel;}

    public static final Parcelable.Creator<ParticipantItemViewModel$$Parcelable> CREATOR = new Parcelable.Creator<ParticipantItemViewModel$$Parcelable>() {
        @Override
        public ParticipantItemViewModel$$Parcelable createFromParcel(Parcel parcel) {
            return new ParticipantItemViewModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ParticipantItemViewModel$$Parcelable[] newArray(int size) {
            return new ParticipantItemViewModel$$Parcelable[size];
        }
    };

}
