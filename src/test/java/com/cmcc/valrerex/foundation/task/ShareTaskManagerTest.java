package com.cmcc.valrerex.foundation.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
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
        // the pocket keeps its size, and its word 拆开 lies on the button that takes the tap
        View pocket = shown[0].getDialog().findViewById(R.id.rl_pocket_root);
        SignedIn.idleUntil(() -> pocket.getWidth() > 0);
        android.util.DisplayMetrics screen = pocket.getResources().getDisplayMetrics();
        assertTrue(pocket.getWidth() < screen.widthPixels && pocket.getHeight() < screen.heightPixels);
        View button = shown[0].getDialog().findViewById(R.id.ll_button_container);
        assertEquals("拆开", ((TextView) button.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(lies(button.findViewById(R.id.tv_title), button.findViewById(R.id.sdv_button_bg)));
        shown[0].getDialog().findViewById(R.id.sdv_button_bg).performClick();

        TextView[] prize = {null};
        SignedIn.idleUntil(() -> {
            DialogFragment top = (DialogFragment) home.getFragmentManager().findFragmentByTag("MarkingCommonDialog");
            return top != shown[0] && top != null && (prize[0] = top.getDialog().findViewById(R.id.tv_wareName)) != null;
        });
        assertEquals("10 coins", prize[0].getText().toString());
        assertEquals(Integer.valueOf(1), TaskManager.getInstance().getmTaskStatus().get("T-USER-SHARE"));
        // its OK closes it
        DialogFragment reward = (DialogFragment) home.getFragmentManager().findFragmentByTag("MarkingCommonDialog");
        assertEquals("OK", ((TextView) reward.getDialog().findViewById(R.id.ll_button_container).findViewById(R.id.tv_title)).getText().toString());
        reward.getDialog().findViewById(R.id.sdv_button_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getFragmentManager().findFragmentByTag("MarkingCommonDialog"));
    }

    /** The word's middle is on the view that takes the tap, on the screen. */
    private static boolean lies(View word, View target) {
        int[] w = new int[2];
        int[] t = new int[2];
        word.getLocationOnScreen(w);
        target.getLocationOnScreen(t);
        int x = w[0] + word.getWidth() / 2;
        int y = w[1] + word.getHeight() / 2;
        return word.getWidth() > 0 && x > t[0] && x < t[0] + target.getWidth() && y > t[1] && y < t[1] + target.getHeight();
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
