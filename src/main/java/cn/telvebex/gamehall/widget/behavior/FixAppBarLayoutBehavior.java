/*
 * Extends the design-library AppBarLayout behavior so that a non-touch nested scroll, such as a
 * fling, is stopped once the app bar reaches its edge in the direction of travel. Both
 * nested-scroll callbacks first let the parent behavior move the bar, then run the edge check
 * against the updated offset.
 */
package cn.telvebex.gamehall.widget.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        // This runs after super so that getTopAndBottomOffset already includes what the parent
        // consumed in this pass.
        stopFlingAtEdge(dy, abl, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Only the unconsumed delta is checked, which is the part the scrolling target could not
        // take itself.
        stopFlingAtEdge(dyUnconsumed, abl, target, type);
    }

    /**
     * Offset 0 means fully expanded and -totalScrollRange means fully collapsed. With a range of
     * 200, a non-touch dy of 30 at offset -200 stops the nested scroll. The same dy at offset -100
     * lets it continue.
     */
    private void stopFlingAtEdge(int dy, AppBarLayout abl, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int offset = getTopAndBottomOffset();
            //已滚动到顶部或底部边缘
            if ((dy < 0 && offset == 0)
                    || (dy > 0 && offset == -abl.getTotalScrollRange())) {
                //拦截fling
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }


        }
    }

}
