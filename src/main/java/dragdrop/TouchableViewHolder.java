package dragdrop;

/**
 * A list row that can be dragged or swiped with an ItemTouchHelper, and that shows when it is
 * picked up and dropped.
 */
public interface TouchableViewHolder {

    /**
     * The row was picked up for a drag or a swipe.
     */
    void onItemSelected();

    /**
     * The drag or swipe of the row ended.
     */
    void onItemClear();

    boolean canDrag();

    boolean canSwipe();
}
