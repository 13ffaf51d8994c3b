package com.cmcc.valrerex.foundation.task;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.start.Host;
import com.zendarel.mgfoundation.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** The task dialog (nothing in the app opens it): the user's progress from the server, and opening a finished task's box. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskAlertDialogTest {

    @Test
    public void finishedTaskOfTheVideoOpensToTheServersReward() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        SignedIn.as("u-box", "boxer");
        TaskManager.getInstance().getTaskList();
        SignedIn.idleUntil(() -> !TaskManager.getInstance().getTaskListByType(1001, "c-box").isEmpty());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();

        new TaskAlertDialog(host, "PLAYER", "c-box").show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.ry_task_list);
        String open = host.getString(R.string.foundation_now_chai_redbag);
        SignedIn.idleUntil(() -> list.getChildCount() == 1
                && open.equals(((TextView) list.getChildAt(0).findViewById(R.id.txt_time)).getText().toString()));
        View row = list.getChildAt(0);
        assertEquals("Cinema ticket", ((TextView) row.findViewById(R.id.txt_main_title)).getText().toString());

        row.findViewById(R.id.txt_time).performClick();
        SignedIn.idleUntil(() -> dialog.findViewById(R.id.rl_reslut_win).getVisibility() == View.VISIBLE);
        assertEquals("Cinema ticket", ((TextView) dialog.findViewById(R.id.tv_result_win)).getText().toString());
        assertEquals(Integer.valueOf(1), TaskManager.getInstance().getmTaskStatus().get("T-USER-BOX"));
    }
}
