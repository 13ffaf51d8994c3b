package cn.telvebex.gamehall.util.timer;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Play times, given in milliseconds, as text.
 */
public class TimeFormatter {

    /**
     * "HH:mm:ss".
     */
    public static String format(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * "HH:mm" of the day as minutes since midnight; 0 for other text.
     */
    public static int toMinutes(String time) {
        if (TextUtils.isEmpty(time) || !time.contains(":")) {
            return 0;
        }
        String[] parts = time.trim().split(":", -1);
        try {
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The time in the pattern's fields: "HH", "mm" and "ss" are replaced with the hours, minutes
     * and seconds; an empty pattern gives "HH:mm:ss".
     */
    public String format(long millis, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return format(millis);
        }
        long seconds = Math.max(0, millis) / 1000;
        return pattern.replace("HH", String.format(Locale.US, "%02d", seconds / 3600))
                .replace("mm", String.format(Locale.US, "%02d", seconds % 3600 / 60))
                .replace("ss", String.format(Locale.US, "%02d", seconds % 60));
    }

    public String format(int millis, String pattern) {
        return format((long) millis, pattern);
    }
}
