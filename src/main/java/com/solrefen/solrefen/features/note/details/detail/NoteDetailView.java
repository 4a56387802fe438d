/*
 * Declares what a note detail screen must implement. It has display methods that each show one
 * field, picker methods that receive their choices and current selection, and feedback calls for
 * saving, commenting, notifications and load errors.
 */
package com.solrefen.solrefen.features.note.details.detail;

import android.database.Cursor;

import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import customfields.CustomFieldModel;

import java.util.Date;
import java.util.List;

public interface NoteDetailView {
    void onNoteSaved();

    void resetViews();

    void setEditable(boolean editable);

    /**
     * The status text and its color arrive together, both as strings.
     */
    void displayStatus(String status, String color);

    void displayDueDate(String dueDate);

    void displayCategory(String category);

    void displayLocation(String location);

    void displayRoom(String room);

    void displaySubject(String subject);

    /**
     * Where the note comes from: its meeting, its header line and its author.
     */
    void displayNoteOrigin(String meetingTitle, String headerInfo, String author, boolean canOpenMeeting);

    void displayForm(Cursor formCursor, String source);

    void displayUrgent(boolean urgent);

    void displayCustomFields(List<CustomFieldModel> customFieldModels);

    /**
     * Whether subjects can be suggested for the note's category.
     */
    void setHasSubjects(boolean hasSubjects);

    void clearUsersInCharge();

    void displayUsersInCharge(List<ChoiceModel> usersInCharge);

    void showLoadError();

    void onCommentCreated();

    void showNotificationMessage(boolean notified);

    /**
     * Each picker method with a selected parameter takes the items already chosen alongside the
     * data it lists.
     */
    void openSubjectPicker(String subjectSource, List<ChoiceModel> selected);

    void openStatusPicker(List<ChoiceModel> statuses, List<ChoiceModel> selected);

    /**
     * The category and room pickers share one shape: three URLs, the current selection, a
     * canManage flag and a key for collapsed headers.
     */
    void openCategoryPicker(String categoriesUrl, String parentsUrl, String defaultsUrl, List<ChoiceModel> selected,
                            boolean canManage, String collapsedHeadersKey);

    void openRoomPicker(String roomsUrl, String parentsUrl, String defaultsUrl, List<ChoiceModel> selected,
                        boolean canManage, String collapsedHeadersKey);

    void openLocationPicker(List<ChoiceModel> locations, List<ChoiceModel> selected);

    void openDueDatePicker(Date dueDate);

    /**
     * Contacts, companies and roles come from three separate URLs, matching the three choice kinds
     * the loader builds.
     */
    void openUsersInChargePicker(String contactsUrl, String companiesUrl, String rolesUrl, List<ChoiceModel> selected);

    void openCustomFieldPicker(CustomFieldModel customFieldModel);
}
