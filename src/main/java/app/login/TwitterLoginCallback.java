/*
 * Twitter login callback. On success it reads the session's user name, numeric user id and token
 * pair, shows login progress, and asks authApi for an access token of type TWITTER, with the reply
 * going to ThirdPartyTokenListener. The request goes through the fragment's loginCallbackHelper
 * holder. Failures are only logged.
 */
package app.login;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * 功能: Twitter登录回调
 *
 */
final class TwitterLoginCallback extends Callback<TwitterSession> {

    private LoginFragment loginFragment;

    TwitterLoginCallback(LoginFragment fragment) {
        this.loginFragment = fragment;
    }

    @Override
    public void success(Result<TwitterSession> result) {
        SsoLog.debugTagged("TwitterLogin", "success() called with: result = [" + result + "]++++data" + String.valueOf(result.data));
        // The request is made on serviceHolder.client, which need not be the fragment passed to
        // this callback.
        CallbackHolder callbackHolder = loginFragment.loginCallbackHelper;
        try {
            String nickName = result.data.getUserName();
            // The numeric Twitter user id is sent to the API as a decimal string.
            String userId = String.valueOf(result.data.getUserId());
            TwitterAuthToken token = result.data.getAuthToken();
            String tokenSecret = token.secret;
            String accessToken = token.token;
            ServiceHolder serviceHolder = callbackHolder.holder;
            // With no holder, or with authApi null, nothing is sent and no progress is shown.
            if (serviceHolder != null) {
                LoginFragment fragment = serviceHolder.client;
                if (fragment.authApi != null) {
                    LoginFragment.showLoginProgress(fragment);
                    fragment.authApi.getAccessTokenByThirdLogin(
                            LoginFragment.getAppId(fragment),
                            LoginFragment.getProductId(fragment),
                            userId, "TWITTER", accessToken, tokenSecret,
                            nickName,
                            new ThirdPartyTokenListener(fragment, "TWITTER"));
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing session in the result, is logged and the login
            // stops without user feedback.
            SsoLog.errorTagged("TwitterLogin", e.getLocalizedMessage(), e);
        }
    }

    @Override
    public void failure(TwitterException e) {
        SsoLog.errorTagged("TwitterLogin", e.getLocalizedMessage(), e);
    }
}
