/*
 * Turns reaching the bottom of a child view into one load-more request at a time. Children present
 * after inflation are watched for downward scrolls that hit the end. loadMore then calls the
 * listener only when load-more is enabled, no load is running and a listener is set. It raises a
 * loading flag that blocks further requests until finishLoadMore or disabling clears it.
 */
package cn.telvebex.gamehall.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.telvebex.gamehall.widget.swipetoload.OnLoadMoreListener;

/**
 * Wraps a scrolling list and asks for the next page when the list is scrolled to its end, while
 * load-more is enabled and no load is running.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private OnLoadMoreListener listener;
    private boolean loadMoreEnabled;
    /**
     * Stays true from the moment a request reaches the listener until finishLoadMore or
     * setLoadMoreEnabled(false); if the caller never clears it, no further page is asked for.
     */
    private boolean loading;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation are watched; views added later get no listener.
        for (int i = 0; i < getChildCount(); i++) {
            watch(getChildAt(i));
        }
    }

    private void watch(View child) {
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // A positive dy limits this to downward scrolling, and canScrollVertically(1)
                    // returning false means the end of the list is on screen.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        } else {
            // Other children report scrolling through the single View scroll-change listener,
            // which this call replaces.
            child.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (y > oldY && !v.canScrollVertically(1)) {
                    loadMore();
                }
            });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // Disabling also clears an unfinished load, so enabling again allows a request at once.
        if (!enabled) {
            loading = false;
        }
    }

    /**
     * Asks for the next page unless disabled or already loading.
     */
    public void loadMore() {
        if (!loadMoreEnabled || loading || listener == null) {
            return;
        }
        loading = true;
        listener.onLoadMore();
    }

    /**
     * Passes through the same checks as loadMore.
     */
    public void startLoadMore() {
        loadMore();
    }

    public void finishLoadMore() {
        loading = false;
    }
}
