/*
 * Walks phone sign-up from the login screen through the register screen. The register screen is
 * built from the intent the login screen started for a result, and an 8-digit number moves it to
 * the code-and-password step. A code chosen to be wrong must raise the error popup; the code the
 * server recorded then completes sign-up. The register screen's result goes back to the login
 * screen, which closes with the account's mobile stored as the number with the area code in front.
 */
package app.login;

import static app.login.LoginFragmentTest.idleUntil;
import static app.login.LoginFragmentTest.openLogin;
import static app.login.RegisterFragmentTest.next;
import static app.login.RegisterFragmentTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.start.Host;
import com.zendarel.unionsdk.migusso.ui.activity.LoginActivity;
import com.zendarel.unionsdk.migusso.ui.activity.RegisterActivity;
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

/** Sign up by phone: an 8-digit number gets the area code, the SMS code and a password make the account. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneRegisterFragmentTest {

    @Test
    public void signUpByPhoneRefusesAWrongCodeThenSignsUpWithTheSmsCodeAndLogsIn() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openLogin(app);

        login.findViewById(R.id.sso_btn_sign_up).performClick();
        // next skips any other screens the login screen started for a result and returns null if
        // none matches.
        ShadowActivity.IntentForResult toRegister = next(login, RegisterActivity.class);
        ActivityController<RegisterActivity> registerScreen = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().visible();
        RegisterActivity register = registerScreen.get();
        ((EditText) register.findViewById(R.id.sso_register_email_input)).setText("91230000");
        register.findViewById(R.id.sso_register_check_btn).performClick();
        // The code field appears only with the second step, which follows the server's reply to
        // the number check.
        idleUntil(() -> register.findViewById(R.id.sso_btn_sign_up_valid_code) != null);

        // A wrong code is refused with the code's message.
        String sent = PassportServer.lastCode("85291230000");
        ((EditText) register.findViewById(R.id.sso_btn_sign_up_valid_code)).setText(sent.equals("100000") ? "100001" : "100000");
        ((EditText) register.findViewById(R.id.sso_btn_sign_up_pwd)).setText("password4");
        // The typed code differs from the sent one: if the server sent 100000, the test types
        // 100001, otherwise 100000, so the refusal never depends on which code was sent.
        register.findViewById(R.id.sso_btn_sign_up_login).performClick();
        // The tip is read from the application's latest popup window, so the wait requires that
        // one to be showing.
        idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        TextView tip = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sso_popwindow_msg_tv);
        assertEquals(app.getString(R.string.migu_sso_str_sms_code_error), tip.getText().toString());
        // A refused code must leave the screen open, so the same fields can be corrected and
        // submitted again.
        assertFalse(register.isFinishing());

        ((EditText) register.findViewById(R.id.sso_btn_sign_up_valid_code)).setText(sent);
        register.findViewById(R.id.sso_btn_sign_up_login).performClick();
        idleUntil(register::isFinishing);
        // returnResult destroys the register screen before delivering its result, as the system
        // does.
        returnResult(registerScreen, login);

        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        // Only eight digits were typed, yet the stored mobile carries the area code, matching the
        // key lastCode was asked for.
        assertEquals("85291230000", UserService.getInstance(app).getActiveAccountInfo().getMobile());
    }
}
