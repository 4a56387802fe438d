/*
 * Builds and shows a dropdown menu. It is a fixed-width PopupWindow wrapping a caller-supplied
 * content view, whose caller-supplied RecyclerView lists ActionPopupItem rows. Both builders
 * collect the same five values and pass them through create. create swaps a null item list for an
 * empty one, then the private constructor wires the list, the adapter and the window. show opens
 * the window under the anchor and dismiss closes it. Each row's click listener comes straight from
 * its item.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;

import java.util.ArrayList;
import java.util.List;

import app.popup.ActionPopupItem;

/**
 * A menu of icon and text rows shown in a PopupWindow below its anchor. The rows go into the
 * RecyclerView found in the given content view. A tap runs the row's listener; the listeners
 * dismiss the popup themselves. A tap outside closes it.
 */
public class ActionPopup {

    /**
     * The anchor is kept only so show can place the window under it.
     */
    private final View anchor;
    private final PopupWindow popupWindow;

    private ActionPopup(Context context, View contentView, View anchor, List<? extends ActionPopupItem> items,
                        RecyclerView recyclerView) {
        this.anchor = anchor;
        // The RecyclerView is filled in place and not attached to contentView here. It has to sit
        // inside contentView for the rows to appear.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ItemAdapter(items));

        // The width comes from a dimension resource and the height wraps the rows. The final true
        // makes the window focusable, so it takes key input such as back.
        popupWindow = new PopupWindow(contentView,
                context.getResources().getDimensionPixelSize(R.dimen.action_popup_width),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable gives the window a surface to draw, which the elevation shadow
        // set next relies on.
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.action_popup_background)));
        popupWindow.setElevation(context.getResources().getDimension(R.dimen.action_popup_elevation));
        popupWindow.setOutsideTouchable(true);
    }

    public void show() {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private static ActionPopup create(Context context, View contentView, View anchor,
                                      List<? extends ActionPopupItem> items, RecyclerView recyclerView) {
        // A null item list becomes an empty list, so ItemAdapter can call size and get without a
        // null check. The other values pass through as given, so a null context or recyclerView
        // fails inside the constructor.
        return new ActionPopup(context, contentView, anchor,
                items == null ? new ArrayList<ActionPopupItem>() : items, recyclerView);
    }

    /**
     * Builds a popup of ActionPopupItem rows.
     */
    public static class Builder {
        private Context context;
        private View contentView;
        private View anchor;
        /**
         * Unlike ActionPopupBuilder, this builder accepts rows of any ActionPopupItem type.
         */
        private List<ActionPopupItem> items;
        private RecyclerView recyclerView;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setItems(List<ActionPopupItem> items) {
            this.items = items;
            return this;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public ActionPopup build() {
            // Any value may be left unset, and create then receives null for it.
            return create(context, contentView, anchor, items, recyclerView);
        }
    }

    /**
     * Builds a popup of PopupItem rows.
     */
    public static class ActionPopupBuilder {
        private Context context;
        private View contentView;
        private View anchor;
        /**
         * The list is typed as PopupItem and reaches create through its List<? extends
         * ActionPopupItem> parameter.
         */
        private List<PopupItem> items;
        private RecyclerView recyclerView;

        public ActionPopupBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public ActionPopupBuilder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public ActionPopupBuilder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public ActionPopupBuilder items(List<PopupItem> items) {
            this.items = items;
            return this;
        }

        public ActionPopupBuilder recyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public ActionPopup build() {
            return create(context, contentView, anchor, items, recyclerView);
        }
    }

    private static class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        /**
         * This holds the same list object the builder was given, not a copy, and the adapter never
         * changes it.
         */
        private final List<? extends ActionPopupItem> items;

        ItemAdapter(List<? extends ActionPopupItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_popup_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            ActionPopupItem item = items.get(position);
            // The icon and the text are resource ids, resolved by the views.
            holder.icon.setImageResource(item.getIconRes());
            holder.text.setText(item.getTextRes());
            // The listener is set on every bind, so a recycled row takes the listener of the item
            // it now shows.
            holder.itemView.setOnClickListener(item.getClickListener());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;

        ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.action_popup_item_icon);
            text = itemView.findViewById(R.id.action_popup_item_text);
        }
    }
}
