/*
 * Receives the outcome of a Facebook login registered through FacebookLoginHelper's LoginManager.
 * Cancel and error only log. Success chains an asynchronous Graph API profile request, and
 * FacebookProfileCallback turns its answer into a token exchange with the app's auth API.
 */
package app.login;

import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    private FacebookLoginHelper owner;

    FacebookLoginCallback(FacebookLoginHelper helper) {
        this.owner = helper;
    }

    public void onCancel() {
        Log.e("FaceBookLogin", "onCancel");
    }

    public void onError(FacebookException e) {
        Log.e("FaceBookLogin", "onError," + e.toString());
        if (this.owner.holder != null) {
            e.toString();
        }

    }

    public void onSuccess(LoginResult loginResult) {
        Log.e("FaceBookLogin", "onSuccess");
        AccessToken token = loginResult.getAccessToken();
        // The access token is also passed to the profile callback, because the later exchange
        // sends it together with the profile fields.
        GraphRequest request = GraphRequest.newMeRequest(token, new FacebookProfileCallback(this.owner, token));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name,token_for_business");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
