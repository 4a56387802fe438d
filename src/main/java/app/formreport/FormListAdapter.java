/*
 * Feeds a RecyclerView from a cursor whose rows are either section headers or forms, told apart by
 * the type column, with adapter positions equal to cursor positions. Header rows become
 * NoteHeaderViewHolder items, form rows become FormItemViewHolder rows, and any other row becomes
 * an empty view. Tapping a header selects or unselects the form rows that follow it up to the next
 * non-form row, and long-pressing a header reports each of those rows to the listener. Once
 * setController is called, each data change rebuilds the header states and passes them to that
 * controller.
 */
package app.formreport;

import app.notes3.EmptyViewHolder;
import notes.NoteSelectionListener;
import app.ui.holder.PositionViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.note.notelist.NoteBaseListAdapter;
import com.solrefen.solrefen.features.note.notelist.NoteHeaderViewHolder;
import com.solrefen.solrefen.features.note.notelist.NoteListAdapter;
import com.solrefen.solrefen.utils.ApiLogger;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class FormListAdapter extends NoteBaseListAdapter {
    private AppCompatActivity activity;
    /**
     * Chooses form_list_row_card over form_list_row when form rows are created.
     */
    boolean useCardLayout;
    /**
     * Set only when the listener passed to setListener implements NoteListListener; otherwise it
     * stays null.
     */
    protected NoteListAdapter.NoteListListener selectionListener;
    /**
     * Null until setController is called; while null, updateSelectionState does nothing.
     */
    protected NoteSelectionListener selectionController;

    public FormListAdapter(AppCompatActivity activity, NoteAdapterListener listener, SelectionCountListener countListener, boolean useCardLayout) {
        super(activity, listener, countListener);
        this.activity = activity;
        this.useCardLayout = useCardLayout;
    }

    @Override
    protected void setListener(NoteAdapterListener listener) {
        // Listeners of any other type leave selectionListener unchanged.
        if (listener instanceof NoteListAdapter.NoteListListener) {
            this.selectionListener = (NoteListAdapter.NoteListListener) listener;
        }
    }

    static void onDataChanged(FormListAdapter adapter) {
        adapter.updateSelectionState();
    }

    private NoteListAdapter.NoteItem buildItem(int position) {
        // Moves the shared cursor to the header row, so callers must reposition it before reading
        // other rows.
        cursor.moveToPosition(getCursorPosition(position));
        NoteListAdapter.NoteItem item = new NoteListAdapter.NoteItem();
        item.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        item.color = cursor.getString(cursor.getColumnIndexOrThrow("color"));
        item.position = position;
        // The selected flag comes from areFollowingNotesSelected, checked against the formId
        // column.
        item.selected = areFollowingNotesSelected(position, "formId");
        return item;
    }

    // Passes the header items to the selection controller
    private void updateSelectionState() {
        if (this.selectionController == null) return;
        // A LinkedHashMap keeps the headers in ascending position order; only rows of view type 0
        // are added, and each buildItem call moves the shared cursor.
        LinkedHashMap<Integer, NoteListAdapter.NoteItem> items = new LinkedHashMap<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == 0) {
                final NoteListAdapter.NoteItem item = buildItem(i);
                items.put(i, item);
            }
        }
        selectionController.onSelectionChanged(items, groupMode, isSelectMode, this);
    }

    public String getLogTag() {
        return "FormListAdapter";
    }

    public NoteAdapterListener getListener() {
        return this.listener;
    }

    public int findNoteIndex(String noteId) {
        // A null cursor, a null id or no matching note row all give -1.
        if (this.cursor == null || noteId == null)
            return -1;
        // Scanning starts from the first row. notePosition is the index of the current row,
        // and ids match ignoring case.
        cursor.moveToPosition(-1);
        int notePosition = -1;
        while (cursor.moveToNext()) {
            notePosition += 1;
            String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
            // Header rows still advance notePosition, so the result is a cursor position; for
            // example, searching "b" over header, a, B returns 2.
            if ("note".equals(type)) {
                String localNoteId = cursor.getString(cursor.getColumnIndexOrThrow("formId"));
                if (localNoteId.equalsIgnoreCase(noteId)) {
                    // The listener is told through onNoteChecked before the index is returned, so
                    // finding a form also checks it.
                    getListener().onNoteChecked(notePosition, noteId);
                    return notePosition;
                }
            }
        }
        return -1;
    }

    public void setController(NoteSelectionListener controller) {
        this.selectionController = controller;
        // Each call registers one more observer; onItemRangeChanged is not overridden, so
        // notifyItemChanged does not rebuild the header states.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                onDataChanged(FormListAdapter.this);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                onDataChanged(FormListAdapter.this);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                onDataChanged(FormListAdapter.this);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                onDataChanged(FormListAdapter.this);
            }
        });
    }

    @Override
    public void onLongClick(int position) {
        // Walks the rows after the header and stops at the first row whose type is not note,
        // reporting each form to onNoteLongPressed.
        if (listener == null) return;
        // Get other section selections
        for (int index = position + 1; index < cursor.getCount(); index++) {
            int cursorPosition = getCursorPosition(index);
            cursor.moveToPosition(cursorPosition);
            if (!"note".equals(cursor.getString(cursor.getColumnIndexOrThrow("type"))))
                break;
            listener.onNoteLongPressed(cursorPosition, cursor.getString(cursor.getColumnIndexOrThrow("formId")));
        }
    }

    @Override
    public void onClick(int position, NoteHeaderViewHolder holder) {
        Set<String> positions = new HashSet<>();
        // This stays true only if every form under the header is already selected, and it then
        // decides between removing them all and adding them all.
        boolean needUnselect = true;
        // Get other section selections
        for (int index = position + 1; index < cursor.getCount(); index++) {
            int cursorPosition = getCursorPosition(index);
            cursor.moveToPosition(cursorPosition);
            if (!cursor.getString(cursor.getColumnIndexOrThrow("type")).equals("note"))
                break;
            String formId = cursor.getString(cursor.getColumnIndexOrThrow("formId"));
            positions.add(formId);
            if (!selectedNoteIds.contains(formId))
                needUnselect = false;
        }
        // For example, with three forms under a header and two of them selected, needUnselect
        // becomes false, so all three are added and the box is checked; a header with no forms
        // unchecks its box and changes nothing.
        holder.checkBox.setChecked(!needUnselect);
        if (needUnselect) {
            selectedNoteIds.removeAll(positions);
        } else
            selectedNoteIds.addAll(positions);
        notifySelectionCountChanged();
        // Selection counts are reported before every row is redrawn with its new state.
        refreshAll();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is returned for rows that cannot be read, and onCreateViewHolder turns it into an
        // empty view.
        if (cursor == null || cursor.isClosed()) {
            ApiLogger.error(getLogTag(), String.format("Error while getting view type for item %s", position), new IllegalStateException(String.format("Cursor %s is null or closed", cursor)));
            return -1;
        }
        int cursorPosition = getCursorPosition(position);
        // moveToPosition returns false for a position outside the cursor, which is also caught
        // here.
        if (cursorPosition >= cursor.getCount() || !cursor.moveToPosition(cursorPosition)) {
            ApiLogger.error(getLogTag(), "Cannot get item ViewType: Error while moving cursor", new IllegalArgumentException(String.format("Error while moving cursor %s (count = %s) to calculated position %s (raw position is %s)", cursor, cursor.getCount(), cursorPosition, position)));
            return -1;
        }

        int typeColumnIndex = cursor.getColumnIndex("type");
        String type = cursor.getString(typeColumnIndex);
        switch (type) {
            case "header":
                return 0;

            case "note":
                return 1;
        }
        ApiLogger.error(getLogTag(), String.format("Error while getting view type for item %s", position), new IllegalArgumentException(String.format("viewType not expected (%s) for calculated position %s (raw position is %s)", type, cursorPosition, position)));
        return -1;

    }

    @Override
    protected int getCursorPosition(int position) {
        // Adapter and cursor positions are identical, which the view holder depends on when it
        // compares recycler positions with cursor-based indexes.
        return position;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position holders read the cursor themselves in bindPosition, while header holders are
        // given a NoteItem built here.
        if (holder instanceof PositionViewHolder) {
            PositionViewHolder pvh = (PositionViewHolder) holder;
            pvh.bindPosition(position);
        } else if (holder instanceof NoteHeaderViewHolder) {
            final NoteListAdapter.NoteItem item = buildItem(position);
            NoteHeaderViewHolder holderHeader = (NoteHeaderViewHolder) holder;
            holderHeader.bind(item, groupMode, isSelectMode, this);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0: {
                android.view.View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.forms_list_section_header, parent, false);
                return new NoteHeaderViewHolder(headerView);
            }

            case 1:
                // Form rows share this adapter with their holder, which reads its cursor, listener
                // and selection state.
                return new FormItemViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(useCardLayout ? R.layout.form_list_row_card : R.layout.form_list_row, parent, false));

            default:
                // Rows whose type could not be read get a bare View, so they show no content.
                View empityView = new View(parent.getContext());
                return new EmptyViewHolder(empityView);
        }
    }

    @Override
    public int getRowCount() {
        // The row count is the cursor's count, since each cursor row is one adapter row.
        return getCursorCount();
    }


}
