/*
 * Date and time helpers built on Calendar, SimpleDateFormat and Joda-Time: shifting by days,
 * comparing, truncating to midnight, formatting timestamps in a chosen zone, parsing patterned
 * text or "/Date(ms±hhmm)/" strings into epoch millis, and producing "time ago" labels from app
 * string resources. Parsing failures are logged through ApiLogger, and the parsers return 0
 * instead of throwing. Server time comes from the ServerClock singleton.
 */
package com.solrefen.solrefen.utils;

import android.text.format.DateUtils;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTimeZone;

import sync.ServerClock;
import text.NullOrBlankCheck;

public class DateTimeUtils {

    /**
     * Starts from the current moment, so the time of day is kept; a negative count moves
     * backwards.
     */
    public static Date addDays(int days){
        Calendar cal = Calendar.getInstance();
        // add the given number of days to Calendar
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /**
     * @return <ul><li>-1 se a primeira data vem antes da segunda</li>
     *<li>1 caso contrário</li>
     *<li>0 se as datas forem iguais</li></ul>
     */
    private static int compareDates(Date date1, Date date2){
        // A null date1 sorts after anything (1), and a null date2 makes date1 sort first (-1).
        // Both null also gives 1.
        if(date1 == null)
            return 1;
        if(date2 == null)
            return -1;
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.compareTo(c2);
    }

    public static boolean isSameDay(Date date1, Date date2){
        return compareDates(date1, date2) == 0;
    }

    /**
     * The formatter uses the default locale; a null timezone leaves the device's default zone in
     * place.
     */
    public static String formatTimestamp(long timestamp, String pattern, TimeZone timezone){
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        if(timezone != null) {
            dateFormat.setTimeZone(timezone);
        }
        return dateFormat.format(toDate(timestamp));
    }

    public static String formatNow(String pattern, TimeZone timezone){
        return formatTimestamp(System.currentTimeMillis(), pattern, timezone);
    }

    public static String formatNowUtc(String pattern){
        return formatTimestamp(System.currentTimeMillis(), pattern, TimeZone.getTimeZone("UTC"));
    }

    public static long getServerTimeMillis(){
        return ServerClock.getInstance().getServerTimeMillis();
    }

    private static Date toDate(long timestamp){
        return new Date(timestamp);
    }

    public static TimeZone getDefaultTimeZone() {
        return Calendar.getInstance().getTimeZone();
    }

    /**
     * The text is parsed as ISO by Joda, with UTC applied to strings that carry no offset, and is
     * then formatted in the device's default zone. Any failure is logged and null is returned.
     */
    public static String formatShortDateTime(String dateTime) {
        // 08/11/17 11:03
        if (StringUtils.isNullOrEmpty(dateTime)) return null;

        try {
            org.joda.time.DateTime jodaDate = new org.joda.time.DateTime(dateTime, DateTimeZone.UTC);
            long dateTimeMillis = jodaDate.getMillis();

            Calendar calAdhoc = Calendar.getInstance();
            calAdhoc.setTimeInMillis(dateTimeMillis);

            // HH is the 24-hour clock, so evening times stay distinct from morning times.
            SimpleDateFormat simpleLocalTime = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());
            return simpleLocalTime.format(calAdhoc.getTime());
        } catch (Exception ex) {
            ApiLogger.errorThrowable(getLogTag(), ex);
        }

        return null;
    }

    protected static String logTag = "DateTimeUtils";
    public static String getLogTag() {
        // The tag is filled lazily from the class name only if it has been set to null.
        if (logTag == null)
            logTag = DateTimeUtils.class.getSimpleName();
        return logTag;
    }

    
    private static String getRelativeTimeSpan(long time) {
        // A minimum resolution of 1000 ms lets the span be expressed in seconds.
        CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), 1000);
        return relativeTimeSpanString.toString(); 
    }
    
    public static Date truncateToDay(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // This Calendar.set overload leaves milliseconds untouched, so the next line clears them
        // to reach exact midnight.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
                0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }

    public static String getTimeAgo(long time) {
        long now = System.currentTimeMillis();

        long diff = now - time;

        // A time of 0, and any time in the future (negative diff), is shown as "now".
        if (time == 0 || diff < 4000) // if less than 4 seconds
        {
            return SolreFenApplication.getInstance().getString(R.string.dateTimeUtilsNow);
        }
        else if (diff <= 60000) // if up to a minute
        {
            return SolreFenApplication.getInstance().getString(R.string.dateTimeUtilsAFewSecondsAgo);
        }
        else
        {
            return getRelativeTimeSpan(time);
        }
    }

    public static long parseDate(String dateTimeText, String pattern){
        TimeZone timeZone = getDefaultTimeZone();
        return parseDateInZone(dateTimeText, pattern, timeZone);
    }
    
    /**
     * dateTimeText must not be null. A "/Date(...)" value is first turned into its millis digits,
     * and those digits are what the pattern then parses. Parse failures are reported and yield 0.
     */
    public static long parseDateInZone(String dateTimeText, String pattern, TimeZone timeZone){
        if(dateTimeText.startsWith("/Date(")){
            long timeMillis = parseMicrosoftTimestamp(dateTimeText);
            dateTimeText = String.valueOf(timeMillis);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        if(timeZone != null){
            dateFormat.setTimeZone(timeZone);
        }
        Date date = null;
        try {
            date = dateFormat.parse(dateTimeText);
        } catch (ParseException e) {
            ApiLogger.errorReport(getLogTag(), "ParseException : " + dateTimeText + "- " + e.getMessage(), e, true);
        }
        return date == null? 0 : date.getTime();
    }

    public static long parseMicrosoftTimestamp(String microsoftJsonTimestamp){
        if(microsoftJsonTimestamp == null) {
            return 0;
        }
        // Group 1 holds the signed millis and group 2 an optional ±hhmm offset. For
        // "/Date(1500000000000+0200)/" the offset is +02:00, i.e. 7200000 ms, giving 1500000000000
        // + 7200000 = 1500007200000.
        Pattern mcPattern = Pattern.compile("\\/Date\\((\\-?\\d*?)([\\+\\-]\\d*)?\\)\\/");
        Matcher m = mcPattern.matcher(microsoftJsonTimestamp);

        if (!m.matches())
            return 0;

        long years = 0;
        int timezoneOffset = 0;
        try {
            years = Long.parseLong(m.group(1));
            if (!NullOrBlankCheck.isNullOrBlank(m.group(2))) {
                DateTimeZone timeZone = DateTimeZone.forOffsetHoursMinutes(
                        Integer.parseInt(m.group(2).substring(0, 3)),
                        Integer.parseInt(m.group(2).substring(3))
                );
                timezoneOffset = timeZone.getOffsetFromLocal(years);
                ApiLogger.debug(getLogTag(), "parseMicrosoftTimestampToLong returned time + offset : " + years+timezoneOffset);
            } else {
                ApiLogger.debug(getLogTag(), "parseMicrosoftTimestampToLong returned time : " + years);
            }

        } catch (Exception e) {
            ApiLogger.errorThrowable(getLogTag(), e);
            // Covers a missing number such as "/Date()/", where parsing the empty group fails, so
            // 0 is returned.
            return 0;
        }

        return years+timezoneOffset;
    }

    public static int compareNullableDates(Date firstDate, Date secondDate) {
        // The XOR is true only when exactly one date is null. That null one sorts first, and two
        // nulls compare as equal.
        boolean nullDate = firstDate == null ^ secondDate == null;

        if (nullDate) {
            return firstDate == null ? -1 : 1;
        }

        if (firstDate == null) {
            return 0;
        }

        return firstDate.compareTo(secondDate);
    }

    public static String formatDate(Date date, String pattern) {
        // A null date formats the current moment.
        date = date == null ? new Date() : date;
        SimpleDateFormat dateSdf = new SimpleDateFormat(pattern);
        dateSdf.setTimeZone(TimeZone.getDefault());

        return dateSdf.format(date);
    }
}
