/*
 * Declares what a note editing screen must render and accept. The screen can be filled field by
 * field (subject, category, due date, location, users, custom fields, urgency, status) or in one
 * call through setNoteDetails, updateNoteDetails or showNote. It can add, update, show and delete
 * DocumentVM tiles. It can also toggle editability, saving and loading indicators, and error
 * display. The interface carries no state and prescribes no call order.
 */
package com.solrefen.solrefen.features.note.addnote;

import com.solrefen.solrefen.room.models.notes.KtNote;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import customfields.CustomFieldModel;

public interface NoteEditView {
    void setUsers(String roomId, List<ChoiceModel> preselectedUsers);

    void showLoading();

    void hideLoading();

    void setRoomPath(String path, String fullPath);

    /**
     * Receives both the preselected assignees and the full user list, so the implementer can mark
     * a selection within the available choices.
     */
    void setAssignees(List<ChoiceModel> preselectedAssignees, List<ChoiceModel> users);

    void setMeetingUsers(String meeting, List<ChoiceModel> users);

    void updateNoteDetails(String subject, List<ChoiceModel> assignees, String meeting, String category, String status);

    void addDocument(DocumentVM documentVM);

    void setPreviewImage(String previewImagePath);

    void clearDocuments();

    /**
     * One boolean controls whether saving is allowed; the parameter is named editMode.
     */
    void setSaveEnabled(boolean editMode);

    void finishEditing();

    void setNoteDetails(String subject, List<ChoiceModel> assignees, String meeting, String category, String status);

    void showErrorMessage(String message);

    void deleteDocument(DocumentVM documentVM);

    void setDueDateText(String dateText);

    void setEditable(boolean editable);

    void showSaving();

    void setLoading(boolean isLoading);

    void showNoteDetails(String description, String customFieldModels, String status, List<ChoiceModel> users);

    void showCustomField(CustomFieldModel customFieldModel);

    void showRoomName(String name);

    void setStatusText(String status);

    /**
     * Takes all available users and the subset currently in charge, as a pair like setAssignees.
     */
    void setUsersInCharge(ArrayList<ChoiceModel> users, List<ChoiceModel> usersInCharge);

    void setUrgent(boolean urgent);

    void showNote(KtNote note);

    void showUsersInCharge(List<ChoiceModel> users);

    void setCustomFieldModels(List<CustomFieldModel> customFieldModels);

    void setDueDate(Date dueDate);

    void setSubject(String subject);

    void setCategory(String category);

    void setLocation(int location);

    void setMeetingName(String meetingName);

    void setDescription(String description);

    /**
     * Lets one existing tile take a new path without rebuilding the whole document list.
     */
    void updateDocumentTile(DocumentVM documentVM, String path);

    void refreshUi();

    void setAttachmentInfo(String name, String type, String previewPath, int size);

    void showDocument(DocumentVM documentVM);

    /**
     * The map is keyed by DocumentVM, whose equality uses only documentId, so each document id
     * maps to at most one DrawingData.
     */
    void showDrawings(Map<DocumentVM, DrawingData> drawingCache);

    void showEmpty();

    void setStatus(String projectId);

    void checkPermissions();

    void clearForm();
}
