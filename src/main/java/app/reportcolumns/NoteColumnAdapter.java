package app.reportcolumns;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ApiLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.report.ReportColumnBase;
import touch.DragStartListener;
import touch.Swipeable;
import dragging.DragViewHolder;

/**
 * Adapter class to display columns in pickers of the report template.
 */
public class NoteColumnAdapter extends RecyclerView.Adapter<DragViewHolder> implements Swipeable {

    ColumnLabels labels;

    protected String TAG = "NoteColumnAdapter";

    private DragStartListener dragListener;
    private ColumnAdapterListener listener;
    protected List<ReportColumnBase> items = new ArrayList<>();

    /**
     * This interface define an observer.
     */
    public interface ColumnAdapterListener {

        /**
         * Method called when an item is moved.
         * @param items The items.
         */
        void onItemsReordered(List<ReportColumnBase> items);
        void onItemRemoved(int position);
    }

    @Override
    public void onItemDismiss(int position) {

        // Removes the item locally, then tells the listener its position so the host can update
        // its own list.
        items.remove(position);
        notifyDataSetChanged();
        notifyRemoved(position);

    }

    /**
     * Called when an item is moved.
     * @param fromPosition The position of the item.
     * @param toPosition The new position of the item.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // A drag moves one step at a time, so a swap keeps the order; the whole list goes to the
        // listener after each step.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        notifyReordered();

        return true;
    }

    /**
     * Constructor of the class.
     * @param dragListener The listener used to start the drag.
     * @param listener The listener observing the changes.
     */
    public NoteColumnAdapter(DragStartListener dragListener, ColumnAdapterListener listener, ColumnLabels labels) {

        this.dragListener = dragListener;
        this.listener = listener;
        this.labels = labels;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_report_notes_item, parent, false);
        return new NoteColumnViewHolder(view, dragListener);
    }

    @Override
    public void onBindViewHolder(DragViewHolder holder, int position) {

        NoteColumnViewHolder columnHolder = (NoteColumnViewHolder) holder;
        ReportColumnBase item = items.get(position);
        
        columnHolder.labelView.setText(labels.getLabel(item.getPropertyName()));

    }

    protected void notifyReordered() {
        // The adapter's own list is passed, so the listener sees later changes to it unless it
        // makes a copy.
        listener.onItemsReordered(items);
    }
    
    protected void notifyRemoved(int position) {
        listener.onItemRemoved(position);
    }

    /**
     * View holder associated with the class.
     */
    public class NoteColumnViewHolder extends DragViewHolder {

        TextView labelView;

        /**
         * Constructor of the class.
         * @param itemLayoutView The view.
         * @param dragListener The listener used for the drag.
         */
        public NoteColumnViewHolder(View itemLayoutView, DragStartListener dragListener) {
            super(itemLayoutView, dragListener);

            labelView = itemLayoutView.findViewById(R.id.list_content);
        }

        @Override
        public boolean isSwipeEnabled() {

            // The adapter position can lag the layout; without a position the row is not
            // swipeable.
            int position = this.getAdapterPosition();

            if (position == RecyclerView.NO_POSITION){
                ApiLogger.warn(
                        getLogTag(), "Cannot check if swipeable",
                        new NullPointerException("getAdapterPosition return -1 meaning that the RecyclerView is null")
                );

                return false;
            }

            // Only enabled columns can be swiped away.
            return items.get(position).isEnabled();
        }

        @Override
        public boolean isDragEnabled() {
            return true;
        }
    }

    /**
     * Set the items.
     * @param items The items.
     * @param <T> The type of the item.
     */
    public <T extends ReportColumnBase> void setItems(List<T> items) {
        // Copied so drags and removals do not change the caller's list.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

}
