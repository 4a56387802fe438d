/*
 * Shows a list of company-size labels in a RecyclerView, marks one row as selected and reports
 * taps to a listener. The caller passes the labels and the selected index to setItems.
 * onCreateViewHolder gives each row the shared listener, and onBindViewHolder activates the row
 * whose position matches. A tap only reports the label and position, so the highlight moves only
 * when the caller passes a new index back through setItems.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.BaseViewHolder;

import com.solrefen.solrefen.R;

import java.util.ArrayList;
import java.util.List;

public class CompanySizeAdapter extends RecyclerView.Adapter<CompanySizeAdapter.Callbacks> {
    private List<String> items;
    private CompanySizeAdapter.Callbacks.SizeSelectionListener listener;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row. It stays 0 until setItems sets it, and an index outside the
     * list highlights no row.
     */
    private int selectedPosition;

    public CompanySizeAdapter(Context context, CompanySizeAdapter.Callbacks.SizeSelectionListener listener){
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CompanySizeAdapter.Callbacks holder, int position) {
        holder.bind(items.get(position), position == selectedPosition);
    }

    @Override
    public CompanySizeAdapter.Callbacks onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_size, parent, false);
        return new CompanySizeAdapter.Callbacks(view, listener);
    }

    /**
     * Copies the labels into the adapter's own list, so later changes to the caller's list do not
     * show until the next call. Then it redraws every row.
     */
    public void setItems(List<String> items, int selectedPosition) {
        this.items.clear();
        this.items.addAll(items);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public static class Callbacks extends BaseViewHolder {
        TextView textView;
        View itemView;
        public interface SizeSelectionListener {
            void onItemClick(String size, int position);
        }
        String text;
        CompanySizeAdapter.Callbacks.SizeSelectionListener listener;

        public void bind(String text, boolean isSelected) {
            this.text = text;
            textView.setText(this.text);
            // Set on every bind because recycled rows would otherwise keep the selected look of
            // the item they showed before.
            itemView.setActivated(isSelected);
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onItemClick(text, getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }

        private Callbacks(View itemView, CompanySizeAdapter.Callbacks.SizeSelectionListener listener) {
            super(itemView);
            this.listener = listener;
            textView = itemView.findViewById(R.id.txt_type);
            // Holds the child view with this id, not the row root passed to super, and only that
            // child takes clicks.
            this.itemView = itemView.findViewById(R.id.item_size_item_view);
            this.itemView.setOnClickListener(this);
        }
    }
}
