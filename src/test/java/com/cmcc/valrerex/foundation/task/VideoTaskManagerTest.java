package com.cmcc.valrerex.foundation.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.task.util.TaskEvent;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Watch tasks: the play time that the player reports while the home page's feed plays the task video is counted and
 * uploaded, and the server's rewards are announced on the event bus (no screen shows them: the player's task hooks
 * are empty in the first commit).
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

    public static List<RecyclerView> lists(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView && v.isShown()) {
            out.add((RecyclerView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            lists(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void watchedMinuteOfTheTaskVideoDeliversTheServersRewards() throws Exception {
        HomeTests.startAppAtServer();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        SignedIn.throughLoginScreen("user@example.com", "password1");
        SignedIn.idleUntil(() -> !TaskManager.getInstance().getTaskListByType(1001).isEmpty());
        Announced announced = new Announced();
        EventBus.getDefault().register(announced);

        // the home page's feed plays its video card (the task's video) inline
        View play = null;
        for (int i = 0; i < 30 && (play = home.findViewById(R.id.play_button)) == null; i++) {
            for (RecyclerView list : lists(home.getWindow().getDecorView(), new ArrayList<>())) {
                list.scrollBy(0, 300);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        play.performClick();
        // the app uploads the counted time at most every touch period of the real clock, so the app's clock keeps
        // pace with it
        for (int s = 0; s < 100 && announced.events.isEmpty(); s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(1000);
        }
        EventBus.getDefault().unregister(announced);

        assertEquals(1, announced.events.size());
        assertEquals("VIP day、Coupon", announced.events.get(0).getTaskDeliveryBean().getTaskWareName());
        assertEquals(Integer.valueOf(1), TaskManager.getInstance().getmTaskStatus().get("T-USER-WATCH"));
        assertEquals(0, VideoTaskManager.getInstance().getmCountPlayDuration());
    }
}
