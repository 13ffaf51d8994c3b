/*
 * Prepares Google sign-in for a FragmentActivity by building sign-in options and a GoogleApiClient
 * that is auto-managed by the activity. The server client id is read from the string resource
 * named server_client_id. It is used both for the ID token and for the server auth code, and
 * connection failures go to the supplied listener.
 */
package app.login;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

public final class GoogleLoginHelper {
    public GoogleApiClient apiClient;
    public ThirdLoginCallback tokenCallback;
    private GoogleSignInOptions signInOptions;

    public FragmentActivity activity;

    public GoogleLoginHelper(FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener listener) {
        this.activity = activity;
        String serverClientId = this.activity.getString(ResourceUtil2.getStringId(this.activity, "server_client_id"));
        this.signInOptions = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)).requestEmail().requestId().requestIdToken(serverClientId).requestServerAuthCode(serverClientId).requestProfile().build();
        this.apiClient = (new GoogleApiClient.Builder(this.activity)).enableAutoManage(activity, listener).addApi(Auth.GOOGLE_SIGN_IN_API, this.signInOptions).build();
    }
}
