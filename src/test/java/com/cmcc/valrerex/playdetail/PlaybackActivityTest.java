/*
 * player walks the page's fragments and reads the private mPlayer of the first PlaybackFragment
 * that has one, returning null until a player exists, so callers can poll it with idleUntil. The
 * first test waits for playback to advance and then checks the stream's length. The like test
 * opens the page three times from one home screen and compares the count shown on each visit with
 * a fixed list. The hint test dismisses the swipe hint on one page and checks that a later,
 * separately built page starts with it hidden.
 */
package com.cmcc.valrerex.playdetail;

import static com.cmcc.valrerex.playdetail.PlayDetailActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

/** Catch-up: an item whose page is the playback page opens PlaybackActivity, and the past programme plays. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaybackActivityTest {

    /**
     * A reflective read is used because mPlayer is not exposed; it is read twice, so a player set
     * between the two reads is still returned.
     */
    private static IxveVik player(PlaybackActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlaybackFragment && ReflectionHelpers.getField(f, "mPlayer") != null) {
                return ReflectionHelpers.getField(f, "mPlayer");
            }
        }
        // Returning null rather than failing lets idleUntil keep polling until the fragment has
        // made its player.
        return null;
    }

    @Test
    public void playbackItemOpensTheCatchUpPageAndThePastProgrammePlays() throws Exception {
        PlayDetailActivityTest.startApp();
        Intent started = PlayDetailActivityTest.tap(PlayDetailActivityTest.hotTab(), "Noon Show");
        assertEquals(PlaybackActivity.class.getName(), started.getComponent().getClassName());

        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class, started).setup().get();
        // A position above zero shows that playback has actually advanced, not merely that a
        // player object exists.
        idleUntil(() -> player(activity) != null && player(activity).getCurrentPosition() > 0);
        IxveVik player = player(activity);
        assertNotNull(player);
        // 6 * 3600 * 1000 = 21,600,000 ms, a six-hour programme.
        assertEquals(6 * 3600 * 1000, player.getDuration());
        assertTrue(player.isPlaying());
    }

    @Test
    public void theCatchUpsLikeCountsAndIsKept() throws Exception {
        PlayDetailActivityTest.startApp();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        MainActivity home = PlayDetailActivityTest.hotTab();
        // the count the server keeps on each visit: none, the user's like, none after its cancel
        String[] kept = {"0", "1", "0"};
        // Each visit builds a fresh activity from a new tap, so the count it shows is what the
        // page loads, not state left in an earlier page.
        for (int visit = 0; visit < kept.length; visit++) {
            PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class, PlayDetailActivityTest.tap(home, "Noon Show")).setup().get();
            idleUntil(() -> player(activity) != null && player(activity).isPlaying());
            View page = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Several fragments may exist; the ternary keeps the last view whose fragment
                // holds the playing player and otherwise leaves page as it was.
                page = f instanceof PlaybackFragment && ReflectionHelpers.getField(f, "mPlayer") == player(activity) ? f.getView() : page;
            }
            TextView count = page.findViewById(R.id.tv_like_count);
            String shown = kept[visit];
            // shown is copied out of the array because the lambda needs an effectively final
            // value, and visit changes on each pass.
            idleUntil(() -> shown.equals(count.getText().toString()));
            assertEquals(shown, count.getText().toString());
            // The last visit makes no click, so there are two clicks in all: the like on visit 0
            // and its cancel on visit 1.
            if (visit + 1 < kept.length) {
                page.findViewById(R.id.iv_like).performClick();
                // Asserted without idling, so the count must change as soon as the click is
                // handled.
                assertEquals(kept[visit + 1], count.getText().toString());
            }
        }
    }

    @Test
    public void theSwipeHintGoesOnceDismissed() throws Exception {
        PlayDetailActivityTest.startApp();
        MainActivity home = PlayDetailActivityTest.hotTab();
        PlaybackActivity first = Robolectric.buildActivity(PlaybackActivity.class, PlayDetailActivityTest.tap(home, "Noon Show")).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_indicator).getVisibility());
        assertEquals("上下滑动切换节目", ((TextView) ((ViewGroup) first.findViewById(R.id.ll_indicator)).getChildAt(0)).getText().toString());
        // Dismissing through the hint's own OK button is what is expected to hide it.
        first.findViewById(R.id.ll_indicator).findViewById(R.id.tv_ok).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.ll_indicator).getVisibility());
        // A second page built from the same home screen still hides the hint, so the dismissal
        // outlives the first activity.
        PlaybackActivity second = Robolectric.buildActivity(PlaybackActivity.class, PlayDetailActivityTest.tap(home, "Noon Show")).setup().get();
        assertEquals(View.GONE, second.findViewById(R.id.ll_indicator).getVisibility());
    }
}
