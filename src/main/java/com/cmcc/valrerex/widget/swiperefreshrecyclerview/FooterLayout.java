/*
 * Holds a load-more footer as a list item and controls it by the parent list's load-more state.
 * The footer starts hidden. When the item is attached while the list is scrolling and not
 * dragging, it can trigger loadMore. With load-more disabled it measures to 0×0. Otherwise it
 * takes the footer view's measured size as its own.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

public class FooterLayout extends FrameLayout {
    private ILoadMoreFooter mFooter;
    public FooterLayout(@NonNull Context context, ILoadMoreFooter footer) {
        super(context);
        mFooter = footer;
        if (mFooter instanceof View) {
            ((View) mFooter).setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!(getParent() instanceof SwipeRefreshRecyclerView)) {
            return;
        }
        SwipeRefreshRecyclerView parent = (SwipeRefreshRecyclerView) getParent();
        // Loading starts only if the footer opts in through loadWhileScrolling and the list is not
        // idle.
        if (mFooter != null && parent.isLoadMoreEnable() && !parent.isDragging()) {
            if (mFooter.loadWhileScrolling() && parent.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                parent.loadMore();
            }
        } else {
            // Reached also when dragging or when there is no footer, but only disabled load-more
            // hides the footer.
            if (!parent.isLoadMoreEnable() && mFooter instanceof View) {
                ((View) mFooter).setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Outside a SwipeRefreshRecyclerView, the layout measures as a normal FrameLayout. With no
        // parent yet, it goes on to the footer logic below.
        if (getParent() != null && !(getParent() instanceof SwipeRefreshRecyclerView)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (!(mFooter instanceof View)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        SwipeRefreshRecyclerView parent = (SwipeRefreshRecyclerView) getParent();
        // Disabled load-more forces exact 0 by 0 specs, so the item takes no space.
        if (parent != null && !parent.isLoadMoreEnable()) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            return;
        }
        int visibility = ((View) mFooter).getVisibility();
        // A detached, GONE footer is made VISIBLE just for measuring so it reports a real size.
        // Its visibility is restored straight after.
        if (((View) mFooter).getParent() == null && visibility == GONE) {
            ((View) mFooter).setVisibility(VISIBLE);
        }
        ((View) mFooter).measure(widthMeasureSpec, heightMeasureSpec);
        ((View) mFooter).setVisibility(visibility);
        setMeasuredDimension(((View) mFooter).getMeasuredWidth(), ((View) mFooter).getMeasuredHeight());
    }

    void setFooter(ILoadMoreFooter footer) {
        mFooter = footer;
    }

    void enableLoadMore(boolean enabled) {
        if (mFooter instanceof View) {
            ((View) mFooter).setVisibility(enabled ? VISIBLE : GONE);
        }
    }
}
