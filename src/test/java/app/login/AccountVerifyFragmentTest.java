package app.login;

import static app.login.LoginFragmentTest.idleUntil;
import static app.login.RegisterFragmentTest.next;
import static app.login.RegisterFragmentTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.start.Host;
import com.zendarel.unionsdk.migusso.ui.activity.AccountVerifyActivity;
import com.zendarel.unionsdk.migusso.ui.activity.ChangeEmailActivity;
import com.zendarel.unionsdk.openapi.MiguAuthFactory;
import org.json.JSONObject;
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

/** Verify the account email, changing it on the way: the code goes to the new address, which takes over (a wrong code is refused in RegisterFragmentTest). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountVerifyFragmentTest {

    @Test
    public void changeTheEmailWithItsCodeAndSignInWithIt() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        PassportServer.addAccount("old@example.com", "password6");
        Application app = RuntimeEnvironment.getApplication();
        JSONObject[] verified = new JSONObject[1];
        MiguAuthClient sdk = (MiguAuthClient) MiguAuthFactory.createMiguApi(app);
        sdk.setAccountVerifyListener(json -> verified[0] = json);
        sdk.verifyAccountByEmail(Constants.appid, Constants.appkey, "old@example.com", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        AccountVerifyActivity verify = Robolectric.buildActivity(AccountVerifyActivity.class, started).setup().visible().get();
        AccountVerifyFragment fragment = (AccountVerifyFragment) verify.getSupportFragmentManager().findFragmentByTag("AccountVerifyFragment");
        idleUntil(() -> fragment.sessionId != null);

        // Change the address: the code goes to the new one.
        verify.findViewById(R.id.sso_tv_resend_change_email).performClick();
        ShadowActivity.IntentForResult toChange = next(verify, ChangeEmailActivity.class);
        ActivityController<ChangeEmailActivity> changeScreen = Robolectric.buildActivity(ChangeEmailActivity.class, toChange.intent).setup().visible();
        ChangeEmailActivity change = changeScreen.get();
        ((EditText) change.findViewById(R.id.sso_et_email)).setText("moved@example.com");
        change.findViewById(R.id.sso_btn_next).performClick();
        idleUntil(change::isFinishing);
        returnResult(changeScreen, verify);

        ((EditText) verify.findViewById(R.id.sso_et_validcode)).setText(PassportServer.lastCode("moved@example.com"));
        verify.findViewById(R.id.sso_btn_next).performClick();
        idleUntil(() -> verified[0] != null);
        assertEquals(102000, verified[0].optInt("resultCode"));
        assertEquals("moved@example.com", verified[0].optString("email"));

        // The account now answers to the new address only.
        JSONObject[] login = new JSONObject[1];
        sdk.getTokenByCondition(Constants.appid, Constants.appkey, "moved@example.com", "password6", 2, json -> login[0] = json);
        idleUntil(() -> login[0] != null);
        assertEquals(102000, login[0].optInt("resultCode"));
        login[0] = null;
        sdk.getTokenByCondition(Constants.appid, Constants.appkey, "old@example.com", "password6", 2, json -> login[0] = json);
        idleUntil(() -> login[0] != null);
        assertFalse(login[0].optInt("resultCode") == 102000);
    }
}
