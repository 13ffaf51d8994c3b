/*
 * Turns a video alarm broadcast into system notifications. onReceive reads the trigger Date from
 * the intent extras and queries the stored alarms due at that time. For each one it shows a
 * notification and posts an EventBus event carrying the content id. showNotification builds the
 * notification with or without a channel depending on the API level. createIntent fills in the tap
 * intent with a router action serialized into a custom-scheme URI, and the NotificationManager is
 * fetched once and cached in a field.
 */
package com.cmcc.valrerex.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.message.UpdateDeleeteCollectDataMessage;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.player.bean.VideoAlarmBean;
import com.cmcc.valrerex.player.model.VideoAlarmModel;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoAlarmReceiver extends BroadcastReceiver {
    /**
     * Channel id and user-visible name, used by createNotificationChannel and by the Android O
     * builder.
     */
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";
    private NotificationManager mNotificationManager;
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Any other action is ignored; the "date" extra is expected to be a Date, and it goes to
        // the alarm query as epoch milliseconds.
        if ("com.cmcc.valrerex.miguc.action.VIDEO_ALARM".equals(intent.getAction())) {
            Bundle bundleObject = intent.getExtras();
            final Date weiLai = (Date) bundleObject.get("date");
            if(weiLai!=null){
                List<VideoAlarmBean> videoAlarmBean= VideoAlarmModel.queryVideoAlarm(weiLai.getTime());
                if(videoAlarmBean!=null&&videoAlarmBean.size()>0){
                    // Each non-null alarm both shows a notification and posts an event with its
                    // content id.
                    for(VideoAlarmBean bean:videoAlarmBean){
                        if(bean!=null){
                            showNotification(context,bean);
                            EventBus.getDefault().post(new UpdateDeleeteCollectDataMessage(bean.getContentId()));
                        }
                    }
                }
            }
        }
    }


    private void showNotification(Context context,VideoAlarmBean bean){
        int notificationId = 0;
        // From Android O a notification must name a channel, so the channel is created first and
        // its id is passed to the builder; older versions use NotificationCompat without one.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            //创建通知通道
            createNotificationChannel(context);
            Notification notification = null;
            Notification.Builder builder = new Notification.Builder(context,id);
            builder.setContentTitle(context.getString(R.string.mgplayer_video_alarm_tip1,bean.getTitle()));
            builder.setContentText(context.getString(R.string.mgplayer_video_alarm_tip2));
            // requestCode 0 is shared by all alarms, but the data URI from createIntent differs
            // per content, so each notification keeps its own PendingIntent; FLAG_IMMUTABLE keeps
            // the receiving side from changing it.
            builder.setContentIntent(PendingIntent.getActivity(context,0,createIntent(bean),PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            builder.setTicker(context.getString(R.string.mgplayer_video_alarm_tip3,bean.getTitle()));
            builder.setWhen(System.currentTimeMillis());
            // DEFAULT_ALL turns on the default sound, vibration and lights.
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            notification = builder.build();
            // Assigning the flags replaces whatever the builder set and leaves only auto-cancel,
            // which removes the notification once it is tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            if (bean.getContentId() != null) {
                try {
                    String vid = bean.getContentId();
                    // The notification id is the first nine characters of the content id read as a
                    // number, e.g. 1234567890123 gives 123456789, and nine digits fit in an int. A
                    // non-numeric id throws, the error is ignored and the id stays 0, so such
                    // alarms share id 0 and each replaces the one before; equal prefixes also
                    // replace each other.
                    vid = vid.length() > 9 ? vid.substring(0, 9) : vid;
                    notificationId = Integer.parseInt(vid);
                } catch (Exception e) {
                }
            }
            mNotificationManager.notify(notificationId, notification);
        }else{
            // Pre-O branch with the same content as above, built with the compat builder.
            NotificationCompat.Builder builder= new NotificationCompat.Builder(context);
            builder.setContentTitle(context.getString(R.string.mgplayer_video_alarm_tip1,bean.getTitle()));
            builder.setContentText(context.getString(R.string.mgplayer_video_alarm_tip2));
            builder.setContentIntent(PendingIntent.getActivity(context,0,createIntent(bean),PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            builder.setTicker(context.getString(R.string.mgplayer_video_alarm_tip3,bean.getTitle()));
            builder.setWhen(System.currentTimeMillis());
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            Notification notification=null;
            notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            if (bean.getContentId() != null) {
                try {
                    String vid = bean.getContentId();
                    vid = vid.length() > 9 ? vid.substring(0, 9) : vid;
                    notificationId = Integer.parseInt(vid);
                } catch (Exception e) {
                }
            }
            mNotificationManager.notify(notificationId, notification);
        }

    }

    private Intent createIntent(VideoAlarmBean bean) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with BROWSABLE lets an activity that handles the custom scheme receive the
        // URI.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if(bean!=null){
            ActionBean action;
            // WORLD_CUP alarms open an inner page keyed by the content id in the extras map; every
            // other type opens a detail page with the live page id and the content id as
            // contentID.
            if(TextUtils.equals("WORLD_CUP",bean.getType())){
                action= ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                action.params.pageID = "WORLDCUP_DETAIL";
                action.params.location = RouterUtils.getLocation(action.params.pageID, "RELATED_INFO", "LIST");
                action.params.extra.put("mgdbID",bean.getContentId());
            }else{
                action= ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                action.params.pageID = VariableConstant.getInstance().getLivePageId();
                action.params.location = RouterUtils.getLocation(action.params.pageID, "RELATED_INFO", "LIST");
                action.params.contentID = bean.getContentId();
            }

           // The action is serialized to JSON and URI-encoded so it survives as the single action
           // query parameter; a null bean leaves the intent without data.
           intent.setData(Uri.parse("miguvideo://miguvideo" + "?action=" + Uri.encode(new Gson().toJson(action))));

        }
        return intent;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel(Context context) {
        NotificationChannel channel=new NotificationChannel(id,name,NotificationManager.IMPORTANCE_HIGH);
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        mNotificationManager.createNotificationChannel(channel);
    }


}
