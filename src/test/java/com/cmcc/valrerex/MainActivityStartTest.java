package com.cmcc.valrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.network.bean.FrameBean;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import java.util.List;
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

        List<FrameBean.BottomBarBean.ButtonsBean> buttons = MGApplication.getFrameBeans().get(0).bottomBar.buttons;
        assertEquals(buttons.size(), activity.tabbar.getTabCount());
    }
}
