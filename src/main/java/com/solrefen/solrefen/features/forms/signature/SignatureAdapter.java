/*
 * RecyclerView adapter for the signature suggestion list. Items whose isPlaceholder() is true
 * become header rows showing their display name. All other items become clickable rows that report
 * the chosen item to an ItemSelectedListener. Both holder types extend PositionViewHolder, so
 * binding only passes the position and each holder reads from items itself.
 */
package com.solrefen.solrefen.features.forms.signature;

import app.document.model.ParticipantDetails;

import app.ui.holder.PositionViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;

import java.util.List;

public class SignatureAdapter  extends RecyclerView.Adapter {

    /*
     View types
     */
    private static final int TYPE_SHOWED_PARTICIPANT = 1222;
    private static final int TYPE_HEADER = 1211;
    /**
     * Kept by reference, not copied; holders index into it at bind time and again at click time.
     */
    private List<ParticipantDetails> items;
    private ItemSelectedListener listener;

    SignatureAdapter(List<ParticipantDetails> items, ItemSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isPlaceholder() ? TYPE_HEADER : TYPE_SHOWED_PARTICIPANT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PositionViewHolder) holder).bindPosition(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_HEADER gets an item row, matching the two values
        // getItemViewType returns.
        return viewType == TYPE_HEADER ? new HeaderViewHolder(parent) : new ItemViewHolder(parent);
    }

    public interface ItemSelectedListener {
        void onItemSelected(@NonNull ParticipantDetails item);
    }

    class HeaderViewHolder extends PositionViewHolder {

        public HeaderViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen_placeholder, parent, false));
        }

        @Override
        public void bindPosition(int position) {
            if (getItemView() != null) {
                TextView title = getItemView().findViewById(R.id.name);
                title.setText(items.get(position).getDisplayName());
            }
        }
    }

    class ItemViewHolder extends PositionViewHolder {
        private int position;

        ItemViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_complete_text_input, parent, false));
        }

        @Override
        public void bindPosition(int position) {
            // Remembered so a tap reports the item at the position of the last bind; each bind
            // also replaces the click listener.
            this.position = position;
            if(getItemView() != null) {
                TextView title = getItemView().findViewById(R.id.contact_input_name);
                title.setText(items.get(position).getDisplayName());

                getItemView().findViewById(R.id.item_container).setOnClickListener(this::onItemClick);
            }
        }

        private void onItemClick(View view) {
            notifySelected();
        }

        protected void notifySelected() {
            // With no listener, a tap does nothing.
            if(listener != null) {
                listener.onItemSelected(items.get(position));
            }
        }
    }
}
