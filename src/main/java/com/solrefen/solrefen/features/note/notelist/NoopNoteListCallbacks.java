/*
 * Host callback whose queries all answer false and whose other methods do nothing;
 * SelectNoteActivity installs it on its list fragment each time the activity is created.
 */
package com.solrefen.solrefen.features.note.notelist;

import java.util.List;

public class NoopNoteListCallbacks implements NoteBaseListFragment.HostCallback {
    @Override
    public boolean isEmptyStateShown() {
        return false;
    }

    @Override
    public boolean hasPendingChanges() {
        return false;
    }

    /**
     * The host never reports any id as selected or checked.
     */
    @Override
    public boolean isItemSelected(String id) {
        return false;
    }

    @Override
    public void setCheckedIds(List<String> ids) {
    }

    @Override
    public void setEmptyState(boolean shown) {
    }

    @Override
    public void addObserver(NoteListFragment.SelectionProvider provider) {
    }

    @Override
    public void onRefreshRequested() {
    }

    @Override
    public void removeObserver(NoteListFragment.SelectionProvider provider) {
    }

    @Override
    public boolean isItemChecked(String id) {
        return false;
    }

    @Override
    public void setSelectedIds(List<String> ids) {
    }

    @Override
    public void onFilterChanged() {
    }
}
