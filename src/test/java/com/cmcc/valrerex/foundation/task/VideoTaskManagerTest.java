package com.cmcc.valrerex.foundation.task;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import com.cmcc.valrerex.foundation.player.SqmManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.task.util.TaskEvent;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.start.Host;
import com.ixvevik.player.event.EventReporter;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Watch tasks: the play time the player reports is counted and uploaded, and the server's rewards are announced.
 * No flow of the program loads the task list (TaskManager.initTaskList, which the start, the sign-in and the
 * settings call, is empty) and no screen shows the announcement (the player's task hooks are empty), so the test
 * fetches the list itself and plays the screen's part (the video of the quality reports): the rules of counting,
 * uploading and announcing are what it holds to.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoTaskManagerTest {

    /** Receives what the task managers announce on the event bus. */
    public static class Announced {
        final List<TaskEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(TaskEvent event) {
            events.add(event);
        }
    }

    @Test
    public void watchedMinuteOfATaskVideoDeliversTheServersRewards() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        RuntimeEnvironment.getApplication();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        TaskManager.getInstance().getTaskList();
        SignedIn.idleUntil(() -> !TaskManager.getInstance().getTaskListByType(1001).isEmpty());
        Announced announced = new Announced();
        EventBus.getDefault().register(announced);

        VideoBean video = new VideoBean();
        video.setId("c-watch");
        SqmManager.getInstance().setVideo(video, "PLAYER", "0", "PLAYER");
        // the player's periodic quality report: 65 s played
        Bundle period = new Bundle();
        period.putFloat("PlayDuration", 65f);
        EventReporter.getInstance().sendEvent(30000006, period);
        SignedIn.idleUntil(() -> !announced.events.isEmpty());
        EventBus.getDefault().unregister(announced);

        assertEquals(1, announced.events.size());
        assertEquals("VIP day、Coupon", announced.events.get(0).getTaskDeliveryBean().getTaskWareName());
        assertEquals(Integer.valueOf(1), TaskManager.getInstance().getmTaskStatus().get("T-USER-WATCH"));
        assertEquals(0, VideoTaskManager.getInstance().getmCountPlayDuration());
    }
}
