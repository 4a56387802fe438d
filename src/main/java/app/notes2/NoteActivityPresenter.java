/*
 * Drives a note detail screen. Each refresh reopens a cursor over the note's rows, finds the first
 * unread row, asks the local repository to mark the note read in the background, and passes the
 * cursor and that position to the view. A submitted comment goes to the remote repository on the
 * IO scheduler; on success the note is saved locally, the view is notified and the screen
 * refreshes. Deletion does the same steps synchronously. The presenter owns the cursor field and
 * closes the previous cursor before opening a new one.
 */
package app.notes2;

import mainthread.SchedulerProvider;

import schedulers.IoScheduler;

import android.database.Cursor;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;

import observers.ResultObserver;

public class NoteActivityPresenter implements NotePresenter {

    private Cursor cursor;
    private NoteView view;
    private NoteRepositoryKt localRepository;
    private NoteCommentRepository remoteRepository;
    private String noteId;
    private Integer unreadPosition = 0;

    public NoteActivityPresenter(NoteView view, NoteRepositoryKt localRepository, NoteCommentRepository remoteRepository, String noteId) {
        this.view = view;
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;
        this.noteId = noteId;
    }

    private void reloadCursor() {
        // The old cursor is closed here, so a view still showing it must switch to the new cursor
        // that showCursor delivers.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = new NoteRepositoryKt().getNoteDetailsCursor(noteId);
        // With no cursor the method returns before scanning and before marking the note read, and
        // refreshView then hands null to the view.
        if (cursor == null) return;
        cursor.moveToLast();
        // Stepping one past the last row leaves the cursor after the end, so the first
        // moveToPrevious lands on the last row and the loop visits every row. With unread rows at
        // positions 2 and 5, position 5 is stored first and then overwritten by 2; with no unread
        // rows the result stays 0.
        cursor.move(1);
        unreadPosition = 0;
        // Walk backwards so the earliest unread row wins
        while (cursor.moveToPrevious()) {
            if (cursor.getInt(cursor.getColumnIndexOrThrow("isRead")) == 0) {
                unreadPosition = cursor.getPosition();
            }
        }
        localRepository.markNoteAsReadInBackground(noteId, SolreFenApplication.getCurrentProjectId());
    }

    private void refreshView() {
        reloadCursor();
        view.showCursor(cursor, unreadPosition);
    }

    @Override
    public void setNoteId(String id) {
        noteId = id;
        refreshView();
    }

    @Override
    public void submitNote(String id, String comment) {
        remoteRepository.updateComment(comment, id)
                .subscribeOn(IoScheduler.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new ResultObserver<Boolean>(getLogTag()) {
                    @Override
                    public void onSuccess(Boolean result) {
                        // Because of observeOn this runs on the main thread, so calling the view
                        // here is allowed.
                        super.onSuccess(result);
                        localRepository.saveNoteBaseById(noteId);
                        view.onNotesChanged();
                        refreshView();
                    }
                });
    }

    @Override
    public boolean deleteNote(String id) {
        remoteRepository.markDeletedById(id);
        localRepository.saveNoteBaseById(noteId);
        view.onNotesChanged();
        refreshView();
        // Always reports true, because the results of the repository calls are not checked.
        return true;
    }

    @Override
    public void reload() {
        refreshView();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {
        // Every onStart rebuilds the cursor and the unread position.
        refreshView();
    }

    @Override
    public void onStop() {

    }

    public String getLogTag() {
        return "NoteActivityPresenter";
    }
}
