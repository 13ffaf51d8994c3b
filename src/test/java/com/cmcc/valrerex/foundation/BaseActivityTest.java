/*
 * Drives AwakenAdActivity and RouterRule under Robolectric and checks the event strings recorded
 * by AgentEngine and MGAnalitics. The test starts the app against the test server and lets
 * AwakenAdUtil on a bare activity start the next screen. It builds AwakenAdActivity from that
 * intent, then taps skip and pauses it so that page-start, click and page-end entries appear.
 * Finally it routes an ActionBean through RouterRule and checks the first MGAnalitics entry. Each
 * event list is cleared just before the step whose entries are checked.
 */
package com.cmcc.valrerex.foundation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.valrerex.analitics.sdk.MGAnalitics;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.comm.AgentEngine;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Analytics: a screen's page view and a tap reach UEMAgent, and a tapped action's probe reaches MGAnalitics. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BaseActivityTest {

    /**
     * Scans a copy of the list, so an entry added on another thread during the loop cannot throw
     * ConcurrentModificationException. Matching is by prefix because entries such as pageEnd carry
     * a trailing duration value.
     */
    private static boolean has(List<String> events, String prefix) {
        for (String e : new ArrayList<>(events)) {
            if (e.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pageViewAndTapReachTheAnalyticsSdks() throws Exception {
        HomeTests.startAppAtServer();
        android.app.Activity front = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new AwakenAdUtil(front, front.getClass().getName()).loadAD();
        Intent started = null;
        // Polls up to 300 times. Each round advances the paused main looper by 50 ms of simulated
        // time and sleeps 20 ms of real time for background threads. started stays null if loadAD
        // never starts a screen.
        for (int i = 0; i < 300 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            started = shadowOf(front).getNextStartedActivity();
        }
        // Clearing here drops entries left by the bare activity and the ad loading, so the asserts
        // below only see entries from this point on.
        AgentEngine.events().clear();
        ActivityController<AwakenAdActivity> c = Robolectric.buildActivity(AwakenAdActivity.class, started).setup();
        String page = AwakenAdActivity.class.getName();
        assertTrue(AgentEngine.events().toString(), has(AgentEngine.events(), "pageStart " + page));

        c.get().findViewById(R.id.awakeskip_button).performClick();
        // The pause comes before both checks because the pageEnd entry with its duration is
        // expected only once the screen leaves the foreground.
        c.pause();
        assertTrue(AgentEngine.events().toString(), has(AgentEngine.events(), "onClick AppCompatTextView id=awakeskip_button"));
        assertTrue(AgentEngine.events().toString(), has(AgentEngine.events(), "pageEnd " + page + " durationMs="));

        // a tapped action is reported to MGAnalitics as the router's native_action probe
        MGAnalitics.events().clear();
        ActionBean action = new ActionBean();
        action.type = "JUMP_INNER_NEW_PAGE";
        action.params.pageID = "MY_VIEW_HISTORY";
        // The action is built in code rather than parsed from JSON and is routed from the bare
        // front activity.
        RouterRule.getInstance().processAction(front, action);
        assertTrue(MGAnalitics.events().toString(), has(MGAnalitics.events(), "custom native_action"));
        // get(0) relies on the native_action entry being the first one recorded after the clear.
        assertTrue(MGAnalitics.events().toString(), MGAnalitics.events().get(0).contains("MY_VIEW_HISTORY"));
    }
}
