// Stand-in for the Twitter Kit SDK (com.twitter.sdk.android), which no registry serves. It reaches
// no outside service: its sign-in page (OAuthActivity) signs in the screen name the user gives,
// and the app's passport decides whether it holds that account.
// TwitterAuthClient: asks for a sign-in. authorize() starts the sign-in page for its request code;
// the page's result, handed back through onActivityResult, tells the callback the session or the
// failure.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private Callback<TwitterSession> pending;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.failure(new TwitterException("Cannot authorize, activity is finishing."));
            }
            return;
        }
        pending = callback;
        activity.startActivityForResult(new Intent(activity, OAuthActivity.class), getRequestCode());
    }

    public int getRequestCode() {
        return TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> callback = pending;
        pending = null;
        if (requestCode != getRequestCode() || callback == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.failure(new TwitterException("Authorize failed."));
            return;
        }
        TwitterSession session = new TwitterSession(
                new TwitterAuthToken(data.getStringExtra(OAuthActivity.EXTRA_TOKEN), data.getStringExtra(OAuthActivity.EXTRA_TOKEN_SECRET)),
                data.getLongExtra(OAuthActivity.EXTRA_USER_ID, 0), data.getStringExtra(OAuthActivity.EXTRA_SCREEN_NAME));
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        callback.success(new Result<>(session));
    }
}
