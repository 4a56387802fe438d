package grouping;

import android.content.Context;

import com.solrefen.solrefen.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Builds the date groups of the note lists around today, newest first: later, tomorrow, today,
 * yesterday, the last 7 days, the last 30 days and older. Each range starts where the next one
 * (older) ends, so together they cover all time.
 */
public class DateRangeParser {

    public ArrayList<DateRange> parse(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis();
        long tomorrow = dayFrom(calendar, today, 1);
        long afterTomorrow = dayFrom(calendar, today, 2);
        long yesterday = dayFrom(calendar, today, -1);
        long weekAgo = dayFrom(calendar, today, -7);
        long monthAgo = dayFrom(calendar, today, -30);

        ArrayList<DateRange> ranges = new ArrayList<>();
        ranges.add(new DateRange(afterTomorrow, null, context.getString(R.string.date_range_later)));
        ranges.add(new DateRange(tomorrow, afterTomorrow, context.getString(R.string.date_range_tomorrow)));
        ranges.add(new DateRange(today, tomorrow, context.getString(R.string.date_range_today)));
        ranges.add(new DateRange(yesterday, today, context.getString(R.string.date_range_yesterday)));
        ranges.add(new DateRange(weekAgo, yesterday, context.getString(R.string.date_range_last_week)));
        ranges.add(new DateRange(monthAgo, weekAgo, context.getString(R.string.date_range_last_month)));
        ranges.add(new DateRange(null, monthAgo, context.getString(R.string.date_range_older)));
        return ranges;
    }

    /** The start of the day that many days away from the given day start (across DST changes). */
    private static long dayFrom(Calendar calendar, long dayStart, int days) {
        calendar.setTimeInMillis(dayStart);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTimeInMillis();
    }
}
