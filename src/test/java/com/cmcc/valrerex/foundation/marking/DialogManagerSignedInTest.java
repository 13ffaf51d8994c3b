/*
 * Runs DialogManagerTest's campaign setup for a signed-in user and reuses that class's static
 * polling helpers. The test closes the About page's first dialog and signs in through the SDK's
 * LoginActivity. It waits until the account is active and the fetched campaigns list
 * LOCAL_ACTIVITY_7, then resumes the page so its float view appears. Tapping the float must show
 * an OldMarkingDialog whose reward text becomes one of two prize strings.
 */
package com.cmcc.valrerex.foundation.marking;

import static com.cmcc.valrerex.foundation.marking.DialogManagerTest.dialogView;
import static com.cmcc.valrerex.foundation.marking.DialogManagerTest.floatView;
import static com.cmcc.valrerex.foundation.marking.DialogManagerTest.latestDialog;
import static com.cmcc.valrerex.foundation.marking.DialogManagerTest.startedActivity;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalAppRegardActivity;
import com.cmcc.valrerex.start.Host;
import com.zendarel.markingsdk.model.manager.ActivityManager;
import com.zendarel.mgfoundation.R;
import com.zendarel.unionsdk.migusso.ui.activity.LoginActivity;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Marketing pop-ups of one user: after signing in, the campaigns the server keeps for that user. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DialogManagerSignedInTest {

    /** A user signed in with the passport's account gets the campaign the server keeps for them, and its tap shows the prize drawn. */
    @Test
    public void aSignedInUserGetsTheirPrizeCampaignAndTheDrawnPrize() throws Exception {
        // launched() resets ARouter and the exposure cache and waits for the campaign fetch, so
        // this test starts from the same state as DialogManagerTest's tests.
        Application app = DialogManagerTest.launched();
        Host.wireSso();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        UserService users = UserService.getInstance(app);
        ActivityController<PersonalAppRegardActivity> controller = Robolectric.buildActivity(PersonalAppRegardActivity.class).setup();
        View picture = dialogView(controller.get());
        picture.findViewById(R.id.iv_big_close).performClick();
        // as the prize's login pop-up does
        new LoginUtil(app).startSDKLogin(controller.get());
        // startedActivity polls for the intent that startSDKLogin produced. Building LoginActivity
        // from it and making it visible lets its fields be filled and its button clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, startedActivity(app)).setup().visible().get();
        ((EditText) login.findViewById(com.cmcc.valrerex.R.id.sso_atv_email)).setText("user@example.com");
        ((EditText) login.findViewById(com.cmcc.valrerex.R.id.sso_et_password)).setText("password1");
        login.findViewById(com.cmcc.valrerex.R.id.sso_btn_email_sign_in).performClick();
        // LOCAL_ACTIVITY_7 is expected only in the list fetched for the signed-in user. Waiting on
        // the account alone could end the loop before that list arrives, so both conditions are
        // checked.
        for (int i = 0; i < 500 && !(users.hasActiveAccount() && ActivityManager.getInstance().getActivitiesJson().contains("LOCAL_ACTIVITY_7")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        // Pause and resume make the page expose itself again, now with the signed-in user's
        // campaigns.
        controller.pause().resume();
        floatView(controller.get()).performClick();
        // latestDialog returns whatever dialog is latest even on timeout, so it is the instanceof
        // assert that fails if no OldMarkingDialog showed.
        Dialog prize = latestDialog(OldMarkingDialog.class);
        assertTrue(String.valueOf(prize), prize instanceof OldMarkingDialog);
        TextView reward = prize.findViewById(R.id.old_tv_pocket_reward);
        // The reward text is filled in after the dialog shows. The loop advances the looper, for
        // up to 50 rounds of 50 ms with no real sleeps, until the text reads one of the two
        // prizes; the draw may return either.
        for (int i = 0; i < 50 && !Arrays.asList("VIP day", "5 yuan coupon").contains(reward.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(reward.getText().toString(), Arrays.asList("VIP day", "5 yuan coupon").contains(reward.getText().toString()));
    }
}
