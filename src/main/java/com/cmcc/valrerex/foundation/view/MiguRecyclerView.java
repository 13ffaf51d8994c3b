/*
 * Lets an outer vertical list act as nested-scroll parent of an inner MiguRecyclerView, passing
 * vertical scrolling between the two. Before the inner list scrolls, onNestedPreScroll may take
 * the whole delta for the outer list. After it scrolls, onNestedScroll moves the outer list by any
 * leftover downward delta once the inner list has reached its end. Flings are left to the inner
 * list, and both lists need a MiguLinearLayoutManager, as the casts require.
 */
package com.cmcc.valrerex.foundation.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;

public class MiguRecyclerView extends RecyclerView implements NestedScrollingParent {
    public MiguRecyclerView(Context context) {
        super(context);
    }

    public MiguRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MiguRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int first;
        // Scrolling up: while the inner list shows its first item fully, the outer list takes all
        // of dy, and consumed[1] tells the inner list not to scroll it too.
        if (dy < 0) {
            if (target instanceof MiguRecyclerView) {
                MiguRecyclerView recyclerView = (MiguRecyclerView) target;
                MiguLinearLayoutManager layoutManager = (MiguLinearLayoutManager) recyclerView.getLayoutManager();
                first = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (first == 0) {
                    scrollBy(0, dy);
                    consumed[1] = dy;
                }
            }
        } else if (dy > 0) {
            // Scrolling down: this list takes the whole dy until its second-to-last item is the
            // first fully visible one (with 5 items, that is item 3) or it is at its bottom. After
            // that the inner list scrolls.
            if (target instanceof MiguRecyclerView) {
                MiguLinearLayoutManager layoutManager2 = (MiguLinearLayoutManager) getLayoutManager();
                if (canScrollVertically(1) && layoutManager2.findFirstCompletelyVisibleItemPosition() != getAdapter().getItemCount() - 2) {
                    scrollBy(0, dy);
                    consumed[1] = dy;
                }
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Downward scroll the inner list could not use moves the outer list, but only once the
        // inner list's last item is fully visible.
        if (dyUnconsumed > 0) {
            if (target instanceof MiguRecyclerView) {
                MiguRecyclerView recyclerView = (MiguRecyclerView) target;
                MiguLinearLayoutManager layoutManager = (MiguLinearLayoutManager) recyclerView.getLayoutManager();
                int last = layoutManager.findLastCompletelyVisibleItemPosition();
                if (last == recyclerView.getAdapter().getItemCount() - 1) {
                    scrollBy(0, dyUnconsumed);
                }
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts every nested scroll on any axis, so each descendant's scroll reaches the
        // callbacks above.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        LogUtil.e("onNestedScrollAccepted==error");
    }

    @Override
    public void onStopNestedScroll(View target) {
        LogUtil.e("onStopNestedScroll==error");
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        LogUtil.e("onNestedPreFling==error");
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        // Reports no axis in progress, whatever nested scroll was accepted.
        return 0;
    }
}
