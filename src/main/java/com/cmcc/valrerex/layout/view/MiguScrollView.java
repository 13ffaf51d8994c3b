/*
 * Routes a nested child's leftover scroll toward the top of the content. When the target is a
 * TwinklingRefreshLayout, the leftover goes to this view only if the list at child index 3 shows
 * item 0 completely; otherwise the list is scrolled by it. Leftovers with dy of zero or more go
 * straight to NestedScrollView. getTargetView separately finds a refresh layout's first
 * RecyclerView child.
 */
package com.cmcc.valrerex.layout.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.TwinklingRefreshLayout;

public class MiguScrollView extends NestedScrollView {

    public MiguScrollView(final Context context) {
        super(context);
    }

    public MiguScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MiguScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void scrollBy(final int x, final int y) {
        super.scrollBy(x, y);
    }


    /**
     * Only direct children are checked, in index order, and null is returned when none is a
     * RecyclerView.
     */
    public RecyclerView getTargetView(TwinklingRefreshLayout refreshLayout) {
        int childCount = refreshLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = refreshLayout.getChildAt(i);
            if (childAt instanceof RecyclerView) {
                return (RecyclerView) childAt;
            }
        }
        return null;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // A negative dyUnconsumed is movement the child could not use toward its start.
        if (dyUnconsumed < 0) {
            if (target instanceof TwinklingRefreshLayout ) {
                TwinklingRefreshLayout view = (TwinklingRefreshLayout) target;
                // Only index 3 is checked, and getChildAt returns null out of range. In that case,
                // for another target type, or for another layout manager, the leftover scrolls
                // nothing.
                if (view.getChildAt(3) instanceof RecyclerView) {
                    RecyclerView recyclerView  = (RecyclerView) view.getChildAt(3);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof MiguLinearLayoutManager) {
                        MiguLinearLayoutManager manager = (MiguLinearLayoutManager) layoutManager;
                        // Item 0 fully visible means the list is at its top, so this view scrolls.
                        // Otherwise dyUnconsumed -40, for example, scrolls the list 40px toward
                        // its start.
                        int i = manager.findFirstCompletelyVisibleItemPosition();
                        if (i == 0) {
                            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                        } else {
                            recyclerView.scrollBy(dxUnconsumed, dyUnconsumed);
                        }
                    }
                }
            }

        } else {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
    }
}
