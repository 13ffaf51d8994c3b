/*
 * Formats the current time as a compact stamp or as a readable date-time, and turns a stored date
 * into a short month-and-day label. Each call creates its own SimpleDateFormat, so no formatter
 * instance is shared between threads. The US locale keeps the digits ASCII.
 */
package cn.telvebex.gamehall.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final String STAMP = "yyyyMMddHHmmssSSS";

    /**
     * Now as yyyyMMddHHmmssSSS.
     */
    public static String currentTime() {
        return new SimpleDateFormat(STAMP, Locale.US).format(new Date());
    }

    public static String formatNow() {
        return currentTime();
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" (or a millisecond count) shown as "MM月dd日"; other text is returned
     * as it is.
     */
    public static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Date parsed = null;
        // Only digit strings longer than eight characters are read as epoch milliseconds. An
        // eight-digit string such as "12345678" goes to the patterns instead, fails both, and is
        // returned unchanged.
        if (TextUtils.isDigitsOnly(date) && date.length() > 8) {
            parsed = new Date(Long.parseLong(date));
        } else {
            try {
                parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
            } catch (ParseException e) {
                // The fallback accepts a date with no time part; if it also fails, parsed stays
                // null and the input is returned as it is.
                try {
                    parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
                } catch (ParseException ignored) {
                }
            }
        }
        return parsed == null ? date : new SimpleDateFormat("MM月dd日", Locale.CHINA).format(parsed);
    }
}
