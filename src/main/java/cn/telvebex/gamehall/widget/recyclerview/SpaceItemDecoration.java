/*
 * Sets the gap around each grid cell from its adapter position. The column (position modulo
 * spanCount) decides the left and right shares, and every item after the first row gets rowSpace
 * on top. The column maths holds only if each item takes one span.
 */
package cn.telvebex.gamehall.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps in a grid of spanCount columns: space between columns, rowSpace between rows, and
 * with includeEdge the same space at the outer edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int rowSpace;
    private final boolean includeEdge;
    private final int spanCount;

    public SpaceItemDecoration(int space, int rowSpace, boolean includeEdge, int spanCount) {
        this.space = space;
        this.rowSpace = rowSpace;
        this.includeEdge = includeEdge;
        // A span count below 1 is raised to 1, so the modulo and divisions never divide by zero.
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no offsets set here.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // Example with space 30 and three columns: lefts are 30, 20, 10 and rights are 10, 20,
            // 30. Each inner gap is therefore 30 (10+20, 20+10), and both outer edges are 30.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
        } else {
            // With the same numbers, lefts are 0, 10, 20 and rights are 20, 10, 0. That gives gaps
            // of 30 between columns and none at the outer edges.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        }
        if (position >= spanCount) {
            outRect.top = rowSpace;
        }
    }
}
