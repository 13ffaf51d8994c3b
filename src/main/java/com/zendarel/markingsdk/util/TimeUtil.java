package com.zendarel.markingsdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Times in epoch milliseconds, in the device's time zone. Period bounds come from the server as
 * "yyyy-MM-dd HH:mm:ss" (a date) or "HH:mm:ss" (a time of day).
 */
public class TimeUtil {

    /** Now, cut to whole seconds. */
    public static long getCurrentTimeToSecond() {
        return System.currentTimeMillis() / 1000 * 1000;
    }

    /** Calendar weeks from the week of start to the week of end. */
    public static long compareMillisWeek(long start, long end) {
        Calendar from = startOfWeek(start);
        Calendar to = startOfWeek(end);
        return Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (7 * 24 * 3600 * 1000.0));
    }

    /** Calendar months from the month of start to the month of end. */
    public static long compareMillisMonth(long start, long end) {
        Calendar from = calendar(start);
        Calendar to = calendar(end);
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12L
                + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
    }

    public static int getYearByMillis(long millis) {
        return calendar(millis).get(Calendar.YEAR);
    }

    /** Milliseconds since midnight of that day. */
    public static long getTimeMillisNoDate(long millis) {
        Calendar c = calendar(millis);
        return ((c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE)) * 60L + c.get(Calendar.SECOND)) * 1000L
                + c.get(Calendar.MILLISECOND);
    }

    /** A "yyyy-MM-dd HH:mm:ss" date as epoch millis; -1 when it can't be read. */
    public static long jsonToDateInMillis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    /** A "HH:mm:ss" time of day as milliseconds since midnight; -1 when it can't be read. */
    public static long jsonToTimeInMillis(String time) {
        try {
            String[] parts = time.trim().split(":");
            long h = Long.parseLong(parts[0]);
            long m = parts.length > 1 ? Long.parseLong(parts[1]) : 0;
            long s = parts.length > 2 ? Long.parseLong(parts[2]) : 0;
            return ((h * 60 + m) * 60 + s) * 1000L;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private static Calendar startOfWeek(long millis) {
        Calendar c = calendar(millis);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        return c;
    }
}
