package com.solrefen.solrefen.features.note.notelist;

import app.ui.attrs.PermissionManager;
import adapters.CursorAdapterBase;
import app.notes.query.GroupByType;
import app.formreport.FormItemViewHolder;
import app.permission.ItemPolicy;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.HashSet;

/**
 * Abstract base adapter providing shared functionality for note list adapters.
 * <p>
 * Encapsulates the multi-selection model (selectedNoteIds), single-selection model,
 * cursor management, and generic RecyclerView plumbing. Subclasses implement:
 * <ul>
 *   <li>{@link #setListener(NoteAdapterListener)}</li>
 *   <li>{@link #getCursorPosition(int)} — maps a row index to a cursor position</li>
 *   <li>{@link #getRowCount()} — number of displayed rows</li>
 * </ul>
 * and may override {@link #isSelectable(int)}.
 *
 * Shared methods provided here:
 * <ul>
 *   <li>Multi-selection: selectAllNotes, clearSelectedNoteIds, setSelectMode, isInSelectMode</li>
 *   <li>Single-selection: setSingleSelected, notifySingleSelectedChanged, clearSingleSelection</li>
 *   <li>Lifecycle: swapCursor, closeCursor, getCursorCount, getItemCount</li>
 *   <li>State: saveState, restoreState, rememberSingleSelectedIndex</li>
 * </ul>
 */
public abstract class NoteBaseListAdapter extends CursorAdapterBase<RecyclerView.ViewHolder>
        implements NoteHeaderViewHolder.NoteHeaderListener {

    /**
     * Defaults to grouping by modification date until setGroupMode is called.
     */
    protected int groupMode = GroupByType.LOADER_GROUP_BY_MODIFICATION_DATE.getValue();

    protected Context context;
    protected Cursor cursor;

    protected NoteAdapterListener listener;
    protected SelectionCountListener selectionCountListener;
    /**
     * Not annotated with State, so unlike selectedNoteIds it is lost on save and restore.
     */
    protected HashSet<Integer> selectedPositions;
    @State
    protected HashSet<String> selectedNoteIds;
    @State
    public int singleSelectedIndex = -1;
    @State
    public String singleSelected;
    @State
    public int oldSelectedSingleIndex = -1;
    @State
    protected int mLastCount = -1;
    @State
    protected boolean isSelectMode = false;
    @State
    protected boolean isLinkMode = false;
    private ItemPolicy viewStatusFilter;

    public NoteBaseListAdapter(Context context, NoteAdapterListener listener,
                               SelectionCountListener selectionCountListener) {
        this.context = context;
        this.listener = listener;
        setListener(listener);
        selectedNoteIds = new HashSet<>();
        this.selectionCountListener = selectionCountListener;
        selectedPositions = new HashSet<>(10);

        // The sub-contractor status policy is read once here; later permission changes need
        // setViewStatusFilter.
        setViewStatusFilter(PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.VIEW_STATUSES_AS_SUBCONTRACTOR));
    }

    protected abstract void setListener(NoteAdapterListener listener);

    /**
     * Returns true if the note at the given data position is selectable. Default returns true.
     */
    protected boolean isSelectable(int position) {
        return true;
    }

    /**
     * Returns true if the row at the given row index shows no cursor row of its own. Default returns false.
     */
    protected boolean isInlineRow(int rowIndex) {
        return false;
    }

    /**
     * Moves the cursor forward from the given position, skipping sub-notes, until a top-level note,
     * a non-note row or the end of the list is reached. Returns true only if a top-level note is reached.
     *
     * @param limitDataPosition position in the data-array (cursor row index)
     * @return true if a top-level note follows before a non-note row or the end of the list
     */
    protected boolean hasNextTopLevelNote(int limitDataPosition) {
        // Rows without a cursor row of their own are skipped; callers must keep the cursor
        // positioned as they need afterwards, since this moves it.
        for (int rowIndex = limitDataPosition + 1; rowIndex < getItemCount(); rowIndex++) {
            if (isInlineRow(rowIndex))
                continue;
            int cursorPos = getCursorPosition(rowIndex);
            cursor.moveToPosition(cursorPos);
            if (!cursor.getString(cursor.getColumnIndexOrThrow("type")).equals("note")) {
                return false;
            }

            String parentId = cursor.getString(cursor.getColumnIndexOrThrow("parentNoteId"));
            if (parentId == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether all note rows following the given position, up to the next non-note row, are selected.
     *
     * @param limitDataPosition position in the data-array (cursor row index)
     * @param noteIdColumnName column name for the note ID in the cursor
     * @return true if every following note row is in selectedNoteIds
     */
    protected boolean areFollowingNotesSelected(int limitDataPosition, String noteIdColumnName) {
        // Stops at the first non-note row, so only the group directly after the position is
        // checked; an empty group counts as all selected.
        for (int rowIndex = limitDataPosition + 1; rowIndex < getItemCount(); rowIndex++) {
            if (isInlineRow(rowIndex))
                continue;
            int cursorPos = getCursorPosition(rowIndex);
            cursor.moveToPosition(cursorPos);
            if (!cursor.getString(cursor.getColumnIndexOrThrow("type")).equals("note")) {
                break;
            }
            String noteId = cursor.getString(cursor.getColumnIndexOrThrow(noteIdColumnName));
            if (!selectedNoteIds.contains(noteId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if the note with the given ID is in the multi-select set.
     */
    public final boolean isNoteSelected(String noteId) {
        return selectedNoteIds.contains(noteId);
    }

    /**
     * Returns true when the adapter is in multi-select mode.
     */
    public boolean isInSelectMode() {
        return isSelectMode;
    }

    /**
     * Returns true if the number of selected notes equals the given row count.
     */
    public boolean isAllSelected(int rowCount) {
        // Compares against a caller supplied count, not the cursor, so header rows must be
        // excluded by the caller.
        return selectedNoteIds.size() == rowCount;
    }

    /**
     * Returns true if the given note is the current single-selected item.
     *
     * @param noteId the fileId of the note to check
     * @return true if this note is single-selected
     */
    public final boolean isSingleSelected(String noteId) {
        return TextUtils.equals(singleSelected, noteId);
    }

    /**
     * Notifies only the rows around the single-selected item to refresh their highlight state.
     */
    public void notifySingleSelectedChanged() {
        // The window is only narrowed when the index is more than 25 from an end; e.g. index 40
        // gives start 28. The second argument is passed as an item count, not an end index.
        int rangeStart = singleSelectedIndex - 25 > 0 ? singleSelectedIndex - 12 : 0;
        int rangeEnd = singleSelectedIndex + 25 < cursor.getCount()
                ? singleSelectedIndex + 12 : cursor.getCount();
        notifyItemRangeChanged(rangeStart, rangeEnd);
    }

    /**
     * Convenience alias for {@link #notifyDataSetChanged()}.
     */
    protected void refreshAll() {
        notifyDataSetChanged();
    }

    /**
     * Restores saved state from the given bundle and reports the restored selection count.
     */
    public void restoreState(Bundle savedState) {
        StateSaver.restoreInstanceState(this, savedState);
        // A restored bundle without the set leaves null here; it is replaced so later contains and
        // add calls do not throw.
        if (selectedNoteIds == null) {
            selectedNoteIds = new HashSet<>();
        } else {
            notifySelectionCountChanged();
        }
    }

    /**
     * Saves the current adapter state (annotated with {@link State}) into the given bundle.
     */
    public void saveState(Bundle bundle) {
        StateSaver.saveInstanceState(this, bundle);
    }

    /**
     * Selects all visible notes by populating selectedNoteIds from the cursor data.
     *
     * @param noteIdColumnName the cursor column containing the note ID
     */
    public void selectAllNotes(String noteIdColumnName) {
        selectedNoteIds.clear();
        // Assumes a non-empty cursor; every row's "type" column must be non-null or equals throws.
        cursor.moveToFirst();
        do {
            if (cursor.getString(cursor.getColumnIndexOrThrow("type")).equals("note")) {
                selectedNoteIds.add(cursor.getString(cursor.getColumnIndexOrThrow(noteIdColumnName)));
            }
        } while (cursor.moveToNext());
        refreshAll();
    }

    /**
     * Sets the active group-by mode.
     */
    public void setGroupMode(int mode) {
        this.groupMode = mode;
    }

    /**
     * Sets the single-selected note ID.
     */
    public void setSingleSelected(String fileId) {
        this.singleSelected = fileId;
    }

    /**
     * Sets the index of the single-selected item in the cursor.
     */
    public void setSingleSelectedIndex(int index) {
        this.singleSelectedIndex = index;
    }

    public void setViewStatusFilter(ItemPolicy viewStatusFilter) {
        this.viewStatusFilter = viewStatusFilter;
    }

    /**
     * Replaces the cursor, refreshes the list and reports the total count to the listener.
     */
    public void swapCursor(Cursor cursor) {
        // The previous cursor is not closed here; the caller owns it.
        this.cursor = cursor;
        refreshAll();
        if (this.listener != null) {
            listener.onListCountLoaded(getTotalCountFromHeader(cursor));
        }
    }

    /**
     * Toggles multi-select for a note at the given position.
     * Only operates when the item is selectable; adds/removes from selectedNoteIds,
     * refreshes all rows, and triggers selection-count notification.
     *
     * @param dataPosition position in the data-array (cursor row index)
     * @param noteId       the fileId of the note to toggle
     */
    public final void toggleNoteSelection(int dataPosition, String noteId) {
        // The count is reported even when the row is not selectable and nothing changed.
        if (isSelectable(dataPosition)) {
            if (selectedNoteIds.contains(noteId)) {
                selectedNoteIds.remove(noteId);
            } else {
                selectedNoteIds.add(noteId);
            }
            refreshAll();
        }
        notifySelectionCountChanged();
    }

    /**
     * Applies the system selectable-item background and resets the form holder's selection.
     */
    public void applySelectableBackground(FormItemViewHolder formViewHolder) {
        int[] attrs = new int[]{android.R.attr.selectableItemBackground};
        if (context != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs);
            formViewHolder.getItemView().setBackground(typedArray.getDrawable(0));
            typedArray.recycle();
            formViewHolder.resetSelection();
        }
    }

    protected void applySelectableBackgroundToHolder(NoteItemViewHolder holder) {
        int[] attrs = new int[]{android.R.attr.selectableItemBackground};
        if (context != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs);
            holder.getItemView().setBackground(typedArray.getDrawable(0));
            typedArray.recycle();
            holder.clearSelection();
        }
    }

    /**
     * Clears the single-select index and label, notifying the former position.
     */
    public void clearSingleSelection() {
        // notifyItemChanged receives -1 when nothing was selected.
        int formerSelected = singleSelectedIndex;
        singleSelected = null;
        singleSelectedIndex = -1;
        notifyItemChanged(formerSelected);
    }

    /**
     * Stores the current single-select index as the old one and notifies that position.
     */
    public void rememberSingleSelectedIndex() {
        oldSelectedSingleIndex = singleSelectedIndex;
        notifyItemChanged(singleSelectedIndex);
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor shows no rows regardless of what getRowCount returns.
        if (getCursorCount() == 0) {
            return 0;
        }
        return getRowCount();
    }

    /**
     * Clears all selections – multi-select set, single-select, and refreshes the UI.
     */
    public void clearAllSelection() {
        selectedNoteIds.clear();
        refreshAll();
        notifySelectionCountChanged();
        // Runs last so the former single-selected row is refreshed after the full refresh.
        clearSingleSelection();
    }

    /**
     * Closes the cursor if open.
     */
    public void closeCursor() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Clears the multi-select set without closing the cursor.
     */
    public void clearSelectedNoteIds() {
        selectedNoteIds.clear();
        refreshAll();
    }

    /**
     * Enters or exits select mode and rebinds all visible items.
     *
     * @param selectMode true to enter select mode, false to exit
     */
    public void setSelectMode(boolean selectMode) {
        this.isSelectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Notifies the UI listener with the current selection count.
     */
    protected void notifySelectionCountChanged() {
        mLastCount = selectedNoteIds.size();
        if (selectionCountListener != null) {
            selectionCountListener.onSelectionCountChanged(mLastCount);
        }
    }

    /**
     * Returns the currently active grouping mode.
     */
    public int getGroupMode() {
        return groupMode;
    }

    /**
     * Returns the set of selected cursor-data positions.
     */
    public HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * Returns the current cursor, or null if none is set.
     */
    public Cursor getCursor() {
        return cursor;
    }

    @SuppressWarnings("WeakerAccess")
    protected abstract int getCursorPosition(int dataPosition);

    protected int getCursorCount() {
        if (cursor == null || cursor.isClosed()) {
            return 0;
        }
        return cursor.getCount();
    }

    /**
     * Returns the total count from the header row of the cursor, or 0 if no header exists.
     */
    public int getTotalCountFromHeader(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (cursor.getColumnIndex("type") != -1 &&
                    cursor.getString(cursor.getColumnIndexOrThrow("type")).equals("header")) {
                // Only a first row of type "header" supplies a total; its totalCount must parse as
                // an int. The cursor is left on the first row.
                return Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("totalCount")));
            }
        }
        return 0;
    }

    /**
     * Returns the number of currently selected notes in multi-select mode.
     */
    public final int getSelectedCount() {
        return selectedNoteIds.size();
    }

    /**
     * Returns the set of currently selected note IDs in multi-select mode.
     */
    public final HashSet<String> getSelectedNoteIds() {
        return selectedNoteIds;
    }

    /**
     * Returns the fileId of the single-selected note, or null if none.
     */
    public String getSingleSelected() {
        return singleSelected;
    }

    /**
     * Returns the cursor position of the single-selected item.
     */
    public int getSingleSelectedIndex() {
        return singleSelectedIndex;
    }

    /**
     * Returns the policy for viewing statuses as a subcontractor, read in the constructor.
     */
    public ItemPolicy getViewStatusFilter() {
        return viewStatusFilter;
    }

    /**
     * Returns the number of rows currently displayed.
     */
    public abstract int getRowCount();

    /**
     * Listener interface for selection-count change callbacks.
     */
    public interface SelectionCountListener {
        void onSelectionCountChanged(int count);
    }

    /**
     * Listener interface for adapter events.
     */
    public interface NoteAdapterListener {
        void onNoteLongPressed(int dataPosition, String fileId);

        void onNoteChecked(int dataPosition, String fileId);

        void onNoteTapped(String fileId);

        void onNoteSelectionToggled(String fileId);

        void onNoteRowClicked(int dataPosition, String fileId, int menuItemId, boolean navigate);

        void onNoteActionRequested(String fileId, String action);

        void onListCountLoaded(int totalCount);

        boolean isListInteractive();
    }

}
