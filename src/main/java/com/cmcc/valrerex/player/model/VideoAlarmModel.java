/*
 * Keeps per-video reminders in a local database table keyed by content id, and pairs each stored
 * row with a wake-up system alarm and, when calendar permission is granted, a system calendar
 * event. The public entry points toggle, add, remove or query reminders, and all of them reach the
 * table through getVideoAlarmBeanDao. Adding goes through startVideoAlarm and addCalendar;
 * removing goes through cancelVideoAlarm, which deletes the row and the matching calendar event.
 * Most entry points first require a logged-in account (non-empty uid) and otherwise start the SDK
 * login instead. Errors are printed and turned into false, null or no action rather than thrown.
 */
package com.cmcc.valrerex.player.model;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.PermissionUtils;
import com.cmcc.valrerex.foundation.util.SystemCalendarUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.VideoAlarmReceiver;
import com.cmcc.valrerex.player.bean.VideoAlarmBean;
import com.cmcc.valrerex.player.gen.PlayerDaoManager;
import com.cmcc.valrerex.player.gen.VideoAlarmBeanDao;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class VideoAlarmModel {
    /**
     * Action set on the broadcast intent scheduled in startVideoAlarm; the intent is also
     * addressed explicitly to VideoAlarmReceiver.
     */
    public static final String ACTION_VIDEO_ALARM = "com.cmcc.valrerex.miguc.action.VIDEO_ALARM";

    /**
     * Toggles the reminder for videoBean: an existing row is cancelled, a missing row is stored,
     * scheduled and added to the calendar. Returns true only when a reminder was newly added;
     * removal, a missing id, a logged-out user or any exception give false.
     */
    public static boolean updateVideoAlarm(VideoBean videoBean, long alarmTime, long endAlarmTime) {
        try {
            Application context = ApplicationContext.application;
            Activity activity = ApplicationContext.mainActivity;

            // An empty uid means no active account, so login is started and nothing is stored; the
            // caller has to call again after logging in.
            if (TextUtils.isEmpty(UserService.getInstance(context).getActiveAccountInfo().getUid())) {
                // 未登陆，先登录
                new LoginUtil(context).startSDKLogin(context);
            } else {
                if (videoBean != null && !TextUtils.isEmpty(videoBean.getId())) {
                    String contentId = videoBean.getId();
                    VideoAlarmBean videoAlarmBean = getVideoAlarmBeanDao().load(contentId);
                    if (videoAlarmBean != null) {
                        // 删除闹钟
                        cancelVideoAlarm(videoAlarmBean);
                    } else {
                        //没有
                        videoAlarmBean = new VideoAlarmBean(videoBean.getId(), videoBean.getContName(), videoBean.getShareSubTitle(),
                                videoBean.getImgUrl(), alarmTime, videoBean.getType());
                        // 插入数据库
                        getVideoAlarmBeanDao().insertOrReplace(videoAlarmBean);
                        // 开启闹钟
                        startVideoAlarm(alarmTime);
                        //同步到系统日历
                        addCalendar(activity, videoBean.getContName(), videoBean.getContName() + "-" + videoBean.getShareSubTitle(),
                                alarmTime, endAlarmTime);
                        // "02" is the code sent when a reminder is added; cancelVideoAlarm sends
                        // "04" on removal.
                        Amber.getInstance().setCollectAmberData(contentId, "02", ApplicationContext.application);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same toggle as updateVideoAlarm but with no login check and no Amber report, so it can run
     * for a logged-out user. The cancel branch still goes through cancelVideoAlarm, which does
     * check login.
     */
    public static boolean syncVideoAlarm(VideoBean videoBean, long alarmTime, long endAlarmTime) {
        try {
            Activity activity = ApplicationContext.mainActivity;
            if (videoBean != null && !TextUtils.isEmpty(videoBean.getId())) {
                String mVideoId = videoBean.getId();
                // requireNonNull makes a null DAO throw at once; the catch below then turns that
                // into false.
                VideoAlarmBean alarmBean4user = Objects.requireNonNull(getVideoAlarmBeanDao()).load(mVideoId);
                if (alarmBean4user != null) {
                    // 删除闹钟
                    cancelVideoAlarm(alarmBean4user);
                } else {
                    alarmBean4user = new VideoAlarmBean(videoBean.getId(), videoBean.getContName(), videoBean.getShareSubTitle(), videoBean.getImgUrl(), alarmTime, videoBean.getType());
                    // 插入数据库
                    getVideoAlarmBeanDao().insertOrReplace(alarmBean4user);
                    // 开启闹钟
                    startVideoAlarm(alarmTime);
                    //同步到系统日历
                    addCalendar(activity, videoBean.getContName(), videoBean.getContName() + "-" + videoBean.getShareSubTitle(),
                            alarmTime, endAlarmTime);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes the reminder for videoBean if one is stored, after the same login check; it never
     * adds one.
     */
    public static void cancelsubscriblealarm(VideoBean videoBean, long alarmTime, long endAlarmTime) {
        try {
            Application context = ApplicationContext.application;

            if (TextUtils.isEmpty(UserService.getInstance(context).getActiveAccountInfo().getUid())) {
                // 未登陆，先登录
                new LoginUtil(context).startSDKLogin(context);
            } else {
                if (videoBean != null && !TextUtils.isEmpty(videoBean.getId())) {
                    String contentId = videoBean.getId();
                    VideoAlarmBean videoAlarmBean = getVideoAlarmBeanDao().load(contentId);
                    if (videoAlarmBean != null) {
                        // 删除闹钟
                        cancelVideoAlarm(videoAlarmBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the toggle methods, this always stores and schedules. insertOrReplace overwrites an
     * existing row with the same id, but each call schedules another system alarm and calendar
     * event.
     */
    public static void subScribleAlarm(VideoBean videoBean, long alarmTime, long endAlarmTime) {
        try {
            Application context = ApplicationContext.application;
            Activity activity = ApplicationContext.mainActivity;

            if (TextUtils.isEmpty(UserService.getInstance(context).getActiveAccountInfo().getUid())) {
                // 未登陆，先登录
                new LoginUtil(context).startSDKLogin(context);
            } else {
                if (videoBean != null && !TextUtils.isEmpty(videoBean.getId())) {
                    String contentId = videoBean.getId();
                    VideoAlarmBean videoAlarmBean = new VideoAlarmBean(videoBean.getId(), videoBean.getContName(), videoBean.getShareSubTitle(),
                            videoBean.getImgUrl(), alarmTime, videoBean.getType());
                    // 插入数据库
                    getVideoAlarmBeanDao().insertOrReplace(videoAlarmBean);
                    // 开启闹钟
                    startVideoAlarm(alarmTime);
                    //同步到系统日历
                    addCalendar(activity, videoBean.getContName(), videoBean.getContName() + "-" + videoBean.getShareSubTitle(),
                            alarmTime, endAlarmTime);
                    Amber.getInstance().setCollectAmberData(contentId, "02", ApplicationContext.application);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggle without the login check and without a calendar event. insert is used instead of
     * insertOrReplace; it only runs after load found no row for this id.
     */
    public static boolean updateVideoAlarmWithoutLogin(VideoBean videoBean, long alarmTime) {
        try {
            if (videoBean != null && !TextUtils.isEmpty(videoBean.getId())) {
                String contentId = videoBean.getId();
                VideoAlarmBean videoAlarmBean = getVideoAlarmBeanDao().load(contentId);
                if (videoAlarmBean != null) {
                    // 删除闹钟
                    cancelVideoAlarm(videoAlarmBean);
                } else {
                    //没有
                    videoAlarmBean = new VideoAlarmBean(videoBean.getId(), videoBean.getContName(), videoBean.getShareSubTitle(),
                            videoBean.getImgUrl(), alarmTime, videoBean.getType());
                    // 插入数据库
                    getVideoAlarmBeanDao().insert(videoAlarmBean);
                    // 开启闹钟
                    startVideoAlarm(alarmTime);
                    Amber.getInstance().setCollectAmberData(contentId, "02", ApplicationContext.application);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Here only the emptiness of the contentId argument decides whether to log in; afterwards the
     * value is replaced by videoBean's id. The stored subtitle is "", so the calendar key later
     * built in cancelVideoAlarm is the title followed by "-".
     */
    public static boolean updateVideoAlarm(String contentId, VideoBean videoBean, long alarmTime) {
        try {
            Application context = ApplicationContext.application;
            if (TextUtils.isEmpty(contentId)) {
                // 未登陆，先登录
                new LoginUtil(context).startSDKLogin(context);
            } else {
                if (videoBean != null && !TextUtils.isEmpty(videoBean.getId())) {
                    contentId = videoBean.getId();
                    VideoAlarmBean videoAlarmBean = getVideoAlarmBeanDao().load(contentId);
                    if (videoAlarmBean != null) {
                        // 删除闹钟
                        cancelVideoAlarm(videoAlarmBean);
                        // 同步服务器
                        syncServer(videoBean, false);
                    } else {
                        //没有
                        videoAlarmBean = new VideoAlarmBean(videoBean.getId(), videoBean.getContName(), "", videoBean.getImgUrl(), alarmTime, videoBean.getType());
                        // 插入数据库
                        getVideoAlarmBeanDao().insert(videoAlarmBean);
                        // 开启闹钟
                        startVideoAlarm(alarmTime);
                        Amber.getInstance().setCollectAmberData(contentId, "02", ApplicationContext.application);
                        // 同步服务器
                        syncServer(videoBean, true);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void syncServer(VideoBean videoBean, boolean operator) {
    }

    /**
     * Reloads the row by its content id, so the delete and the calendar key use the stored values
     * rather than the caller's object. A null argument, an unknown id or a logged-out user leave
     * the table unchanged.
     */
    public static void cancelVideoAlarm(VideoAlarmBean videoAlarmBean) {
        try {
            Application context = ApplicationContext.application;
            Activity activity = ApplicationContext.mainActivity;

            if (TextUtils.isEmpty(UserService.getInstance(context).getActiveAccountInfo().getUid())) {
                // 未登陆，先登录
                new LoginUtil(context).startSDKLogin(context);
            } else {
                if (videoAlarmBean != null) {
                    String contentId = videoAlarmBean.getContentId();
                    videoAlarmBean = getVideoAlarmBeanDao().load(contentId);
                    if (videoAlarmBean != null) {
                        // 删除闹钟
                        getVideoAlarmBeanDao().delete(videoAlarmBean);
                        //同步删除系统日历
                        deleteCalendar(activity, videoAlarmBean.getTitle() + "-" + videoAlarmBean.getSubTitle());
                        Amber.getInstance().setCollectAmberData(contentId, "04", ApplicationContext.application);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches rows whose stored time equals the given epoch milliseconds exactly. Gives null on
     * error, which callers must tell apart from an empty list when nothing matches.
     */
    public static List<VideoAlarmBean> queryVideoAlarm(long time) {
        try {
            return getVideoAlarmBeanDao().queryBuilder().where(VideoAlarmBeanDao.Properties.Time.eq(time)).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null both when no row exists and when loading fails.
     */
    public static VideoAlarmBean queryVideoAlarm(String contentId) {
        try {
            return getVideoAlarmBeanDao().load(contentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<VideoAlarmBean> queryVideoAlarmAll() {
        try {
            return getVideoAlarmBeanDao().loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void clearAll() {
        getVideoAlarmBeanDao().deleteAll();
    }

    /**
     * False both when no row exists and when the lookup throws.
     */
    public static boolean hasVideoAlarm(String contentId) {
        try {
            VideoAlarmBean videoAlarmBean = getVideoAlarmBeanDao().load(contentId);
            return videoAlarmBean != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null if the session cannot be opened; each caller then fails inside its own try
     * block.
     */
    private static VideoAlarmBeanDao getVideoAlarmBeanDao() {
        try {
            PlayerDaoManager manager = PlayerDaoManager.getInstance(ApplicationContext.application);
            return manager.getSession().getVideoAlarmBeanDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Schedules a one-shot RTC_WAKEUP alarm at alarmTime (wall-clock epoch milliseconds), so it
     * fires even if the device is asleep. The success message is shown only if every step before
     * it ran without throwing.
     */
    private static void startVideoAlarm(long alarmTime) {
        try {
            Context context = ApplicationContext.application;

            Date date = new Date(alarmTime);
            Intent intent = new Intent();
            intent.setAction(ACTION_VIDEO_ALARM);
            intent.putExtra("date", date);
            intent.setClass(context, VideoAlarmReceiver.class);
            // The cast keeps the low 32 bits of the current time as the request code. The intents
            // differ only in their extra, so a different request code stops FLAG_UPDATE_CURRENT
            // from replacing an alarm already scheduled.
            PendingIntent sender = PendingIntent.getBroadcast(context,
                    (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, alarmTime, sender);
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_has_subscribe_success));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the event only when permission is granted, the title is non-empty, both times are
     * non-zero and end is after start. For example, start 1000 with end 1000 is skipped. Callers
     * always pass a description containing "-", so it is never empty.
     */
    private static void addCalendar(Activity activity, String title, String description, long alarmTime, long endAlarmTime) {
        try {
            if (checkPermission(activity)) {
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description) && 0 != alarmTime && 0 != endAlarmTime && endAlarmTime > alarmTime) {
                    SystemCalendarUtil.addCalendarEvent(activity, title, description, alarmTime, endAlarmTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The title argument is the combined title-subtitle key, not the event title on its own.
     */
    private static void deleteCalendar(Activity activity, String title) {
        try {
            if (checkPermission(activity)) {
                if (!TextUtils.isEmpty(title)) {
                    SystemCalendarUtil.deleteCalendarEvent(activity, title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result of requestMutiPermission for the CALENDAR group decides whether calendar writes
     * and deletes go ahead.
     */
    private static boolean checkPermission(Activity activity) {
       return new PermissionUtils().requestMutiPermission(activity, PermissionUtils.CALENDAR);
    }
}
