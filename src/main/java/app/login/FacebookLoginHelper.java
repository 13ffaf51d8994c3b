/*
 * Sets up Facebook login for one activity. The constructor creates a CallbackManager, registers
 * FacebookLoginCallback on the shared LoginManager and fixes the permissions to request. The
 * holder field is read only when a profile arrives, so it can be assigned after construction;
 * while it is null, no token exchange happens.
 */
package app.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FacebookLoginHelper {
    public CallbackManager callbackManager;
    public Activity activity;

    public ClientHolder holder;

    private LoginManager loginManager;
    public List<String> permissions = Collections.emptyList();
    public int requestCode = 64206;

    public FacebookLoginHelper(Activity activity) {
        this.activity = activity;
        FacebookSdk.isInitialized();
        this.callbackManager = CallbackManager.Factory.create();
        this.getLoginManager().registerCallback(this.callbackManager, new FacebookLoginCallback(this));
        this.permissions = Arrays.asList("email", "user_likes", "user_status", "user_photos", "user_birthday", "public_profile",
                "user_friends"
        );
    }

    public LoginManager getLoginManager() {
        if (this.loginManager == null) {
            this.loginManager = LoginManager.getInstance();
        }

        return this.loginManager;
    }
}
