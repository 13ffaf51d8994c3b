/*
 * Opens the tweet composer for the SDK's active session, with or without an image, outside
 * ShareActivity. register initializes the SDK from the application context and must run before the
 * share methods, which read the active session from TwitterCore. Neither share method reports a
 * result; the composer is started from the passed context.
 */
package com.cmcc.mgshare.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import java.io.File;

public class TwitterShare {

    public void register(Activity activity) {
        Twitter.initialize(activity.getApplicationContext());
    }

    /**
     * Scans the file so the media store yields a content Uri, then builds the composer with that
     * Uri inside the scan callback. Title and link are joined as they are, so a null part shows up
     * as the text "null".
     */
    public void shareToTwitterWithImage(final Context activity, String mTitle, String mShareUrl, String path) {
        try {
            MediaScannerConnection.scanFile(activity,
                    new String[]{new File(path).getAbsolutePath()}, new String[]{"image/jpeg"},
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                            final Intent intent = new ComposerActivity.Builder(activity)
                                    .session(session)
                                    .image(uri)
                                    .text(mTitle + " " + mShareUrl)
                                    .createIntent();
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onMediaScannerConnected() {

                        }
                    });
        } catch (Exception e) {
            // Only logs, so no composer opens when the scan cannot start.
            e.printStackTrace();
        }
    }

    /**
     * Joins title and link with one space and no null check, e.g. title "Hi" and link null gives
     * "Hi null".
     */
    public void shareToTwitterWithOutImage(Context context, String title, String shareUrl) {
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();

        final Intent intent = new ComposerActivity.Builder(context)
                .session(session)
                .text(title + " " + shareUrl)
                .createIntent();
        context.startActivity(intent);
    }

}
