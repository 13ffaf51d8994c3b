package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import com.twitter.sdk.android.core.identity.OAuthActivity;
import java.util.ArrayList;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.start.Host;
import com.zendarel.unionsdk.migusso.ui.activity.LoginActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Log in with an account and password: the app's login entry opens the SDK's login screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginFragmentTest {

    /** Runs the main looper while network answers land on real threads, up to about 15 seconds. */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The login screen the app opens when a user is needed. */
    static LoginActivity openLogin(Application app) {
        new LoginUtil(app).startSDKLogin(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, started).setup().visible().get();
    }

    @Test
    public void rightPasswordLogsInAndTheAppKeepsTheUser() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openLogin(app);

        EditText account = login.findViewById(R.id.sso_atv_email);
        EditText password = login.findViewById(R.id.sso_et_password);
        Button signIn = login.findViewById(R.id.sso_btn_email_sign_in);
        account.setText("user@example.com");
        assertFalse(signIn.isEnabled());
        password.setText("password1");
        assertTrue(signIn.isEnabled());
        signIn.performClick();

        // The screen closes once the app has taken the user (LoginUtil signs in, then notifies it).
        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        UserService users = UserService.getInstance(app);
        assertTrue(users.hasActiveAccount());
        assertEquals("Example User", users.getActiveAccountInfo().getUname());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void onATurnedScreenTheFieldsScrollIntoViewAndSignIn() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openLogin(app);
        Button signIn = login.findViewById(R.id.sso_btn_email_sign_in);
        ((EditText) login.findViewById(R.id.sso_atv_email)).setText("user@example.com");
        ((EditText) login.findViewById(R.id.sso_et_password)).setText("password1");

        // At 360dp high the button lies below the fold; a swipe up over the main area brings it on screen.
        assertFalse(signIn.getGlobalVisibleRect(new android.graphics.Rect()));
        ((android.widget.ScrollView) login.findViewById(R.id.sso_sv_main_area)).fullScroll(View.FOCUS_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(signIn.getHeight() > 0 && signIn.getGlobalVisibleRect(new android.graphics.Rect()));
        signIn.performClick();
        idleUntil(login::isFinishing);
        assertTrue(UserService.getInstance(app).hasActiveAccount());
    }

    @Test
    public void badInputAndWrongPasswordsAreRefusedWithTheCodesMessages() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openLogin(app);
        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        EditText account = login.findViewById(R.id.sso_atv_email);
        EditText password = login.findViewById(R.id.sso_et_password);
        Button signIn = login.findViewById(R.id.sso_btn_email_sign_in);
        TextView tip = fragment.tipView.getContentView().findViewById(R.id.sso_popwindow_msg_tv);

        // Neither an email nor a phone number: refused before any request.
        account.setText("not an account");
        password.setText("password1");
        signIn.performClick();
        assertEquals(app.getString(R.string.migu_sso_str_either_email_or_phone), tip.getText().toString());

        // A wrong password: the passport refuses it, and the tip shows the code's message in place of the first.
        String notAnAccount = tip.getText().toString();
        account.setText("user@example.com");
        password.setText("wrong-password");
        signIn.performClick();
        idleUntil(() -> !notAnAccount.equals(tip.getText().toString()));
        assertEquals(app.getString(R.string.migu_sso_str_account_or_pwd_err), tip.getText().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void thirdPartySignInsStayOnThisMachineAndTwitterSignsInAHeldAccount() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openLogin(app);
        // (WeChat is left to a listener of the host app, which this app never sets: its tap does nothing.)

        // Facebook: the SDK's own sign-in screen in this app.
        login.findViewById(R.id.sso_iv_fb).performClick();
        Intent facebook = shadowOf(app).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());

        // Google: Play services are a device service this machine lacks; the code says so.
        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        login.findViewById(R.id.sso_iv_google).performClick();
        TextView tip = fragment.tipView.getContentView().findViewById(R.id.sso_popwindow_msg_tv);
        assertEquals(app.getString(R.string.migu_sso_str_no_install_googleservice), tip.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Twitter: the stand-in's sign-in page; a screen name no passport account holds is refused.
        TextView tip2 = fragment.tipView.getContentView().findViewById(R.id.sso_popwindow_msg_tv);
        String google = tip2.getText().toString();
        twitter(login, "somebody");
        idleUntil(() -> !google.equals(tip2.getText().toString()));
        assertEquals(app.getString(R.string.migu_sso_str_third_login_err), tip2.getText().toString());
        assertFalse(login.isFinishing());

        // The name the passport's account holds signs that account in.
        twitter(login, "exampleuser");
        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("Example User", UserService.getInstance(app).getActiveAccountInfo().getUname());
    }

    /** Taps Twitter, types the screen name on its sign-in page, authorizes, and hands the page's result back, as the system does. */
    private static void twitter(LoginActivity login, String screenName) {
        login.findViewById(R.id.sso_twitter_button).performClick();
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(OAuthActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(OAuthActivity.class, started).setup().get();
        ((EditText) page.findViewById(R.id.tw__screen_name)).setText(screenName);
        ArrayList<View> authorize = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(authorize, "Authorize app", View.FIND_VIEWS_WITH_TEXT);
        authorize.get(0).performClick();
        assertTrue(page.isFinishing());
        Host.returnResult(page, login);
    }
}
