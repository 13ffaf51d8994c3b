package com.cmcc.valrerex.foundation.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.foundation.share.ShareCallbackListener;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.zendarel.mgfoundation.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Share tasks: the task list that the app loads (at its start, and again after a sign-in) decides what a share of a
 * video brings. A share that succeeded is handed to the app's share listener, as the share SDK does.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTaskManagerTest {

    private static MainActivity home() throws Exception {
        HomeTests.startAppAtServer();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // the home page loads before the sign-in, as a user sees it first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        return home;
    }

    @Test
    public void signedInShareOfTheTaskVideoOpensToTheServersReward() throws Exception {
        MainActivity home = home();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        SignedIn.idleUntil(() -> !TaskManager.getInstance().getTaskListByType(1003).isEmpty());

        new ShareCallbackListener(home, "http://share.example/600000103", "600000103", "03").onSuccess(0);
        // the server counts the share as done and the task waits to be opened: its pop-up with the open button
        DialogFragment[] shown = {null};
        SignedIn.idleUntil(() -> (shown[0] = (DialogFragment) home.getFragmentManager().findFragmentByTag("MarkingCommonDialog")) != null);
        assertEquals(Integer.valueOf(2), TaskManager.getInstance().getmTaskStatus().get("T-USER-SHARE"));
        shown[0].getDialog().findViewById(R.id.sdv_button_bg).performClick();

        TextView[] prize = {null};
        SignedIn.idleUntil(() -> {
            DialogFragment top = (DialogFragment) home.getFragmentManager().findFragmentByTag("MarkingCommonDialog");
            return top != shown[0] && top != null && (prize[0] = top.getDialog().findViewById(R.id.tv_wareName)) != null;
        });
        assertEquals("10 coins", prize[0].getText().toString());
        assertEquals(Integer.valueOf(1), TaskManager.getInstance().getmTaskStatus().get("T-USER-SHARE"));
    }

    @Test
    public void guestShareOfTheTaskVideoOffersTheRedPacketAfterLogin() throws Exception {
        MainActivity home = home();
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.idleUntil(() -> !TaskManager.getInstance().getTaskListByType(1007).isEmpty());
        // a guest gets the guest tasks only
        assertTrue(TaskManager.getInstance().getTaskListByType(1003).isEmpty());

        new ShareCallbackListener(home, "http://share.example/600000103", "600000103", "03").onSuccess(0);
        shadowOf(Looper.getMainLooper()).idle();
        ShareTaskDialog dialog = (ShareTaskDialog) home.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        TextView tip = dialog.getDialog().findViewById(R.id.tv_tip);
        assertEquals(app.getString(R.string.foundation_login_have_one_chance_redbag), tip.getText().toString());
        // one button, the dialog's own: none of its views is repeated outside the dialog's content
        assertEquals(1, PayTestSupport.all(dialog.getDialog().getWindow().getDecorView(), R.id.open).size());

        // a video without a task: no dialog
        dialog.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        new ShareCallbackListener(home, "http://share.example/600000102", "600000102", "03").onSuccess(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("dialog_fragment"));
    }
}
