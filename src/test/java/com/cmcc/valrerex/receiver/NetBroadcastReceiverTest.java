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
import android.widget.TextView;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.eventbus.NetEvent;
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
import org.robolectric.shadows.ShadowToast;

/** Connectivity broadcasts: each posts a NetEvent; a toast only when both the state and the type changed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NetBroadcastReceiverTest {

    private final List<NetEvent> events = new ArrayList<>();

    @Subscribe
    public void onNet(NetEvent event) {
        events.add(event);
    }

    @Test
    public void postsTheNetworkStateAndToastsOnAChange() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        try {
            NetBroadcastReceiver receiver = new NetBroadcastReceiver();
            network(app, null);
            receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertFalse(events.get(0).isConnected());
            assertEquals(-1, events.get(0).getNetType());
            assertNull("the first broadcast shows no toast", ShadowToast.getLatestToast());

            network(app, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue(events.get(1).isConnected());
            assertEquals(0, events.get(1).getNetType());
            assertEquals(app.getString(R.string.app_device_connect_wifi), toastText());

            receiver.onReceive(app, new Intent("other.ACTION"));
            assertEquals("another action is ignored", 2, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    private static void network(Context context, NetworkInfo info) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.zendarel.mgfoundation.R.id.uniform_msg)).getText().toString();
    }
}
