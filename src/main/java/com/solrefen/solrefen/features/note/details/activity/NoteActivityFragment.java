/*
 * Shows a note's activity list and turns the adapter's edit, delete and link taps into dialogs and
 * presenter calls. onCreate reads the note id and launch type from the arguments and builds the
 * presenter before any view exists. The presenter then delivers cursors through showCursor, which
 * creates the adapter on the first call and swaps cursors after that. An edit stores the comment
 * id in a state field until the input dialog returns text through onTextSubmitted, and onDestroy
 * closes the last cursor.
 */
package com.solrefen.solrefen.features.note.details.activity;

import app.fragments.BaseLayoutFragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notes2.NoteActivityPresenter;
import app.notes2.NotePresenter;
import app.notes2.NoteView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.note.details.detail.NoteDetailFragment;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.views.dialog.SimpleInputDialog;
import com.evernote.android.state.State;

public class NoteActivityFragment extends BaseLayoutFragment implements NoteView, SimpleInputDialog.InputSubmitListener {

    private NotePresenter presenter;
    private String noteId;
    private RecyclerView recyclerView;
    private NoteActivityAdapter adapter;

    /**
     * Set after the first scroll in showCursor and saved as state, so the list jumps to the
     * focused row only once, even across recreation.
     */
    @State
    boolean isFocusedOnUnreadComment = false;

    @State
    int currentEditCommentEntityVersion;

    /**
     * Filled by showEditDialog and read by onTextSubmitted; saving it as state lets it survive
     * recreation while the dialog is open.
     */
    @State
    String currentEditCommentId;

    @State
    int launchType;

    /**
     * Returns the parent fragment cast to ParentCallback; a parent that does not implement it
     * makes the cast throw ClassCastException.
     */
    @Nullable
    private NoteDetailFragment.ParentCallback getDetailListener() {
        if (getParentFragment() == null) {
            return null;
        } else {
            return (NoteDetailFragment.ParentCallback) getParentFragment();
        }
    }

    /**
     * The keys written here are the ones onCreate reads back.
     */
    public static NoteActivityFragment newInstance(String noteId, int launchType) {
        NoteActivityFragment fragment = new NoteActivityFragment();
        Bundle args = new Bundle();
        args.putString("extra_note_id", noteId);
        args.putInt("launchType", launchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_note_activity;
    }

    @Override
    public View createContentView() {
        return null;
    }

    protected void initPresenter() {
        presenter = new NoteActivityPresenter(this,
                new NoteRepositoryKt(),
                new NoteCommentRepository(),
                noteId);
    }

    /**
     * Only the presenter's note id changes here. The fragment's noteId field, which is used when
     * the adapter is first created, keeps its old value.
     */
    public void addComment(String noteId) {
        presenter.setNoteId(noteId);
    }

    public void refreshComments() {
        presenter.reload();
    }

    @Override
    public void onNotesChanged() {
        if(getDetailListener() != null) {
            getDetailListener().onRefreshRequested();
        }
    }

    /**
     * The edit is logged with the launch type first, and then the text is sent together with the
     * id stored by showEditDialog.
     */
    @Override
    public void onTextSubmitted(String text) {
        AnalyticsTracker.logEditComment(launchType, "point details");
        presenter.submitNote(text, currentEditCommentId);
    }

    @Override
    public String getFragmentLogTag() {
        return "NoteActivityFragment";
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        // Init list
        recyclerView = view.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // On the first layout the adapter is usually still null, because only showCursor builds it
        // once a cursor arrives.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            noteId = getArguments().getString("extra_note_id");
            launchType = getArguments().getInt("launchType", 0);
        }

        // The presenter takes noteId, so it is built only after the arguments have been read.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            adapter.releaseCursor();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onContentViewCreated(view);
    }

    @Override
    public void showCursor(Cursor cursor, int focusedNoteIndex) {
        // The first cursor creates the adapter, which also loads the note for its permission
        // checks. Later cursors reuse that adapter, so the note is not loaded again.
        if (adapter == null) {
            adapter = new NoteActivityAdapter(noteId, cursor, adapterListener);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.swapCursor(cursor);
        }

        // With a focusedNoteIndex of 5, the first delivery scrolls to row 5, and later reloads
        // leave the scroll position alone.
        if (!isFocusedOnUnreadComment) {
            recyclerView.scrollToPosition(focusedNoteIndex);
            isFocusedOnUnreadComment = true;
        }
    }

    private NoteActivityAdapter.NoteActivityAdapterListener adapterListener = new NoteActivityAdapter.NoteActivityAdapterListener() {

        @Override
        public void onEditClicked(String commentText, String commentId) {
            showEditDialog(commentText, commentId);
        }

        @Override
        public void onDeleteClicked(String commentId) {
            showDeleteDialog(commentId);
        }

        @Override
        public void onLinkClicked(String link) {
            openExternalLink(link);
        }
    };

    private void showEditDialog(String commentText, String commentId) {
        currentEditCommentId = commentId;
        SimpleInputDialog inputDialog = new SimpleInputDialog();
        inputDialog.setMultiline()
                .setDefaultText(commentText)
                .setAllowEmpty(false)
                .setTitle(getContext().getString(R.string.note_comment_edit_title));
        inputDialog.show(getChildFragmentManager(), null);
    }

    /**
     * The presenter is asked to delete only after OK is pressed; Cancel has a null listener, so it
     * just closes the dialog.
     */
    private void showDeleteDialog(String commentId) {
        new AlertDialog.Builder(getContext())
                .setMessage(getContext().getString(R.string.note_comment_delete_message))
                .setTitle(getContext().getString(R.string.note_comment_delete_title))
                .setPositiveButton(getContext().getString(R.string.dialog_ok),
                        (dialog, which) -> {
                            AnalyticsTracker.logDeleteComment(
                                    launchType,
                                    "point details"
                            );
                            presenter.deleteNote(commentId);
                        })
                .setNegativeButton(getContext().getString(R.string.dialog_cancel), null)
                .create()
                .show();
    }
}
