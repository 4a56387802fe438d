/*
 * Declares the callbacks a note-details screen forwards to its presenter: lifecycle events, tab
 * and note-id changes, archive, unarchive, delete, sync and share commands, and the results of
 * meeting picks and copy or move operations.
 */
package com.solrefen.solrefen.features.note.details;

import android.os.Bundle;

public interface NoteDetailsActions {
    void onMeetingActionRequested(int requestCode);
    void onCopyResult(NoteDetailsPresenter.NoteResult result);
    void onShareNote();
    void onMeetingSelected(int requestCode, String result);
    void onDeleteNote();
    void onUnarchiveNote();
    void onTabChanged(int tabPosition);
    void onNoteOpened();
    void onNoteClosed();
    void onArchiveNote();
    void onEditMeeting();
    void onRestoreState(Bundle savedInstanceState);
    void onNoteResultReceived(NoteDetailsPresenter.NoteResult result);
    void onSyncNote();
    void onNoteIdChanged(String noteId);
    void onResume();
    void onStart();
    void onStop();
    void onRefresh();
}
