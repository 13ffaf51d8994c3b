/*
 * Starts the two-tab main activity against the local server. It checks that the pager holds two
 * pages, that the home page shows its served sections and search hint, and that both tab labels
 * are visible.
 */
package com.cmcc.valrerex;

import static com.cmcc.valrerex.HomeTests.idleUntil;
import static com.cmcc.valrerex.HomeTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The two-tab variant, started by the host: the second frame's tabs, its home page from the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityOSTest {

    @Test
    public void startsWithTwoTabsAndTheHomePage() throws Exception {
        // Besides setting the server address, this re-initialises ARouter for this test's
        // application before the activity is built.
        HomeTests.startAppAtServer();
        MainActivityOS activity = Robolectric.buildActivity(MainActivityOS.class).setup().visible().get();
        // The page count is checked right after setup, without waiting on the server.
        assertEquals(2, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.main_view)).getAdapter().getCount());
        // idleUntil returns false once its bound runs out, so a missing text fails the assertion
        // instead of hanging the test.
        assertTrue(idleUntil(() -> texts(activity).contains("推荐") && texts(activity).contains("热门电影")));
        assertTrue(idleUntil(() -> texts(activity).contains("搜索片名")));
        assertTrue(texts(activity).contains("首页") && texts(activity).contains("我的"));
    }
}
