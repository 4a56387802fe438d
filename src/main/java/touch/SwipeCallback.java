/*
 * Turns ItemTouchHelper gestures into calls on a Swipeable adapter. Each row's allowed directions
 * come from its holder when the holder is a TouchableViewHolder. A drag onto another row becomes
 * onItemMove with both adapter positions, and a swipe becomes onItemDismiss. After the helper's
 * own clearView, the holder's onItemClear runs.
 */
package touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item touch callback for a Swipeable adapter: rows move up and down by drag (started by a long
 * press or a DragStartListener) and are dismissed by a swipe to either side.
 */
public class SwipeCallback extends ItemTouchHelper.Callback {

    private final Swipeable adapter;

    public SwipeCallback(Swipeable adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Holders that are not TouchableViewHolder keep both defaults, so they can be dragged up
        // and down and swiped either way.
        boolean drag = true;
        boolean swipe = true;
        if (viewHolder instanceof TouchableViewHolder) {
            drag = ((TouchableViewHolder) viewHolder).isDragEnabled();
            swipe = ((TouchableViewHolder) viewHolder).isSwipeEnabled();
        }
        int dragFlags = drag ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        // START and END instead of LEFT and RIGHT, so swipe directions follow the layout
        // direction.
        int swipeFlags = swipe ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The result tells the helper whether the move happened; false leaves the dragged row
        // where it was.
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base call runs first, so the view is reset before the holder's onItemClear.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof TouchableViewHolder) {
            ((TouchableViewHolder) viewHolder).onItemClear();
        }
    }
}
