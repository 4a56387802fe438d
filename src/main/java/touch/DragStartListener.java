package touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts a manual drag of a row, usually from its drag handle.
 */
public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
