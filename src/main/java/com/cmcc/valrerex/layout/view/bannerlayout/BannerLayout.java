/*
 * Wraps a horizontal RecyclerView that fills the frame. A PagerSnapHelper settles each scroll on
 * one item, and a scroll listener reports the item when motion stops. currentIndex keeps the last
 * position, so coming to rest on the same item again gives no call. Position 0 is taken as current
 * after setAdapter and is reported only after scrolling away and back.
 */
package com.cmcc.valrerex.layout.view.bannerlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A horizontal banner of the adapter's items: a swipe snaps to one item, and each time a
 * different item comes to rest the page change listener gets its adapter position.
 */
public class BannerLayout extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private OnPageChangeListener onPageChangeListener;
    private int currentIndex = 0;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Snapping makes each scroll come to rest with an item aligned, and the idle check below
        // depends on that.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        // No overscroll glow at either end.
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only once motion has stopped, so positions passed during a drag or fling
                // are not reported.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int first = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                // When items are wider than the view, none may be fully visible, so the first
                // partly visible item is used instead.
                int position = first != RecyclerView.NO_POSITION ? first : mLayoutManager.findFirstVisibleItemPosition();
                // NO_POSITION comes back when there is no adapter or it has no items, and nothing
                // is reported then.
                if (position != RecyclerView.NO_POSITION && position != currentIndex) {
                    currentIndex = position;
                    if (onPageChangeListener != null) {
                        onPageChangeListener.pageChanged(position);
                    }
                }
            }
        });
    }

    /**
     * Shows the adapter's items from the first one.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Reset so the first item is not reported as a change, while a later return to item 0 is.
        currentIndex = 0;
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public interface OnPageChangeListener {
        void pageChanged(int position);
    }
}
