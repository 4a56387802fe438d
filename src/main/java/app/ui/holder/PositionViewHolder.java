package app.ui.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PositionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Mirrors the base class itemView; both are set from the same constructor argument.
     */
    public View itemView;

    public PositionViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public void bindPosition(int position) {
        // Do nothing
    }

    /**
     * A name for the holder in logs; subclasses may give a more telling one.
     */
    public String getLabel() {
        return getClass().getSimpleName();
    }

    public Context getContext() {
        // Null when no item view was given.
        return itemView != null ? itemView.getContext() : null;
    }


    public View getItemView() {
        return itemView;
    }
}
