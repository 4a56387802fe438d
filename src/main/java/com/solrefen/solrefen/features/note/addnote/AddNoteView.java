/*
 * Declares the callbacks that a note-creation screen exposes to the code driving it. They cover
 * editing picker choices (add, replace, remove, and select status or priority), attaching
 * documents from camera or gallery and reporting the chosen file, room and category pickers,
 * custom fields, permission checks, and loading, saving and draft feedback. The interface also
 * forwards the Android lifecycle calls from onCreate through onDestroy, including
 * onSaveInstanceState. It holds no state: each call is a request that the implementer carries out.
 */
package com.solrefen.solrefen.features.note.addnote;

import android.content.Intent;
import android.os.Bundle;

import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.ArrayList;

import customfields.CustomFieldModel;

public interface AddNoteView {
    void addChoice(ChoiceModel choice);

    void selectStatus(ChoiceModel status);

    /**
     * The choice to replace is identified by its old integer id rather than by a ChoiceModel
     * instance, so the caller must already know that id.
     */
    void replaceChoice(int choiceOldId, ChoiceModel newChoice);

    void selectDocument(DocumentVM documentVM);

    void updateDocument(DocumentVM documentVM);

    void editCustomField(CustomFieldModel customFieldModel, int position);

    void checkPermissions();

    void requestPermissions();

    void removeChoice(ChoiceModel choice);

    void showLoading();

    void showUploading();

    void hideLoading();

    void openCamera();

    void openGallery();

    void handleActivityResult(Intent data);

    void setSubject(String subject);

    void showRoomPicker();

    void onFileSelected(String filename, int size, String type);

    void setSelectedRoom(String roomId, String roomName);

    void showCategoryPicker();

    void setSelectedCategory(String categoryIid, String categoryName);

    void showSaveDialog();

    void selectPriority(ChoiceModel priority);

    void saveNote();

    /**
     * The position argument says which entry the description, date and assignee names belong to.
     */
    void fillForm(String description, String  date, String assigneeNames, int position);

    void finishScreen();

    void showMessage(String message);

    void showDraftSaved();

    void showCustomFields();

    void hideCustomFields();

    void setMeetingTitle(String meetingTitle);

    void clearAttachments();

    void onBackPressed();

    void refreshDocuments();

    void onDestroy();

    void showImages(ArrayList<String> imagePaths);

    /**
     * This is the only non-lifecycle method here that returns data; it is paired with showImages,
     * which takes the same kind of path list.
     */
    ArrayList<String> getImagePaths();

    void onStart();

    /**
     * onCreate receives the Bundle that onSaveInstanceState filled earlier, which lets the
     * implementer restore state after recreation.
     */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onStop();

    void showWarning(String message);

    void dismissDialog();

    void showToast(String message);

    public void setUserInfo(String username, String company);

    void setDate(int year, int month, int dayOfMonth);

    void hideKeyboard();

    void showEmptyState();

    void onResume();

    void onSaveComplete();
}
