package com.solrefen.solrefen.features.note.details.detail;

import android.database.Cursor;

import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import customfields.CustomFieldModel;

import java.util.Date;
import java.util.List;

/**
 * Screen contract driven by the note detail logic; the loader never calls it directly.
 */
public interface NoteDetailView {

    void showLoading();

    void hideLoading();

    void showErrorMessage(String error);

    void showNoteId(String noteId);

    /**
     * The cursor is the one from the loader, given with the note id it belongs to.
     */
    void showAttachments(Cursor cursor, String id);

    void finishView();

    void setLoading(boolean b);

    void showDueDatePicker();

    void showDueDate(Date deadline);

    void setUrgent(boolean isUrgent);

    void showNoteFields(String category,
                        String subject,
                        String location,
                        boolean hasRight);

    void setSaveEnabled(boolean b);

    void showStatuses(String statusId, List<ChoiceModel> statusModels);

    void showProject(String project);

    void showCategory(String category);

    void showRoles(List<ChoiceModel> allRoles);

    void showCompaniesAndRoles(List<ChoiceModel> allCompanies, List<ChoiceModel> allRoles);

    void showChoiceLists(List<ChoiceModel> contacts, List<ChoiceModel> inCharges);

    void showSubject(String choice);

    /**
     * editable decides whether the shown choices may be changed; hintInput is the input
     * placeholder.
     */
    void showEditableChoices(String path, String inputTitle, String input, List<ChoiceModel> allLocations, boolean editable, String hintInput);

    void showEditableInputChoices(String path, String inputTitle, String input, List<ChoiceModel> choices, boolean editable, String hintInput);

    void setEditable(boolean b);

    void showSaveProgress();

    void showCustomFields(List<CustomFieldModel> customFieldModelList);

    void showCustomField(CustomFieldModel customFieldModel);

    void showNoteChoices(final String title, final String selectedValue, String subtitle, List<ChoiceModel> choiceModelList);

    void showMeeting(String meetingId, String meeting);

}
