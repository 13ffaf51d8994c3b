package com.cmcc.valrerex.foundation.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.share.ShareCallbackListener;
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

/**
 * Share tasks: the task list from the server decides whether a guest's share offers the red packet for logging in.
 * No flow of the program loads the task list (TaskManager.initTaskList is empty), so the test fetches it itself.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTaskManagerTest {

    @Test
    public void guestShareOfATaskVideoOffersTheRedPacketAfterLogin() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Application app = RuntimeEnvironment.getApplication();
        TaskManager.getInstance().getTaskList();
        SignedIn.idleUntil(() -> !TaskManager.getInstance().getTaskListByType(1007).isEmpty());
        // a guest gets the guest tasks only
        assertEquals(1, TaskManager.getInstance().getTaskListByType(1007).size());
        assertTrue(TaskManager.getInstance().getTaskListByType(1003).isEmpty());

        // a share that succeeded, handed to the app's share listener as the share SDK does
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ShareCallbackListener(host, "http://share.example/c-task", "c-task", "").onSuccess(0);
        shadowOf(Looper.getMainLooper()).idle();
        ShareTaskDialog dialog = (ShareTaskDialog) host.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        TextView tip = dialog.getDialog().findViewById(R.id.tv_tip);
        assertEquals(app.getString(R.string.foundation_login_have_one_chance_redbag), tip.getText().toString());

        // a video without a task: no dialog
        dialog.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        new ShareCallbackListener(host, "http://share.example/c-other", "c-other", "").onSuccess(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("dialog_fragment"));
    }
}
