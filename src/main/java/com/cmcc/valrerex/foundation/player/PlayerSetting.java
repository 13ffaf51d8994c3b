/*
 * Holds app-wide, static player prompt settings: a flow-alert flag kept only in memory, and
 * SharedPreferences-backed timestamps and counters for the switch-rate prompt. isShowSwitchRate
 * combines three checks: a permanent opt-out set by setNotShowSwitchRata, a 30-minute cooldown
 * since recordShowSwitchRateTime, and a count of declines from recordShowNotSwitchRateCount capped
 * at three per day. Every persisted value goes through the SharedPreferencesHelper singleton for
 * ApplicationContext.application, so that application must be set before any of these methods run.
 */
package com.cmcc.valrerex.foundation.player;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.TimeUtil;

public class PlayerSetting {
    public static String KEY_RATE_TYPE = "key_rate_type";    //缓存清晰度类型
    public static String KEY_FLOW_ALERT = "key_flow_alert";  //不是wifi流量提示

    public static String KEY_ENABLE_IP_V6 = "key_enable_ip_v6";  //支持ipv6
    public static String KEY_RECORD_SHOW_FLOW_ALERT_TIME = "key_record_show_flow_alert_time";  //流量提示显示时间

    private static String KEY_CORD_SHOW_SWITCH_RATE_TIME = "key_cord_show_switch_rate_time";
    private static String KEY_CORD_NOT_SHOW_SWITCHED = "key_cord_not_show_switched";
    private static String KEY_CORD_SHOW_NOT_SWITCH_RATE_COUNT = "key_cord_show_not_switch_rate_count";
    private static String KEY_CORD_SHOW_NOT_SWITCH_RATE_COUNT_TIME = "key_cord_show_not_switch_rate_count_time";

    /**
     * Kept in memory only, unlike the alert time, so it is false again after each process start
     * until setShowFlowAlert is called.
     */
    private static boolean mShowFlowAlert = false;

    public PlayerSetting(){}

    /**
     * 设置显示流量提示
     */
    public static void setShowFlowAlert(boolean flag){
        mShowFlowAlert = flag;
    }

    /**
     * 记录显示流量提示
     */
    public static void recordShowFlowAlertTime(){
        // Stores wall-clock milliseconds, which getShowFlowAlertTime reads back unchanged.
        long showTime = System.currentTimeMillis();
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(ApplicationContext.application);
        helper.setValue(KEY_RECORD_SHOW_FLOW_ALERT_TIME,showTime);
    }

    /**
     * 获取流量显示时间
     */
    public static long getShowFlowAlertTime(){
        long time = 0;
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(ApplicationContext.application);
        time = helper.getLongValue(KEY_RECORD_SHOW_FLOW_ALERT_TIME);
        return time;
    }

    /**
     * 是否显示流量提示
     */
    public static boolean isShowFlowAlert(){
        return mShowFlowAlert;
    }

    public static void recordShowSwitchRateTime(){
        long showTime = System.currentTimeMillis();
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(ApplicationContext.application);
        helper.setValue(KEY_CORD_SHOW_SWITCH_RATE_TIME,showTime);
    }

    public static void recordShowNotSwitchRateCount(){
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(ApplicationContext.application);
        int count = helper.getIntValue(KEY_CORD_SHOW_NOT_SWITCH_RATE_COUNT);
        // The pre-increment stores the old count plus one. The same call stamps the time that
        // resetNotTodaySwitchCount later uses to decide whether the count belongs to today.
        helper.setValue(KEY_CORD_SHOW_NOT_SWITCH_RATE_COUNT,++count);
        helper.setValue(KEY_CORD_SHOW_NOT_SWITCH_RATE_COUNT_TIME,System.currentTimeMillis());
    }

    public static void setNotShowSwitchRata(){
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(ApplicationContext.application);
        // Nothing shown here clears this flag, so once it is set isShowSwitchRate returns false
        // from then on.
        helper.setValue(KEY_CORD_NOT_SHOW_SWITCHED,true);
    }

    public static boolean isShowSwitchRate(){
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(ApplicationContext.application);
        // The checks run in this order: opt-out, then cooldown, then daily count. The first that
        // fails returns false.
        if (helper.getBoolValue(KEY_CORD_NOT_SHOW_SWITCHED)){ // 不再显示
            return false;
        }
        long preShowTime = helper.getLongValue(KEY_CORD_SHOW_SWITCH_RATE_TIME);
        long subTime = System.currentTimeMillis() - preShowTime;
        // Example: if the prompt was last shown 10 minutes ago, subTime is 600000, which is below
        // 1800000, so the method returns false.
        if (subTime < 30 * 60 * 1000){ //30分钟内不再显示
            return false;
        }
        int count = helper.getIntValue(KEY_CORD_SHOW_NOT_SWITCH_RATE_COUNT);
        // The day check runs only once three declines are stored. Three declines recorded
        // yesterday are reset to 0, so the method returns true; three recorded today stay at 3, so
        // it returns false.
        if (count >= 3){
            resetNotTodaySwitchCount();
        }
        // The count is read again because resetNotTodaySwitchCount may have just written 0.
        count = SharedPreferencesHelper.getInstance(ApplicationContext.application).getIntValue(KEY_CORD_SHOW_NOT_SWITCH_RATE_COUNT);
        return count < 3;

    }

    private static void resetNotTodaySwitchCount(){
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(ApplicationContext.application);
        long time = helper.getLongValue(KEY_CORD_SHOW_NOT_SWITCH_RATE_COUNT_TIME);
        // Clears the count only when the last decline was stamped on an earlier day. A count from
        // today is kept.
        if (!TimeUtil.isToday(time)){
            helper.setValue(KEY_CORD_SHOW_NOT_SWITCH_RATE_COUNT,0);
        }
    }
}
