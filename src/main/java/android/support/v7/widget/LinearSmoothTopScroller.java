/*
 * Smooth scroller that ends with the target's start edge on the container's start edge, whatever
 * snapPreference says.
 */
package android.support.v7.widget;

import android.content.Context;

class LinearSmoothTopScroller extends LinearSmoothScroller {
    public LinearSmoothTopScroller(Context context) {
        super(context);
    }

    /**
     * 使得item的top对齐ParentView的top
     */
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // A view starting at 300 in a box starting at 0 returns -300.
        return boxStart - viewStart;
    }
}
