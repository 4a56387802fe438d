package datetime;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * A point in time read from the server's timestamps (ISO text such as 2024-05-02T08:30:00). Text
 * without an explicit zone is read as UTC, the zone the server writes its dates in.
 */
public final class DateTime2 {

    private final DateTime dateTime;

    private DateTime2(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public static DateTime2 parseTimestamp(String timestamp) {
        return new DateTime2(new DateTime(timestamp, DateTimeZone.UTC));
    }

    public long toMillis() {
        return dateTime.getMillis();
    }
}
