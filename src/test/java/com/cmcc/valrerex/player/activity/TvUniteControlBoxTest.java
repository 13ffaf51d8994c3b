package com.cmcc.valrerex.player.activity;

import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import com.cmcc.valrerex.player.R;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import stubs.server.XmppServer;

/** The remote of a bound set-top box: its number pad sends a number, which the box acknowledges. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TvUniteControlBoxTest {

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void numberFromThePadReachesTheBox() throws Exception {
        TvBindStateBoxTest.bindBox("tv-0001");

        TvUniteControlActivity activity = Robolectric.buildActivity(TvUniteControlActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager_contain)).setCurrentItem(1);
        idleUntil(() -> activity.findViewById(R.id.number_control_num7) != null);
        activity.findViewById(R.id.number_control_num7).performClick();
        idleUntil(() -> XmppServer.keys("tv-0001@msg.example").contains("key_7"));

        List<String> keys = XmppServer.keys("tv-0001@msg.example");
        assertEquals("key_7", keys.get(keys.size() - 1));
    }
}
