package datetime;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * A point in time read from the server's timestamps (ISO text such as 2024-05-02T08:30:00). Text
 * without an explicit zone is read as UTC, the zone the server writes its dates in.
 */
public final class ServerDateTime {

    private final DateTime dateTime;

    private ServerDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public static ServerDateTime parseTimestamp(String timestamp) {
        return new ServerDateTime(new DateTime(timestamp, DateTimeZone.UTC));
    }

    public long toMillis() {
        return dateTime.getMillis();
    }
}
