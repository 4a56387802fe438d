/*
 * Serializes NoteCopyViewModel into an Android Parcel and reads it back through the Parceler
 * runtime. write emits an identity key, then scalar fields, the selected status, two
 * length-prefixed lists and the category fields. read consumes them in the same order. Nested
 * ChoiceModel values go through ChoiceModel$$Parcelable with the same IdentityCollection, so a
 * choice that appears both as selectedStatus and in userInCharge is written once and restored as
 * one shared instance. Null lists are marked with -1 and restored as null, not as empty lists.
 */
package com.solrefen.solrefen.features.note.addnote;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel$$Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import customfields.CustomFieldModel;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NoteCopyViewModel$$Parcelable implements Parcelable, ParcelWrapper<NoteCopyViewModel> {
    private NoteCopyViewModel noteCopyViewModel;

    /**
     * Every createFromParcel runs with a fresh IdentityCollection that is shared by all nested
     * reads in that call.
     */
    public static final Parcelable.Creator<NoteCopyViewModel$$Parcelable> CREATOR = new Creator<NoteCopyViewModel$$Parcelable>() {
        @Override
        public NoteCopyViewModel$$Parcelable createFromParcel(Parcel parcel) {
            return new NoteCopyViewModel$$Parcelable(NoteCopyViewModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public NoteCopyViewModel$$Parcelable[] newArray(int size) {
            return new NoteCopyViewModel$$Parcelable[size];
        }
    };

    public NoteCopyViewModel$$Parcelable(NoteCopyViewModel wrapped) {
        noteCopyViewModel = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(noteCopyViewModel, parcel, flags, new IdentityCollection());
    }

    /**
     * When the note was already written in this pass, only its key is emitted. Otherwise a new key
     * is assigned and the full record follows.
     */
    public static void write(NoteCopyViewModel value, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identityKey = identityMap.getKey(value);
        if (identityKey != -1) {
            parcel.writeInt(identityKey);
        } else {
            int newIdentityKey = identityMap.put(value);
            parcel.writeInt(newIdentityKey);
            parcel.writeInt(value.isUrgent ? 1 : 0);
            parcel.writeString(value.subject);
            // dueDate goes through Java serialization, which the cast to Date in read relies on.
            parcel.writeSerializable(value.dueDate);
            parcel.writeString(value.description);
            parcel.writeString(value.meetingId);
            parcel.writeString(value.meetingTitle);
            // Passing the shared identityMap lets a ChoiceModel referenced again later, for
            // example inside userInCharge, be written as a key only.
            ChoiceModel$$Parcelable.write(value.selectedStatus, parcel, flags, identityMap);
            parcel.writeString(value.roomId);
            parcel.writeString(value.room);
            // A count of -1 marks a null list, which read distinguishes from an empty list written
            // as 0.
            if (value.customFieldModels == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(value.customFieldModels.size());
                for (CustomFieldModel customFieldModel : value.customFieldModels) {
                    // Each custom field is Java-serialized, which read undoes with a cast to
                    // CustomFieldModel.
                    parcel.writeSerializable(customFieldModel);
                }
            }
            parcel.writeInt(value.location);
            if (value.userInCharge == null) {
                parcel.writeInt(-1);
            } else {
                // For example, two users in charge write 2 followed by two ChoiceModel records,
                // each of which may be just a key if that choice was already written.
                parcel.writeInt(value.userInCharge.size());
                for (ChoiceModel choiceModel : value.userInCharge) {
                    ChoiceModel$$Parcelable.write(choiceModel, parcel, flags, identityMap);
                }
            }
            parcel.writeString(value.category);
            parcel.writeString(value.categoryId);
        }
    }

    /**
     * The note is reserved and registered before any field is read, so a nested reference back to
     * its key is caught by the isReserved check below instead of recursing.
     */
    public static NoteCopyViewModel read(Parcel parcel, IdentityCollection identityMap) {
        int identityKey = parcel.readInt();
        if (!identityMap.containsKey(identityKey)) {
            int reservedKey = identityMap.reserve();
            NoteCopyViewModel value = new NoteCopyViewModel();
            identityMap.put(reservedKey, value);
            // Fields are read in exactly the order write emitted them; adding a field to one
            // method without the other misaligns every later value.
            value.isUrgent = (parcel.readInt() == 1);
            value.subject = parcel.readString();
            value.dueDate = (Date) parcel.readSerializable();
            value.description = parcel.readString();
            value.meetingId = parcel.readString();
            value.meetingTitle = parcel.readString();
            value.selectedStatus = ChoiceModel$$Parcelable.read(parcel, identityMap);
            value.roomId = parcel.readString();
            value.room = parcel.readString();
            ArrayList<CustomFieldModel> customFields;
            int customFieldCount = parcel.readInt();
            // Any negative count, in practice the -1 marker, restores null rather than an empty
            // list.
            if (customFieldCount < 0) {
                customFields = null;
            } else {
                // The list is pre-sized to the count and filled with exactly that many serialized
                // entries.
                customFields = new ArrayList(customFieldCount);
                for (int i = 0; i < customFieldCount; i++) {
                    customFields.add((CustomFieldModel) parcel.readSerializable());
                }
            }
            value.customFieldModels = customFields;
            value.location = parcel.readInt();
            ArrayList<ChoiceModel> usersInCharge;
            int userCount = parcel.readInt();
            if (userCount < 0) {
                usersInCharge = null;
            } else {
                usersInCharge = new ArrayList(userCount);
                for (int i = 0; i < userCount; i++) {
                    // Reads through the same identityMap, so a user that equals the earlier
                    // selectedStatus record comes back as that same object.
                    usersInCharge.add(ChoiceModel$$Parcelable.read(parcel, identityMap));
                }
            }
            value.userInCharge = usersInCharge;
            value.category = parcel.readString();
            value.categoryId = parcel.readString();
            // Binding under the key from the stream lets later key-only records resolve to this
            // note.
            identityMap.put(identityKey, value);
            return value;
        } else {
            if (identityMap.isReserved(identityKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (NoteCopyViewModel) identityMap.get(identityKey);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public NoteCopyViewModel getParcel() {
        return noteCopyViewModel;
    }
}
