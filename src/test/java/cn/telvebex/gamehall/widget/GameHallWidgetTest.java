/*
 * Exercises two widgets on a plain Activity. DragFloatActionButton is built by hand with five
 * icons and driven by synthetic touches and virtual main-looper time. HistoryItemDecoration has
 * its offsets read directly for children of a horizontal RecyclerView. The bar's folding and
 * hiding are timed on the main looper, so idle() stands in for waiting. The w360dp-h640dp-xhdpi
 * qualifiers give a 720 by 1280 px screen.
 */
package cn.telvebex.gamehall.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import cn.telvebex.gamehall.util.DensityUtil;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game hall's floating bar and the history list's spacing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameHallWidgetTest {

    /**
     * Advances only the main looper's virtual clock, running animations and delayed posts due
     * within ms; no real time passes.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends one event with equal down and event times at x, y in the view's own coordinates; a
     * gesture is a sequence of these calls with matching actions.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void theBarFoldsHidesAtTheEdgeAndADraggedHandleSnapsToTheNearerEdge() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        DragFloatActionButton bar = new DragFloatActionButton(host);
        // Five 60 px icons give the expanded bar a measurable width.
        for (int i = 0; i < 5; i++) {
            ImageView icon = new ImageView(host);
            icon.setMinimumWidth(60);
            icon.setMinimumHeight(60);
            bar.addView(icon);
        }
        // Called by hand because the bar is built in code rather than inflated, so whatever it
        // sets up from its children would otherwise not run.
        bar.onFinishInflate();
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle(100);
        // A tap on the expanded bar, at the left: it folds to its handle after 2 s and half-hides 1 s later.
        touch(bar, MotionEvent.ACTION_DOWN, 30, 30);
        touch(bar, MotionEvent.ACTION_UP, 30, 30);
        // 3.5 s of looper time covers the 2 s fold plus the 1 s half-hide, with 0.5 s left for
        // their animations.
        idle(3500);
        assertEquals(0.6f, bar.getAlpha(), 0.01f);
        // Half-hidden means alpha 0.6 and x at minus 20 dp in pixels, within 1 px.
        assertEquals(-DensityUtil.dp2px(20), bar.getX(), 1f);
        // The handle is dragged to the right half and let go: it snaps to the right edge, folded.
        touch(bar, MotionEvent.ACTION_DOWN, 10, 200);
        // Two moves carry the finger well past the middle of the 720 px parent, and the release
        // point decides which edge is nearer.
        touch(bar, MotionEvent.ACTION_MOVE, 300, 200);
        touch(bar, MotionEvent.ACTION_MOVE, 500, 200);
        touch(bar, MotionEvent.ACTION_UP, 500, 200);
        // 0.6 s of looper time lets the snap finish before position and icon visibility are read.
        idle(600);
        assertEquals(View.GONE, bar.leftIcon.getVisibility());
        // At the right edge the bar's x equals the parent's width minus the bar's own width,
        // within 1 px.
        assertEquals(parent.getWidth() - bar.getWidth(), bar.getX(), 1f);
    }

    /**
     * The adapter only supplies three real 100 px children and a parent; the decorations are never
     * attached, so getItemOffsets is called directly for chosen children.
     */
    @Test
    public void historyItemsGetTheirSpacing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        host.setContentView(list);
        idle(100);
        Rect offsets = new Rect();
        // With true as its second argument the decoration puts its 12 on the left of the first
        // item.
        HistoryItemDecoration leading = new HistoryItemDecoration(12, true);
        leading.getItemOffsets(offsets, list.getChildAt(0), list, new RecyclerView.State());
        assertEquals(12, offsets.left);
        // With false the side depends on position: item 0 of three gets 8 on the right only, item
        // 2, the last, 8 on the left only.
        HistoryItemDecoration columns = new HistoryItemDecoration(8, false);
        // The Rect is reused, so it is cleared before each call and compared as a whole.
        offsets.setEmpty();
        columns.getItemOffsets(offsets, list.getChildAt(0), list, new RecyclerView.State());
        assertEquals(new Rect(0, 0, 8, 0), offsets);
        offsets.setEmpty();
        columns.getItemOffsets(offsets, list.getChildAt(2), list, new RecyclerView.State());
        assertEquals(new Rect(8, 0, 0, 0), offsets);
    }
}
