/*
 * Stops fling-driven nested scrolling of an AppBarLayout once the bar is fully expanded or fully
 * collapsed. Both nested-scroll hooks let the default behavior move the bar first, then check the
 * new offset.
 */
package cn.telvebex.gamehall.util.recycylerview;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * 解决控件滑动过度问题
 */

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {

    }

    /**
     * CoordinatorLayout builds behaviors named in a layout_behavior attribute through this
     * two-argument constructor.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        stopScrollAtEdge(dy, abl, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // After scrolling, only the part the child could not consume decides the direction.
        stopScrollAtEdge(dyUnconsumed, child, target, type);
    }

    private void stopScrollAtEdge(int dy, AppBarLayout appBarLayout, View target, int type) {
        // Only non-touch (fling) scrolls are stopped; finger drags are left alone.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int topOffset = getTopAndBottomOffset();
            // Offset 0 is fully expanded and -getTotalScrollRange() is fully collapsed; for a 300
            // px range, offset -300 with dy 12 stops the fling.
            if ((dy < 0 && topOffset == 0) || (dy > 0 && topOffset == -appBarLayout.getTotalScrollRange()))
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
        }
    }

}
