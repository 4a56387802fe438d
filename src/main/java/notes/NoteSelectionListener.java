/*
 * attachTo moves this decoration from any previous list to the given one. onSelectionChanged
 * stores the header map, group mode, select mode and listener, then invalidates the list so
 * onDrawOver runs again. On each draw, the last header at or before the first visible row is bound
 * into one reused view holder, sized to the list's width and drawn over the rows. headerShown
 * records whether that happened, and getCount reads it.
 */
package notes;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.note.notelist.NoteHeaderViewHolder;
import com.solrefen.solrefen.features.note.notelist.NoteListAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the group header of the first visible row drawn on top of a note list. The adapter hands
 * over its header rows, keyed by adapter position, each time its rows or its selection change;
 * the next header pushes the drawn one up as it scrolls in.
 */
public class NoteSelectionListener extends RecyclerView.ItemDecoration {

    private RecyclerView recyclerView;
    private LinkedHashMap<Integer, NoteListAdapter.NoteItem> headers = new LinkedHashMap<>();
    private int groupMode;
    private boolean selectMode;
    private NoteHeaderViewHolder.NoteHeaderListener headerListener;
    private NoteHeaderViewHolder headerHolder;
    private boolean headerShown;

    public void attachTo(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeItemDecoration(this);
        }
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(this);
    }

    public void onSelectionChanged(LinkedHashMap<Integer, NoteListAdapter.NoteItem> headers, int groupMode,
                                   boolean isSelectMode, NoteHeaderViewHolder.NoteHeaderListener listener) {
        // A null map becomes an empty one, so onDrawOver draws nothing instead of failing.
        this.headers = headers == null ? new LinkedHashMap<>() : headers;
        this.groupMode = groupMode;
        this.selectMode = isSelectMode;
        this.headerListener = listener;
        if (recyclerView != null) {
            recyclerView.invalidate();
        }
    }

    /**
     * The height in pixels of the header drawn on top of the list, 0 when none is drawn.
     */
    public int getCount() {
        if (!headerShown || headerHolder == null) {
            return 0;
        }
        return headerHolder.itemView.getHeight();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Reset before any early return, so getCount gives 0 after a draw that shows no header.
        headerShown = false;
        if (headers.isEmpty() || parent.getChildCount() == 0) {
            return;
        }
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        NoteListAdapter.NoteItem current = null;
        int nextHeaderPosition = RecyclerView.NO_POSITION;
        // This relies on the keys being inserted in ascending position order. For example, headers
        // at 0 and 5 with row 3 first give current as the header at 0 and the next position as 5.
        for (Map.Entry<Integer, NoteListAdapter.NoteItem> entry : headers.entrySet()) {
            if (entry.getKey() <= firstPosition) {
                current = entry.getValue();
            } else {
                nextHeaderPosition = entry.getKey();
                break;
            }
        }
        if (current == null) {
            return;
        }

        View header = bindHeader(parent, current);
        int offset = 0;
        // With no next header, NO_POSITION finds no holder and the offset stays 0. When the next
        // header's top is above the drawn header's bottom, the drawn one is shifted up: a height
        // of 48 and a next top of 30 give an offset of -18.
        RecyclerView.ViewHolder next = parent.findViewHolderForAdapterPosition(nextHeaderPosition);
        if (next != null && next.itemView.getTop() < header.getHeight()) {
            offset = next.itemView.getTop() - header.getHeight();
        }
        canvas.save();
        canvas.translate(0, offset);
        header.draw(canvas);
        canvas.restore();
        headerShown = true;
    }

    private View bindHeader(RecyclerView parent, NoteListAdapter.NoteItem item) {
        if (headerHolder == null) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_note_group_header, parent, false);
            headerHolder = new NoteHeaderViewHolder(view);
        }
        headerHolder.bind(item, groupMode, selectMode, headerListener);
        View header = headerHolder.itemView;
        // The header view is never added to the hierarchy, so it is measured and laid out by hand:
        // exactly the list's width, with an unspecified height so it takes its natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
