/*
 * Routes a "JUMP_INNER_NEW_PAGE" action with a comma-separated program list, takes the intent the
 * router starts, builds the multi-view activity from it and checks the tiles, each fragment's
 * program id, the back button and dragging. Each test calls WcTests.startAppAtServer first,
 * because open needs the router set up against the local server. open then runs the main looper
 * for a fixed time with real sleeps, so answers arriving on other threads can land before the
 * views are checked.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.fragment.WcMultiPlayFragment;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

/** Multi-view live: each program id of the route gets its own player view with its content info; the back button shows from three views on. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WcMultiControlActivityTest {
    @Test
    public void eachProgramGetsAPlayerView() throws Exception {
        WcTests.startAppAtServer();
        WcMultiControlActivity activity = open("wc001live,wc001cam2,wc001cam3");
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.control_framelayout)).getChildCount());
        List<String> shown = new ArrayList<>();
        // Fragments are read in the fragment manager's list order, so the expected string holds
        // only if that order matches the order of ids in the route.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WcMultiPlayFragment) {
                shown.add(f.getArguments().getString("args_content_id"));
            }
        }
        assertEquals("[wc001live, wc001cam2, wc001cam3]", shown.toString());
        // Each view's content info came with its body: the asset of its own program.
        List<WcMultiPlayFragment> views = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WcMultiPlayFragment) {
                views.add((WcMultiPlayFragment) f);
            }
        }
        // Content info comes from the server asynchronously, so this waits first. The loop below
        // repeats each comparison so that a timeout fails on the view that does not match.
        WcTests.idleUntil(() -> views.stream().allMatch(f -> f.getArguments().getString("args_content_id").equals(asset(f))));
        for (WcMultiPlayFragment f : views) {
            assertEquals(f.getArguments().getString("args_content_id"), asset(f));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.multi_back_re).getVisibility());
    }

    @Test
    public void twoViewsHideTheBackButtonAndExtraIdsAreDropped() throws Exception {
        WcTests.startAppAtServer();
        assertEquals(View.GONE, open("wc001live,wc001cam2").findViewById(R.id.multi_back_re).getVisibility());
        // Five ids give four tiles, so ids past the fourth get no view.
        WcMultiControlActivity five = open("a,b,c,d,e");
        assertEquals(4, ((ViewGroup) five.findViewById(R.id.control_framelayout)).getChildCount());
    }

    @Test
    public void draggedBottomTileOfThreeFollowsTheFinger() throws Exception {
        WcTests.startAppAtServer();
        WcMultiControlActivity activity = open("wc001live,wc001cam2,wc001cam3");
        // The finger goes down on the bottom-right tile and moves 20 px down.
        View tile = activity.findViewById(R.id.wcframelayoutthird);
        // The point is the middle of the right third, three quarters of the way down. For a 720 by
        // 1280 px screen this is x = 600, y = 960, inside the bottom-right tile of three.
        int x = DeviceUtil.getScreenWidth() * 5 / 6;
        int y = DeviceUtil.getScreenHeight() * 3 / 4;
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The baseline margin is read after the down event, so only the move's effect is measured:
        // a 20 px move must shift the parent's top margin by exactly 20.
        ViewGroup.MarginLayoutParams held = (ViewGroup.MarginLayoutParams) ((View) tile.getParent()).getLayoutParams();
        int top = held.topMargin;
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + 20, 0));
        ViewGroup.MarginLayoutParams moved = (ViewGroup.MarginLayoutParams) ((View) tile.getParent()).getLayoutParams();
        assertEquals(top + 20, moved.topMargin);
    }

    /**
     * Reads the fragment's private mVideo by reflection. It is null until the content info
     * arrives, so the idleUntil predicate stays false until then.
     */
    private static String asset(WcMultiPlayFragment view) {
        VideoBean video = ReflectionHelpers.getField(view, "mVideo");
        return video == null ? null : video.getAssertId();
    }

    /**
     * A new extra map is set on each call, so only this call's program ids travel with the action.
     */
    private static WcMultiControlActivity open(String programs) throws Exception {
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "WC-MULTIONLIVE";
        action.params.extra = new HashMap<>();
        action.params.extra.put("multi_pro", programs);
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        Intent next = WcTests.nextStarted();
        // Fails at once if the route resolved to another page or nothing started; a null intent
        // here would throw instead.
        assertEquals(WcMultiControlActivity.class.getName(), next.getComponent().getClassName());
        WcMultiControlActivity activity = Robolectric.buildActivity(WcMultiControlActivity.class, next).setup().get();
        // Twenty rounds of 50 ms looper time and 20 ms real sleep give 1 s on the app's clock and
        // at least 400 ms of real time. This is a fixed wait, unlike idleUntil, which stops when a
        // condition holds.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return activity;
    }
}
