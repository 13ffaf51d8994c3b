/*
 * Checks the schedule channel on the home strip. The first test selects the strip's tab at index 4
 * once its label matches, waits for the served team names, taps a row and checks which activity
 * starts. The second test reaches the schedule by tapping its label text, then presses the hot
 * radio button and waits for the schedule's ViewPager to turn to its second page.
 */
package com.cmcc.valrerex.layout.mainfragment;

import static com.cmcc.valrerex.HomeTests.idleUntil;
import static com.cmcc.valrerex.HomeTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The home strip's schedule channel: the served match schedule shows, and a match row opens the match page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScheduleChannelTest {

    @Test
    public void scheduleChannelListsTheMatchesAndARowOpensItsPage() throws Exception {
        HomeTests.startAppAtServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Testing pageFragment first keeps the getView call on the next line from running on null.
        assertTrue(idleUntil(() -> HomeFragmentTest.pageFragment(activity) != null && texts(activity).contains("赛程")));
        TabLayout strip = HomeFragmentTest.pageFragment(activity).getView().findViewById(com.cmcc.valrerex.layout.R.id.tabbar);
        // The tab is picked by position, and the label assert that follows fails the test if the
        // strip's order changes.
        TabLayout.Tab schedule = strip.getTabAt(4);
        assertEquals("赛程", ((TextView) schedule.getCustomView().findViewById(com.cmcc.valrerex.layout.R.id.item_title)).getText().toString());
        schedule.select();
        assertTrue(idleUntil(() -> texts(activity).contains("A队") && texts(activity).contains("B队")));

        // Clears earlier starts so the peek below only sees the start caused by the row tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(HomeTests.clickText(activity, "A队"));
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The match page is checked by its class-name string, so this test does not need that
        // class on its classpath.
        assertEquals("com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity", started.getComponent().getClassName());
    }

    @Test
    public void hotRadioTurnsTheScheduleToItsHotPage() throws Exception {
        HomeTests.startAppAtServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(idleUntil(() -> HomeFragmentTest.pageFragment(activity) != null && texts(activity).contains("赛程")));
        // Tapping the label text exercises the tab's own click handling rather than
        // TabLayout.Tab.select.
        assertTrue(HomeTests.clickText(activity, "赛程"));
        assertTrue(idleUntil(() -> texts(activity).contains("E队")));

        activity.findViewById(com.cmcc.valrerex.layout.R.id.main_match_schedule_rb_hot).performClick();
        ViewPager pages = activity.findViewById(com.cmcc.valrerex.layout.R.id.main_match_schedule_vp);
        // Polled rather than asserted right away, because the page change may not happen until the
        // main looper runs.
        assertTrue(idleUntil(() -> pages.getCurrentItem() == 1));
    }
}
