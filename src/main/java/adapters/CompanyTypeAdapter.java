/*
 * Shows company types as a grid of icon-and-title tiles in a RecyclerView, marks the selected tile
 * and reports taps with the tile's CompanyInfo type. setItems fills the list and the selected
 * index. onBindViewHolder passes each tile its data, its selection and the last index, and the
 * holder changes its divider constraints from its grid column. The highlight moves only when the
 * caller calls setItems again.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.CompanyInfo;
import app.ui.holder.BaseViewHolder;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyTypeAdapter extends RecyclerView.Adapter<CompanyTypeAdapter.TypeCallbacks> {
    private List<CompanyInfo> items;
    private TypeCallbacks.TypeSelectionListener listener;
    private LayoutInflater inflater;
    private int selectedPosition;

    public CompanyTypeAdapter(Context context, TypeCallbacks.TypeSelectionListener listener){
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TypeCallbacks holder, int position) {
        // The third argument is the index of the last item, not the item count.
        holder.bind(items.get(position), position == selectedPosition, getItemCount() - 1);
    }

    @Override
    public TypeCallbacks onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_type, parent, false);
        return new TypeCallbacks(view, listener);
    }

    public void setItems(List<CompanyInfo> items, int selectedPosition) {
        this.items.clear();
        this.items.addAll(items);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public static class TypeCallbacks extends BaseViewHolder {
        ConstraintLayout container;
        TextView titleView;
        ImageView iconView;
        View divider;
        /**
         * Copy of the layout's constraints taken when the holder is created. It is used to undo
         * constraints cleared for an earlier item.
         */
        ConstraintSet defaultConstraints;

        public interface TypeSelectionListener {
            void onItemClick(CompanyInfo.CompanyType type, int position);
        }

        CompanyInfo item;
        TypeCallbacks.TypeSelectionListener listener;

        public void bind(CompanyInfo type, boolean isSelected, int itemsCount) {
            this.item = type;
            // The value from getSeats is used as the drawable resource id for the icon.
            iconView.setImageDrawable(SolreFenApplication.getAppContext().getResources().getDrawable(type.getSeats()));
            titleView.setText(type.getName());
            divider.setActivated(isSelected);
            int columnLength = SolreFenApplication.getAppContext().getResources().getInteger(R.integer.company_type_columns_length);
            // Equals the item count modulo the column count. With 3 columns and 5 items the last
            // index is 4 and the remainder is 5 % 3 = 2, so positions 0 and 3 lose their start
            // constraint and position 4 loses its end constraint. With 4 items the remainder is 1,
            // so no tile is changed.
            int itemRemaining = (itemsCount + 1) % columnLength;
            // Restoring the copy first is needed because holders are recycled. A tile that had a
            // constraint cleared for an earlier position would otherwise keep that layout.
            defaultConstraints.applyTo(container);
            // Items in the first column lose the divider's start constraint, the last item its end constraint
            if(getLayoutPosition() % columnLength == 0 && itemRemaining != 1) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(container);
                constraintSet.clear(R.id.item_type_divider, ConstraintSet.START);
                constraintSet.applyTo(container);
            }
            else if(getLayoutPosition() == itemsCount && itemRemaining != 1){
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(container);
                constraintSet.clear(R.id.item_type_divider, ConstraintSet.END);
                constraintSet.applyTo(container);
            }
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onItemClick(item.getType(), getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }

        private TypeCallbacks(View itemView, TypeCallbacks.TypeSelectionListener listener) {
            super(itemView);
            this.listener = listener;
            titleView = itemView.findViewById(R.id.item_type_txt_title);
            iconView = itemView.findViewById(R.id.item_type_img_icon);
            divider = itemView.findViewById(R.id.item_type_divider);
            container = itemView.findViewById(R.id.item_type_container);
            defaultConstraints = new ConstraintSet();
            defaultConstraints.clone(container);
            // Clicks are taken on the divider view, which is also the view that shows the
            // activated state.
            divider.setOnClickListener(this);
        }
    }
}
