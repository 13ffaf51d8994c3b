/*
 * Turns tweet-composer upload broadcasts into ShareCallbackEvent posts on the default EventBus,
 * which ShareActivity subscribes to so it can close itself.
 */
package com.cmcc.mgshare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cmcc.mgshare.event.ShareCallbackEvent;

import org.greenrobot.eventbus.EventBus;

public class TwitterShareResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Success posts 0 and failure posts 2; any other action reaching this receiver is reported
        // as 1 (cancel).
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Long tweetId = extras.getLong("EXTRA_TWEET_ID");
            Log.e("ShareResultReceiver", "UPLOAD_SUCCESS");
            EventBus.getDefault().post(new ShareCallbackEvent(0));

        } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
            Log.e("ShareResultReceiver", "UPLOAD_FAILURE");
            EventBus.getDefault().post(new ShareCallbackEvent(2));
        } else {
            Log.e("ShareResultReceiver", "UPLOAD_CANCEL");
            EventBus.getDefault().post(new ShareCallbackEvent(1));
        }
    }

}
