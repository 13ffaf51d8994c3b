/*
 * Covers sign-up by email and the refusal of accounts the server already holds, and supplies the
 * screen helpers that the other sign-up and reset tests import. The first test chains three
 * screens: login starts register for a result, and register starts the verify screen. Each
 * finished screen is then closed and its result passed back in reverse order, verify to register,
 * then register to login. Afterwards it logs out from the settings screen and signs in again with
 * the new email and password. The second test types known entries into one register screen and
 * expects the existing-account dialog for each.
 */
package app.login;

import static app.login.LoginFragmentTest.idleUntil;
import static app.login.LoginFragmentTest.openLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserSetActivity;
import com.cmcc.valrerex.start.Host;
import com.zendarel.unionsdk.migusso.ui.activity.AccountVerifyActivity;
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

/** Sign up: from the login screen, an email, a nickname and password, the emailed code, then signed in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterFragmentTest {

    /** Closes a finished screen as Android does, which hands its result to the screen that started it. */
    static void returnResult(ActivityController<? extends Activity> from, Activity to) {
        // The screen is closed before its result is delivered, matching the system's order, in
        // which the starting screen receives the result after the started one is gone.
        from.pause().stop().destroy();
        Host.returnResult(from.get(), to);
    }

    /** The next screen started for a result of this class (the started-screens list is shared). */
    static ShadowActivity.IntentForResult next(Activity from, Class<?> screen) {
        ShadowActivity.IntentForResult started;
        // Each getNextStartedActivityForResult call removes one entry, so intents for other
        // classes are dropped for good; the loop stops at the first match, or at null once the
        // list is empty.
        do {
            started = shadowOf(from).getNextStartedActivityForResult();
        } while (started != null && !started.intent.getComponent().getClassName().equals(screen.getName()));
        // Null means no matching screen has been started yet; callers either wait for a match or
        // use the result at once.
        return started;
    }

    @Test
    public void signUpByEmailRefusesAWrongCodeThenVerifiesTheAddressAndLogsIn() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openLogin(app);

        login.findViewById(R.id.sso_btn_sign_up).performClick();
        ShadowActivity.IntentForResult toRegister = next(login, RegisterActivity.class);
        ActivityController<RegisterActivity> registerScreen = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().visible();
        RegisterActivity register = registerScreen.get();
        ((EditText) register.findViewById(R.id.sso_register_email_input)).setText("new@example.com");
        register.findViewById(R.id.sso_register_check_btn).performClick();
        // The sign-up button is shown only by the second step, after the server has answered the
        // email check.
        idleUntil(() -> register.findViewById(R.id.sso_btn_sign_up_login) != null);

        ((EditText) register.findViewById(R.id.sso_btn_sign_up_nickname)).setText("New User");
        ((EditText) register.findViewById(R.id.sso_btn_sign_up_pwd)).setText("password3");
        register.findViewById(R.id.sso_btn_sign_up_login).performClick();
        ShadowActivity.IntentForResult[] toVerifyHolder = new ShadowActivity.IntentForResult[1];
        // next runs inside the wait because the verify screen is started only after the server
        // answers; the array carries the match out, since a lambda cannot assign a local.
        idleUntil(() -> (toVerifyHolder[0] = next(register, AccountVerifyActivity.class)) != null);
        ShadowActivity.IntentForResult toVerify = toVerifyHolder[0];

        ActivityController<AccountVerifyActivity> verifyScreen = Robolectric.buildActivity(AccountVerifyActivity.class, toVerify.intent).setup().visible();
        AccountVerifyActivity verify = verifyScreen.get();
        AccountVerifyFragment code = (AccountVerifyFragment) verify.getSupportFragmentManager().findFragmentByTag("AccountVerifyFragment");
        // Waiting for the fragment's sessionId means the verify step has its session before any
        // code is submitted.
        idleUntil(() -> code.sessionId != null);
        // A wrong code is refused with the code's message.
        String sent = PassportServer.lastCode("new@example.com");
        ((EditText) verify.findViewById(R.id.sso_et_validcode)).setText(sent.equals("100000") ? "100001" : "100000");
        // As in the phone sign-up test, the submitted code is 100001 if the server sent 100000,
        // and 100000 otherwise, so it is always wrong.
        verify.findViewById(R.id.sso_btn_next).performClick();
        idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(app.getString(R.string.migu_sso_str_validcode_err), ((TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sso_popwindow_msg_tv)).getText().toString());
        assertFalse(verify.isFinishing());
        ((EditText) verify.findViewById(R.id.sso_et_validcode)).setText(sent);
        verify.findViewById(R.id.sso_btn_next).performClick();
        idleUntil(verify::isFinishing);
        // Results go back innermost first: verify to register, which then finishes, then register
        // to login.
        returnResult(verifyScreen, register);
        idleUntil(register::isFinishing);
        returnResult(registerScreen, login);

        idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("New User", UserService.getInstance(app).getActiveAccountInfo().getUname());

        // Log out from the settings screen, then sign in again with the new account.
        PersonalUserSetActivity settings = Robolectric.buildActivity(PersonalUserSetActivity.class).setup().visible().get();
        settings.findViewById(R.id.uesr_set_logout).performClick();
        View root = settings.getWindow().getDecorView();
        // The logout tap only asks for confirmation; the confirm control is found by its label
        // among the settings window's views.
        findText(root, settings.getString(R.string.mgpersonal_sure)).performClick();
        idleUntil(settings::isFinishing);
        assertFalse(UserService.getInstance(app).hasActiveAccount());
        // openLogin asserts that a login screen is started again, now that no account is active.
        LoginActivity again = openLogin(app);
        ((EditText) again.findViewById(R.id.sso_atv_email)).setText("new@example.com");
        ((EditText) again.findViewById(R.id.sso_et_password)).setText("password3");
        again.findViewById(R.id.sso_btn_email_sign_in).performClick();
        idleUntil(again::isFinishing);
        assertEquals("New User", UserService.getInstance(app).getActiveAccountInfo().getUname());
    }

    /**
     * Searches depth-first in child order and returns the first TextView, buttons included, whose
     * text matches the string exactly, or null if none does. contentEquals compares characters, so
     * styled text still matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anAddressOrNumberTheServerHasIsNotSignedUpAgain() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openLogin(app);
        login.findViewById(R.id.sso_btn_sign_up).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next(login, RegisterActivity.class).intent).setup().visible().get();
        RegisterCheckFragment check = (RegisterCheckFragment) register.getSupportFragmentManager().findFragmentByTag("RegisterCheckFragment");
        EditText input = register.findViewById(R.id.sso_register_email_input);

        // One email and one 8-digit number, both already held by the server.
        for (String known : new String[]{"user@example.com", "91234567"}) {
            // Clearing the field lets the wait see the dialog this pass creates, not the one from
            // the previous entry.
            check.existAccountDialog = null;
            input.setText(known);
            register.findViewById(R.id.sso_register_check_btn).performClick();
            idleUntil(() -> check.existAccountDialog != null);
            assertTrue(check.existAccountDialog.isShowing());
            // Dismissing keeps the screen on the check step for the next entry.
            check.existAccountDialog.dismiss();
        }
        // Nothing moved on to the next step.
        assertNull(register.findViewById(R.id.sso_btn_sign_up_login));
    }
}
