/*
 * Parcel wrapper for NoteViewModel on the Parceler runtime: write puts each field into the parcel
 * in a fixed order, and read builds a new NoteViewModel and fills it from the same order. The
 * IdentityCollection is passed on to ChoiceModel$$Parcelable for the status field, so one identity
 * map covers the whole pass and repeated instances become back-references. Choice lists go through
 * NoteViewModel.ChoiceListConverter, custom field models go in as Serializable, and formCursor is
 * not written, so it is null after reading.
 */
package com.solrefen.solrefen.features.note.details.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrefen.solrefen.views.popup.picker.ChoiceModel$$Parcelable;

import customfields.CustomFieldModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NoteViewModel$$Parcelable implements Parcelable, ParcelWrapper<NoteViewModel> {
    private NoteViewModel noteViewModel;

    public static final Parcelable.Creator<NoteViewModel$$Parcelable> CREATOR = new Parcelable.Creator<NoteViewModel$$Parcelable>() {
        @Override
        public NoteViewModel$$Parcelable createFromParcel(Parcel parcel) {
            return new NoteViewModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NoteViewModel$$Parcelable[] newArray(int size) {
            return new NoteViewModel$$Parcelable[size];
        }
    };

    public NoteViewModel$$Parcelable(NoteViewModel noteViewModel) {
        this.noteViewModel = noteViewModel;
    }

    @Override
    public NoteViewModel getParcel() {
        return noteViewModel;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(noteViewModel, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * The identity map must be the one used for the whole write pass, because nested writers such
     * as the status writer register their instances in it too.
     */
    public static void write(NoteViewModel noteViewModel$$0, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // -1 means this model has not been written in this pass yet; a known model is written as
        // its identity number only.
        int identity$$1 = identityMap$$1.getKey(noteViewModel$$0);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            parcel$$1.writeInt(identityMap$$1.put(noteViewModel$$0));
            // Booleans go in as 1 or 0; read treats only 1 as true.
            parcel$$1.writeInt(noteViewModel$$0.isUrgent ? 1 : 0);
            parcel$$1.writeString(noteViewModel$$0.subject);
            parcel$$1.writeString(noteViewModel$$0.author);
            // Written as Serializable, so a null due date round-trips as null and read casts the
            // result back to Date.
            parcel$$1.writeSerializable(noteViewModel$$0.dueDate);
            parcel$$1.writeString(noteViewModel$$0.description);
            // A new converter for each list; it writes -1 for a null list, otherwise the size
            // followed by each model in a Parceler wrapper.
            new NoteViewModel.ChoiceListConverter().writeList(noteViewModel$$0.userChoiceList, parcel$$1);
            parcel$$1.writeString(noteViewModel$$0.meetingTitle);
            parcel$$1.writeString(noteViewModel$$0.meetingId);
            parcel$$1.writeString(noteViewModel$$0.entityId);
            parcel$$1.writeString(noteViewModel$$0.source);
            new NoteViewModel.ChoiceListConverter().writeList(noteViewModel$$0.roleChoiceList, parcel$$1);
            new NoteViewModel.ChoiceListConverter().writeList(noteViewModel$$0.companyChoiceList, parcel$$1);
            parcel$$1.writeString(noteViewModel$$0.fromId);
            parcel$$1.writeString(noteViewModel$$0.room);
            parcel$$1.writeString(noteViewModel$$0.roomId);
            new NoteViewModel.ChoiceListConverter().writeList(noteViewModel$$0.selectedUsersInCharge, parcel$$1);
            new NoteViewModel.ChoiceListConverter().writeList(noteViewModel$$0.statusList, parcel$$1);
            // -1 marks a null list and read restores null; an empty list writes 0 and reads back
            // as an empty ArrayList.
            if (noteViewModel$$0.customFieldModels == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(noteViewModel$$0.customFieldModels.size());
                Iterator iterator$$0 = noteViewModel$$0.customFieldModels.iterator();
                while (iterator$$0.hasNext()) {
                    CustomFieldModel elem$$0 = (CustomFieldModel) iterator$$0.next();
                    parcel$$1.writeSerializable(elem$$0);
                }
            }
            parcel$$1.writeInt(noteViewModel$$0.location);
            // TAG is carried too, so a read model has the writer's value, including null, instead
            // of its field initializer.
            parcel$$1.writeString(noteViewModel$$0.TAG);
            parcel$$1.writeString(noteViewModel$$0.category);
            parcel$$1.writeString(noteViewModel$$0.projectId);
            parcel$$1.writeString(noteViewModel$$0.categoryId);
            // Written last and with this pass's identity map, so read must call
            // ChoiceModel$$Parcelable.read last with the same map.
            ChoiceModel$$Parcelable.write(noteViewModel$$0.status, parcel$$1, flags, identityMap$$1);
        }
    }

    public static NoteViewModel read(Parcel parcel$$2, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$2.readInt();
        // A known identity means the model was already built in this pass, so the stored instance
        // is returned and no fields are read.
        if (identityMap$$2.containsKey(identity$$2)) {
            if (identityMap$$2.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (NoteViewModel) identityMap$$2.get(identity$$2);
        } else {
            // The new model sits under a reserved slot while its fields, including the nested
            // status, are read.
            int temp11$$2 = identityMap$$2.reserve();
            NoteViewModel noteViewModel$$2 = new NoteViewModel();
            identityMap$$2.put(temp11$$2, noteViewModel$$2);
            noteViewModel$$2.isUrgent = parcel$$2.readInt() == 1;
            noteViewModel$$2.subject = parcel$$2.readString();
            noteViewModel$$2.author = parcel$$2.readString();
            noteViewModel$$2.dueDate = (Date) parcel$$2.readSerializable();
            noteViewModel$$2.description = parcel$$2.readString();
            noteViewModel$$2.userChoiceList = new NoteViewModel.ChoiceListConverter().fromParcel(parcel$$2);
            noteViewModel$$2.meetingTitle = parcel$$2.readString();
            noteViewModel$$2.meetingId = parcel$$2.readString();
            noteViewModel$$2.entityId = parcel$$2.readString();
            noteViewModel$$2.source = parcel$$2.readString();
            noteViewModel$$2.roleChoiceList = new NoteViewModel.ChoiceListConverter().fromParcel(parcel$$2);
            noteViewModel$$2.companyChoiceList = new NoteViewModel.ChoiceListConverter().fromParcel(parcel$$2);
            noteViewModel$$2.fromId = parcel$$2.readString();
            noteViewModel$$2.room = parcel$$2.readString();
            noteViewModel$$2.roomId = parcel$$2.readString();
            noteViewModel$$2.selectedUsersInCharge = new NoteViewModel.ChoiceListConverter().fromParcel(parcel$$2);
            noteViewModel$$2.statusList = new NoteViewModel.ChoiceListConverter().fromParcel(parcel$$2);
            // Negative lengths come from a null list; any other value is the exact number of
            // Serializable entries that follow.
            final int length = parcel$$2.readInt();
            final ArrayList temp1$$2;
            if (length < 0) {
                temp1$$2 = null;
            } else {
                temp1$$2 = new ArrayList(length);
                for (int i = 0; i < length; ++i) {
                    temp1$$2.add((CustomFieldModel) parcel$$2.readSerializable());
                }
            }
            noteViewModel$$2.customFieldModels = temp1$$2;
            noteViewModel$$2.location = parcel$$2.readInt();
            noteViewModel$$2.TAG = parcel$$2.readString();
            noteViewModel$$2.category = parcel$$2.readString();
            noteViewModel$$2.projectId = parcel$$2.readString();
            noteViewModel$$2.categoryId = parcel$$2.readString();
            noteViewModel$$2.status = ChoiceModel$$Parcelable.read(parcel$$2, identityMap$$2);
            // Registered under the parcel's identity number only after all fields are read, so
            // later back-references in the same pass resolve to this instance.
            identityMap$$2.put(identity$$2, noteViewModel$$2);
            return noteViewModel$$2;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
