/*
 * Robolectric test that sends the union-auth broadcast three times to the receiver the home screen
 * registers and counts the sdk_receiver events in the statistics agent's event list. A full JSON
 * result yields one event with all three fields. A result with only eventType adds a second event
 * with an empty code and user name. Text that is not JSON adds nothing.
 */
package com.cmcc.valrerex.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.zendarel.uem.comm.AgentEngine;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The sign-in SDK's union-auth broadcast: its result's type, code and user name go to the statistics event "sdk_receiver" through the receiver the home screen registers; a malformed result records nothing. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTypeBroadcastReceiverTest {

    @Test
    public void recordsTheUnionAuthResult() throws Exception {
        HomeTests.startAppAtServer();
        Application app = RuntimeEnvironment.getApplication();
        // the home screen registers the receiver
        Robolectric.buildActivity(MainActivity.class).setup().visible();
        // it does so 400 ms after onCreate
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(450));
        // Clearing after registration drops whatever events the home screen's startup logged, so
        // the counts below start from zero.
        AgentEngine.events().clear();

        app.sendBroadcast(new Intent("com.migusso.inter.ACTION_UNIONAUTH")
                .putExtra("eventResult", "{\"eventType\":\"login\",\"resultCode\":\"103000\",\"username\":\"13800001111\"}"));
        // idle runs the broadcast delivery queued on the main looper before the events are
        // counted.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, sdkEvents().size());
        // The JSON key username comes out as userName in the recorded event.
        assertEquals("onEvent sdk_receiver {eventType=login, resultCode=103000, userName=13800001111}", sdkEvents().get(0));

        app.sendBroadcast(new Intent("com.migusso.inter.ACTION_UNIONAUTH").putExtra("eventResult", "{\"eventType\":\"logout\"}"));
        app.sendBroadcast(new Intent("com.migusso.inter.ACTION_UNIONAUTH").putExtra("eventResult", "not json"));
        // Both broadcasts are drained together, and only the logout one adds an event, so the
        // count goes from 1 to 2.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("a missing key is empty; bad JSON records nothing", 2, sdkEvents().size());
        assertEquals("onEvent sdk_receiver {eventType=logout, resultCode=, userName=}", sdkEvents().get(1));
    }

    /**
     * Copies out only the sdk_receiver events, so events of other names that the app records in
     * the meantime do not affect the counts.
     */
    private static List<String> sdkEvents() {
        List<String> found = new ArrayList<>();
        // The list is iterated while holding its monitor, so any writer that locks the same list
        // waits until the copy is finished.
        synchronized (AgentEngine.events()) {
            for (String event : AgentEngine.events()) {
                if (event.startsWith("onEvent sdk_receiver")) {
                    found.add(event);
                }
            }
        }
        return found;
    }
}
