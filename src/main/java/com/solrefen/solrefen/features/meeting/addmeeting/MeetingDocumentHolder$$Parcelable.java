/*
 * Serializes a MeetingDocumentHolder to and from an Android Parcel for the Parceler library, which
 * MeetingAddPresenter reaches through Parcels.wrap and unwrap. write and read share an
 * IdentityCollection, so an instance met twice in one parcel is written once and then referenced
 * by its integer key. read returns the same object for a repeated key. The field order in write
 * and read must stay identical.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MeetingDocumentHolder$$Parcelable implements Parcelable, ParcelWrapper<MeetingDocumentHolder> {
    private MeetingDocumentHolder meetingDocumentHolder$$0;

    public MeetingDocumentHolder$$Parcelable(MeetingDocumentHolder meetingDocumentHolder$$2) {
        this.meetingDocumentHolder$$0 = meetingDocumentHolder$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(this.meetingDocumentHolder$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * First writes an int key: for a holder already written, that existing key alone; otherwise a
     * new key followed by meetingId, documentId, TAG and randomMeetingId as strings.
     */
    public static void write(MeetingDocumentHolder meetingDocumentHolder$$2, Parcel parcel$$0, int flags, IdentityCollection identitycollection$$0) {
        int identity$$0 = identitycollection$$0.getKey(meetingDocumentHolder$$2);
        if(identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            parcel$$0.writeInt(identitycollection$$0.put(meetingDocumentHolder$$2));
            parcel$$0.writeString(meetingDocumentHolder$$2.meetingId);
            parcel$$0.writeString(meetingDocumentHolder$$2.documentId);
            parcel$$0.writeString(meetingDocumentHolder$$2.TAG);
            parcel$$0.writeString(meetingDocumentHolder$$2.randomMeetingId);
        }
    }

    public MeetingDocumentHolder getParcel() {
        return this.meetingDocumentHolder$$0;
    }

    public static final Parcelable.Creator<MeetingDocumentHolder$$Parcelable> CREATOR = new Parcelable.Creator<MeetingDocumentHolder$$Parcelable>() {
        public MeetingDocumentHolder$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new MeetingDocumentHolder$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public MeetingDocumentHolder$$Parcelable[] newArray(int size) {
            return new MeetingDocumentHolder$$Parcelable[size];
        }
    };

    /**
     * Reads the key; a key already bound returns the existing instance, while a key that is still
     * only reserved stops reading with an exception.
     */
    public static MeetingDocumentHolder read(Parcel parcel$$0, IdentityCollection identitycollection$$0) {
        int identity$$0 = parcel$$0.readInt();
        if(identitycollection$$0.containsKey(identity$$0)) {
            if(identitycollection$$0.isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (MeetingDocumentHolder)identitycollection$$0.get(identity$$0);
            }
        } else {
            // The new instance is registered under a reserved id before its fields are read, then
            // also under the key from the parcel so later references to that key resolve to it.
            int realId$$0 = identitycollection$$0.reserve();
            MeetingDocumentHolder meetingDocumentHolder$$1 = new MeetingDocumentHolder();
            identitycollection$$0.put(realId$$0, meetingDocumentHolder$$1);
            meetingDocumentHolder$$1.meetingId = parcel$$0.readString();
            meetingDocumentHolder$$1.documentId = parcel$$0.readString();
            meetingDocumentHolder$$1.TAG = parcel$$0.readString();
            meetingDocumentHolder$$1.randomMeetingId = parcel$$0.readString();
            identitycollection$$0.put(identity$$0, meetingDocumentHolder$$1);
            return meetingDocumentHolder$$1;
        }
    }
}
