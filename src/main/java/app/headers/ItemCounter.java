/*
 * Draws one sticky section header over a RecyclerView by reusing a single inflated header view.
 * attachToRecyclerView moves the decoration from one list to another and reloads the headers, and
 * notifyHeadersChanged refreshes the position map. Each onDrawOver then picks the section from the
 * first child's adapter position, and getHeaderView rebinds and remeasures the shared holder only
 * when that section changes. The map's keys must be in ascending order, because the search stops
 * at the first key past the first visible row.
 */
package app.headers;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the header of the section at the top of a list drawn over it while the list scrolls: the
 * header of the first visible row's section, pushed up by the next section's header as it comes.
 * Subclasses say where the headers are (adapter position to header item) and how one looks.
 */
public abstract class ItemCounter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.ItemDecoration {

    /** The adapter position of the header bound last. */
    protected int headerPosition = RecyclerView.NO_POSITION;

    /**
     * Never null: a null from getHeaders is replaced with an empty map, so onDrawOver can call
     * isEmpty without a check.
     */
    private LinkedHashMap<Integer, T> headers = new LinkedHashMap<>();
    private RecyclerView recyclerView;
    /**
     * Inflated on the first draw and reused for every section; it is cleared on attach so the next
     * draw inflates against the new list.
     */
    private VH headerHolder;

    /** The headers by adapter position, in list order. */
    protected abstract LinkedHashMap<Integer, T> getHeaders();

    protected abstract int getHeaderLayoutId();

    protected abstract void bindHeaderViewHolder(@NonNull VH holder, T item);

    protected abstract VH createHeaderViewHolder(View view);

    public String getTag() {
        return getClass().getSimpleName();
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Attaching the same list again returns here, so the decoration is never added twice.
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeItemDecoration(this);
        }
        this.recyclerView = recyclerView;
        this.headerHolder = null;
        if (recyclerView != null) {
            recyclerView.addItemDecoration(this);
        }
        // Also runs when detaching with null, so the header map is still reloaded.
        notifyHeadersChanged();
    }

    /** Reads the headers again, after the list's rows changed. */
    public void notifyHeadersChanged() {
        LinkedHashMap<Integer, T> newHeaders = getHeaders();
        headers = newHeaders != null ? newHeaders : new LinkedHashMap<>();
        // Resetting this makes the next draw rebind even when the section position is the same, so
        // changed item data shows.
        headerPosition = RecyclerView.NO_POSITION;
        if (recyclerView != null) {
            recyclerView.invalidateItemDecorations();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (headers.isEmpty() || parent.getChildCount() == 0) {
            return;
        }
        View firstChild = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(firstChild);
        // If the first child has no adapter position, no header is drawn in that frame.
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int sectionHeader = RecyclerView.NO_POSITION;
        int nextHeader = RecyclerView.NO_POSITION;
        // Example: with headers at 0, 5 and 12 and the first visible row at 7, sectionHeader ends
        // as 5 and nextHeader as 12.
        for (Map.Entry<Integer, T> entry : headers.entrySet()) {
            int position = entry.getKey();
            if (position <= firstPosition) {
                sectionHeader = position;
            } else {
                nextHeader = position;
                break;
            }
        }
        // Rows above the first header have no section, so nothing is drawn.
        if (sectionHeader == RecyclerView.NO_POSITION) {
            return;
        }

        View header = getHeaderView(parent, sectionHeader);
        float offset = 0;
        if (nextHeader != RecyclerView.NO_POSITION) {
            RecyclerView.ViewHolder next = parent.findViewHolderForAdapterPosition(nextHeader);
            // Example: a 40 px header with the next header's top at 25 gives an offset of -15, so
            // the next header pushes it up. This happens only while that next header row is laid
            // out.
            if (next != null && next.itemView.getTop() < header.getHeight()) {
                offset = next.itemView.getTop() - header.getHeight();
            }
        }
        // The translation is undone after drawing, so it does not affect later drawing on the
        // canvas.
        int save = canvas.save();
        canvas.translate(0, offset);
        header.draw(canvas);
        canvas.restoreToCount(save);
    }

    private View getHeaderView(RecyclerView parent, int position) {
        if (headerHolder == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getHeaderLayoutId(), parent, false);
            headerHolder = createHeaderViewHolder(view);
        }
        View header = headerHolder.itemView;
        if (headerPosition != position) {
            headerPosition = position;
            bindHeaderViewHolder(headerHolder, headers.get(position));
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams params = header.getLayoutParams();
            // The width is exactly the list's width. A positive layout height is used as is;
            // otherwise the header measures to its own content height.
            int heightSpec = params != null && params.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            // Laid out at the origin; the push-up offset is applied through the canvas, not the
            // layout.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }
}
