/*
 * Turns the Facebook Graph profile response into a token exchange with the app's own auth API. The
 * profile name becomes uid and token_for_business becomes openId. Both are sent with the Facebook
 * access token under login type FACEBOOK. A null profile object only logs the response error.
 */
package app.login;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    
    private FacebookLoginHelper helper;
    private AccessToken accessToken;

    FacebookProfileCallback(FacebookLoginHelper helper, AccessToken accessToken) {
        this.helper = helper;
        this.accessToken = accessToken;
    }

    public void onCompleted(JSONObject object, GraphResponse response) {
        if(object != null) {
            String uid = object.optString("name");
            String openId = object.optString("token_for_business");
            // The exchange runs only when a client holder is attached and its authApi exists;
            // otherwise nothing further happens with the profile.
            if(helper.holder != null) {
                ClientHolder holder = helper.holder;
                AccessToken accessToken = this.accessToken;
                if(holder.client.authApi != null) {
                    LoginFragment.showLoginProgress(holder.client);
                    String token = accessToken.getToken();
                    holder.client.authApi.getAccessTokenByThirdLogin(LoginFragment.getAppKey(holder.client), LoginFragment.getAppSecret(holder.client), openId, "FACEBOOK", token, uid, new ThirdPartyTokenListener(holder.client, "FACEBOOK"));
                }

            }
        } else {
            Log.e("FaceBookLogin", "LoginInfo =" + response.getError());
        }

    }
}
