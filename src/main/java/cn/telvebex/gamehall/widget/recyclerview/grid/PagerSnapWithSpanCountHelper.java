/*
 * Snaps a LinearLayoutManager list to page boundaries, where a page is spanCount consecutive
 * positions. findTargetSnapPosition picks the page after a fling from its direction. findSnapView
 * picks the page after a release from how far the first visible item has scrolled off.
 * calculateDistanceToFinalSnap gives the horizontal pixels that bring the chosen view to the
 * padded start edge. Any other layout manager gets no snapping.
 */
package cn.telvebex.gamehall.widget.recyclerview.grid;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Pages a horizontal list spanCount items at a time: a fling or a release stops with the first
 * item of a page at the start edge.
 */
public class PagerSnapWithSpanCountHelper extends SnapHelper {

    private final int spanCount;
    private final boolean reverse;

    /**
     * @param reverse the list is laid out from the end
     */
    public PagerSnapWithSpanCountHelper(int spanCount, boolean reverse) {
        // Raised to at least 1 so the modulo below never divides by zero.
        this.spanCount = Math.max(1, spanCount);
        this.reverse = reverse;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            // In reversed lists the view's right edge is aligned with the inner right edge;
            // otherwise its left edge is aligned with the left padding. The vertical distance
            // stays 0.
            out[0] = reverse ? layoutManager.getDecoratedRight(targetView) - (layoutManager.getWidth() - layoutManager.getPaddingRight())
                    : layoutManager.getDecoratedLeft(targetView) - layoutManager.getPaddingLeft();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        View firstView = manager.findViewByPosition(first);
        // Rounds down to the page's first position: with spanCount 4, first visible item 6 gives
        // 4.
        int pageStart = first - first % spanCount;
        // When the first view's right edge lies nearer the left than half its width, over half of
        // it has scrolled off. The next page is then taken instead, capped at the last item.
        if (firstView != null && manager.getDecoratedRight(firstView) < firstView.getWidth() / 2) {
            pageStart = Math.min(pageStart + spanCount, manager.getItemCount() - 1);
        }
        // Returns null when that page start is not laid out, in which case no snap happens.
        return manager.findViewByPosition(pageStart);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        int pageStart = first - first % spanCount;
        // A fling toward later items (positive velocity, or negative when reversed) moves to the
        // next page; any other fling returns to the current page start. Example: with spanCount 3,
        // first visible 5 and velocity 800, pageStart is 3 and the target is 6.
        int target = (reverse ? velocityX < 0 : velocityX > 0) ? pageStart + spanCount : pageStart;
        return Math.max(0, Math.min(target, layoutManager.getItemCount() - 1));
    }
}
