/*
 * Shows a flat list of group header rows and choice rows in a RecyclerView and lets each group
 * hide the rows that follow it. setItems numbers every row and copies it into a cache keyed by
 * that number, then removes the rows under any group named in collapsedIds, so the cache keeps the
 * full list while items holds only what is shown. Groups are collapsed only inside setItems, so
 * setCollapsedIds must come first for its ids to apply, and setCallback must come before any
 * non-null setItems call. Taps on either row type go to the ItemClickListener with the row's
 * adapter position at tap time, and toggleCollapsed only rewrites the id list stored in
 * preferences.
 */
package com.solrefen.solrefen.views.popup.picker;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives taps on rows that are not grey; position is the adapter position when the tap
     * happens, which can differ from the model's position field once groups are collapsed.
     */
    public interface ItemClickListener {
        void onItemClick(ChoiceModel item, int position);
    }

    /**
     * The list given to setItems, held by reference, so rows removed on collapse also disappear
     * from the caller's list; null means no rows.
     */
    private List<ChoiceModel> items;
    /**
     * Every row from the last setItems, keyed by its index in that list (0..n-1), including rows
     * later removed from items; 100 is only the starting capacity.
     */
    private final SparseArrayCompat<ChoiceModel> cache = new SparseArrayCompat<>(100);
    private final ItemClickListener listener;
    /**
     * Group values to collapse, as given to setCollapsedIds; collapseGroup matches them against
     * group row values.
     */
    private List<String> collapsedIds;
    /**
     * Preferences key that toggleCollapsed reads and writes; when null or empty, toggleCollapsed
     * does nothing.
     */
    private String storageKey;
    /**
     * When true, selected rows are hidden instead of being drawn in the selected style.
     */
    private boolean hideSelection;
    private ChoiceStickyHeaderHelper callback;

    public ChoiceAdapter(ItemClickListener listener, boolean hideSelection) {
        this.listener = listener;
        this.hideSelection = hideSelection;
    }

    /**
     * Runs collapseGroup for each stored id; ids with no matching group are ignored there.
     */
    private void hideCollapsedGroups() {
        if(collapsedIds == null) {
            return;
        }
        for (String id: collapsedIds) {
            collapseGroup(id);
        }

    }

    /**
     * Every branch sets visibility and colors explicitly because holders are recycled: an
     * unselected row restores the defaults captured in the holder's constructor, so a holder last
     * used for a white selected row does not keep that look.
     */
    private void bindItemView(RecyclerView.ViewHolder holder, ChoiceModel item) {
        ChoiceViewHolder vh = (ChoiceViewHolder) holder;
        vh.titleView.setText(item.getValue());

        // A selected row is either hidden, with all three views gone, or shown with the selected
        // layout; grey rows get gray text and no check icon, and the rest get white text and a
        // visible check.
        if (item.isSelected()) {
            if (hideSelection) {
                vh.rootLayout.setVisibility(View.GONE);
                vh.selectedLayout.setVisibility(View.GONE);
                vh.checkIcon.setVisibility(View.GONE);
            } else {
                vh.rootLayout.setVisibility(View.VISIBLE);
                vh.selectedLayout.setVisibility(View.VISIBLE);
                if (item.isGreyMode()) {
                    vh.titleView.setTextColor(Color.GRAY);
                    vh.subtitleView.setTextColor(Color.GRAY);
                    vh.checkIcon.setVisibility(View.INVISIBLE);
                } else {
                    vh.titleView.setTextColor(Color.WHITE);
                    vh.subtitleView.setTextColor(Color.WHITE);
                    vh.checkIcon.setVisibility(View.VISIBLE);
                }
            }
        } else {
            vh.rootLayout.setVisibility(View.VISIBLE);
            vh.selectedLayout.setVisibility(vh.defaultSelectedVisibility);
            vh.titleView.setTextColor(vh.defaultTitleColors);
            vh.subtitleView.setTextColor(vh.defaultSubtitleColors);
            vh.checkIcon.setVisibility(View.INVISIBLE);
        }

        // GONE rather than just emptied, so a row without a subtitle takes no space.
        if (StringUtils.isNullOrEmpty(item.getSubtitle())) {
            vh.subtitleView.setVisibility(View.GONE);
        } else {
            vh.subtitleView.setVisibility(View.VISIBLE);
            vh.subtitleView.setText(item.getSubtitle());
        }
    }

    /**
     * Scans the cache in key order for the first row whose non-empty value equals the given one;
     * the loop index also serves as the key because keys run 0..n-1. Returns -1 when nothing
     * matches. Example: cache values [Fruits, Apple, Vegetables] and value Vegetables give 2.
     */
    private int indexOfValue(String value) {
        if (cache == null) {
            return -1;
        }
        for (int i = 0; i < cache.size(); i++) {
            ChoiceModel temp = cache.get(i);
            if (!StringUtils.isNullOrEmpty(temp.getValue()) && temp.getValue().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses items.indexOf, which goes through ChoiceModel.equals, so the flag is cleared on the
     * first shown row equal to current by entity id or value; returns quietly when no row matches.
     */
    private void hideItemContent(ChoiceModel current) {
        int index = this.items.indexOf(current);
        if (index == -1) {
            return;
        }
        this.items.get(index).showContent = false;
    }

    // Marks the group as collapsed and removes its items (up to the next group) from the visible list.
    private void collapseGroup(String groupTitle) {
        if(StringUtils.isNullOrEmpty(groupTitle)) {
            return;
        }

        // Groups are found by their value, so an id must equal a group's displayed value; the
        // first match in the cache wins.
        int index = indexOfValue(groupTitle);
        if (index == -1) {
            return;
        }

        ChoiceModel current = cache.get(index);
        current.showContent = false;
        hideItemContent(current);

        int maxSize = cache.size();
        // Starts right after the group and removes rows from items until the next group row or the
        // end of the cache; the cache keeps them. Example: cache [G1, a, b, G2, c] and collapsing
        // G1 removes a and b, then stops at G2.
        for (int i = ++index; i < maxSize; i++) {
            current = cache.get(i);
            if (current.itemType == ChoiceModel.GROUP_TYPE) {
                break;
            }

            current = cache.get(i);
            current.showContent = false;
            // remove(Object) also goes through equals and drops the first shown row that matches.
            this.items.remove(current);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setItems has been given a non-null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the row's itemType, GROUP_TYPE (0) or ITEM_TYPE (1); onCreateViewHolder throws
        // for any other value.
        return items.get(position).getItemType();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ChoiceModel> getItems() {
        return this.items;
    }

    /**
     * Returns every row from the last setItems, including collapsed ones.
     */
    public SparseArrayCompat<ChoiceModel> getCache() {
        return cache;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChoiceModel item = items.get(position);
        if (holder.getItemViewType() == ChoiceModel.GROUP_TYPE) {
            GroupViewHolder vH = (GroupViewHolder) holder;
            vH.bind(this, position, item, callback);
        } else if (holder.getItemViewType() == ChoiceModel.ITEM_TYPE) {
            if(collapsedIds != null && Collections.singletonList(this.collapsedIds).contains(item.getEntityId())) {
                return;
            }
            bindItemView(holder, item);
        } else {
            // Reached only if a holder carries a view type other than the two that
            // onCreateViewHolder creates.
            throw new IllegalStateException("Unsupported View Type: " + holder.getItemViewType());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ChoiceModel.GROUP_TYPE) {
            // Inflated with attachToRoot false because RecyclerView adds the view itself; the
            // parent is still passed so the layout params are resolved against it.
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_group_card, parent, false);
            return new GroupViewHolder(root);
        }

        if (viewType == ChoiceModel.ITEM_TYPE) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card, parent, false);
            return new ChoiceViewHolder(root);
        }

        throw new IllegalStateException("Not supported viewType");
    }

    public void setCallback(ChoiceStickyHeaderHelper callback) {
        this.callback = callback;
    }

    /**
     * Marks exactly the shown rows whose position field equals the argument and clears the rest.
     * The field is the index from setItems, not the adapter position: with [G1, a, b, G2, c] and
     * G1 collapsed, c sits at adapter position 2 but has position 4. No notify call is made here.
     */
    public void selectByPosition(int position) {
        for (ChoiceModel item : items) {
            item.setSelected(item.position == position);
        }
    }

    /**
     * Stores the key and ids and only requests a redraw; nothing is collapsed here, since
     * collapsing happens in setItems. A null list clears the ids and skips the redraw.
     */
    public void setCollapsedIds(List<String> ids, String storageKey) {
        this.storageKey = storageKey;
        this.collapsedIds = ids;
        if(this.collapsedIds == null) {
            return;
        }

        notifyDataSetChanged();
    }

    /**
     * A null list leaves the cache and the views untouched and returns before the callback is
     * used.
     */
    public void setItems(List<ChoiceModel> data) {
        this.items = data;
        if (items == null) {
            return;
        }

        cache.clear();

        // Each row gets its index as position and is cached under that same key; groups are reset
        // to expanded so an earlier collapse does not carry over before hideCollapsedGroups
        // applies the stored ids again.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).position = i;
            if(data.get(i).getItemType() == ChoiceModel.GROUP_TYPE) {
                data.get(i).showContent = true;
            }
            cache.put(i, data.get(i));
        }

        hideCollapsedGroups();

        notifyDataSetChanged();
        // Runs after the collapse and the redraw request, so bind receives the adapter with its
        // final list; callback is used here without a null check.
        callback.bind(this);
    }

    /**
     * Removes the given string from the list stored under storageKey if it is there, or adds it
     * otherwise, then writes the list back; a missing list starts empty. The adapter's own
     * collapsedIds and rows are not changed. Example: toggling A on a stored [A] leaves [], and
     * toggling B on a stored [A] gives [A, B].
     */
    public void toggleCollapsed(String subtitle) {
        if(StringUtils.isNullOrEmpty(this.storageKey)) {
            return;
        }
        AppSharedPreferences preferences = AppSharedPreferences.getInstance();
        ArrayList<String> collapsedIds = preferences.getStringList(this.storageKey);
        if (collapsedIds == null) {
            collapsedIds = new ArrayList<>();
        }
        if (collapsedIds.contains(subtitle)) {
            collapsedIds.remove(subtitle);
        } else {
            collapsedIds.add(subtitle);
        }
        preferences.putStringList(this.storageKey, collapsedIds);
    }

    /**
     * Holds the item row views plus the visibility and text colors they had right after inflation,
     * which bindItemView restores for unselected rows.
     */
    public class ChoiceViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        LinearLayout selectedLayout;
        TextView titleView;
        TextView subtitleView;
        ImageView checkIcon;
        int defaultSelectedVisibility;
        ColorStateList defaultTitleColors;
        ColorStateList defaultSubtitleColors;

        public ChoiceViewHolder(View v) {
            super(v);
            this.rootLayout = v.findViewById(R.id.rootLayout);
            this.selectedLayout = v.findViewById(R.id.selectedLayout);
            titleView = v.findViewById(R.id.titleView);
            checkIcon = v.findViewById(R.id.checkIcon);
            subtitleView = v.findViewById(R.id.subtitleView);
            defaultSelectedVisibility = selectedLayout.getVisibility();
            defaultTitleColors = titleView.getTextColors();
            defaultSubtitleColors = subtitleView.getTextColors();

            // Reads the adapter position at tap time rather than capturing it at bind, so the
            // right row is used after rows are removed; -1 means the holder is no longer bound to
            // a row, and taps on grey rows are ignored.
            v.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position == -1 || items.get(position).isGreyMode()) return;

                listener.onItemClick(items.get(position), position);
            });
        }
    }

    /**
     * A row of the loaders' "header" type (a meeting, a status, a category...): shows its title,
     * and a tap picks it like an item row.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public GroupViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.title_view);
        }

        public void bind(ChoiceAdapter adapter, int position, ChoiceModel item, ChoiceStickyHeaderHelper stickyHeaderHelper) {
            titleView.setText(item.getValue());
            // Set again on every bind, replacing the previous listener, with the same position and
            // grey checks as item rows.
            itemView.setOnClickListener(view -> {
                int current = getAdapterPosition();
                if (current == -1 || items.get(current).isGreyMode()) return;
                listener.onItemClick(items.get(current), current);
            });
        }
    }
}
