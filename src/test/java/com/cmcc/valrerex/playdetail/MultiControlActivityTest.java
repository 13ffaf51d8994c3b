/*
 * Opens the multi-view screen from the hot tab of the play-detail start and drives its channel
 * picker. channelList finds the picker's RecyclerView inside the ControlFragment, pick taps one of
 * its rows, and playing counts the MultiPlayFragment tiles whose player has really started. Each
 * tile view's tag holds its fragment, which muted and the pause test read by reflection. The tests
 * wait on these helpers through PlayDetailActivityTest.idleUntil, because channels load and
 * players start asynchronously.
 */
package com.cmcc.valrerex.playdetail;

import static com.cmcc.valrerex.playdetail.PlayDetailActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

/** Multi-view: the picker lists the server's channel groups and channels, each picked channel plays in its own tile, and a touched tile takes the sound. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MultiControlActivityTest {

    /**
     * A tile counts only when its mPlayer field is set, reports playing and has a position above
     * 0, so a player that exists but has not advanced is left out; fragments of other types are
     * skipped.
     */
    static List<IxveVik> playing(android.support.v4.app.FragmentActivity activity) {
        List<IxveVik> players = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            IxveVik player = f instanceof MultiPlayFragment ? ReflectionHelpers.getField(f, "mPlayer") : null;
            if (player != null && player.isPlaying() && player.getCurrentPosition() > 0) {
                players.add(player);
            }
        }
        return players;
    }

    /**
     * Returns the program list of the first ControlFragment that has a view, or null before such a
     * fragment exists; openPicker's wait checks for that null.
     */
    private static RecyclerView channelList(MultiControlActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ControlFragment && f.getView() != null) {
                return f.getView().findViewById(com.cmcc.valrerex.layout.R.id.rv_program);
            }
        }
        return null;
    }

    private static org.robolectric.android.controller.ActivityController<MultiControlActivity> openPicker() throws Exception {
        PlayDetailActivityTest.startApp();
        // the hot tab's multi-view item
        Intent started = PlayDetailActivityTest.tap(PlayDetailActivityTest.hotTab(), "多视角");
        assertEquals(MultiControlActivity.class.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<MultiControlActivity> screen =
                Robolectric.buildActivity(MultiControlActivity.class, started).setup();
        MultiControlActivity activity = screen.get();
        // Waits for two channels to be listed and for row 1 to be laid out, because pick needs a
        // bound view holder at the position it taps.
        idleUntil(() -> channelList(activity) != null && channelList(activity).getAdapter().getItemCount() == 2
                && channelList(activity).findViewHolderForAdapterPosition(1) != null);
        return screen;
    }

    private static void pick(MultiControlActivity activity, int position) {
        // Throws a NullPointerException if the row at that position has no bound holder; the tests
        // pick only rows 0 and 1, which openPicker waits for.
        channelList(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickedChannelsPlayInTheirOwnTilesAndATouchedTileTakesTheSound() throws Exception {
        MultiControlActivity activity = openPicker().get();
        TabLayout tabs = activity.findViewById(R.id.tl_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Central", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Local", String.valueOf(tabs.getTabAt(1).getText()));

        pick(activity, 0);
        pick(activity, 1);
        idleUntil(() -> playing(activity).size() == 2);
        assertEquals(2, playing(activity).size());
        // The selection has one entry per accepted pick, and its first entry is expected to be the
        // channel in row 0.
        assertEquals(2, activity.getSelectedList().size());
        assertEquals("live-ch01", activity.getSelectedList().get(0).getPID());
        // The placeholder text block is gone while channels are picked and, in the next test,
        // visible again once none is left.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_text).getVisibility());

        // The tile picked last has the sound; a touch on the other tile gives it the sound.
        assertTrue(muted(activity, R.id.framelayout1));
        assertFalse(muted(activity, R.id.framelayout2));
        View first = activity.findViewById(R.id.framelayoutfirst);
        int[] at = new int[2];
        first.getLocationOnScreen(at);
        // A down at time 0 and an up 50 ms later, at the same point 5 px inside the tile's
        // on-screen corner, make a tap on the first tile.
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        assertFalse(muted(activity, R.id.framelayout1));
        assertTrue(muted(activity, R.id.framelayout2));
    }

    /** Whether the tile's player plays without sound (the tile holds its MultiPlayFragment). */
    private static boolean muted(MultiControlActivity activity, int tile) {
        return ReflectionHelpers.getField(activity.findViewById(tile).getTag(), "mIsMute");
    }

    @Test
    public void aChannelPickedTwiceIsRefusedAndClosingTheLastTileEmptiesTheScreen() throws Exception {
        MultiControlActivity activity = openPicker().get();
        pick(activity, 0);
        idleUntil(() -> playing(activity).size() == 1);
        // Picking the same row again is refused with the control_txt_1 toast, and the selection
        // stays at one entry.
        pick(activity, 0);
        assertEquals(activity.getString(R.string.mgplaydetail_control_txt_1), PayTestSupport.lastToast());
        assertEquals(1, activity.getSelectedList().size());

        // The label under a tile closes its channel.
        TextView label = activity.findViewById(R.id.tv_program_1);
        assertEquals(View.VISIBLE, label.getVisibility());
        label.performClick();
        idleUntil(() -> playing(activity).isEmpty());
        assertTrue(activity.getSelectedList().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_text).getVisibility());
        // The label is hidden with INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, label.getVisibility());
    }

    @Test
    public void aTilePausedBeforeItsPlayAddressCameStaysSilentTillItResumes() throws Exception {
        org.robolectric.android.controller.ActivityController<MultiControlActivity> screen = openPicker();
        MultiControlActivity activity = screen.get();
        pick(activity, 0);
        // the tile resumes and asks for its play address; another screen comes over this one at once
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment tile = (Fragment) activity.findViewById(R.id.framelayout1).getTag();
        screen.pause();
        // 40 rounds of 50 ms give 2 s of simulated main-looper time and at least 0.8 s of real
        // time, room for the play-address answer to arrive while the screen is paused.
        for (int i = 0; i < 40; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        IxveVik player = ReflectionHelpers.getField(tile, "mPlayer");
        // No player is created while the screen is paused; after resume, exactly one tile must
        // start playing.
        assertNull(player);
        screen.resume();
        idleUntil(() -> playing(activity).size() == 1);
        assertEquals(1, playing(activity).size());
    }
}
