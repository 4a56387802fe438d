/*
 * A view holder that keeps the base position binding and ignores clicks. It returns false for long
 * clicks, so they are not consumed.
 */
package app.viewholders;

import app.ui.holder.BaseViewHolder;

import android.view.View;

public class ClickableViewHolder extends BaseViewHolder {
    public ClickableViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindPosition(int position) {
        super.bindPosition(position);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
