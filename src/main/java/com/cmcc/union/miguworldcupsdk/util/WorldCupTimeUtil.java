/*
 * Turns match timestamps into display data: a stage code, a background drawable, date and
 * hour-minute labels built from string resources, and a formatted date string. getMatchStage
 * compares a server time with start and end times read from a JSONObject, a WcBaseVideoBean or a
 * VideoDetailData. If initPeriod has set a static override, getMatchStage returns that value as is
 * instead. The drawable choice uses the device clock through ifLiveTimeIsDif instead. The label
 * builders draw on small calendar helpers, each reading one field in the default time zone.
 */
package com.cmcc.union.miguworldcupsdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.bean.WcBaseVideoBeanResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class WorldCupTimeUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday; slot 0 is
     * padding so getWeek's result can index it directly.
     */
    public static String[] dayOfWeek = {"", "日", "一", "二", "三", "四", "五", "六"};  //0  | 1~7

    /**
     * Value of mPeriod meaning no override; getMatchStage computes the stage only while mPeriod
     * equals it.
     */
    public static final int DEFAULT_PERIOD = 8;

    //赛前阶段（即视频发布而未播放）
    public static int Preview = 0;

    /**
     * The stage codes are public non-final fields, so getMatchStage returns whatever values they
     * hold when it runs.
     */
    public static int Live = 1;

    public static int Replay = 2;

    public static int OnDemand = 3;

    /**
     * Static override shared by all callers; once initPeriod sets anything other than 8, every
     * getMatchStage call returns it regardless of the object passed, until
     * initPeriod(DEFAULT_PERIOD) restores the computation.
     */
    private static int mPeriod = DEFAULT_PERIOD;

    /**
     * 根据服务器时间和比赛进行时间判断取图片
     *
     * @param context
     * @param star_time
     * @param end_time
     * @param isReview
     * @param inCalendar
     * @return
     */
    public static Drawable getFussballMatchInfoBg(Context context, Long star_time, Long end_time, boolean isReview, boolean inCalendar) {
        // isReview takes priority over inCalendar, and only when both are false does the device
        // clock decide.
        if (isReview) {
            return context.getResources().getDrawable(R.drawable.icon_fussball_review_match);
        } else {
            if (inCalendar) {
                return context.getResources().getDrawable(R.drawable.icon_fussball_in_calender);
            } else {
                // -1 means the end has passed, 0 that the match is running, and 1 that it has not
                // started or the start is null; the default branch mirrors 1.
                switch (ifLiveTimeIsDif(star_time, end_time)) {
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
        }
    }

    /**
     * 赛前（即将直播）：
     * service_time < start_time
     * <p>
     * 直播:
     * start_time < service_time < end_time
     * <p>
     * 回看:
     * service_time > end_time
     *
     * @param videoList
     * @return
     */
    public static int getMatchStage(Object videoList) {
        try {
            // An override set by initPeriod skips the time comparison entirely.
            if (mPeriod != DEFAULT_PERIOD) {
                return mPeriod;
            }
            long endTime = 0;
            long startTime = 0;
            long serviceTime = 0;
            // Any other type, including null, leaves all three times at 0, which gives Preview.
            if (videoList instanceof JSONObject) {
                JSONObject json = (JSONObject) videoList;
                // optLong yields 0 for a missing or non-numeric key; a missing endTime with a
                // positive serviceTime therefore reads as Replay.
                endTime = json.optLong("endTime");
                startTime = json.optLong("startTime");
                serviceTime = json.optLong("serviceTime");
            } else if (videoList instanceof WcBaseVideoBeanResponse.WcBaseVideoBean) {
                WcBaseVideoBeanResponse.WcBaseVideoBean json = (WcBaseVideoBeanResponse.WcBaseVideoBean) videoList;
                endTime = json.getEndTime();
                startTime = json.getStartTime();
                serviceTime = json.getServiceTime();
            } else if (videoList instanceof VideoDetailData) {
                VideoDetailData videoDetailData = (VideoDetailData) videoList;
                endTime = videoDetailData.getEndTime();
                startTime = videoDetailData.getStartTime();
                serviceTime = videoDetailData.getServiceTime();
            }
            // Comparisons are strict: with start 1000 and end 2000, service 1500 gives Live and
            // 2500 gives Replay, while exactly 1000 or 2000 falls through to Preview.
            if (serviceTime > endTime) {
                return Replay;
            } else if (serviceTime > startTime && serviceTime < endTime) {
                return Live;
            }
            return Preview;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("get state error");
        }
        // An exception also ends as 0, the initial value of Preview.
        return 0;
    }

    public static String getFussBallSpieleMatchLiveTime(Long curTime) {
        // Zero means no time and yields an empty label.
        if (curTime == 0l) {
            return "";
        }
        Date captureTimeS = new Date(curTime);
        int captureDayS = 0;
        int captureMonthS = 0;
        int captureYearS = 0;
        int dayOfWeekS = 0;
        captureYearS = WorldCupTimeUtil.getYear(captureTimeS);  //获取年份
        captureMonthS = WorldCupTimeUtil.getMonth(captureTimeS); //获取月输
        captureDayS = WorldCupTimeUtil.getDay(captureTimeS); //获取号输
        dayOfWeekS = WorldCupTimeUtil.getWeek(captureTimeS);

        StringBuffer buffer_s = new StringBuffer();
        Calendar cal = Calendar.getInstance();
        // Builds today's local midnight. The millisecond field is cleared next because set()
        // leaves the current milliseconds in place, which would shift every boundary by up to 999
        // ms.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        //划分 今日 跟明日
        Long timeDifferent = cal.getTimeInMillis() - curTime;
        // Labels follow calendar days, counted from today's midnight: a time today reads today,
        // one on the next day tomorrow, and one on the previous day yesterday. Anything else gets
        // a year prefix.
        if (timeDifferent <= 0 && timeDifferent > -1 * 24 * 3600 * 1000l) {
            // With M as today's midnight, timeDifferent is M minus curTime; a time at M plus 3
            // hours gives minus 3 hours and lands here.
            buffer_s.append(ApplicationContext.application.getString(R.string.wdcup_today));
        } else if (timeDifferent <= -1 * 24 * 3600 * 1000l && timeDifferent > -(2 * 24 * 3600 * 1000l)) {
            // A time at M plus 30 hours gives minus 30 hours, which falls in the second day after
            // midnight.
            buffer_s.append(ApplicationContext.application.getString(R.string.wdcup_tomorrwo));
        }else if (timeDifferent > 0 && timeDifferent <= 1 * 24 * 3600 * 1000l) {
            // A time at M minus 5 hours gives plus 5 hours; exactly one day before M still counts
            // here.
            buffer_s.append(ApplicationContext.application.getString(R.string.wdcup_yestoday));
        }else {
            // A time two or more days after M, such as M plus 50 hours, or more than a day before
            // M gets the year number followed by the year-unit string.
            buffer_s.append(captureYearS + ApplicationContext.application.getString(R.string.wdcup_year_word));
        }


        // Values above 9 are appended as numbers and smaller ones as a zero-prefixed string, so
        // month 6 and day 9 become 06 and 09.
        buffer_s.append(" ").append((captureMonthS > 9) ? captureMonthS : "0" + captureMonthS).append(ApplicationContext.application.getString(R.string.wdcup_unit_month)).
                append((captureDayS > 9) ? captureDayS : "0" + captureDayS).append(ApplicationContext.application.getString(R.string.wdcup_unit_day)).append(" ");

        // getWeek returns 1 to 7, which indexes dayOfWeek without touching the empty slot 0.
        String weekToput = ApplicationContext.application.getString(R.string.wdcup_unit_week) + dayOfWeek[dayOfWeekS];
        buffer_s.append(weekToput);
        return buffer_s.toString();
    }

    /**
     * Formats the local hour and minute as HH:mm with zero padding, so 7 hours 5 minutes gives
     * 07:05; zero yields an empty string.
     */
    public static String getFussballSpieleHourAndMinuet(Long encodetime) {
        if (encodetime == 0l) {
            return "";
        }
        Date captureTimeEncode = new Date(encodetime);
        StringBuffer bufferencode = new StringBuffer();
        int hour = WorldCupTimeUtil.getHour(captureTimeEncode);
        int minute = WorldCupTimeUtil.getMinuet(captureTimeEncode);
        bufferencode.append((hour > 9) ? hour : "0" + hour).append(":").
                append((minute > 9) ? minute : "0" + minute);


        return bufferencode.toString();
    }

    /**
     * Each of these helpers builds a fresh Calendar in the default time zone and reads one field;
     * c.HOUR_OF_DAY and the like refer to Calendar's static constants.
     */
    public static int getHour(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(c.HOUR_OF_DAY);
    }

    public static int getMinuet(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(c.MINUTE);
    }

    public static int getYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH is zero-based, so 1 is added to give 1 for January through 12 for
        // December.
        return c.get(c.MONTH) + 1;
    }

    public static int getWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Sunday is 1 and Saturday 7, matching the dayOfWeek table.
        return c.get(c.DAY_OF_WEEK);
    }

    public static int getDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(c.DAY_OF_MONTH);
    }

    /**
     * Returns 1 for a null start or when now is before the start. Otherwise it returns -1 if now is
     * past the end, else 0. end_time is unboxed on that path, so it must be non-null there.
     */
    public static int ifLiveTimeIsDif(Long star_time, Long end_time) {
        if (star_time == null) {
            return 1;
        }
        Calendar cal = Calendar.getInstance();
        Long compareTime = cal.getTimeInMillis();
        // The running state includes both bounds: now equal to the start or to the end returns 0.
        if (compareTime < star_time) {
            return 1;
        } else if (compareTime > end_time) {
            return -1;
        }
        return 0;
    }

    //将时间戳转码为日期
    public static String stampToDate(long time) {
        String res;
        // A new formatter is built on each call, using the default locale and time zone, with
        // 24-hour hours.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(time);
        res = simpleDateFormat.format(date);
        return res;
    }

    public static void initPeriod(String contentId) {
        // isEmpty already covers null; non-numeric text makes parseInt throw
        // NumberFormatException, and the text 8 clears the override.
        if (contentId != null && !TextUtils.isEmpty(contentId)) {
            mPeriod = Integer.parseInt(contentId);
        }
    }

    public static void initPeriod(int period) {
        // Passing DEFAULT_PERIOD restores the computed stage; any other value, including a stage
        // code, is then returned by every getMatchStage call.
        mPeriod = period;
    }
}
