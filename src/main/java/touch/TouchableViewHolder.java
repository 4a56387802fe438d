package touch;

/**
 * A row that says whether it may be dragged and swiped; rows that are not one may be both.
 */
public interface TouchableViewHolder {

    boolean isSwipeEnabled();

    boolean isDragEnabled();

    /** The row was let go after a drag or swipe (SwipeCallback.clearView). */
    default void onItemClear() {
    }
}
