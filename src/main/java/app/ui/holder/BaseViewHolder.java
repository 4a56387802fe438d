/*
 * Base view holder that wires the item view's clicks and long clicks to itself.
 */
package app.ui.holder;

import android.view.View;

public abstract class BaseViewHolder extends PositionViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public BaseViewHolder(View itemView) {
        super(itemView);

        // A null item view skips listener setup instead of throwing.
        if(itemView != null) {
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
    }
}
