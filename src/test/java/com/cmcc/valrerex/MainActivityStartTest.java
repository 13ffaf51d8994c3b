package com.cmcc.valrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.start.Host;
import com.cmcc.union.miguworldcupsdk.controller.ChatPushManager;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The start: MGApplication from the manifest, then the launcher with one bottom tab per frame button. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityStartTest {

    @Test
    public void bootsToHomeWithTheFrameTabs() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        assertTrue(RuntimeEnvironment.getApplication() instanceof MGApplication);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // MainActivity builds its frame 400 ms after onCreate, behind the splash overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));

        // The bundled config's bottom bar (the server's frame takes effect at the next start).
        assertEquals(3, activity.tabbar.getTabCount());
        assertTrue(HomeTests.texts(activity).toString(), HomeTests.texts(activity).containsAll(Arrays.asList("首页", "热点", "我的")));
        // The config's TALKING_CONNECT_SWITCH is on: the launch connects the push client (its server gives a token).
        assertTrue(HomeTests.idleUntil(() -> ChatPushManager.getInstance().getPushsdk().getToken() != null));
    }
}
