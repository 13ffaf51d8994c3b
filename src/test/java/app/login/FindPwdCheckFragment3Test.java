/*
 * Drives a password reset by email through real activities and checks that the login screen then
 * signs the reset account in. An account is seeded on the passport server, the login screen opens
 * the find-password screen for a result, and the email step brings up the code and new-password
 * fields. The code the server recorded is read back and submitted with a new password. The
 * finished reset screen's result is handed to the login screen, which must close with that account
 * active. idleUntil gives up silently after its limit, so the assertions that follow are what
 * report a stall.
 */
package app.login;

import static app.login.LoginFragmentTest.idleUntil;
import static app.login.LoginFragmentTest.openLogin;
import static app.login.RegisterFragmentTest.next;
import static app.login.RegisterFragmentTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.start.Host;
import com.zendarel.unionsdk.migusso.ui.activity.FindPasswordActivity;
import com.zendarel.unionsdk.migusso.ui.activity.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import stubs.server.PassportServer;

/** Reset a password by email code: the emailed code and a new password, then the login screen signs in with it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindPwdCheckFragment3Test {

    @Test
    public void resetByEmailCodeThenTheNewPasswordLogsIn() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        // Seeding before any screen opens means the email step finds an existing account to reset.
        PassportServer.addAccount("reset@example.com", "oldpass1");
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openLogin(app);

        login.findViewById(R.id.sso_tv_go_find_password).performClick();
        ShadowActivity.IntentForResult toFind = next(login, FindPasswordActivity.class);
        ActivityController<FindPasswordActivity> findScreen = Robolectric.buildActivity(FindPasswordActivity.class, toFind.intent).setup().visible();
        FindPasswordActivity find = findScreen.get();
        ((EditText) find.findViewById(R.id.sso_et_email)).setText("reset@example.com");
        find.findViewById(R.id.sso_btn_next).performClick();
        // The new-password field exists only once the second step is shown, so its appearance
        // marks the server's answer to the email step.
        idleUntil(() -> find.findViewById(R.id.sso_et_new_password) != null);

        ((EditText) find.findViewById(R.id.sso_et_validcode)).setText(PassportServer.lastCode("reset@example.com"));
        ((EditText) find.findViewById(R.id.sso_et_new_password)).setText("newpass1");
        find.findViewById(R.id.sso_btn_next).performClick();
        idleUntil(find::isFinishing);
        // The result reaches the login screen only here, after the reset screen has finished;
        // returnResult destroys that screen first.
        returnResult(findScreen, login);

        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("reset@example.com", UserService.getInstance(app).getActiveAccountInfo().getUname());
    }
}
