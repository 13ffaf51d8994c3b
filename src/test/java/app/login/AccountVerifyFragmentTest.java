/*
 * Drives the e-mail sign-up against the local passport server, one screen at a time. Robolectric
 * starts no activity by itself, so each screen is built from the intent the previous one asked for
 * (next), and its result is handed back with returnResult. Meanwhile idleUntil waits until the
 * server's answers have arrived. The test checks that the code is sent to the changed address,
 * that the new account is signed in under its nickname, and that after signing out only the new
 * address works.
 */
package app.login;

import static app.login.LoginFragmentTest.idleUntil;
import static app.login.LoginFragmentTest.openLogin;
import static app.login.RegisterFragmentTest.findText;
import static app.login.RegisterFragmentTest.next;
import static app.login.RegisterFragmentTest.returnResult;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserSetActivity;
import com.cmcc.valrerex.start.Host;
import com.zendarel.unionsdk.migusso.ui.activity.AccountVerifyActivity;
import com.zendarel.unionsdk.migusso.ui.activity.ChangeEmailActivity;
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

/**
 * Verify the account email, changing it on the way: on the sign-up's verification screen the address is changed,
 * the code goes to the new one, which takes over (a wrong code is refused in RegisterFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountVerifyFragmentTest {

    @Test
    public void changeTheEmailWithItsCodeAndSignInWithIt() throws Exception {
        // The server is started and the app pointed at it before any screen opens, so every
        // request of the flow reaches it.
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openLogin(app);
        login.findViewById(R.id.sso_btn_sign_up).performClick();
        ActivityController<RegisterActivity> registerScreen = Robolectric.buildActivity(RegisterActivity.class,
                next(login, RegisterActivity.class).intent).setup().visible();
        RegisterActivity register = registerScreen.get();
        ((EditText) register.findViewById(R.id.sso_register_email_input)).setText("old@example.com");
        register.findViewById(R.id.sso_register_check_btn).performClick();
        // The nickname and password fields appear only after the server has answered the e-mail
        // check, so the test waits for the sign-up button to exist.
        idleUntil(() -> register.findViewById(R.id.sso_btn_sign_up_login) != null);
        ((EditText) register.findViewById(R.id.sso_btn_sign_up_nickname)).setText("Moved User");
        ((EditText) register.findViewById(R.id.sso_btn_sign_up_pwd)).setText("password6");
        register.findViewById(R.id.sso_btn_sign_up_login).performClick();
        // A one-element array lets the waiting lambda keep the intent it found, since a lambda
        // cannot assign a local variable.
        ShadowActivity.IntentForResult[] toVerify = new ShadowActivity.IntentForResult[1];
        idleUntil(() -> (toVerify[0] = next(register, AccountVerifyActivity.class)) != null);
        ActivityController<AccountVerifyActivity> verifyScreen = Robolectric.buildActivity(AccountVerifyActivity.class, toVerify[0].intent).setup().visible();
        AccountVerifyActivity verify = verifyScreen.get();
        AccountVerifyFragment fragment = (AccountVerifyFragment) verify.getSupportFragmentManager().findFragmentByTag("AccountVerifyFragment");
        // The address is changed only once the fragment holds its session id.
        idleUntil(() -> fragment.sessionId != null);

        // Change the address: the code goes to the new one.
        verify.findViewById(R.id.sso_tv_resend_change_email).performClick();
        ShadowActivity.IntentForResult toChange = next(verify, ChangeEmailActivity.class);
        ActivityController<ChangeEmailActivity> changeScreen = Robolectric.buildActivity(ChangeEmailActivity.class, toChange.intent).setup().visible();
        ChangeEmailActivity change = changeScreen.get();
        ((EditText) change.findViewById(R.id.sso_et_email)).setText("moved@example.com");
        change.findViewById(R.id.sso_btn_next).performClick();
        idleUntil(change::isFinishing);
        // The change screen's result goes back to the verification screen, which then uses the new
        // address.
        returnResult(changeScreen, verify);

        ((EditText) verify.findViewById(R.id.sso_et_validcode)).setText(PassportServer.lastCode("moved@example.com"));
        verify.findViewById(R.id.sso_btn_next).performClick();
        idleUntil(verify::isFinishing);
        // Each finished screen's result is passed back one level in turn: from verification to
        // sign-up, then from sign-up to login.
        returnResult(verifyScreen, register);
        idleUntil(register::isFinishing);
        returnResult(registerScreen, login);
        idleUntil(login::isFinishing);
        assertEquals("Moved User", UserService.getInstance(app).getActiveAccountInfo().getUname());

        // Signed out, the account answers to the new address only.
        PersonalUserSetActivity settings = Robolectric.buildActivity(PersonalUserSetActivity.class).setup().visible().get();
        settings.findViewById(R.id.uesr_set_logout).performClick();
        // Logging out asks for confirmation, and the confirm button is found by its text.
        findText(settings.getWindow().getDecorView(), settings.getString(R.string.mgpersonal_sure)).performClick();
        idleUntil(settings::isFinishing);
        LoginActivity again = openLogin(app);
        LoginFragment form = (LoginFragment) again.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        // The tip's text view is taken before the click so that the wait below can watch it.
        TextView tip = form.tipView.getContentView().findViewById(R.id.sso_popwindow_msg_tv);
        ((EditText) again.findViewById(R.id.sso_atv_email)).setText("old@example.com");
        ((EditText) again.findViewById(R.id.sso_et_password)).setText("password6");
        again.findViewById(R.id.sso_btn_email_sign_in).performClick();
        idleUntil(() -> tip.getText().length() > 0);
        // The old address is refused with the account-or-password error, even with the right
        // password.
        assertEquals(app.getString(R.string.migu_sso_str_account_or_pwd_err), tip.getText().toString());
        ((EditText) again.findViewById(R.id.sso_atv_email)).setText("moved@example.com");
        again.findViewById(R.id.sso_btn_email_sign_in).performClick();
        idleUntil(again::isFinishing);
        // The new address with the same password signs the same account back in.
        assertEquals("Moved User", UserService.getInstance(app).getActiveAccountInfo().getUname());
    }
}
