package com.cmcc.union.miguworldcupsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.fragment.CompereFragment;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The test pages, started by class name as the host's "start" does: both run. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WCTestActivityTest {

    @Test
    public void testPagesStartAndRun() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // The hosts page of a match without a room: the host messages request finds none.
        WCTestActivity hosts = Robolectric.buildActivity(WCTestActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), WCTestActivity.class.getName())).setup().get();
        assertTrue(hosts.getSupportFragmentManager().findFragmentById(R.id.fl_test_fragment) instanceof CompereFragment);
        View line = hosts.findViewById(R.id.view_line);
        for (int i = 0; i < 100 && line.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(View.GONE, line.getVisibility());
        assertFalse(hosts.isFinishing());

        Activity play = Robolectric.buildActivity(TestPlayActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), TestPlayActivity.class.getName())).setup().get();
        assertFalse(play.isFinishing());
    }
}
