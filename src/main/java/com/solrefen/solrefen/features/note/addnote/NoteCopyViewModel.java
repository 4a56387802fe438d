/*
 * Holds the copyable fields of a note, such as room, category, meeting, text, location, due date,
 * subject, assignees, custom fields, urgency and status, in a form Parceler can pass between
 * screens. The copy constructor takes each field straight from a NoteViewModel.
 */
package com.solrefen.solrefen.features.note.addnote;

import com.solrefen.solrefen.features.note.details.detail.NoteViewModel;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.Date;
import java.util.List;

import customfields.CustomFieldModel;

import org.parceler.Parcel;

@Parcel
public class NoteCopyViewModel {

    public String roomId;
    public String room;
    public String categoryId;
    public String category;
    public String meetingId;
    public String meetingTitle;

    public String description;
    /**
     * -1 is the default when no location has been set; read and write pass the value through
     * unchanged.
     */
    public int location = -1;
    public Date dueDate;
    public String subject;

    public List<ChoiceModel> userInCharge;
    public List<CustomFieldModel> customFieldModels;
    public boolean isUrgent;
    public ChoiceModel selectedStatus;

    public NoteCopyViewModel() {

    }

    public String getLogTag() {
        return NoteCopyViewModel.class.getSimpleName();
    }

    /**
     * Lists and the status are assigned by reference, so the copy shares those objects with the
     * source note until one side replaces them.
     */
    public NoteCopyViewModel(NoteViewModel note) {
        roomId = note.roomId;
        room = note.room;
        categoryId = note.categoryId;
        category = note.category;
        meetingId = note.meetingId;
        meetingTitle = note.meetingTitle;
        description = note.description;
        location = note.location;
        dueDate = note.dueDate;
        subject = note.subject;
        // The assignee list comes from selectedUsersInCharge and the status from status, so the
        // names differ between the two classes.
        userInCharge = note.selectedUsersInCharge;
        customFieldModels = note.customFieldModels;
        isUrgent = note.isUrgent;
        selectedStatus = note.status;
    }
}
