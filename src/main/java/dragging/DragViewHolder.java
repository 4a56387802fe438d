package dragging;

import android.view.View;

import app.ui.holder.PositionViewHolder;

import touch.DragStartListener;
import touch.TouchableViewHolder;

/**
 * A row of a list whose rows can be reordered by dragging and removed by swiping. The rows are
 * draggable and swipeable unless a subclass says otherwise.
 */
public abstract class DragViewHolder extends PositionViewHolder implements TouchableViewHolder {

    protected final DragStartListener dragStartListener;

    public DragViewHolder(View itemView, DragStartListener dragStartListener) {
        super(itemView);
        this.dragStartListener = dragStartListener;
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isDragEnabled() {
        return true;
    }
}
