/*
 * Feeds a list of TabState items to a horizontal colour picker; each row is inflated from
 * tile_color_submenu_item and bound by ColorSubMenuViewHolder, which reports taps to the listener
 * passed in here.
 */
package com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu.color;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.state.TabState;

import com.solrefen.solrefen.R;

import java.util.List;

public class ColorSubMenuAdapter extends RecyclerView.Adapter<ColorSubMenuViewHolder> {

    private ColorSubMenuViewHolder.ColorSelectListener listener;
    private List<TabState> items;

    public ColorSubMenuAdapter(ColorSubMenuViewHolder.ColorSelectListener listener) {
        this.listener = listener;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so a stable id stays tied to an item only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public void onBindViewHolder(ColorSubMenuViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public ColorSubMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tile_color_submenu_item, parent, false);
        return new ColorSubMenuViewHolder(view, listener);
    }

    /**
     * Replaces the whole list and redraws every row; getItemCount reads this list, so it must be
     * set before the first layout, which the owning view does in its constructor.
     */
    public void setItems(List<TabState> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
