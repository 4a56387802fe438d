/*
 * A position-tracking row whose status text is shown or removed from layout by a flag fixed at
 * construction. Each bindPosition reapplies the flag, so a recycled view keeps the setting.
 */
package app.viewholders;

import app.ui.holder.PositionViewHolder;

import android.view.View;
import android.widget.TextView;

import com.solrefen.solrefen.R;

public class VisibilityViewHolder extends PositionViewHolder {

    private boolean visible;
    TextView statusText;

    public VisibilityViewHolder(View itemView, boolean visible) {
        super(itemView);
        this.visible = visible;

        statusText = itemView.findViewById(R.id.poi_status);
    }

    @Override
    public void bindPosition(int position) {
        super.bindPosition(position);

        // GONE frees the text's space instead of only hiding it.
        statusText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
