/*
 * Keeps programme reservations in a local store keyed by content id and schedules a wake-up
 * broadcast for each new one. book and cancelBook both need an active account with a non-empty
 * uid; without one they start the SDK login and return without touching the store. hasVideoAlarm
 * answers from the store alone, so it needs no network.
 */
package com.cmcc.union.miguworldcupsdk.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.player.bean.VideoAlarmBean;
import com.cmcc.valrerex.player.gen.PlayerDaoManager;
import com.cmcc.valrerex.player.gen.VideoAlarmBeanDao;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;
import com.cmcc.union.miguworldcupsdk.networkobject.BookObject;

import java.util.Date;

/**
 * 描述：本地预约 AlarmUtil
 */

public class AlarmUtil {
    /**
     * Action of the broadcast scheduled by startVideoAlarm; a receiver must register for it to
     * react when the alarm fires.
     */
    public static final String ACTION_VIDEO_ALARM = "com.cmcc.valrerex.miguc.action.VIDEO_ALARM";

    /**
     * 预约，无需联网
     */
    public static void book(String contentId, String contentName, long startTime) {
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        // No reservation is stored in this case; the method returns normally after starting login.
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
            loginUtil.startSDKLogin(ApplicationContext.application);
            return;
        }

        // A null or empty id is ignored silently.
        if (!TextUtils.isEmpty(contentId)) {
            // Stored with two empty strings and the "WORLD_CUP" tag; the start time is in epoch
            // milliseconds, the same value used for the alarm.
            VideoAlarmBean videoAlarmBean = new VideoAlarmBean(contentId, contentName, "", "", startTime, "WORLD_CUP");
            getVideoAlarmBeanDao().insert(videoAlarmBean);
            startVideoAlarm(startTime);

            //  todo 请求网络服务器
            RetrofitNetworkManager mRetrofitNetworkManager = new RetrofitNetworkManager("https://api.video-service.example/");
            BookObject bookObject = new BookObject(mRetrofitNetworkManager, contentId, "1", 0);
        }
    }

    /**
     * 取消预约
     */
    public static void cancelBook(String contentId) {
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
            loginUtil.startSDKLogin(ApplicationContext.application);
            return;
        }
        if (!TextUtils.isEmpty(contentId)) {
            // Nothing happens when no reservation is stored for the id.
            VideoAlarmBean videoAlarmBean = getVideoAlarmBeanDao().load(contentId);
            if (videoAlarmBean != null) {
                cancelVideoAlarm(videoAlarmBean);
                RetrofitNetworkManager mRetrofitNetworkManager = new RetrofitNetworkManager("https://api.video-service.example/");
                BookObject bookObject = new BookObject(mRetrofitNetworkManager, contentId, "0", 0);
            }
        }
    }


    private  static void startVideoAlarm(long startTime) {
        Date date = new Date(startTime);
        Intent intent = new Intent();
        intent.setAction(ACTION_VIDEO_ALARM);
        intent.putExtra("date", date);
        // The request code is the current time truncated to int, so calls in different
        // milliseconds get distinct PendingIntents and a later alarm does not overwrite an earlier
        // one through FLAG_UPDATE_CURRENT.
        PendingIntent broadcast = PendingIntent.getBroadcast(MiguWCConfig.getApplication(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) MiguWCConfig.getApplication().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; a start time already past
        // fires at once.
        alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, broadcast);
    }

    /**
     * 取消预约，无需联网
     */
    public static void cancelVideoAlarm(VideoAlarmBean videoAlarmBean) {
        if (videoAlarmBean != null) {
            String contentId = videoAlarmBean.getContentId();
            // Reloads by content id and deletes that row, so a bean not present in the store is
            // ignored rather than deleted.
            VideoAlarmBean videoAlarmBean1 = getVideoAlarmBeanDao().load(contentId);
            if (videoAlarmBean1 != null) {
                getVideoAlarmBeanDao().delete(videoAlarmBean1);
            }
        }
    }

    /**
     * 是否已经预约
     */
    public static boolean hasVideoAlarm(String contentId) {
        VideoAlarmBean videoAlarmBean = getVideoAlarmBeanDao().load(contentId);
        return videoAlarmBean != null;
    }

    /**
     * 获取VideoAlarmBeanDao
     */
    private  static VideoAlarmBeanDao getVideoAlarmBeanDao() {
        // Every store operation goes through this DAO, built on MiguWCConfig's application rather
        // than the ApplicationContext.application used for the login check.
        return PlayerDaoManager.getInstance(MiguWCConfig.getApplication()).getSession().getVideoAlarmBeanDao();
    }
}
