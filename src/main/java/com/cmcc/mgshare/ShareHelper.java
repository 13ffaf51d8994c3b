/*
 * Sets up the Twitter SDK with a consumer key and secret from the given Application, then marks
 * ShareActivity so its next Twitter share starts a fresh authorization.
 */
package com.cmcc.mgshare;

import android.app.Application;

import com.cmcc.mgshare.share.ShareActivity;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

public class ShareHelper {

    /**
     * 国际化分享初始化，注意调用时机，最好在application中调用
     */
    public static void initInternationalShare(Application application) {
        TwitterAuthConfig authConfig = new TwitterAuthConfig("TWITTER_CONSUMER_KEY_PLACEHOLDER", "TWITTER_CONSUMER_SECRET_PLACEHOLDER");
        Twitter.initialize(new TwitterConfig.Builder(application)
                .twitterAuthConfig(authConfig)
                .build());
        // Sets ShareActivity's static flag so checkTwitterAuth runs the login flow once, even if
        // the SDK still holds a stored session.
        ShareActivity.resetTwitterAuthStatus();
    }
}
