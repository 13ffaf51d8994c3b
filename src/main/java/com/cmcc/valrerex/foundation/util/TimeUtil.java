package com.cmcc.valrerex.foundation.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time conversions. Times are in the device's time zone; "datetime" text is
 * "yyyy-MM-dd HH:mm:ss". Parsers that cannot read their input give 0 (for milliseconds) or null
 * (for dates), unless they are declared to throw.
 */
public class TimeUtil {

    private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    private static Date parse(String text, String... patterns) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = format(pattern);
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static Date now() {
        return new Date();
    }

    public static boolean isBefore(Date date, Date other) {
        return date.before(other);
    }

    public static String currentDatetime() {
        return format(DATETIME).format(new Date());
    }

    public static String getCurDateStr(String pattern) {
        return format(pattern).format(new Date());
    }

    public static String date2Str(Date date) {
        return format(DATETIME).format(date);
    }

    public static String date2Str(Date date, String pattern) {
        return format(pattern).format(date);
    }

    public static Date str2Date(String text, String pattern) {
        return parse(text, pattern);
    }

    public static Date parseDatetime(String text) throws ParseException {
        return format(DATETIME).parse(text);
    }

    /**
     * Milliseconds of a datetime text ("yyyy-MM-dd HH:mm:ss", or without seconds).
     */
    public static long dateToStamp(String text) throws ParseException {
        Date date = parse(text, DATETIME, "yyyy-MM-dd HH:mm");
        return date == null ? 0 : date.getTime();
    }

    /**
     * Milliseconds of a compact ("yyyyMMddHHmmss") or a plain datetime text.
     */
    public static long dateToStampNew(String text) {
        Date date = parse(text, "yyyyMMddHHmmss", DATETIME);
        return date == null ? 0 : date.getTime();
    }

    /**
     * Milliseconds of a time given as text: a datetime, or a number of milliseconds.
     */
    public static long jsonToTimeInMillis(String text) {
        Date date = parse(text, DATETIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
        if (date != null) {
            return date.getTime();
        }
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A time of day ("HH:mm:ss" or "HH:mm") as a date on 1 January 1970.
     */
    public static Date jsonToAmOrPm(String text) {
        return parse(text, "HH:mm:ss", "HH:mm");
    }

    public static int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static String getMM(long millis) {
        return format("MM").format(new Date(millis));
    }

    public static String getDD(long millis) {
        return format("dd").format(new Date(millis));
    }

    public static String getHH(long millis) {
        return format("HH:mm").format(new Date(millis));
    }

    public static String long2String(long millis) {
        return format("yyyy-MM-dd").format(new Date(millis));
    }

    public static String getDay(long millis) {
        return format("yyyy-MM-dd").format(new Date(millis));
    }

    public static String getExactlyStandardTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(millis));
    }

    public static boolean isToday(long millis) {
        return format("yyyyMMdd").format(new Date(millis)).equals(format("yyyyMMdd").format(new Date()));
    }

    /**
     * -1 for yesterday, 0 for today, 1 for tomorrow and 2 for any other day ("yyyy-MM-dd").
     */
    public static int JudgmentDay(String day) throws ParseException {
        Date date = parse(day, "yyyy-MM-dd");
        if (date == null) {
            return 2;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long diff = Math.round((date.getTime() - today.getTimeInMillis()) / (double) DAY);
        return diff >= -1 && diff <= 1 ? (int) diff : 2;
    }

    /**
     * Whole days from start to end, both read with the pattern; negative when end is earlier, 0
     * when either cannot be read.
     */
    public static long dateDiff(String start, String end, String pattern) {
        Date startDate = parse(start, pattern);
        Date endDate = parse(end, pattern);
        if (startDate == null || endDate == null) {
            return 0;
        }
        return (endDate.getTime() - startDate.getTime()) / DAY;
    }

    /**
     * How long ago a time was: "刚刚", "N分钟前", "N小时前", "N天前" within a week, else its date.
     */
    public static String converTime(long millis) {
        long gap = System.currentTimeMillis() - millis;
        if (gap < MINUTE) {
            return "刚刚";
        }
        if (gap < HOUR) {
            return gap / MINUTE + "分钟前";
        }
        if (gap < DAY) {
            return gap / HOUR + "小时前";
        }
        if (gap < 7 * DAY) {
            return gap / DAY + "天前";
        }
        return format("yyyy-MM-dd").format(new Date(millis));
    }

    /**
     * A subtitle datetime shown as "MM-dd", or "" when it is not a datetime.
     */
    public static String strToDateFormat(String text) {
        Date date = parse(text, DATETIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
        return date == null ? "" : format("MM-dd").format(date);
    }

    /**
     * A duration in milliseconds as "mm:ss", or "H:mm:ss" from an hour on.
     */
    public static String time2String(long millis) {
        return clock(millis / 1000, false);
    }

    /**
     * A duration in seconds as "HH:mm:ss" (the form the TV renderers take).
     */
    public static String getTime(int seconds) {
        return clock(seconds, true);
    }

    /**
     * A duration in seconds as "mm:ss" (minutes may pass 59).
     */
    public static String getNoHourTime(int seconds) {
        seconds = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A play position in seconds (given as text) as "mm:ss" or "H:mm:ss".
     */
    public static String getWatchCurrTime(String seconds) {
        try {
            return clock(Long.parseLong(seconds.trim()), false);
        } catch (Exception e) {
            return clock(0, false);
        }
    }

    /**
     * Seconds of a "H:mm:ss" (or "mm:ss") text; 0 when it cannot be read.
     */
    public static int formatTurnSecond2(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            String[] parts = text.trim().split(":");
            int seconds = 0;
            for (String part : parts) {
                seconds = seconds * 60 + (int) Double.parseDouble(part);
            }
            return seconds;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A period unit (DAY, WEEK, MONTH, YEAR, HOUR) in the words shown after a count.
     */
    public static String replaceEnglish(String unit) {
        if (unit == null) {
            return "";
        }
        switch (unit.toUpperCase(Locale.US)) {
            case "HOUR":
                return "小时";
            case "DAY":
                return "天";
            case "WEEK":
                return "周";
            case "MONTH":
                return "个月";
            case "YEAR":
                return "年";
            default:
                return unit;
        }
    }

    private static String clock(long seconds, boolean alwaysHours) {
        seconds = Math.max(seconds, 0);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (alwaysHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
