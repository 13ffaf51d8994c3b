// Stand-in for the app's modified copy of TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, which
// no registry serves); its other files are in src/main/java:
// a layout around one scrolling child. Dragged down while the child is at its top, it shows the
// header view and, released past the header's height, calls onRefresh until finishRefreshing();
// dragged up at the bottom (or, with auto load-more, when a RecyclerView child scrolls to its end),
// it shows the bottom view and calls onLoadMore until finishLoadmore().
package com.lcodecore.disabletkrefreshlayout.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private static final float DRAG_RATE = 0.5f;

    private final FrameLayout headerFrame;
    private final FrameLayout bottomFrame;
    private final float headHeight;
    private final float maxHeadHeight;
    private final float bottomHeight;
    private final float maxBottomHeight;
    private final int touchSlop;

    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private View content;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loadingMore;

    /** > 0: the header shows this many pixels; < 0: the bottom view does. */
    private float offset;
    private float downY;
    private int dragDirection;
    private ValueAnimator animator;
    private RecyclerView watchedList;

    private final RecyclerView.OnScrollListener autoLoadListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (autoLoadMore && enableLoadmore && dy > 0 && !refreshing && !loadingMore
                    && dragDirection == 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = 80 * density;
        maxHeadHeight = 150 * density;
        bottomHeight = 60 * density;
        maxBottomHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerFrame = new FrameLayout(context);
        addView(headerFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) maxHeadHeight, Gravity.TOP));
        bottomFrame = new FrameLayout(context);
        addView(bottomFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) maxBottomHeight, Gravity.BOTTOM));
        applyOffset(0);
    }

    public void setHeaderView(IHeaderView header) {
        headerFrame.removeAllViews();
        headerView = header;
        if (header != null) {
            View view = header.getView();
            headerFrame.addView(view, frameParams(view, (int) headHeight, Gravity.BOTTOM));
        }
    }

    public void setBottomView(IBottomView bottom) {
        bottomFrame.removeAllViews();
        bottomView = bottom;
        if (bottom != null) {
            View view = bottom.getView();
            bottomFrame.addView(view, frameParams(view, (int) bottomHeight, Gravity.TOP));
        }
    }

    private static LayoutParams frameParams(View view, int height, int gravity) {
        if (view.getLayoutParams() instanceof LayoutParams) {
            return (LayoutParams) view.getLayoutParams();
        }
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        watchContent();
    }

    /** This layout never bounces past the content's edges after a fling: nothing to switch. */
    public void setEnableOverScroll(boolean enableOverScroll) {
    }

    /** This layout never bounces past the content's edges after a fling: nothing to switch. */
    public void setOverScrollTopShow(boolean overScrollTopShow) {
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        OnAnimEndListener close = new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        refreshing = false;
                        if (headerView != null) {
                            headerView.reset();
                        }
                    }
                });
            }
        };
        if (headerView != null) {
            headerView.onFinish(close);
        } else {
            close.onAnimEnd();
        }
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        if (bottomView != null) {
            bottomView.onFinish();
        }
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
                if (bottomView != null) {
                    bottomView.reset();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private View findContent() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerFrame && child != bottomFrame) {
                    content = child;
                    watchContent();
                    break;
                }
            }
        }
        return content;
    }

    private void watchContent() {
        if (autoLoadMore && watchedList == null && content instanceof RecyclerView) {
            watchedList = (RecyclerView) content;
            watchedList.addOnScrollListener(autoLoadListener);
        }
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts a drag when the move goes past the slop in a direction the content cannot scroll. */
    private boolean startDrag(float y) {
        View target = findContent();
        if (target == null || !isEnabled() || refreshing || loadingMore || (animator != null && animator.isRunning())) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && enableRefresh && !canScroll(target, -1)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && enableLoadmore && !canScroll(target, 1)) {
            dragDirection = -1;
        }
        if (dragDirection != 0 && getParent() != null) {
            // the drag is this layout's from now on: a scrolling parent does not take it over
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragDirection != 0 || startDrag(ev.getY());
            default:
                return dragDirection != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !startDrag(ev.getY())) {
                    return true;
                }
                drag(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    release();
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private void drag(float dy) {
        if (dragDirection > 0) {
            applyOffset(Math.min(maxHeadHeight, Math.max(0, dy * DRAG_RATE)));
            if (headerView != null) {
                headerView.onPullingDown(offset / headHeight, maxHeadHeight, headHeight);
            }
            if (listener != null) {
                listener.onPullingDown(this, offset / headHeight);
            }
        } else {
            applyOffset(-Math.min(maxBottomHeight, Math.max(0, -dy * DRAG_RATE)));
            if (bottomView != null) {
                bottomView.onPullingUp(-offset / bottomHeight, maxBottomHeight, bottomHeight);
            }
        }
    }

    private void release() {
        if (dragDirection > 0) {
            if (offset >= headHeight) {
                animateTo(headHeight, new Runnable() {
                    @Override
                    public void run() {
                        startRefresh();
                    }
                });
            } else {
                animateTo(0, resetHeader());
            }
        } else {
            if (-offset >= bottomHeight) {
                startLoadMore();
            } else {
                animateTo(0, resetBottom());
            }
        }
    }

    private Runnable resetHeader() {
        return new Runnable() {
            @Override
            public void run() {
                if (headerView != null) {
                    headerView.reset();
                }
            }
        };
    }

    private Runnable resetBottom() {
        return new Runnable() {
            @Override
            public void run() {
                if (bottomView != null) {
                    bottomView.reset();
                }
            }
        };
    }

    private void startRefresh() {
        refreshing = true;
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        animateTo(-bottomHeight, null);
        if (bottomView != null) {
            bottomView.startAnim(maxBottomHeight, bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void animateTo(float target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        final boolean header = offset > 0 || target > 0;
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration((long) Math.min(300, 100 + Math.abs(offset - target)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                applyOffset(value);
                if (header && listener != null) {
                    listener.onPullDownReleasing(TwinklingRefreshLayout.this, value / headHeight);
                }
                if (refreshing || loadingMore) {
                    return;
                }
                if (header && headerView != null) {
                    headerView.onPullReleasing(value / headHeight, maxHeadHeight, headHeight);
                } else if (!header && bottomView != null) {
                    bottomView.onPullReleasing(-value / bottomHeight, maxBottomHeight, bottomHeight);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void applyOffset(float value) {
        offset = value;
        headerFrame.setTranslationY(Math.max(0, value) - maxHeadHeight);
        bottomFrame.setTranslationY(maxBottomHeight + Math.min(0, value));
        if (content != null) {
            content.setTranslationY(value);
        }
    }
}
