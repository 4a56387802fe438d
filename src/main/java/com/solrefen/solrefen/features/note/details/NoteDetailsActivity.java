/*
 * Hosts the note details pane as a screen of its own, with a toolbar whose up arrow closes it.
 * onCreate reuses the NoteDetailsFragment found in the container, or builds a new one from the
 * intent extras. Either way it registers itself as that fragment's listener. The fragment's
 * callbacks store the note's rights and archive state, and each change rebuilds the options menu
 * from them. A RESULT_OK intent is set from the start and rewritten whenever the note id changes,
 * so any exit returns the latest id, or null after deletion.
 */
package com.solrefen.solrefen.features.note.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.permissions.NoteDetailsPermission;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;

/**
 * Shows one note's details on their own screen (phones, or a note opened from a form, a plan or
 * the activity feed). Started with "extra_note_id", "projectId" and "launchType"; it returns the
 * id of the note shown last as "returnNoteId".
 */
public class NoteDetailsActivity extends BaseActivity implements NoteDetailsFragment.NoteDetailsListener {

    private NoteDetailsFragment detailsFragment;
    /**
     * Null until the fragment reports the note's state; while null, onPrepareOptionsMenu hides
     * every note action.
     */
    private NoteDetailsPermission permission;
    /**
     * Chooses between the archive and the restore item; onNoteStateUpdated leaves it as last
     * loaded.
     */
    private boolean archived;
    /**
     * Sent back as "returnNoteId"; set to null once the note is deleted.
     */
    private String noteId;

    @Override
    public String getLogTag() {
        return "NoteDetailsActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_details;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.note_details_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        noteId = intent.getStringExtra("extra_note_id");
        // After recreation the fragment manager has already put the old fragment back in the
        // container, so it is reused with its state rather than replaced by a fresh one.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.note_details_container);
        if (fragment instanceof NoteDetailsFragment) {
            detailsFragment = (NoteDetailsFragment) fragment;
        } else {
            // A missing "launchType" extra becomes 0.
            detailsFragment = new NoteDetailsFragmentBuilder(intent.getIntExtra("launchType", 0), noteId,
                    intent.getStringExtra("projectId"), false).build();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.note_details_container, detailsFragment)
                    .commit();
        }
        // Done on both paths, so a reused fragment reports to this instance too.
        detailsFragment.setListener(this);
        // Sets the result at once, so leaving without any change still returns the starting id.
        updateResult();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_note_details, menu);
        return true;
    }

    /**
     * The note's actions follow the rights and the archive state its details reported.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Example: rights with canArchive true and archived true show restore and hide archive;
        // null rights hide all six items.
        boolean known = permission != null;
        menu.findItem(R.id.action_note_move).setVisible(known && permission.canViewMeetings);
        menu.findItem(R.id.action_note_flag).setVisible(known && permission.canEditInfo);
        menu.findItem(R.id.action_note_duplicate).setVisible(known && permission.canEditInfo);
        menu.findItem(R.id.action_note_delete).setVisible(known && permission.canDelete);
        menu.findItem(R.id.action_note_archive).setVisible(known && permission.canArchive && !archived);
        menu.findItem(R.id.action_note_unarchive).setVisible(known && permission.canArchive && archived);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The result was already set, so finishing here returns the current id.
            finish();
            return true;
        }
        // The fragment returns false for ids that are not note actions, and those fall through to
        // the default handling.
        if (detailsFragment != null && detailsFragment.onMenuItemClick(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateResult() {
        Intent data = new Intent();
        data.putExtra("returnNoteId", noteId);
        setResult(RESULT_OK, data);
    }

    // region NoteDetailsListener
    @Override
    public void onNoteChanged(String noteId) {
        // Synced and updated notes are routed here as well, so each of them rewrites the result.
        this.noteId = noteId;
        updateResult();
    }

    @Override
    public void onNoteDuplicated(String noteId) {
    }

    @Override
    public void onNoteSynced(String noteId) {
        onNoteChanged(noteId);
    }

    @Override
    public void onNoteStateLoaded(boolean isArchived, NoteDetailsPermission permission) {
        this.archived = isArchived;
        this.permission = permission;
        // Makes the menu run onPrepareOptionsMenu again with the new state.
        invalidateOptionsMenu();
    }

    @Override
    public void onNoteStateUpdated(NoteDetailsPermission permission) {
        this.permission = permission;
        invalidateOptionsMenu();
    }

    @Override
    public void onNoteUpdated(String noteId) {
        onNoteChanged(noteId);
    }

    @Override
    public void onNoteDeleted() {
        // The caller gets RESULT_OK with a null note id.
        noteId = null;
        updateResult();
    }
    // endregion
}
