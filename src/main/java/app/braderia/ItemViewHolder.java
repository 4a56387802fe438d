/*
 * Binds one AddItem row by resolving its title, icon and color resource ids, and reports taps as
 * onItemClick with the bound item and its adapter position.
 */
package app.braderia;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.solrefen.solrefen.R;

import app.ui.holder.BaseViewHolder;

public class ItemViewHolder extends BaseViewHolder {
    
    TextView titleView;
    ImageView iconView;
    private final ItemClickListener listener;
    private AddItem item;
    
    public ItemViewHolder(@NonNull View itemView, ItemClickListener listener) {
        super(itemView);
        titleView = itemView.findViewById(R.id.titleView);
        iconView = itemView.findViewById(R.id.iconView);
        this.listener = listener;
    }
    
    public void bind(AddItem item) {
        this.item = item;
        titleView.setText(item.getTitleRes());
        // The icon's background has to be a GradientDrawable; mutate gives this row its own
        // drawable state, so setting its color doesn't recolor other rows that share the same
        // resource.
        Context context = itemView.getContext();
        iconView.setImageDrawable(AppCompatResources.getDrawable(context, item.getIconRes()));
        ((GradientDrawable) iconView.getBackground().mutate()).setColor(ContextCompat.getColor(context, item.getColorRes()));
    }
    
    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves long presses unhandled.
        return false;
    }
    
    @Override
    public void onClick(View view) {
        // position is NO_POSITION (-1) if the row is no longer bound to the adapter.
        listener.onItemClick(item, getAdapterPosition());
    }
    
    public interface ItemClickListener {
        void onItemClick(AddItem item, int position);
    }
    
}
