/*
 * Lists what the presenter may ask of the note details screen: binding fields and permission
 * state, archive display, tab and history, progress indicators, meeting picker and request flows,
 * and navigation such as opening another note or closing.
 */
package com.solrefen.solrefen.features.note.details;

import app.permissions.NoteDetailsPermission;

import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.List;

public interface NoteDetailsView {
    void showLoading();
    void closeScreen();
    void shareNote(String projectId, String meetingId, String noteId);
    void openNoteById(String noteId);
    void showCopyResult(NoteDetailsPresenter.NoteResult result);
    void selectTab(int currentTabSelected);
    void showNoteRestored(String noteId);
    void refreshList();
    void bindViewState(NoteDetailsPermission viewState);
    void closeDialog();
    void showArchived(String noteId);
    void showArchiveState(boolean isArchive, NoteDetailsPermission viewState);
    void dismissProgress();
    void showRequestAction(int requestCode, String projectId);
    void bindNoteFields(NoteDetailsPermission viewState);
    void onNoteMoved();
    void hideArchiveMenu();
    void showHistory();
    /**
     * The presenter passes an empty choices list here.
     */
    void showMeetingPicker(String path, List<ChoiceModel> choices, int requestCode, boolean showAdd);
}
