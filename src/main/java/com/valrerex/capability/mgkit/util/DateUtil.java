/*
 * Converts millisecond timestamps to and from display strings: durations as clock text or as day,
 * hour, minute and second parts, fixed date patterns, and relative labels such as a bare clock
 * time, 昨天, a Chinese weekday or a date. The two relative formatters choose their label
 * differently. getUpdateTime compares the elapsed milliseconds against oneDay and oneWeek.
 * formatDate(long,long) first computes GMT+8 midnight boundaries for today, yesterday, this Monday
 * and January 1, stores them in the static fields, and then compares against them. Most pattern
 * helpers build a new SimpleDateFormat per call in the default zone and locale, and both relative
 * formatters assemble their output from those helpers.
 */
package com.valrerex.capability.mgkit.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    /**
     * Milliseconds in a day, 86,400,000; getUpdateTime measures elapsed gaps in this unit and
     * getYesterdayZero steps back by it.
     */
    public static long oneDay = 24 * 60 * 60 * 1000;
    private static long oneWeek = oneDay * 7;
    /**
     * Midnight boundaries that every call to formatDate(long,long) overwrites and then reads
     * within that same call; they are static, so all callers of the class share them.
     */
    private static long dayZeroTime;
    private static long yestodayZeroTime;
    private static long weekZeroTime;
    private static long yearZeroTime;

    /**
     * Parses time with the given pattern in the default zone; empty input, a null pattern or any
     * parse failure returns 0.
     */
    public static long stringToTime(String time, String pattern) {
        try {
            if (TextUtils.isEmpty(time)) {
                return 0L;
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * 格式化Duration用
     */
    public static String stringForTime(long timeMs) {
        // Splits into whole seconds, seconds and minutes within the next unit, and unbounded
        // hours. For example, 3,725,000 ms is 3725 s, which is 1 h, 2 min and 5 s, giving
        // "1:02:05". Below an hour the hours field is dropped, so 65,000 ms gives "01:05".
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        StringBuilder builder = new StringBuilder();
        Formatter f = new Formatter(builder, Locale.getDefault());
        builder.setLength(0);

        if (hours > 0) {
            return f.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return f.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Breaks a positive duration into a list of days, hours, minutes and seconds, in that order,
     * and zero or negative input gives an empty list. Each unit is taken from what remains after
     * the larger ones: 90,061,000 ms is 1 day plus 3,661,000 ms, which is 1 h, 1 min and 1 s, so
     * the result is [1, 1, 1, 1].
     */
    public static List<Long> formatDate(long mss) {
        List<Long> timeList = new ArrayList<>();
        if (mss < 1) {
            return timeList;
        }

        Integer second = 1000;
        Integer minute = second * 60;
        Integer hour = minute * 60;
        Integer day = hour * 24;

        Long days = mss / day;
        Long hours = (mss - days * day) / hour;
        Long minutes = (mss - days * day - hours * hour) / minute;
        Long seconds = (mss - days * day - hours * hour - minutes * minute) / second;
        Long milliseconds = mss - days * day - hours * hour - minutes * minute - seconds * second;

        timeList.add(days);
        timeList.add(hours);
        timeList.add(minutes);
        timeList.add(seconds);

        return timeList;
    }

    /**
     * 格式化Duration用
     */
    public static String stringForTime(int timeMs) {
        StringBuilder builder = new StringBuilder();
        Formatter f = new Formatter(builder, Locale.getDefault());
        // Same split as the long overload but in int arithmetic, so the input tops out near 24.8
        // days.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        builder.setLength(0);
        if (hours > 0) {
            return f.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return f.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * 将timestamp 格式化为中文形式
     */
    public static String timeStampToChinaStr(long timestamp) {
        // The long is boxed and formatted as a millisecond Number in the default zone.
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(timestamp);
    }

    /**
     * 不足10进位的前面加0
     */
    public static String getMontnDayHourMin(long timestamp) {
        // Month, day, hour and minute are all two digits, so single digits get a leading zero.
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(timestamp));
    }

    /**
     * 获取年月日
     */
    public static String getYearTime(long timestamp) {
        Calendar c = Calendar.getInstance();
        Date date = new Date(timestamp);
        c.setTime(date);
        // The year is taken modulo 100 and nothing is padded, so a year ending in 05 shows as 5,
        // and a month or day below 10 shows as one digit.
        String year = c.get(Calendar.YEAR) % 100 + "";// 获取年份
        String month = (c.get(Calendar.MONTH) + 1) + "";// 获取月份
        String day = c.get(Calendar.DAY_OF_MONTH) + "";// 获取日期
        return year + "/" + month + "/" + day;
    }

    /**
     * 获取时分  13：20
     */
    public static String getHourAndMin(long longtime) {
        return new SimpleDateFormat("HH:mm").format(new Date(longtime));
    }

    /**
     * 获取几月几号
     */
    public static String getMonthTime(long longtime) {
        return new SimpleDateFormat("MM月dd日").format(new Date(longtime));
    }

    /**
     * 获取分割的时间格式
     *
     * @param longTime 毫秒
     */
    public static String getAllFormat(long longTime) {

        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(longTime));
    }

    /**
     * 获取日期
     *
     * @param longTime 毫秒
     */
    public static String getUpdateTime(long longTime) {
        // Labels a past time by elapsed milliseconds rather than by calendar day, so a time 23
        // hours ago shows only HH:mm even when it fell on the previous date. A time later than now
        // also shows only HH:mm.
        long curTime = System.currentTimeMillis();
        if (longTime > curTime) {
            return getHourAndMin(longTime);
        }
        long sub = curTime - longTime;
        // The time is rendered once as yyyy-MM-dd HH:mm:ss and split into date and clock pieces,
        // which every branch reuses.
        String timeStr = getTimeStr(longTime);
        String[] times = timeStr.split(" ");
        String times0 = times[0];
        String times1 = times[1];
        String[] yearMonste = times0.split("-");
        String[] hourMin = times1.split(":");
        // Stays "0" when no branch matches. That happens only for a gap of exactly 2 * oneDay,
        // since the weekday branch requires sub to be strictly greater.
        String result = "0";
        if (sub < oneDay) {
            result = hourMin[0] + ":" + hourMin[1];
        } else if (sub >= oneDay && sub < 2 * oneDay) {
            result = "昨天 " + hourMin[0] + ":" + hourMin[1];
        } else if (sub > 2 * oneDay && sub < oneWeek) {

            // dayForWeek reads only the leading yyyy-MM-dd of timeStr and returns a Chinese
            // weekday character.
            result = "周" + dayForWeek(timeStr) + " " + hourMin[0] + ":" + hourMin[1];
        } else if (sub >= oneWeek) {
            // Older times show month-day plus the clock when they fall in the current year, and
            // otherwise the full date without a clock.
            if (isThisYear(longTime)) {
                result = yearMonste[1] + "-" + yearMonste[2] + " " + hourMin[0] + ":" + hourMin[1];
            } else {
                result = yearMonste[0] + "-" + yearMonste[1] + "-" + yearMonste[2];
            }
        }
        return result;
    }

    /**
     * 相对当前时间格式化显示时间
     *
     * @param curlongTime 当前时间 毫秒
     * @param longTime    要显示的时间 毫秒
     */
    public static String formatDate(long curlongTime, long longTime) {
        // Boundaries are computed in GMT+8 from curlongTime and stored in the shared fields before
        // the comparisons below read them.
        dayZeroTime = getTodayZero(curlongTime);
        yestodayZeroTime = getYesterdayZero(curlongTime);
        weekZeroTime = getTimesWeekmorning(curlongTime);
        yearZeroTime = getThisYearZeroTime(curlongTime);

        // Checks run from newest to oldest, so any time at or after today's midnight, including
        // one later than curlongTime, shows only its clock. Each later branch covers an earlier
        // span, down to January 1, and anything before that gets the full date and time.
        if (longTime >= dayZeroTime) {
            return getHourAndMin(longTime);
        } else if (longTime >= yestodayZeroTime && longTime < dayZeroTime) {
            return "昨天 " + getHourAndMin(longTime);
        } else if (longTime >= weekZeroTime && longTime < yestodayZeroTime) {
            // The weekday comes from getWeekDay in the default zone, while the week boundary was
            // computed in GMT+8.
            return "周" + getWeekDay(longTime) + " " + getHourAndMin(longTime);
        } else if (longTime >= yearZeroTime && longTime < weekZeroTime) {
            return getMontnDayHourMin(longTime);
        } else {
            return getAllFormat(longTime);
        }
    }

    /**
     * 获取今天凌晨
     *
     * @param timesamp 毫秒
     */
    public static long getTodayZero(long timesamp) {
        Date today_zero = new Date(timesamp);
        Calendar calendar = Calendar.getInstance();
        // Fields are read and zeroed in GMT+8, so the result is midnight there whatever the device
        // zone; the value is also printed to standard output.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.setTime(today_zero);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        System.out.println("today zero : " + calendar.getTimeInMillis());
        return calendar.getTimeInMillis();
    }

    /**
     * 获得昨天凌晨
     *
     * @param timesamp 毫秒
     */
    public static long getYesterdayZero(long timesamp) {
        // Steps back one day before truncating, so the result is the GMT+8 midnight that starts
        // the day before timesamp's day.
        timesamp = timesamp - oneDay;
        Date yestodayZero = new Date(timesamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.setTime(yestodayZero);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        System.out.println("today zero : " + calendar.getTimeInMillis());
        return calendar.getTimeInMillis();
    }

    /**
     * 获得本星期星期一凌晨
     *
     * @param timesamp 毫秒
     */
    @SuppressLint("WrongConstant")
    public static long getTimesWeekmorning(long timesamp) {
        Date dateToday = new Date(timesamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // With Monday as the first day of the week, setting DAY_OF_WEEK to Monday moves within
        // that week. A Sunday therefore resolves to the Monday six days earlier, not the following
        // day.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(dateToday);
        // Zeroes hour, minute and second on timesamp's date before moving to Monday.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), 0, 0, 0);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar.getTimeInMillis();
    }

    /**
     * 获得本年年初凌晨
     *
     * @param timesamp 毫秒
     */
    @SuppressLint("WrongConstant")
    public static long getThisYearZeroTime(long timesamp) {
        Date dateStart = new Date(timesamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.setTime(dateStart);
        // Moving to January and then to day 1, with the clock zeroed, gives the start of
        // timesamp's year in GMT+8.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        //设置为1号,当前日期既为本年第一天
        calendar.set(Calendar.DATE, 1);
        //将小时至0
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        //将分钟至0
        calendar.set(Calendar.MINUTE, 0);
        //将秒至0
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取星期几
     *
     * @param timesamp 毫秒
     */
    public static String getWeekDay(long timesamp) {
        String weekStr = "日";
        Date time = new Date(timesamp);
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        // Calendar numbers Sunday 1 through Saturday 7. Subtracting one and mapping 0 to 7 gives
        // Monday 1 through Sunday 7 for the switch, and the day is read in the default zone.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w == 0) {
            w = 7;
        }

        switch (w) {
            case 1:
                weekStr = "一";
                break;
            case 2:
                weekStr = "二";
                break;
            case 3:
                weekStr = "三";
                break;
            case 4:
                weekStr = "四";
                break;
            case 5:
                weekStr = "五";
                break;
            case 6:
                weekStr = "六";
                break;
            case 7:
                weekStr = "日";
                break;
        }
        return weekStr;
    }

    /**
     * 根据当前日期获得是星期几
     *
     * @return 返回中文星期
     */
    public static String dayForWeek(String time) {

        String weekStr = "日";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            // Parsing stops after the yyyy-MM-dd prefix, so a full yyyy-MM-dd HH:mm:ss string from
            // getTimeStr is accepted. If parsing fails, the calendar keeps the current time and
            // today's weekday is returned.
            Date date = format.parse(time);
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Same Sunday-to-7 mapping as getWeekDay.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w == 0) {
            w = 7;
        }

        switch (w) {
            case 1:
                weekStr = "一";
                break;
            case 2:
                weekStr = "二";
                break;
            case 3:
                weekStr = "三";
                break;
            case 4:
                weekStr = "四";
                break;
            case 5:
                weekStr = "五";
                break;
            case 6:
                weekStr = "六";
                break;
            case 7:
                weekStr = "日";
                break;
        }
        return weekStr;

    }

    /**
     * 时间戳转成时间
     */
    public static String getTimeStr(long timestamp) {
        // getUpdateTime and isThisYear cut fixed positions out of this layout, so both depend on
        // the pattern staying as written.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
    }

    /**
     * 是否为今年
     */
    private static boolean isThisYear(long timestamp) {
        long curMill = System.currentTimeMillis();
        // Compares the four-digit year prefixes of both times, each formatted in the default zone.
        String curyear = getTimeStr(curMill).substring(0, 4);
        String year = getTimeStr(timestamp).substring(0, 4);
        if (curyear.equals(year)) {
            return true;
        } else {
            return false;
        }
    }
}
