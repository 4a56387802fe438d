/*
 * Shows MenuItem options in a RecyclerView, one inflated row per item, and forwards taps to a
 * cancel listener. setItems replaces the whole list and redraws every row. Binding maps each
 * item's icon, title, enabled and checked flags onto its row. A tap reaches the listener only for
 * an enabled item, along with the row's position at tap time.
 */
package y4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;

import java.util.ArrayList;
import java.util.List;

import measurecancel.MeasureCancelSupport;

/**
 * The options of an editor submenu in a row; a tap on an enabled option goes to the listener.
 */
public class ToolOptionAdapter extends RecyclerView.Adapter<ToolOptionAdapter.OptionViewHolder> {
    private final MeasureCancelSupport.CancelListener listener;
    private final List<MenuItem> items = new ArrayList<>();

    public ToolOptionAdapter(MeasureCancelSupport.CancelListener listener) {
        this.listener = listener;
    }

    /**
     * Copies into the adapter's own list, so later changes to newItems do not reach the rows until
     * setItems is called again; every row is redrawn because no per-row change is worked out.
     */
    public void setItems(List<MenuItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tile_tool_option_item, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        MenuItem item = items.get(position);
        holder.icon.setImageResource(item.getIconRes());
        holder.title.setText(item.getTitleRes());
        holder.itemView.setEnabled(item.isEnabled());
        // Checked is shown through the view's activated state, not a separate check mark.
        holder.itemView.setActivated(item.isChecked());
        // Disabled rows are faded to 40% opacity as well as disabled.
        holder.itemView.setAlpha(item.isEnabled() ? 1f : 0.4f);
        holder.itemView.setOnClickListener(v -> {
            // The item's flag is checked again at tap time, and a null listener turns every tap
            // into a no-op.
            if (item.isEnabled() && listener != null) {
                // The position is read when the tap happens, so it follows moves made since
                // binding; it is NO_POSITION while the row is being removed.
                listener.onMenuItemClicked(item, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        OptionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tile_tool_option_icon);
            title = itemView.findViewById(R.id.tile_tool_option_title);
        }
    }
}
