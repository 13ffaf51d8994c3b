/*
 * Tests SdkLoginActivity's result contract with Robolectric. fromWebPage builds the screen with
 * the web-view source and two integer extras, 7 and 9. In the first test the screen must start the
 * SSO LoginActivity; that screen's email sign-in is driven against the test server, and after a
 * pause/resume the caller must answer RESULT_OK with a success flag and both integers echoed back.
 * The second test expects a failure flag when the screen resumes without a sign-in, and no result
 * intent when the screen is built without the web-view extras.
 */
package com.cmcc.valrerex.foundation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.start.Host;
import com.zendarel.unionsdk.migusso.ui.activity.LoginActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** SSO login screen: a web page's login request runs the SDK login and hands the outcome back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SdkLoginActivityTest {

    /**
     * 7 and 9 are the values the first test expects echoed back in the result intent. setup() runs
     * create, start and resume, so the login launch has happened before this returns.
     */
    private static ActivityController<SdkLoginActivity> fromWebPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdkLoginActivity.class)
                .putExtra(SdkLoginActivity.PARAM_FROM_PAGE, SdkLoginActivity.SOURCE_WEBVIEW)
                .putExtra(SdkLoginActivity.PARAM_JS_ID, 7)
                .putExtra(SdkLoginActivity.PARAM_JS_CRUMB, 9);
        return Robolectric.buildActivity(SdkLoginActivity.class, intent).setup();
    }

    @Test
    public void webPageLoginReturnsTheSignedInUser() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // Only this test calls Host.wireSso, as it is the one that completes a sign-in.
        Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        UserService users = UserService.getInstance(app);

        ActivityController<SdkLoginActivity> caller = fromWebPage();
        // Right after setup the screen must still be open, waiting for the login's outcome, rather
        // than finishing at once as it does for other callers.
        assertFalse(caller.get().isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().visible().get();
        ((android.widget.EditText) login.findViewById(R.id.sso_atv_email)).setText("user@example.com");
        ((android.widget.EditText) login.findViewById(R.id.sso_et_password)).setText("password1");
        login.findViewById(R.id.sso_btn_email_sign_in).performClick();
        // Polls until UserService reports an active account, for up to 500 rounds of 50 ms
        // simulated time plus a 20 ms real sleep. On timeout the loop ends silently and the
        // asserts below fail.
        for (int i = 0; i < 500 && !users.hasActiveAccount(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        // back on the login request screen: it closes and answers the page
        caller.pause().resume();
        // caller.get() returns the same instance, which is now expected to have finished itself
        // with its result set.
        SdkLoginActivity sdkLogin = caller.get();
        assertTrue(sdkLogin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sdkLogin).getResultCode());
        Intent result = shadowOf(sdkLogin).getResultIntent();
        assertTrue(result.getBooleanExtra(SdkLoginActivity.PARAM_IS_SUCCESS, false));
        // The default of -1 tells a missing extra apart from the echoed 7 and 9.
        assertEquals(7, result.getIntExtra(SdkLoginActivity.PARAM_JS_ID, -1));
        assertEquals(9, result.getIntExtra(SdkLoginActivity.PARAM_JS_CRUMB, -1));
    }

    @Test
    public void leavingTheLoginAnswersFailureAndOtherCallersGetNoResult() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");

        ActivityController<SdkLoginActivity> caller = fromWebPage();
        // Resuming with no sign-in stands for the user leaving the login screen.
        caller.pause().resume();
        Intent result = shadowOf(caller.get()).getResultIntent();
        // The default of true means this passes only if the extra is present and false.
        assertFalse(result.getBooleanExtra(SdkLoginActivity.PARAM_IS_SUCCESS, true));

        // any other caller: the screen only starts the login and closes at once, without a result
        SdkLoginActivity other = Robolectric.buildActivity(SdkLoginActivity.class).setup().get();
        assertTrue(other.isFinishing());
        // A null result intent shows that no result data was set for this caller.
        assertEquals(null, shadowOf(other).getResultIntent());
    }
}
