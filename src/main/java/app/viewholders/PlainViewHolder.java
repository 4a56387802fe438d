/*
 * A position-tracking view holder with no behaviour of its own.
 */
package app.viewholders;

import app.ui.holder.PositionViewHolder;

import android.view.View;

public class PlainViewHolder extends PositionViewHolder {

    public PlainViewHolder(View itemView) {
        super(itemView);
    }
}
