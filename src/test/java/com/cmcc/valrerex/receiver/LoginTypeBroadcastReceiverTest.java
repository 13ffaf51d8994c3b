package com.cmcc.valrerex.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import com.cmcc.valrerex.start.Host;
import com.zendarel.uem.comm.AgentEngine;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The sign-in SDK's union-auth broadcast: its result's type, code and user name go to the statistics event "sdk_receiver"; other broadcasts and a malformed result record nothing. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTypeBroadcastReceiverTest {

    @Test
    public void recordsTheUnionAuthResult() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Application app = RuntimeEnvironment.getApplication();
        // Registered as MainActivity registers it.
        app.registerReceiver(new LoginTypeBroadcastReceiver(), new IntentFilter("com.migusso.inter.ACTION_UNIONAUTH"));
        AgentEngine.events().clear();

        app.sendBroadcast(new Intent("com.migusso.inter.ACTION_UNIONAUTH")
                .putExtra("eventResult", "{\"eventType\":\"login\",\"resultCode\":\"103000\",\"username\":\"13800001111\"}"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, sdkEvents().size());
        assertEquals("onEvent sdk_receiver {eventType=login, resultCode=103000, userName=13800001111}", sdkEvents().get(0));

        app.sendBroadcast(new Intent("com.migusso.inter.ACTION_UNIONAUTH").putExtra("eventResult", "{\"eventType\":\"logout\"}"));
        app.sendBroadcast(new Intent("com.migusso.inter.ACTION_UNIONAUTH").putExtra("eventResult", "not json"));
        new LoginTypeBroadcastReceiver().onReceive(app, new Intent("com.migusso.inter.OTHER").putExtra("eventResult", "{\"eventType\":\"x\"}"));
        new LoginTypeBroadcastReceiver().onReceive(app, null);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("a missing key is empty; bad JSON and other actions record nothing", 2, sdkEvents().size());
        assertEquals("onEvent sdk_receiver {eventType=logout, resultCode=, userName=}", sdkEvents().get(1));
    }

    private static List<String> sdkEvents() {
        List<String> found = new ArrayList<>();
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
