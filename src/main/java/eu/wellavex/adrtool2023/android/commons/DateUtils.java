/*
 * Formats millisecond timestamps and Date objects as local-time strings in year.month.day and
 * hour:minute forms. A new SimpleDateFormat is created on each call, so no formatter state is
 * shared between threads.
 */
package eu.wellavex.adrtool2023.android.commons;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String DATETIME_PATTERN ="yyyy.MM.dd HH:mm";
    private static final String DATE_PATTERN ="yyyy.MM.dd";
    private static final String TIME_PATTERN ="HH:mm";

    public static String getCurrentDateTimeString() {
        return getDateTimeString(new Date());
    }

    public static String getDateTimeString(Long dateTime) {
        return getDateTimeString(new Date(dateTime));
    }

    public static String getDateTimeString(Date date) {
        return new SimpleDateFormat(DATETIME_PATTERN, Locale.getDefault()).format(date);
    }

    private static String getDateString(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(date);
    }

    private static String getTimeString(Date date) {
        return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(date);
    }

    public static String getDateString(Long date) {
        return getDateString(new Date(date));
    }

    public static String getTimeString(Long date) {
        return getTimeString(new Date(date));
    }

    /**
     * Takes seconds since the epoch, not milliseconds, hence the multiplication by 1000; an input
     * of 86400 maps to one day after the epoch.
     */
    public static String getDateStringFromEpoch(Long epoch) {
        Date date = new Date(epoch * 1000);
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(date);
    }
}
