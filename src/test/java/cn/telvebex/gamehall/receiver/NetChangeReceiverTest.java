/*
 * Checks how the game hall's connectivity receiver reacts to the system connectivity broadcast,
 * through AppState's flags and through NetworkStateEvent posts on EventBus. The Listener records
 * each event's isMobile value in arrival order. The network helper sets the shadow
 * ConnectivityManager's active network, sends the broadcast and drains the main looper, so every
 * effect is in place before the next assertion. The sequence mobile, wifi, mobile, mobile yields
 * three events, so a repeat of the current type posts nothing. AppState is a process-wide
 * singleton, so the finally block puts its flags back.
 */
package cn.telvebex.gamehall.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.event.NetworkStateEvent;
import com.cmcc.valrerex.start.Host;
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
import org.robolectric.shadows.ShadowNetworkInfo;

/** The system's connectivity broadcast: wifi and mobile are told to the game hall, an unchanged type is not. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NetChangeReceiverTest {

    public static class Listener {
        final List<Boolean> mobile = new ArrayList<>();

        @Subscribe
        public void on(NetworkStateEvent event) {
            mobile.add(event.isMobile);
        }
    }

    private static void network(Context app, int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
        // The broadcast is limited to the app's package, and draining the looper afterwards runs
        // the receiver before the caller reads AppState.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityChangesReachTheGameHall() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Context app = RuntimeEnvironment.getApplication();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            // The first switch to mobile, with mobile play not allowed, is let through once.
            network(app, ConnectivityManager.TYPE_MOBILE);
            // After the first switch to mobile, isMobileNet stays false and needMobileCheck is
            // cleared, yet a true event is still posted, as the first list entry shows.
            assertFalse(AppState.getInstance().isMobileNet);
            assertFalse(AppState.getInstance().needMobileCheck);
            network(app, ConnectivityManager.TYPE_WIFI);
            assertFalse(AppState.getInstance().isMobileNet);
            network(app, ConnectivityManager.TYPE_MOBILE);
            assertTrue(AppState.getInstance().isMobileNet);
            // Same type twice in a row: no fourth event follows, which leaves the list at [true,
            // false, true].
            network(app, ConnectivityManager.TYPE_MOBILE);
            assertEquals("[true, false, true]", listener.mobile.toString());
        } finally {
            EventBus.getDefault().unregister(listener);
            // Restores false and true so that a later test in the same process does not start from
            // this test's flags.
            AppState.getInstance().isMobileNet = false;
            AppState.getInstance().needMobileCheck = true;
        }
    }
}
