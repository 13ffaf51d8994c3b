package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterActivity;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserCollectActivity;
import com.cmcc.valrerex.mgpersonalcenter.UserMemberActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserCacheActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserRecordActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserSetActivity;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.start.Host;
import com.zendarel.unionsdk.migusso.ui.activity.LoginActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The "My" page: the signed-in user, or the login entry, and the service entries the server lists. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalCenterMainFragmentTest {

    @Test
    public void showsTheSignedInUserAndTheServerEntries() throws Exception {
        PayTestSupport.startAppAtServer();
        // signed in through the app's login screen, so the user's profile call carries a valid token
        Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        new LoginUtil(app).startSDKLogin(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ((EditText) login.findViewById(com.cmcc.valrerex.R.id.sso_atv_email)).setText("user@example.com");
        ((EditText) login.findViewById(com.cmcc.valrerex.R.id.sso_et_password)).setText("password1");
        login.findViewById(com.cmcc.valrerex.R.id.sso_btn_email_sign_in).performClick();
        SignedIn.idleUntil(login::isFinishing);

        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        TextView nickname = activity.findViewById(R.id.personal_head_tv_nickname);
        GridView services = activity.findViewById(R.id.personal_server_list);
        SignedIn.idleUntil(() -> services.getAdapter().getCount() > 0 && nickname.getText().length() > 0);
        SignedIn.idleUntil(() -> false);
        // the passport's nickname of the account, still shown once the profile call has answered
        assertEquals("Example User", nickname.getText().toString());
        // the entry limited to another province is left out
        assertEquals(2, services.getAdapter().getCount());

        // Its entries open their screens through the app's routes.
        Object[][] entries = {{R.id.personal_center_relat_3, PersonalUserRecordActivity.class},
                {R.id.personal_center_relat_4, PersonalUserCacheActivity.class}, {R.id.personal_center_relat_5, PersonalCenterUserCollectActivity.class},
                {R.id.set_bt, PersonalUserSetActivity.class}, {R.id.my_vip_renew_bt, UserMemberActivity.class}};
        for (Object[] entry : entries) {
            activity.findViewById((Integer) entry[0]).performClick();
            Intent[] next = {null};
            SignedIn.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(((Class<?>) entry[1]).getName(), next[0].getComponent().getClassName());
        }
    }

    @Test
    public void showsTheLoginEntryWithoutAnAccount() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // signed out, as the app's logout leaves it (the account service outlives a test)
        UserService.getInstance(RuntimeEnvironment.getApplication()).setActiveAccount(null);
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextView nickname = activity.findViewById(R.id.personal_head_tv_nickname);
        assertEquals(activity.getString(R.string.personal_log_in), nickname.getText().toString());
    }
}
