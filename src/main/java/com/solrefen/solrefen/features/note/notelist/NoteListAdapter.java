/*
 * Turns one cursor of typed rows (header, note, comment, picture) into RecyclerView rows, and can
 * splice a second cursor of comments plus one comment-bar row in right after an expanded note.
 * getCursorPosition and isInlineRow translate between adapter positions and main-cursor rows
 * around that splice, and getItemViewType, getRowCount and the click handlers all rely on that
 * mapping. The list mode reported by the NoteListListener picks the layouts and hides headers,
 * comments or the bar. Every full refresh, single-selection change and observed data change
 * rebuilds a map of header rows and pushes it to the NoteSelectionListener.
 */
package com.solrefen.solrefen.features.note.notelist;

import app.notes3.EmptyViewHolder;
import notes.NoteSelectionListener;
import app.document.model.EditorState;
import app.ui.holder.PositionViewHolder;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.fill.FormFillPresenter;
import com.solrefen.solrefen.utils.ApiLogger;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Adapter for the note list: headers, notes and pictures, plus the comments of an expanded note
 * followed by a comment bar.
 * View types: 0 header, 1 note, 2 comment, 3 comment bar, 4 document picture.
 */
public class NoteListAdapter extends NoteBaseListAdapter {
    /**
     * Adapter position of the note whose comments are spliced in; clearComments sets it to -1. The
     * inline rows run from expandedPosition + 1 up to expandedPosition + commentCursor.getCount()
     * + 1.
     */
    private int expandedPosition;
    /**
     * Comment rows shown under the expanded note; while it is null there is no inline block and
     * getCursorPosition maps each position to the same cursor row.
     */
    protected Cursor commentCursor;
    private NoteListActions noteListActions;
    protected NoteListListener noteListener;
    protected NoteSelectionListener selectionListener;

    /**
     * Returned by getLinkMode; buildItem takes its linkMode from isLinkMode, not from this field.
     */
    private boolean linkMode;
    public int mode;

    public NoteListAdapter(Context context, NoteListListener listener, SelectionCountListener selectionCountListener, boolean linkMode, int mode) {
        super(context, listener, selectionCountListener);
        this.linkMode = linkMode;
        this.mode = mode;
    }

    /**
     * Moves the shared main cursor to the row behind an adapter position and leaves it there.
     * item.position keeps the adapter position, not the cursor row.
     */
    private NoteItem buildItem(int position) {
        cursor.moveToPosition(getCursorPosition(position));
        NoteItem item = new NoteItem();
        item.title = cursor.getString(cursor.getColumnIndex("title"));
        item.color = cursor.getString(cursor.getColumnIndex("color"));
        item.position = position;
        item.selected = areFollowingNotesSelected(position, "noteId");
        item.expanded = hasNextTopLevelNote(position);
        item.linkMode = isLinkMode;
        return item;
    }


    /**
     * Reads the mode without a null check, so setListener must have stored a NoteListListener.
     * Mode 3 gives the attachment row, mode 4 the picture row, and any other mode the plain note
     * row.
     */
    private int getNoteLayoutRes() {
        switch ( noteListener.getNoteListMode()) {
            case 3:
                return R.layout.item_attachment;
            case 4:
                return R.layout.item_attachment_picture;
            default:
                return R.layout.item_note;
        }
    }

    /**
     * Collects each header row (view type 0) keyed by adapter position; the LinkedHashMap keeps
     * them in ascending order. The map goes to the listener with the group and select flags. Each
     * header costs one view-type lookup and one buildItem cursor move, and nothing happens while
     * no listener is set.
     */
    private void dispatchSelection() {
        if (selectionListener == null) return;
        LinkedHashMap<Integer, NoteItem> map = new LinkedHashMap<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) != 0) continue;

            NoteItem item = buildItem(i);

            map.put(i, item);
        }

        selectionListener.onSelectionChanged(map, groupMode, isSelectMode, this);
    }

    @Override
    protected void refreshAll() {
        super.refreshAll();
        // Re-sends the header map after every full refresh.
        dispatchSelection();
    }

    @Override
    public void swapCursor(Cursor cursor) {
        super.swapCursor(cursor);
        refreshAll();
        if (listener != null) {
            // The total comes from the header of the new cursor and is read after the refresh.
            int count = getTotalCountFromHeader(cursor);
            listener.onListCountLoaded(count);
        }
    }

    @Override
    protected int getCursorPosition(int position) {
        // Positions after the expanded note are shifted back by the comments plus the bar.
        // Example: expandedPosition 3 with 2 comments puts the comments at 4 and 5 and the bar at
        // 6, so adapter position 7 maps to cursor row 7 - 2 - 1 = 4. Inline positions get no
        // usable row here, so callers test isInlineRow or the view type first.
        if (commentCursor != null && position > expandedPosition) {
            return position - commentCursor.getCount() - 1;
        } else {
            return position;
        }
    }

    @Override
    protected boolean isInlineRow(int position) {
        // The comment rows and the comment bar after the expanded note.
        return commentCursor != null && position > expandedPosition && position <= expandedPosition + commentCursor.getCount() + 1;
    }

    /**
     * Makes adapter consider (or not) last clicked line as expanded
     *
     */
    public void setExpandedPosition(int position) {
        // Only stores the value; no change is notified to the RecyclerView.
        this.expandedPosition = position;
    }

    /**
     * Offset inside the inline block: with expandedPosition 3, position 4 gives 0 (the first
     * comment) and the bar at 6 gives 2.
     */
    protected int toNotePosition(int position) {
        return position - (expandedPosition+1);
    }

    /**
     * Replaces the comment cursor with a new one and alters header informations
     *
     */
    public void setComments(int position, String noteId, Cursor cursor, boolean insert) {
        if (this.cursor == null) return;

        // The position is used directly as a main-cursor row.
        this.cursor.moveToPosition(position);
        try {
            int index = this.cursor.getColumnIndex("noteId");
            // If that row has no noteId column or holds a different id, nothing changes and the
            // given cursor is left as it is.
            if (index == -1 || !this.cursor.getString(index).equals(noteId))
                return;

            expandedPosition = position;
            // The previous comment cursor is closed before it is replaced, so the adapter keeps at
            // most one open comment cursor.
            if (commentCursor != null && !commentCursor.isClosed())
                commentCursor.close();

            commentCursor = cursor;

            // Inserting count + 1 rows lets the RecyclerView animate the block. For example,
            // position 3 with 2 comments inserts positions 4 to 6; otherwise the whole list is
            // refreshed.
            if (insert) {
                //Insertion animation; the comment rows and the comment bar after position are inserted
                notifyItemRangeInserted(position + 1, cursor.getCount() + 1);
            } else {
                refreshAll();
            }
        } catch (NullPointerException e) {
            // A null noteId in the row, or a null cursor when insert is set, throws inside the try
            // and is only logged.
            ApiLogger.errorThrowable(getLogTag(), e);
        }
    }

    /**
     * Called on the last row to close comment list
     */
    public void clearComments() {
        // Resets state and closes the cursor without notifying the RecyclerView, so callers
        // refresh the rows themselves.
        expandedPosition = -1;
        if (commentCursor != null && !commentCursor.isClosed())
            commentCursor.close();
        commentCursor = null;
    }

    /**
     * @return the opened comment cursor or null otherwise
     */
    public Cursor getCommentCursor() {
        return commentCursor;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        // Inline rows are tested before the cursor because getCursorPosition gives no usable row
        // for them. With expandedPosition 3 and 2 comments, positions 4 and 5 are comments (2) and
        // position 6 is the bar (3).
        if (commentCursor != null && position > expandedPosition && position <= expandedPosition + commentCursor.getCount()) {
            viewType = 2;
        } else if (commentCursor != null && position == expandedPosition + commentCursor.getCount() + 1) {
            viewType = 3;
        } else if (cursor != null && !cursor.isClosed()) {
            int calculatedPosition = getCursorPosition(position);
            // Other rows take their type from the mapped row's type column. An unknown type, a row
            // past the cursor's end, or a null or closed cursor is logged, and -1 is returned.
            if (calculatedPosition < cursor.getCount() && cursor.moveToPosition(calculatedPosition)) {
                String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                switch (type) {
                    case "header":
                        viewType = 0;
                        break;
                    case "note":
                        viewType = 1;
                        break;
                    case "comment":
                        viewType = 2;
                        break;
                    case "picture":
                        viewType = 4;
                        break;
                    default:
                        ApiLogger.error(getLogTag(), String.format("Error while getting view type for item %s", position), new IllegalArgumentException(String.format("viewType not expected (%s) for calculated position %s (raw position is %s)", type, calculatedPosition, position)));
                }
            } else {
                ApiLogger.error(getLogTag(), "Cannot get item ViewType: Error while moving cursor", new IllegalArgumentException(String.format("Error while moving cursor %s (count = %s) to calculated position %s (raw position is %s)", this.cursor, this.cursor.getCount(), calculatedPosition, position)));
            }
        } else {
            ApiLogger.error(getLogTag(), String.format("Error while getting view type for item %s", position), new IllegalStateException(String.format("Cursor %s is null or closed", this.cursor)));
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position holders get their position and header holders get a freshly built NoteItem;
        // other holders are not bound here.
        if (holder instanceof PositionViewHolder) {
            ((PositionViewHolder) holder).bindPosition(position);
        } else if (holder instanceof NoteHeaderViewHolder) {
            NoteItem item = buildItem(position);
            ((NoteHeaderViewHolder) holder).bind(item, groupMode, isSelectMode, this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                // List modes 2 and 3 show no group headers, so a bare View takes the row.
                if (noteListener.getNoteListMode() != 2 && noteListener.getNoteListMode() != 3)
                    return new NoteHeaderViewHolder(inflater.inflate(R.layout.item_note_group_header, parent, false));
                return new EmptyViewHolder(new View(parent.getContext()));
            case 1:
                return new NoteItemViewHolder(this, inflater.inflate(getNoteLayoutRes(), parent, false));
            case 2:
                // Comment rows are hidden in mode 2, use the attachment comment layout in mode 3,
                // and use the note comment layout otherwise.
                if (noteListener.getNoteListMode() == 2)
                    return new EmptyViewHolder(new View(parent.getContext()));
                if (noteListener.getNoteListMode() == 3)
                    return new NoteCommentViewHolder(this, inflater.inflate(R.layout.item_attachment_comment, parent, false));
                return new CommentRowViewHolder(this, inflater.inflate(R.layout.item_note_comment, parent, false));
            case 3:
                // The comment bar is hidden in modes 2 and 3.
                if (noteListener.getNoteListMode() != 2 && noteListener.getNoteListMode() != 3)
                    return new CommentBarViewHolder(this, inflater.inflate(R.layout.item_note_comment_bar, parent, false));
                return new EmptyViewHolder(new View(parent.getContext()));
            case 4:
                return new NoteDocumentViewHolder(this, inflater.inflate(R.layout.item_attachment_documents, parent, false));
            default:
                // Also reached for the -1 that getItemViewType returns on an unreadable row, which
                // then shows as an empty view.
                ApiLogger.error(getLogTag(), "Error while getting view type for item", new IllegalArgumentException("viewType not expected: " + viewType));
                return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    /**
     * Reads the count from the selection listener, or returns 0 when none is set.
     */
    public int getCommentCount() {
        if (selectionListener == null)
            return 0;
        else
            return selectionListener.getCount();
    }

    @Override
    public int getRowCount() {
        // Main rows plus the inline block: 10 cursor rows with 2 comments give 10 + 2 + 1 = 13.
        return getCursorCount() + (commentCursor == null ? 0 : commentCursor.getCount() + 1);
    }

    @Override
    protected void setListener(NoteAdapterListener listener) {
        // Listeners of other types are ignored and leave noteListener unchanged.
        if (listener instanceof NoteListListener)
            noteListener = (NoteListListener) listener;
    }

    public boolean isSpecialMode() {

        return noteListener != null && noteListener.getNoteListMode() == 3;
    }

    /**
     * The notes linked to a form (list mode 2) are shown in a compact list, without inline
     * comments.
     */
    public boolean isCompactMode() {
        return noteListener != null && noteListener.getNoteListMode() == 2;
    }

    /**
     * Attachment rows (list mode 3) keep the number colour of their layout.
     */
    public boolean hasFixedNumberColor() {
        return isSpecialMode();
    }

    public boolean getLinkMode() {
        return linkMode;
    }

    public String getLogTag() {
        return "NoteListAdapter";
    }

    @Override
    public void closeCursor() {
        super.closeCursor();

        // The comment cursor is closed as well, but the field still points to it.
        if (commentCursor != null && !commentCursor.isClosed())
            commentCursor.close();
    }

    /** Toggles the selection of all the notes that follow the clicked header **/
    @Override
    public void onClick(int position, final NoteHeaderViewHolder holder) {
        HashSet<String> noteIds = new HashSet<>();
        boolean allSelected = true;
        // Walks forward from the header over main rows, skipping the inline block, until the first
        // row that is not a note. Example: header at 0 with notes at 1 to 3, two of them selected,
        // leaves allSelected false, so all three ids are added and the box is checked.
        for (int i = position + 1; i < getItemCount(); i++) {
            if (isInlineRow(i))
                continue;
            int pos = getCursorPosition(i);
            cursor.moveToPosition(pos);
            if (!cursor.getString(cursor.getColumnIndexOrThrow("type")).equals("note"))
                break;

            String noteId = cursor.getString(cursor.getColumnIndexOrThrow("noteId"));
            noteIds.add(noteId);
            if (!selectedNoteIds.contains(noteId))
                allSelected = false;
        }
        // If no note follows the header, allSelected stays true: the box is unchecked and nothing
        // is removed.
        holder.checkBox.setChecked(!allSelected);
        if (allSelected) {
            selectedNoteIds.removeAll(noteIds);
        } else {
            selectedNoteIds.addAll(noteIds);
        }
        // Count listeners hear first; the full refresh then re-sends the header map.
        notifySelectionCountChanged();
        refreshAll();
    }

    public NoteListListener getListener() {
        return  noteListener;
    }
    @Override
    public void notifySingleSelectedChanged() {
        super.notifySingleSelectedChanged();
        // Single selections also re-send the header map.
        dispatchSelection();
    }


    /**
     * Look for position and id of note item
     *
     */
    public int findNotePosition(String noteId) {
        // Returns a main-cursor row index, not an adapter position, so the inline block offset is
        // not included. Non-note rows are skipped, ids match without regard to case, and the
        // listener is told only about the first match.
        if (cursor == null || noteId == null) return -1;

        // Scanning starts from the first row; pos is the index of the current row.
        cursor.moveToPosition(-1);
        int pos = -1;
        while (cursor.moveToNext()) {
            pos++;
            
            //Skip rows that are not notes
            if (!"note".equals(cursor.getString(cursor.getColumnIndex("type"))))
                continue;
            
            if (cursor.getString(cursor.getColumnIndex("noteId")).equalsIgnoreCase(noteId)) {
                noteListener.onNoteChecked(pos, noteId);
                return pos;
            }
        }

        return -1;
    }


    public NoteListActions getNoteListActions() {
        return noteListActions;
    }

    /**
     * @return true if the current row has no unread comment, or no unread comment count column
     */
    public boolean hasNoUnreadComments() {
        // Reads whichever row the shared cursor was last moved to, so callers must position it
        // first.
        int column = cursor.getColumnIndex("unreadCommentsCount");
        if (column == -1) return true;
        return cursor.getInt(column) == 0;
    }


    /** Make the adapter listen check positions and make selection dispatch on the cursor's row events**/
    public void setSelectionListener(NoteSelectionListener selectionListener) {
        // Each call registers one more observer. Every change, insert, move or removal then
        // re-sends the header map through dispatchSelection.
        this.selectionListener = selectionListener;

        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver(){
            @Override
            public void onChanged() {
                super.onChanged();
                refreshSelection(NoteListAdapter.this);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                refreshSelection(NoteListAdapter.this);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                refreshSelection(NoteListAdapter.this);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                refreshSelection(NoteListAdapter.this);
            }
        });
    }

    static void refreshSelection(NoteListAdapter adapter) {
        adapter.dispatchSelection();
    }

    public void reset() {
        clearComments();
    }

    public void setNoteListActions(NoteListActions noteListActions) {
        this.noteListActions = noteListActions;
    }

    public int getExpandedPosition() {
        return expandedPosition;
    }

    @Override
    public void onLongClick(int position) {
        // Without a listener nothing happens, and any comment block stays open.
        if (listener == null) return;

        //Close any opened comment
        if (commentCursor != null) {
            //The comment bar is removed too
            int rangeCount = commentCursor.getCount() + 1;
            // With commentCursor null, getCursorPosition maps each position to the same cursor
            // row, which the loop below relies on.
            commentCursor = null;
            notifyItemRangeRemoved(expandedPosition+1, rangeCount);
        }
        // Reports every following row until one is not a note.
        for (int i = position+1 ; i < cursor.getCount(); i++) {
            // Reports each note after the pressed row with its cursor row and id, stopping at the
            // first non-note row or at the cursor's count. Example: pressing the header at 5 with
            // notes at 6 and 7 and a header at 8 reports 6 and 7.
            int pos = getCursorPosition(i);
            cursor.moveToPosition(pos);
            int index = this.cursor.getColumnIndex("noteId");
            if (!"note".equals(cursor.getString(cursor.getColumnIndexOrThrow("type"))))
                break;

            listener.onNoteLongPressed(pos, cursor.getString(index));
        }
    }


    /** All informations required by note row ItemView **/
    public static class NoteItem {
        public boolean selected;
        public String title;
        public String color;
        public int position;
        public boolean expanded;
        public boolean linkMode;
    }

    public interface NoteListActions {
        void onNoteDeleted(String noteId);
        void onAttachmentAdded(String url, String noteId,  String title);
        void openForm(int formId, Cursor c, FormFillPresenter presenter, PopupMenu popupMenu);

        List<EditorState> getFormFields(String url);

        void onNoteUpdated(String noteId, String title, String comment);
        boolean isReadOnly();
        boolean isOffline();
    }

    /**
     * The value of getNoteListMode drives the layouts here: 2 is the compact list, 3 is
     * attachments, 4 is pictures, and anything else is plain notes.
     */
    public interface NoteListListener extends NoteAdapterListener {
        void onNoteClicked(int position, String id);
        void onCommentAction(int position, String id, boolean comment, String hint);
        void onLinkOpened(String url);
        int getNoteListMode();
        void onFolderChanged(String folderId, boolean folder);
    }
}
