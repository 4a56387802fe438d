/*
 * RecyclerView adapter that shows EntityItem rows, each with its text and a check icon when marked
 * checked. Row clicks are reported to an ItemClickListener with the row's entity id and text. The
 * list may be null, which shows zero rows, and it is replaced whole through setItems.
 */
package com.solrefen.solrefen.views.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;

import java.util.List;

class EntityListAdapter extends RecyclerView.Adapter<EntityListAdapter.EntityViewHolder> {

    public interface ItemClickListener {
        void onItemClick(EntityViewHolder holder, String entityId, String entityTxt);
    }

    private List<EntityItem> items;

    private ItemClickListener listener;

    public EntityListAdapter(List<EntityItem> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list, passed at construction or through setItems(null), shows an empty list.
        if( items == null ){
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(EntityViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).text);
        if(items.get(position).checked){
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the icon's space, so row text stays aligned whether checked or not.
            // The else branch is needed because recycled holders keep the previous row's
            // visibility.
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public EntityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        return new EntityViewHolder(rootView);
    }

    /**
     * Keeps the passed reference without copying and rebinds all rows, so later changes to that
     * list appear on the next bind.
     */
    public void setItems(List<EntityItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Inner rather than static, so the click handler can read the adapter's items and listener.
     */
    class EntityViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView checkIcon;

        public EntityViewHolder(View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.recycler_view_item_title);
            this.checkIcon = itemView.findViewById(R.id.recycler_view_item_icon_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects the row's current place
                    // in the adapter.
                    int position = getAdapterPosition();
                    listener.onItemClick(EntityViewHolder.this, items.get(position).entityId, items.get(position).text);
                }
            });
            itemView.setBackgroundResource(R.drawable.line_shadow_bore_sample_item_list);
        }
    }

    /**
     * A row's display text and entity id are fixed; checked controls the check icon and defaults
     * to false.
     */
    static class EntityItem{
        final String text;
        final String entityId;
        boolean checked;

        public EntityItem(String text, String entityId) {
            this(text,entityId,false);
        }

        public EntityItem(String text, String entityId, boolean checked) {
            this.text = text;
            this.entityId = entityId;
            this.checked = checked;
        }
    }
}
