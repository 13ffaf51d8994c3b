/*
 * Resets a phone account's password through the find-password screen, then checks both passwords
 * at the login screen. The account is seeded under the number with its area code; an 8-digit entry
 * starts the reset, and the recorded SMS code with a new password finishes it. While the reset
 * screen has finished but not yet returned its result, the old password is tried at the login
 * screen and must be refused with the account-or-password message. Only then is the result handed
 * back, and the login screen must sign the number's account in with nothing new typed.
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
import android.widget.TextView;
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

/** Reset a password by SMS code: after it the old password is refused and the new one signs in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneResetPasswordFragmentTest {

    @Test
    public void resetBySmsCodeRefusesTheOldPasswordAndTakesTheNewOne() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        PassportServer.addAccount("85291239999", "oldpass2");
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openLogin(app);

        login.findViewById(R.id.sso_tv_go_find_password).performClick();
        ShadowActivity.IntentForResult toFind = next(login, FindPasswordActivity.class);
        ActivityController<FindPasswordActivity> findScreen = Robolectric.buildActivity(FindPasswordActivity.class, toFind.intent).setup().visible();
        FindPasswordActivity find = findScreen.get();
        ((EditText) find.findViewById(R.id.sso_et_email)).setText("91239999");
        find.findViewById(R.id.sso_btn_next).performClick();
        // This step reuses the register screen's code and password ids; the code field's
        // appearance shows the number was accepted.
        idleUntil(() -> find.findViewById(R.id.sso_btn_sign_up_valid_code) != null);

        ((EditText) find.findViewById(R.id.sso_btn_sign_up_valid_code)).setText(PassportServer.lastCode("85291239999"));
        ((EditText) find.findViewById(R.id.sso_btn_sign_up_pwd)).setText("newpass2");
        find.findViewById(R.id.sso_btn_sign_up_login).performClick();
        // Finishing the reset screen does not close the login screen; its result is held back
        // until returnResult below.
        idleUntil(find::isFinishing);

        // The old password no longer signs in.
        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        // The wait below takes any tip text as the passport's answer, so the tip must not already
        // hold a message at this point.
        TextView tip = fragment.tipView.getContentView().findViewById(R.id.sso_popwindow_msg_tv);
        ((EditText) login.findViewById(R.id.sso_atv_email)).setText("91239999");
        ((EditText) login.findViewById(R.id.sso_et_password)).setText("oldpass2");
        login.findViewById(R.id.sso_btn_email_sign_in).performClick();
        idleUntil(() -> tip.getText().length() > 0);
        assertEquals(app.getString(R.string.migu_sso_str_account_or_pwd_err), tip.getText().toString());

        // The reset screen hands the number and the new password back to the login screen.
        returnResult(findScreen, login);

        // No new password is typed at the login screen, so its closing shows the returned result
        // carried what sign-in needed.
        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        // The stored mobile has the area code although only eight digits were entered.
        assertEquals("85291239999", UserService.getInstance(app).getActiveAccountInfo().getMobile());
    }
}
