/*
 * Date and time helpers for match listings: choosing a status background drawable from start and
 * back times, rendering a start time as a month, day and weekday label with a relative-day tip,
 * rendering an HH:mm label, and classifying live status. Every calendar field is read through a
 * fresh Calendar in the device's default time zone. getFussBallSpieleMatchLiveTime also writes the
 * static isDayAfterToday flag, so isDayAfterToday() reflects only the latest call to it.
 */
package com.valrerex.capability.mgkit.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.valrerex.capability.mgkit.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WorldCupTimeUtil {

    public final static int SHARE_URL_IS_RDV = -1;
    public final static int SHARE_URL_IS_LIVE = 1;
    public final static int SHARE_URL_IS_REVIEW = 0;

    public final static int DAY_BEFORE_TODAY = -1;
    public final static int DAY_AFTER_TODAY = 1;
    public final static int DAY_IS_TODAY = 0;
    /**
     * Last classification written by getFussBallSpieleMatchLiveTime, one of the DAY_* constants,
     * shared by all callers.
     */
    public static int isDayAfterToday = -1;
    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7, so slot 0 is never used.
     */
    public static String[] dayOfWeek = {"","日", "一", "二", "三", "四","五","六"};

    public final static int DEFAULT_PERIOD = 8;
    private static int mPeriod = DEFAULT_PERIOD;

    /**
     * The flags take priority: isReview wins over isInCalendar, and only when both are false do
     * the times decide through ifLiveTimeIsDif, with -1 giving the review image, 0 the on-air
     * image, and 1 or any other value the rdv image.
     */
    public static Drawable getFussballMatchInfoBg(Context context, Long liveStartTime, Long liveBackTime, boolean isReview, boolean isInCalendar){
            if(isReview){
                return context.getResources().getDrawable(R.drawable.icon_fussball_review_match);
            }

            if(isInCalendar){
                return context.getResources().getDrawable(R.drawable.icon_fussball_in_calender);
            }

            int ifLiveTimeDif = ifLiveTimeIsDif(liveStartTime,liveBackTime);
            switch (ifLiveTimeDif) {
                case -1:
                    return context.getResources().getDrawable(R.drawable.icon_fussball_review_match);
                case 0:
                    return context.getResources().getDrawable(R.drawable.icon_fussball_onair);
                case 1:
                    return context.getResources().getDrawable(R.drawable.icon_fussball_rdv);
                default:
                    return context.getResources().getDrawable(R.drawable.icon_fussball_rdv);
            }

    }

    /**
     * Parses a yyyyMMdd key to midnight of that day in the default time zone and returns epoch
     * milliseconds; on a parse error it returns the current time, because date starts as now.
     */
    public static long fromKeyGetDate(String key) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            date = sdf.parse(key);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    /**
     * Builds "<tip> MM月dd日 周<weekday>" from the start time and sets isDayAfterToday as a side
     * effect; a zero start returns "" and leaves the flag untouched.
     */
    public static String getFussBallSpieleMatchLiveTime(long timeMillisStart,Long timeMillisBack) {
        if(timeMillisStart==0){
            return "";
        }

        Date startTime = new Date(timeMillisStart);
        Date backTime = new Date(timeMillisBack);

        int year = getYear(startTime);
        int month = getMonth(startTime);
        int day = getDay(startTime);
        int week = getWeek(startTime);

        StringBuffer buffer = new StringBuffer();
        long timeDiff = timeMillisBack-timeMillisStart;
        // 24 h and 48 h in milliseconds; they bound the relative-day windows below.
        int isTodayTxt = 86400000;
        int isAfterTodayTxt = 172800000;
        String isTodayTip = "";

        int backDay = getDay(backTime);
        int backMonth = getMonth(backTime);
        int backYear = getYear(backTime);


        // Resets the flag first, so every path that is not classed as today or after ends as
        // DAY_BEFORE_TODAY.
        setDayAfterToday(DAY_BEFORE_TODAY);
        // Start within the 24 h before back and on the same day of the month gives the 今天 tip and
        // DAY_IS_TODAY. A diff of exactly 0 falls through to the last branch.
        if(timeDiff>0&& timeDiff<=isTodayTxt&&backDay==day){
            isTodayTip = "今天";
            setDayAfterToday(DAY_IS_TODAY);

        }else if(timeDiff<0&&timeDiff>=-isAfterTodayTxt){
            // Start up to 48 h after back gives the 明天 tip only when back is the day before in the
            // same month; a start on day 1 gets no tip, and otherwise the start year is prefixed
            // when the years differ.
            if(backMonth==month&&backDay==day-1){
                isTodayTip = "明天";
            }else if(day==1){
                isTodayTip = "";
            }else {
                isTodayTip = year==backYear?"":year+"年";
            }
            setDayAfterToday(DAY_AFTER_TODAY);

        }else if(timeDiff>isTodayTxt&&timeDiff<=isAfterTodayTxt){
            // Start 24 to 48 h before back gives the 昨天 tip when back is the next day, or when
            // back is day 1 and start lies later in the prior month, for example start on day 31
            // and back on day 1.
            if(backDay!=1&&backDay-day==1){
                isTodayTip = "昨天";
            }else if(backDay == 1 && backDay < day){
                isTodayTip = "昨天";
            }else {
                isTodayTip = year==backYear?"":year+"年";
            }
        }else {
            isTodayTip = year==backYear?"":year+"年";

            // A start more than 48h after the back time also counts as after today.
            if(timeDiff<-isAfterTodayTxt){
                setDayAfterToday(DAY_AFTER_TODAY);
            }
        }


        // Month and day are zero-padded to two digits, so month 6 and day 5 give "06月05日", and a
        // weekday value of 3 picks "二".
        return buffer.append(isTodayTip).append(" ").append(month > 9 ? month : "0" + month).append("月")
                .append(day > 9 ? day : "0" + day).append("日")
                .append(" ").append("周").append(dayOfWeek[week]).toString();
    }

    public static void setDayAfterToday(int isAfterToday) {
        isDayAfterToday=isAfterToday;
    }

    public static int isDayAfterToday() {
        return isDayAfterToday;
    }


    /**
     * True for a start on today or later in the current month, or on day 1 of the next month,
     * where December wraps to 1 through % 12 + 1. Neither the year nor the time of day is
     * compared.
     */
    public static boolean isMacthInCurrent(long timeMillsStart) {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        if(timeMillsStart<=0){
            return false;
        }

        Date matchTime = new Date(timeMillsStart);
        Date currentDate = new Date(currentTime);


        int dayOfMacth = getDay(matchTime);
        int dayOfCurrent = getDay(currentDate);
        int monthOfMatch = getMonth(matchTime);
        int monthOfCurrent = getMonth(currentDate);

        if(monthOfMatch == monthOfCurrent && (dayOfCurrent == dayOfMacth || dayOfMacth > dayOfCurrent)){
            return true;
        }

        if (monthOfMatch == monthOfCurrent % 12 + 1 && dayOfMacth == 1){
            return  true;
        }

        return false;
    }

    /**
     * Returns a 24-hour HH:mm label in the default time zone with zero-padding, so 9:05 gives
     * "09:05"; 0 returns "".
     */
    public static String getFussballSpieleHourAndMinuet(Long timeMs) {

        if(timeMs == 0){
            return "";
        }

        Date startTime = new Date(timeMs);

        StringBuffer buffer = new StringBuffer();
        int hour = getHour(startTime);
        int minuter = getMinuet(startTime);

        String liveHour = String.valueOf(hour > 9 ? hour : "0" + hour);
        String livePast = String.valueOf(minuter > 9 ? minuter : "0" + minuter);
        return buffer.append(liveHour).append(":").append(livePast).toString();
    }


    public static int getHour(Date date) {

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        return mCalendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinuet(Date date) {

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        return mCalendar.get(Calendar.MINUTE);
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * @param date
     * @return 月
     */
    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Returns 1 for Sunday through 7 for Saturday, matching the slots of dayOfWeek.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }


    public static int getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 无开始时间或当前时间早于开始时间返回1，当前时间晚于回看时间返回-1，其余返回0
     */
    public static int ifLiveTimeIsDif(Long liveStartTime, Long liveBackTime){
        if(liveStartTime==null){
            return 1;
        }

        // Both ends count as live: a current time equal to the start or to the back time returns
        // 0. liveBackTime is unboxed only once the current time has reached the start, so it may
        // be null only before that.
        Long currentTime = Calendar.getInstance().getTimeInMillis();
        if(currentTime<liveStartTime){
            return 1;
        }else if(currentTime>liveBackTime){
            return -1;
        }

        return 0;
    }

    /**
     * Formats in the default time zone to minute precision; seconds are dropped.
     */
    public static String stampToDate(long s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }


    /**
     * Null or empty text leaves mPeriod unchanged, and non-numeric text throws
     * NumberFormatException from parseInt.
     */
    public static void initPeriod(String period){
        if(period == null || TextUtils.isEmpty(period)){
            return;
        }
        mPeriod = Integer.parseInt(period);
    }

    public static void initPeriod(int period){
        mPeriod = period;
    }

    /**
     * The sign convention differs from ifLiveTimeIsDif: here -1 means not started, 0 means replay
     * and 1 means live. A serverTime equal to startTime, or a backTime of 0, counts as live.
     */
    public static int isLive(long startTime, long backTime, long serverTime) {
        if (serverTime < startTime) {
            return -1; //直播未开始
        } else if (serverTime > startTime){
            if(backTime == 0){
                return 1;
            }
            if (serverTime >= backTime) {
                return 0;//直播回看
            } else {
                return 1;//直播中
            }
        }
        return 1;

    }

}
