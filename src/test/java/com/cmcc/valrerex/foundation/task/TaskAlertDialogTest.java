package com.cmcc.valrerex.foundation.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.start.Host;
import com.zendarel.mgfoundation.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/**
 * The task dialog and, in landscape, the task popup: the user's progress from the server, and opening a finished
 * task's box. The app loads the task list after a sign-in on the login screen; nothing in the program opens the
 * dialog or the popup (the player's task hooks are empty), so the test opens them itself.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskAlertDialogTest {

    @Test
    public void finishedTaskOfTheVideoOpensToTheServersRewardAndStaysOpenedInLandscape() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        SignedIn.throughLoginScreen("user@example.com", "password1");
        SignedIn.idleUntil(() -> !TaskManager.getInstance().getTaskListByType(1001, "600000104").isEmpty());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();

        new TaskAlertDialog(host, "PLAYER", "600000104").show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.ry_task_list);
        String open = host.getString(R.string.foundation_now_chai_redbag);
        SignedIn.idleUntil(() -> list.getChildCount() == 1
                && open.equals(((TextView) list.getChildAt(0).findViewById(R.id.txt_time)).getText().toString()));
        View row = list.getChildAt(0);
        assertEquals("观影券", ((TextView) row.findViewById(R.id.txt_main_title)).getText().toString());

        row.findViewById(R.id.txt_time).performClick();
        SignedIn.idleUntil(() -> dialog.findViewById(R.id.rl_reslut_win).getVisibility() == View.VISIBLE);
        assertEquals("观影券", ((TextView) dialog.findViewById(R.id.tv_result_win)).getText().toString());
        assertEquals(Integer.valueOf(1), TaskManager.getInstance().getmTaskStatus().get("T-USER-BOX"));

        // turned to landscape, the side popup lists the box as opened, as the server now has it
        RuntimeEnvironment.setQualifiers("+land");
        FragmentActivity land = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        land.setContentView(new FrameLayout(land));
        TaskPopupWindow popup = new TaskPopupWindow(land, null, "PLAYER", "600000104");
        popup.show();
        RecyclerView side = popup.getContentView().findViewById(R.id.ry_task_list);
        String opened = land.getString(R.string.foundation_chaiwan);
        SignedIn.idleUntil(() -> side.getChildCount() == 1
                && opened.equals(((TextView) side.getChildAt(0).findViewById(R.id.txt_time)).getText().toString()));
        assertTrue(popup.isShowing());
        assertEquals("观影券", ((TextView) side.getChildAt(0).findViewById(R.id.txt_main_title)).getText().toString());
        assertFalse(side.getChildAt(0).findViewById(R.id.txt_time).isEnabled());
    }
}
