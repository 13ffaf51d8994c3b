/*
 * Turns a push payload into a system notification that opens the main activity with a router
 * action encoded in its data URI. handlePushMessage stores the payload's content and node ids in
 * static fields and then calls popNotification. When the payload carries no action,
 * popNotification reads those fields back, so the two must run in that order. On Android O and
 * later it ensures the channel exists and uses a platform builder; before O it uses a compat
 * builder. Either way it swaps in a custom layout and posts under a rolling static id.
 */
package com.cmcc.valrerex.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.push.model.PushMessagePayload;
import com.cmcc.valrerex.MainActivity;
import com.google.gson.Gson;

public class IntentService {
    private static final String TAG = "GetuiSdkDemo";
    /**
     * Overwritten by each handlePushMessage call and read back by the fallback action in
     * popNotification; an empty nodeId selects the live page id there.
     */
    static String contentId = "";
    static String nodeId = "";
    private static int cnt;

    /**
     * Wraps the string and code in a pooled Message and hands it to MGApplication for delivery.
     */
    private void sendMessage(String data, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
        MGApplication.sendMessage(msg);

    }

    /**
     * A null payload is dropped before any static state changes.
     */
    public static void handlePushMessage(PushMessagePayload payload, Context context) {
        if (payload == null) {
            return;
        }
        String contents = "";
        String title = "";
        if (null != payload) {
            contentId = payload.getContentId();
            nodeId = payload.getNodeId();
            contents = payload.getPushTitle();
            title = payload.getTitle();
        }
        /***
         * 防止重复之用
         */
        boolean isContains = SharedPreferencesHelper.getInstance(context) == null || TextUtils.isEmpty("") ? false : SharedPreferencesHelper.getInstance(context).getBoolean("", false);
        if (isContains) {
            return;
        }

        if ((!TextUtils.isEmpty("")
                && null != SharedPreferencesHelper.getInstance(context))) {
            SharedPreferencesHelper.getInstance(context).setValue("", true);
        }
        // The title becomes the ticker and the layout's title line, and the contents become its
        // body line. A null payload action triggers the fallback action built in popNotification.
        popNotification(title, contents, context, MainActivity.class, payload.getAction());
    }

    private static void popNotification(String title, String contents, Context context, Class<?> intentClass, ActionBean action) {
        NotificationManager mNManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();
        // Android O and later need a channel, so it is created before the builder is bound to the
        // same "channel_1" id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "channel_1";
            createNotificationChannel(mNManager, context);
            Notification.Builder notification = new Notification.Builder(context, channelId);
            notification.setTicker(title);
            notification.setWhen(when);
            notification.setDefaults(Notification.DEFAULT_ALL);
            notification.setSmallIcon(R.mipmap.ic_launcher);
            if (null != intentClass) {
                Intent intent = new Intent(context, intentClass);
                // If MainActivity is already in the task, CLEAR_TOP removes the activities above
                // it instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (action != null) {
                    // The action is serialized to JSON with Gson and URI-encoded so that it
                    // survives as the single value of the action query parameter.
                    intent.setData(Uri.parse("miguvideo://miguvideo?action=" + Uri.encode(new Gson().toJson(action))));
                } else {
                    // Without a payload action, a JUMP_DETAIL_PAGE template from ActionHolder is
                    // filled in. It gets the live page id when nodeId is empty and the video page
                    // id otherwise, plus a location derived from that page and the stored
                    // contentId.
                    ActionBean bean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                    if (TextUtils.isEmpty(nodeId)) {
                        bean.params.pageID = VariableConstant.getInstance().getLivePageId();
                    } else {
                        bean.params.pageID = VariableConstant.getInstance().getVideoPageId();
                    }
                    bean.params.location = RouterUtils.getLocation(bean.params.pageID,
                            "RELATED_INFO", "LIST");
                    bean.params.contentID = contentId;
                    intent.setData(Uri.parse("miguvideo://miguvideo?action=" + Uri.encode(new Gson().toJson(bean))));
                }
                Log.d(TAG, "Intent.URI_INTENT_SCHEME -> " + intent.toUri(Intent.URI_INTENT_SCHEME));
                // The rolling id doubles as the request code, keeping each notification's
                // PendingIntent separate under FLAG_UPDATE_CURRENT; FLAG_IMMUTABLE is added only
                // on this branch.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notification.setContentIntent(pendingIntent);
            }
            Notification n;
            if (mNManager == null) {
                mNManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }
            n = notification.build();
            // Plain assignment leaves FLAG_AUTO_CANCEL as the only flag, so tapping the
            // notification dismisses it.
            n.flags = Notification.FLAG_AUTO_CANCEL;
            // The custom layout replaces the builder's default content view, and its title and
            // body views receive the two strings.
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.cpic_notification_layout);
            contentView.setTextViewText(R.id.title_push, title);
            String phoneBrand = Build.BRAND;
            LogUtil.e("phoneBrand===============" + phoneBrand);
            // Only an exact, case-sensitive "OPPO" brand string hides the image view; every other
            // brand shows the push icon.
            if ("OPPO".equals(phoneBrand)) {
                contentView.setViewVisibility(R.id.img, View.GONE);
            } else {
                contentView.setViewVisibility(R.id.img, View.VISIBLE);
                contentView.setImageViewResource(R.id.img, R.drawable.ic_launcher_push);
            }
            contentView.setTextViewText(R.id.content_push, contents);
            n.contentView = contentView;
            // Example of the rolling id: posting with 1000 bumps it to 1001, which exceeds 1000
            // and resets to 1. Ids therefore stay within 1..1000, and a notification that reuses
            // an id replaces the one still shown under it.
            mNManager.notify(id, n);
            id++;
            if (id > 1000) {
                id = 1;
            }
        } else {
            // The pre-O path repeats the steps above with the compat builder, without a channel
            // and without FLAG_IMMUTABLE.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
            notification.setTicker(title);
            notification.setWhen(when);
            notification.setDefaults(Notification.DEFAULT_ALL);
            notification.setSmallIcon(R.mipmap.ic_launcher);
            if (null != intentClass) {
                Intent intent = new Intent(context, intentClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (action != null) {
                    intent.setData(Uri.parse("miguvideo://miguvideo?action=" + Uri.encode(new Gson().toJson(action))));
                } else {
                    ActionBean bean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                    if (TextUtils.isEmpty(nodeId)) {
                        bean.params.pageID = VariableConstant.getInstance().getLivePageId();
                    } else {
                        bean.params.pageID = VariableConstant.getInstance().getVideoPageId();
                    }
                    bean.params.location = RouterUtils.getLocation(bean.params.pageID,
                            "RELATED_INFO", "LIST");
                    bean.params.contentID = contentId;
                    intent.setData(Uri.parse("miguvideo://miguvideo?action=" + Uri.encode(new Gson().toJson(bean))));
                }
                Log.d(TAG, "Intent.URI_INTENT_SCHEME -> " + intent.toUri(Intent.URI_INTENT_SCHEME));
                PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notification.setContentIntent(pendingIntent);
            }
            Notification n;
            if (mNManager == null) {
                mNManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }
            n = notification.build();
            n.flags = Notification.FLAG_AUTO_CANCEL;
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.cpic_notification_layout);
            contentView.setTextViewText(R.id.title_push, title);
            String phoneBrand = Build.BRAND;
            LogUtil.e("phoneBrand===============" + phoneBrand);
            if ("OPPO".equals(phoneBrand)) {
                contentView.setViewVisibility(R.id.img, View.GONE);
            } else {
                contentView.setViewVisibility(R.id.img, View.VISIBLE);
                contentView.setImageViewResource(R.id.img, R.drawable.ic_launcher_push);
            }
            contentView.setTextViewText(R.id.content_push, contents);
            n.contentView = contentView;
            mNManager.notify(id, n);
            id++;
            if (id > 1000) {
                id = 1;
            }
        }
    }

    /**
     * Shared by all calls as both notification id and PendingIntent request code; it starts at 1
     * and wraps after 1000.
     */
    private static int id = 1;

    /**
     * Creating a channel whose id already exists does not reset its importance, since the platform
     * then only updates name and description. Calling this before every notification therefore
     * keeps any settings the user changed.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createNotificationChannel(NotificationManager mNManager, Context context) {
        String channelId = "channel_1";
        CharSequence name = "channel_name_1";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        if (mNManager == null) {
            mNManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        mNManager.createNotificationChannel(channel);
    }
}
