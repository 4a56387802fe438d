/*
 * Drives a RecyclerView inside a container that opens and closes under an anchor view. The Builder
 * collects the views, the item list and a callback. The constructor wires the layout manager and
 * adapter, hooks the anchor's click to flip the expanded flag, and hides the container at first.
 * The inner adapter binds each row from the shared items list and asks the callback for the
 * section title, header visibility and click handler. saveState writes a list and a current item
 * into a Bundle under fixed keys.
 */
package dropdown;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.common.anchorviewdropdown.AnchorViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that unfolds under an anchor view: a tap on the anchor opens or closes it, and its rows
 * are grouped in sections with a title above the first row of each.
 */
public class AnchorDropdown<T> {

    private final RecyclerView recyclerView;
    private final View containerLayout;
    /**
     * The adapter reads this list live, so its contents must change before notifyDataSetChanged or
     * refresh is called.
     */
    private final List<AnchorViewModel<T>> items;
    private final AnchorDropdownCallback<T> callback;
    private final ItemsAdapter adapter = new ItemsAdapter();
    /**
     * Starts false; only the anchor's click listener ever sets it to true.
     */
    private boolean expanded;

    private AnchorDropdown(Builder<T> builder) {
        this.recyclerView = builder.recyclerView;
        this.containerLayout = builder.containerLayout;
        // A null list becomes an empty one, which keeps the container hidden in updateVisibility.
        this.items = builder.items != null ? builder.items : new ArrayList<>();
        this.callback = builder.callback;
        // recyclerView is dereferenced here and containerLayout at the end of the constructor, so
        // both must be set on the builder.
        recyclerView.setLayoutManager(new LinearLayoutManager(builder.activity));
        recyclerView.setAdapter(adapter);
        // Without an anchor nothing can set expanded to true, so the list never opens.
        if (builder.anchorView != null) {
            builder.anchorView.setOnClickListener(v -> {
                expanded = !expanded;
                updateVisibility();
            });
        }
        updateVisibility();
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    /**
     * Folds the list and shows its rows again.
     */
    public void refresh() {
        // Folding first means the container stays hidden after a refresh until the anchor is
        // tapped again.
        expanded = false;
        adapter.notifyDataSetChanged();
        updateVisibility();
    }

    /**
     * The list is shown while it is unfolded and has rows.
     */
    public void updateVisibility() {
        // Example: expanded true with zero items still gives GONE.
        containerLayout.setVisibility(expanded && !items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void saveState(Bundle outState, List<AnchorViewModel<T>> items, AnchorViewModel<T> current) {
        // The items passed in are written, not the dropdown's own list; they are copied into an
        // ArrayList, and a null list is stored as null.
        outState.putParcelableArrayList("anchorViewModels", items != null ? new ArrayList<>(items) : null);
        outState.putParcelable("currentAnchorViewModel", current);
    }

    private class ItemsAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anchor_dropdown_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            AnchorViewModel<T> item = items.get(position);
            // Without a callback, rows get no header, an empty section title and no click handler.
            boolean headerVisible = callback != null && callback.isHeaderVisible(item);
            holder.headerView.setVisibility(headerVisible ? View.VISIBLE : View.GONE);
            // The text is set even when the header is hidden, so a recycled row shows no stale
            // title once its header becomes visible.
            holder.headerView.setText(callback != null ? callback.getSectionTitle(item) : "");
            holder.titleView.setText(item.getTitle());
            // Setting null clears any listener left on a recycled row from its earlier binding.
            holder.itemView.setOnClickListener(callback != null ? callback.getClickListener(item) : null);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView headerView;
        final TextView titleView;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in anchor_dropdown_item, or these fields are null and
            // onBindViewHolder fails.
            headerView = itemView.findViewById(R.id.anchor_item_header);
            titleView = itemView.findViewById(R.id.anchor_item_title);
        }
    }

    public static class Builder<T> {
        private Activity activity;
        private RecyclerView recyclerView;
        private View containerLayout;
        private View anchorView;
        private List<AnchorViewModel<T>> items;
        private AnchorDropdownCallback<T> callback;

        public Builder<T> setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder<T> setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder<T> setContainerLayout(View containerLayout) {
            this.containerLayout = containerLayout;
            return this;
        }

        public Builder<T> setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /**
         * The dropdown shows this very list, so changes made to it show after notifying the
         * adapter.
         */
        public Builder<T> setItems(List<AnchorViewModel<T>> items) {
            this.items = items;
            return this;
        }

        public Builder<T> setCallback(AnchorDropdownCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        /**
         * anchorView, items and callback may be left unset; recyclerView and containerLayout may
         * not.
         */
        public AnchorDropdown<T> build() {
            return new AnchorDropdown<>(this);
        }
    }
}
