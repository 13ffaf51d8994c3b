/*
 * Item offsets for a RecyclerView: with isLeadingOnly, only the item at position 0 gets a left
 * gap; otherwise items are treated as rows of three, where the first column gets a right gap and
 * the third a left gap of spacing px.
 */
package cn.telvebex.gamehall.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HistoryItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean isLeadingOnly;

    public HistoryItemDecoration(int spacing, boolean isLeadingOnly) {
        this.spacing = spacing;
        this.isLeadingOnly = isLeadingOnly;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLeadingOnly) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = spacing;
            } else {
                outRect.left = 0;
            }
        } else {
            // Position 4 has remainder 1, so its rect is left as passed in; position 5 has
            // remainder 2 and gets a left gap.
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
                outRect.right = spacing;
            } else if (parent.getChildLayoutPosition(view) % 3 == 2) {
                outRect.left = spacing;
                outRect.right = 0;
            }
        }
    }
}
