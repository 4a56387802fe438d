/*
 * Holds the state of a note detail screen: text fields, due date, room and category ids, the
 * current status and the ChoiceModel lists offered in pickers. The full constructor copies its
 * arguments, then turns statusId into a ChoiceModel, first by searching statusList and otherwise
 * through NoteProjectStatusRepository; the empty constructor is the one the Parcelable reader
 * uses. ChoiceListConverter writes and reads a ChoiceModel list as a size followed by
 * Parceler-wrapped items, with -1 standing for null.
 */
package com.solrefen.solrefen.features.note.details.detail;

import android.database.Cursor;

import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.NoteProjectStatusRepository;
import com.solrefen.solrefen.room.models.projects.KtNoteProjectStatus;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import customfields.CustomFieldModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.Parcels;
import org.parceler.ParcelConverter;

@Parcel
public class NoteViewModel {
    public List<CustomFieldModel> customFieldModels;
    /**
     * Not static, so it is parcelled with the model and can be null after reading; getLogTag fills
     * it back in.
     */
    protected String TAG = NoteViewModel.class.getSimpleName();
    public String author;
    public String fromId;
    public String subject;
    public String description;
    public int location;
    public String room;
    public String roomId;
    public Date dueDate;
    public String category;
    public String entityId;
    public String projectId;
    public String meetingId;
    public String meetingTitle;
    public String categoryId;
    public ChoiceModel status;
    public boolean isUrgent;

    public List<ChoiceModel> statusList;

    public List<ChoiceModel> userChoiceList;

    public List<ChoiceModel> companyChoiceList;

    public List<ChoiceModel> roleChoiceList;

    public List<ChoiceModel> selectedUsersInCharge;

    /**
     * Transient and skipped by the Parcelable writer, so a model rebuilt from a parcel has no
     * cursor.
     */
    public transient Cursor formCursor;
    public String source;

    public NoteViewModel(String entityId,
                         String projectId,
                         String meetingId,
                         String meetingTitle,
                         String fromId,
                         String subject,
                         String description,
                         int location,
                         String room,
                         Date dueDate,
                         String roomId,
                         String category,
                         String categoryId,
                         String statusId,
                         ArrayList<ChoiceModel> statusList,
                         ArrayList<ChoiceModel> userChoiceList,
                         ArrayList<ChoiceModel> companyChoiceList,
                         ArrayList<ChoiceModel> roleChoiceList,
                         ArrayList<ChoiceModel> selectedUsersInCharge,
                         boolean isUrgent,
                         String source,
                         Cursor cursor,
                         List<CustomFieldModel> customFieldModels,
                         String author) {
        this.fromId = fromId;
        this.subject = subject;
        this.description = description;
        this.location = location;
        this.room = room;
        this.roomId = roomId;
        this.dueDate = dueDate;
        this.category = category;

        this.entityId = entityId;
        this.projectId = projectId;
        this.meetingId = meetingId;
        this.meetingTitle = meetingTitle;
        this.author = author;
        this.categoryId = categoryId;
        this.statusList = statusList;
        this.userChoiceList = userChoiceList;
        this.companyChoiceList = companyChoiceList;
        this.roleChoiceList = roleChoiceList;
        this.selectedUsersInCharge = selectedUsersInCharge;
        this.customFieldModels = customFieldModels;

        // statusList must be non-null here; when several entries carry statusId, the last one
        // wins, since the loop does not stop at a match.
        for (ChoiceModel stat : statusList) {
            if (stat.getEntityId().equals(statusId)) {
                status = stat;
            }
        }
        // not in the given list: look the status up in the repository
        if (status == null) {
            // Only EntityException is caught: a status missing from the repository is logged and
            // status stays null.
            try {
                NoteProjectStatusRepository repository = new NoteProjectStatusRepository();
                KtNoteProjectStatus ktNoteProjectStatus = repository.findById(statusId);
                if (ktNoteProjectStatus == null) {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }
                // The label is the repository status's toString, and its color is copied onto the
                // new choice.
                status = new ChoiceModel(1, ktNoteProjectStatus.toString(), ktNoteProjectStatus.getEntityId());
                status.setColor(ktNoteProjectStatus.getColor());
            } catch (EntityException e) {
                ApiLogger.errorThrowable(getLogTag(), e);
            }
        }
        this.isUrgent = isUrgent;
        this.source = source;
        this.formCursor = cursor;
    }

    public NoteViewModel() {
    }

    public String getLogTag() {
        // Covers models whose TAG came back null from a parcel.
        if (TAG == null) TAG = getClass().getSimpleName();
        return TAG;
    }

    /**
     * Raw ParcelConverter: toParcel casts its Object argument to a ChoiceModel list, so any other
     * type fails with ClassCastException.
     */
    public static class ChoiceListConverter implements ParcelConverter {
        @Override
        public void toParcel(Object choiceModels, android.os.Parcel parcel) {
            writeList((List<ChoiceModel>) choiceModels, parcel);
        }

        @Override
        public List<ChoiceModel> fromParcel(android.os.Parcel parcel) {
            // A negative size means the list was null when written.
            int n = parcel.readInt();
            if (n < 0) {
                return null;
            }

            List<ChoiceModel> choiceModels = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                // Each item was written as a Parceler wrapper, so it is read with ChoiceModel's
                // class loader and unwrapped back to the model.
                android.os.Parcelable parcelable = parcel.readParcelable(ChoiceModel.class.getClassLoader());
                choiceModels.add(Parcels.unwrap(parcelable));
            }

            return choiceModels;
        }


        public void writeList(List<ChoiceModel> choiceModels, android.os.Parcel parcel) {
            // a size of -1 stands for a null list
            if (choiceModels == null) {
                parcel.writeInt(-1);
                return;
            }

            parcel.writeInt(choiceModels.size());

            for (ChoiceModel model : choiceModels) {
                android.os.Parcelable parcelable = Parcels.wrap(model);
                parcel.writeParcelable(parcelable, 0);
            }
        }
    }
}
