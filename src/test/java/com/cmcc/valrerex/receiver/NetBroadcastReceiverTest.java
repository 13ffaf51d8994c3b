/*
 * Robolectric test that registers itself on the default EventBus, sets the active network of the
 * shadow connectivity manager, and sends the system connectivity broadcast to the receiver the
 * home screen registers. With no active network, the posted NetEvent is disconnected with type -1
 * and no toast shows. After switching to a connected Wi-Fi network, the second event is connected
 * with type 0 and the toast names the Wi-Fi connection. The test unregisters itself in a finally
 * block, so a failed assert does not leave it on the bus.
 */
package com.cmcc.valrerex.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.eventbus.NetEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Connectivity broadcasts to the home screen's receiver: each posts a NetEvent; a toast only when both the state and the type changed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NetBroadcastReceiverTest {

    /**
     * Collects every NetEvent the bus delivers while this test is registered; the asserts read the
     * events by index in the order they were posted.
     */
    private final List<NetEvent> events = new ArrayList<>();

    @Subscribe
    public void onNet(NetEvent event) {
        events.add(event);
    }

    @Test
    public void postsTheNetworkStateAndToastsOnAChange() throws Exception {
        HomeTests.startAppAtServer();
        Application app = RuntimeEnvironment.getApplication();
        // the home screen registers the receiver for the system's connectivity broadcasts
        Robolectric.buildActivity(MainActivity.class).setup().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450)); // it does so 400 ms after onCreate
        // The toast record is reset after startup, so a toast from the home screen cannot pass for
        // one from the first broadcast.
        ShadowToast.reset();
        EventBus.getDefault().register(this);
        try {
            // A null network info leaves no active network, which is the disconnected case.
            network(app, null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(events.get(0).isConnected());
            assertEquals(-1, events.get(0).getNetType());
            // The first broadcast has no earlier state to compare with, so it shows no toast.
            assertNull("the first broadcast shows no toast", ShadowToast.getLatestToast());

            // The arguments are the detailed state, the type, the subtype, availability and the
            // state.
            network(app, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, events.size());
            assertTrue(events.get(1).isConnected());
            // For the connected Wi-Fi network the event's net type is 0, as asserted, not the
            // value of ConnectivityManager.TYPE_WIFI.
            assertEquals(0, events.get(1).getNetType());
            // Going from disconnected to connected Wi-Fi changes both the state and the type, so
            // this broadcast does show a toast.
            assertEquals(app.getString(R.string.app_device_connect_wifi), toastText());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    private static void network(Context context, NetworkInfo info) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static String toastText() {
        // The toast has a custom view, so its text is read from the uniform_msg view of the
        // mgfoundation layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.zendarel.mgfoundation.R.id.uniform_msg)).getText().toString();
    }
}
