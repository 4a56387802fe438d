/*
 * RecyclerView adapter that shows a list of AddItem entries as item_add rows and gives every
 * ItemViewHolder the same click listener, so a tap reports the item and its position to one place.
 */
package app.braderia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;

import java.util.List;

public class AddItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    
    private ItemViewHolder.ItemClickListener listener;
    /**
     * Kept by reference and never copied, so getItemCount and onBindViewHolder read whatever the
     * caller's list holds at that moment.
     */
    private List<AddItem> items;
    
    public AddItemAdapter(List<AddItem> items, ItemViewHolder.ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }
    
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false);
        return new ItemViewHolder(view, listener);
    }
    
}
