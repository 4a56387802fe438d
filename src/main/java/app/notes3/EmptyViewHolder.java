package app.notes3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a row that shows nothing, used where a list mode hides a view type.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
