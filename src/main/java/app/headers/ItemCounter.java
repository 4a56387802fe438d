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
 * Sticky section headers for a list: getHeaders maps the adapter position where each section
 * starts to its header value, and the header of the section at the top of the list is drawn
 * pinned over it.
 */
public abstract class ItemCounter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.ItemDecoration {

    private RecyclerView recyclerView;
    private LinkedHashMap<Integer, T> headers = new LinkedHashMap<>();
    private VH headerHolder;

    public abstract String getTag();

    protected abstract VH createHeaderHolder(View view);

    protected abstract void bindHeader(VH holder, T header);

    protected abstract int getHeaderLayout();

    protected abstract LinkedHashMap<Integer, T> getHeaders();

    public void attachTo(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeItemDecoration(this);
        }
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(this);
        refreshHeaders();
    }

    /**
     * Reads the sections again, after the items changed.
     */
    public void refreshHeaders() {
        LinkedHashMap<Integer, T> sections = getHeaders();
        headers = sections == null ? new LinkedHashMap<>() : sections;
        if (recyclerView != null) {
            recyclerView.invalidateItemDecorations();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (headers.isEmpty() || parent.getChildCount() == 0) {
            return;
        }
        int topPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (topPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // The header of the last section starting at or above the top row.
        T header = null;
        for (Map.Entry<Integer, T> entry : headers.entrySet()) {
            if (entry.getKey() > topPosition) {
                break;
            }
            header = entry.getValue();
        }
        if (header == null) {
            return;
        }

        if (headerHolder == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getHeaderLayout(), parent, false);
            headerHolder = createHeaderHolder(view);
        }
        bindHeader(headerHolder, header);

        View headerView = headerHolder.itemView;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        headerView.measure(widthSpec, heightSpec);
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

        canvas.save();
        headerView.draw(canvas);
        canvas.restore();
    }
}
