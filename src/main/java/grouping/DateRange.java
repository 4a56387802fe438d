package grouping;

/**
 * A titled span of time in milliseconds since the epoch: from left (inclusive) to right
 * (exclusive). A null left reaches back without end, a null right reaches forward without end.
 */
public class DateRange {

    public final Long left;
    public final Long right;
    public final String title;

    public DateRange(Long left, Long right, String title) {
        this.left = left;
        this.right = right;
        this.title = title;
    }
}
