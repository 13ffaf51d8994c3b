/*
 * Robolectric tests of the remote screen for a set-top box bound through
 * TvBindStateBoxTest.bindBox. Results are checked against the stub XMPP server's record of the
 * keys each box received. One test switches the pager to its second page, clicks the 7 key and
 * expects key_7 last in the box's key list. The other test clicks the right key once, then drags a
 * finger from that key 250 px to the left; it expects the pager on the number page and right still
 * sent only once. The After hook clears the http.proxyHost and http.proxyPort system properties so
 * they don't carry into later tests in the same JVM.
 */
package com.cmcc.valrerex.player.activity;

import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import com.cmcc.valrerex.player.R;
import java.time.Duration;
import java.util.Collections;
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
import static org.robolectric.Shadows.shadowOf;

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
        // The number pad page may not be inflated right after the page switch, so its 7 key is
        // looked up only once it exists.
        idleUntil(() -> activity.findViewById(R.id.number_control_num7) != null);
        activity.findViewById(R.id.number_control_num7).performClick();
        // Keys reach the box asynchronously, so the test waits until the stub server has recorded
        // key_7.
        idleUntil(() -> XmppServer.keys("tv-0001@msg.example").contains("key_7"));

        List<String> keys = XmppServer.keys("tv-0001@msg.example");
        // Checking the last key, not just that key_7 is present, makes sure nothing else was sent
        // after it.
        assertEquals("key_7", keys.get(keys.size() - 1));
    }

    @Test
    public void rightHeldAndSlidOffToTheNumberPadStopsSendingRight() throws Exception {
        TvBindStateBoxTest.bindBox("tv-0001");

        TvUniteControlActivity activity = Robolectric.buildActivity(TvUniteControlActivity.class).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.viewpager_contain);
        // the first entry's guide slides the pages to the number pad and back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Once the guide has slid back, the remote page is current again.
        assertEquals(0, pager.getCurrentItem());
        View right = activity.findViewById(R.id.rl_bt_tv_control_1_n);
        right.performClick();
        idleUntil(() -> XmppServer.keys("tv-0001@msg.example").contains("right"));

        // the finger goes down on the right key again and slides left over the remote to the number pad
        int[] at = new int[2];
        right.getLocationInWindow(at);
        // x and y are the centre of the right key in window coordinates, the space that
        // dispatchTouchEvent on the activity works in.
        float x = at[0] + right.getWidth() / 2f;
        float y = at[1] + right.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // There are ten moves, 16 ms apart, each 25 px further left; the last is at x - 250
            // after 160 ms, and the UP at 176 ms ends the drag there.
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x - i * 25, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x - 250, y, 0));
        // Fifteen rounds of 100 ms of looper time plus 100 ms of real sleep let the page settle
        // and let any send that a held key would repeat happen before the keys are counted.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        assertEquals(1, pager.getCurrentItem());
        // Exactly one right is recorded, from the click above; the touch that was held and slid
        // sent none.
        assertEquals(1, Collections.frequency(XmppServer.keys("tv-0001@msg.example"), "right"));
    }
}
