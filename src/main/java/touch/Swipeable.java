package touch;

/**
 * An adapter whose rows can be moved by dragging and removed by swiping, driven by SwipeCallback.
 */
public interface Swipeable {

    /** Moves a row; returns whether it moved. */
    boolean onItemMove(int fromPosition, int toPosition);

    /** The row was swiped away. */
    default void onItemDismiss(int position) {
    }
}
