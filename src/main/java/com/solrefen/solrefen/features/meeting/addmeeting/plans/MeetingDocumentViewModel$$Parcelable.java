/*
 * Flattens a MeetingDocumentViewModel into an Android Parcel and rebuilds it, so the model can
 * travel in bundles and intents. write and read share one field order and an IdentityCollection
 * that maps each instance to an integer id, so an instance seen twice in one parcel is written
 * once and comes back as the same object.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.plans;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

public class MeetingDocumentViewModel$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<MeetingDocumentViewModel> {
    private MeetingDocumentViewModel model;

    /**
     * Each createFromParcel starts a fresh IdentityCollection, so ids only have meaning within one
     * parcel.
     */
    public static final Creator<MeetingDocumentViewModel$$Parcelable> CREATOR = new Creator<MeetingDocumentViewModel$$Parcelable>() {
        public MeetingDocumentViewModel$$Parcelable createFromParcel(Parcel parcel) {
            return new MeetingDocumentViewModel$$Parcelable(MeetingDocumentViewModel$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

        public MeetingDocumentViewModel$$Parcelable[] newArray(int size) {
            return new MeetingDocumentViewModel$$Parcelable[size];
        }
    };

    public MeetingDocumentViewModel$$Parcelable(MeetingDocumentViewModel model) {
        this.model = model;
    }

    public MeetingDocumentViewModel getParcel() {
        return this.model;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.model, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Writes the id first. A model already in the collection gets only its id; otherwise ten
     * fields follow in an order that read must match exactly, with booleans written as 1 or 0.
     */
    public static void write(MeetingDocumentViewModel model, Parcel parcel, int flags, org.parceler.IdentityCollection identity) {
        int existingId = identity.getKey(model);
        if (existingId != -1) {
            parcel.writeInt(existingId);

        } else {
            int newId = identity.put(model);
            parcel.writeInt(newId);

            parcel.writeString(model.tilePath);
            parcel.writeInt(model.isArchived ? 1 : 0);
            parcel.writeString(model.name);
            parcel.writeInt(model.displayOrder);
            parcel.writeString(model.extraId);
            parcel.writeString(model.description);
            parcel.writeInt(model.isReportDocument ? 1 : 0);
            parcel.writeString(model.entityId);
            parcel.writeString(model.TAG);
            parcel.writeString(model.preloadStatus);
        }
    }

    public static MeetingDocumentViewModel read(Parcel parcel, org.parceler.IdentityCollection identity) {
        int id = parcel.readInt();
        // An id seen before either returns the instance already built for it or, if that id is
        // still only reserved, means construction is in progress and is reported as a loop.
        if (identity.containsKey(id)) {
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (MeetingDocumentViewModel) identity.get(id);
            }
        } else {
            // The new model is registered under a reserved id before its fields are read. The
            // fields then come back in the same order write used.
            int reservedId = identity.reserve();
            MeetingDocumentViewModel model = new MeetingDocumentViewModel();
            identity.put(reservedId, model);


            model.tilePath = parcel.readString();
            // A boolean reads as true only for exactly 1, matching the 1 or 0 that write stores.
            model.isArchived = parcel.readInt() == 1;
            model.name = parcel.readString();
            model.displayOrder = parcel.readInt();
            model.extraId = parcel.readString();
            model.description = parcel.readString();
            model.isReportDocument = parcel.readInt() == 1;
            model.entityId = parcel.readString();
            model.TAG = parcel.readString();
            model.preloadStatus = parcel.readString();
            // Registering under the id read from the parcel lets a later occurrence of that id
            // return this same object.
            identity.put(id, model);
            return model;
        }
    }
}
