package com.cmcc.union.miguworldcupsdk.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Times as the match page shows them.
 */
public class DateUtil {

    /** Midnight (local time) of the day of the given time, in milliseconds. */
    public static long getTodayZero(Long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** A duration split into days, hours, minutes and seconds, each as two digits at least. */
    public static List<String> formatDate(long millis) {
        long seconds = Math.max(0, millis / 1000);
        List<String> list = new ArrayList<>();
        list.add(twoDigits(seconds / 86400));
        list.add(twoDigits(seconds % 86400 / 3600));
        list.add(twoDigits(seconds % 3600 / 60));
        list.add(twoDigits(seconds % 60));
        return list;
    }

    /** A time as "HH:mm" when it is on the same day as now, else as "MM-dd HH:mm". */
    public static String formatDate(long now, long time) {
        boolean today = getTodayZero(now) == getTodayZero(time);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** A play position in milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(0, timeMs / 1000);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String twoDigits(long value) {
        return String.format(Locale.US, "%02d", value);
    }
}
