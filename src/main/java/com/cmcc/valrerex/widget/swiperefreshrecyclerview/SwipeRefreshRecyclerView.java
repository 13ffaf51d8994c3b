/*
 * Extends RecyclerView with a pull-to-refresh header, a load-more footer, per-item visibility
 * callbacks and nested-scroll handling as a NestedScrollingParent2. setAdapter wraps the caller's
 * adapter in an AdapterWrapper with a header container and a footer container, so positions
 * reported to callers past mHeaderPosition are shifted down by one. Finger moves in onTouchEvent
 * resize the header container through scroll and calcRealDelta. Lifting the finger starts a
 * ValueAnimator whose listeners resize the header and move mStatus from swiping to release to
 * refreshing and back to idle. Load more fires when scrolling stops with the footer laid out, or
 * when preloading near the end, and ends with loadMoreComplete.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.FlexboxLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewHolderBridge;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;

import com.cmcc.valrerex.widget.swiperefreshrecyclerview.footer.BallPulseFooter;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.header.MgHeader;

/**
 * Custom RecyclerView
 * <br/>
 * New support: refresh, load more
 * e.g:
 * <block>
 * <item>Support header or footer</item>
 * <item>Support load more</item>
 * <item>Support Interceptor</item>
 * <item>Support NestedScrolling 2.0</item>
 * <item>Automatically touch scroll</item>
 * </block>
 * <p>
 */
public class SwipeRefreshRecyclerView extends RecyclerView implements NestedScrollingParent2 {

    /**
     * Default was swipe to refresh stats
     */
    private static final int STATUS_IDLE = 0;

    /**
     * At the status of The scroll of fingers drop-down
     *
     * @see #STATUS_RELEASE_TO_REFRESH
     * @see #STATUS_LOADING_MORE
     */
    private static final int STATUS_SWIPING_TO_REFRESH = 1;

    /**
     * When fingers rise, determine whether to refresh
     *
     * @see #STATUS_SWIPING_TO_REFRESH
     * @see #STATUS_REFRESHING
     */
    private static final int STATUS_RELEASE_TO_REFRESH = 2;

    /**
     * Refreshing status
     *
     * @see #STATUS_RELEASE_TO_REFRESH
     */
    private static final int STATUS_REFRESHING = 3;

    /**
     * Loading more status
     *
     * @see #STATUS_IDLE
     */

    private static final int STATUS_LOADING_MORE = 4;

    /**
     * Scrolling ratio maximum
     */
    private static final float MAX_SCROLL_RATIO = 0.5f;
    /**
     * Scrolling ratio minimum
     */
    private static final float MIN_SCROLL_RATIO = 0.05f;

    /**
     * Logcat debug
     */
    private static final boolean isDebug = false;

    /**
     * The caller's adapter as passed to setAdapter, kept unwrapped; getAdapter returns the
     * AdapterWrapper instead. headerFooterViewUpdated wraps this one again whenever the header or
     * footer view is replaced.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * Pull-to-refresh listener
     */
    private OnRefreshListener mRefreshListener;

    /**
     * Callback that will be called when load more.
     */
    private OnLoadMoreListener mLoadMoreListener;

    /**
     * refresh header view
     */
    private IRefreshHeader mHeaderView;

    /**
     * Load more footer view
     */
    private ILoadMoreFooter mFooterView;

    /**
     * Refresh animation object
     */
    private ValueAnimator mScrollAnimator;

    /**
     * Current STATUS_* value, written only through setStatus. The drag code in onTouchEvent and
     * the animator listeners read it to choose the next step. loadMore only starts from
     * STATUS_IDLE, and a drag only begins swiping from STATUS_IDLE, so refresh and load more do
     * not overlap.
     */
    private int mStatus = STATUS_IDLE;

    /**
     * The Refresh view layout 's container, mainly used to set view width and height
     */
    private HeaderLayout mHeaderContainer;

    /**
     * Container holding the load-more footer view. It is passed to every AdapterWrapper, and
     * canTriggerLoadMore and visibleItemChanged compare child views with it to recognise the
     * footer.
     */
    private FooterLayout mFooterContainer;

    /**
     * Starts false, but initInternal overwrites it from the refreshable attribute, which defaults
     * to true.
     */
    private boolean mRefreshEnabled = false;

    /**
     * Read from the loadMoreable attribute (default true) and pushed to the footer container
     * through loadMoreEnableChanged.
     */
    private boolean mLoadMoreEnable = false;


    /**
     * refresh header view size
     */
    private int mHeaderSize;

    /**
     * Wrapped-adapter position taken by the header container. Positions greater than it are
     * shifted down by one before reaching callers; with the header at 0, wrapped position 5 is
     * reported as item 4.
     */
    private int mHeaderPosition = 0;

    /**
     * Chooses whether header size, drag delta and container sizing use height and y or width and
     * x. Refreshed on attach, and in setLayoutManager when the new manager is already attached.
     */
    private boolean mVerticalList = true;

    /**
     * finger scroll ratio
     */
    private float mScrollRatio = MAX_SCROLL_RATIO;

    /**
     * scroll offset array
     *
     * @see #dispatchNestedPreScroll(int, int, int[], int[])
     */
    private int[] mScrollOffset;

    /**
     * Created lazily by getScrollingParentHelper.
     */
    private NestedScrollingParentHelper mScrollingParentHelper;

    /**
     * Set by dispatchTouchEvent when a drag crosses the axis a nested child is scrolling. While
     * set, onInterceptTouchEvent claims the gesture, nested pre-scroll and scroll dispatch report
     * success without reaching any parent, and stopNestedScroll is skipped. Cleared on
     * ACTION_DOWN, in resetStats and at the end of onNestedPreScroll.
     */
    private boolean mIntercept = false;

    /**
     * Axes from the last onStartNestedScroll, or 0 after resetStats. Every comparison uses exact
     * equality with SCROLL_AXIS_VERTICAL or SCROLL_AXIS_HORIZONTAL, so a value with both bits
     * matches neither branch.
     */
    private int mNestedScrollAxes;

    /**
     * Id of the pointer whose coordinates drive the deltas; -1 before the first touch.
     */
    private int mActivePointerId = -1;

    /**
     * Pixels a finger must travel across the list's axis before dispatchTouchEvent takes the
     * gesture; kept in step with setScrollingTouchSlop.
     */
    private int mTouchSlop;

    /**
     * Start point of the current gesture, recorded in onInterceptTouchEvent; dispatchTouchEvent
     * measures cross-axis travel against it.
     */
    private int mInitialTouchX;

    private int mInitialTouchY;

    /**
     * Previous touch point; onTouchEvent takes each move's delta against it.
     */
    private int mLastTouchX = 0;

    private int mLastTouchY = 0;

    /**
     * When false, loadMore will not start. loadMoreComplete(hasMore) sets it, refresh sets it back
     * to true, and it survives instance state saving.
     */
    private boolean mHasMoreData = true;

    /**
     * Set in onNestedScroll when a nested child leaves distance unconsumed outside the refresh
     * case; shouldInterceptEvent requires it before intercepting while a nested child is present.
     */
    private boolean mChildHasConsumedScroll;

    /**
     * Set by onStartNestedScroll and cleared by resetStats; selects which rule
     * shouldInterceptEvent applies.
     */
    private boolean mHasNestedScrollChild = false;

    /**
     * Handed to each AdapterWrapper created in setAdapter and to the current one by setEmptyView.
     */
    private View mEmptyView;

    /**
     * When null, visibleItemChanged returns at once and no visibility state is tracked.
     */
    private OnItemVisibilityChangeListener mVisibleChangeListener;

    /**
     * Wrapped positions seen visible, each mapped to the timestamp of the pass that last saw it.
     * An entry whose stamp differs from the current pass belongs to an item that has left the
     * screen.
     */
    private SparseArray<Long> mVisibleItems = new SparseArray<>();
    /**
     * Same bookkeeping for items lying wholly inside the padded bounds.
     */
    private SparseArray<Long> mCompletelyVisibleItems = new SparseArray<>();

    /**
     * When true, triggerPreloadMore may call loadMore once a newly visible item is within six
     * positions of itemCount.
     */
    private boolean mPreloadMore = true;


    /**
     * Recomputes item visibility on every nonzero scroll step and once more when scrolling
     * settles. clearOnScrollListeners adds it back, so it stays registered.
     */
    private RecyclerView.OnScrollListener internalScrollListener = new OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Zero deltas are skipped here; the idle callback below covers the settled position.
            if (dy != 0 || dx != 0) {
                visibleItemChanged(dx, dy);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == SCROLL_STATE_IDLE) {
                // Final pass with zero deltas so listeners see the resting layout.
                visibleItemChanged(0, 0);
            }
        }
    };

    /**
     * Triggers load more when scrolling comes to rest; only the state change matters, so
     * onScrolled is empty.
     */
    private RecyclerView.OnScrollListener loadMoreListener = new OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (!mLoadMoreEnable) {
                return;
            }
            if (newState != SCROLL_STATE_IDLE) {
                return;
            }

            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            // The footer container must be among the current children and a footer view must be
            // set; loadMore still checks idle status, mHasMoreData and the enabled flag itself.
            boolean can = layoutManager.getChildCount() > 0
                    && mFooterView != null && canTriggerLoadMore();

            if (can) {
                loadMore();
            }
        }
    };

    /**
     * Item count of the AdapterWrapper, taken in setAdapter and 0 without an adapter.
     * Package-private so canScrollLeft and canScrollUp can read it from another instance.
     */
    int itemCount;
    /**
     * True while a refresh started by setRefreshing(true) is animating open; it makes
     * onAnimationEnd in SWIPING status go on to refresh instead of collapsing.
     */
    private boolean mIsAutoRefreshing;

    /**
     * Applies each animated size to the header container and reports it to the header. onScroll
     * gets true as its first argument only in REFRESHING status, and true as its second here,
     * where scroll passes false for a finger drag.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Values are ints because startScrollAnimation uses setIntValues.
            int value = (Integer) animation.getAnimatedValue();
            // Runs for every status, so the container follows the animation even in a status the
            // switch below ignores.
            resetHeaderContainerSize(value);
            switch (mStatus) {
                case STATUS_RELEASE_TO_REFRESH:
                case STATUS_SWIPING_TO_REFRESH:
                    if (mHeaderView != null) {
                        if (mIsAutoRefreshing) {
                            resetHeaderContainerSize(value);
                        }
                        mHeaderView.onScroll(false, true, value);
                    }
                    break;
                case STATUS_REFRESHING:
                    if (mHeaderView != null) {
                        if (mIsAutoRefreshing) {
                            resetHeaderContainerSize(value);
                        }
                        mHeaderView.onScroll(true, true, value);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Picks the next status when the header animation finishes or is cancelled.
     */
    private Animator.AnimatorListener mAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            switch (mStatus) {
                // The release animation has reached mHeaderSize, so the refresh begins.
                case STATUS_RELEASE_TO_REFRESH: {
                    refresh();
                    break;
                }
                // Ending in SWIPING means either an auto refresh that opened from 0 to
                // mHeaderSize, which now refreshes, or a short pull that collapsed, which settles
                // at size 0 and idle.
                case STATUS_SWIPING_TO_REFRESH: {
                    if (mIsAutoRefreshing) {
                        refresh();
                    } else {
                        resetHeaderContainerSize(0);
                        setStatus(STATUS_IDLE);
                    }
                    break;
                }
                // The collapse after finishRefresh is done: clear the auto flag, zero the
                // container, go idle and let the header reset.
                case STATUS_REFRESHING: {
                    mIsAutoRefreshing = false;
                    resetHeaderContainerSize(0);
                    setStatus(STATUS_IDLE);
                    if (mHeaderView != null) {
                        mHeaderView.onReset();
                    }
                    break;
                }
            }
        }

        // A cancel completes the same transition as a normal end. startScrollAnimation and
        // onDetachedFromWindow remove the listeners before cancelling, so their cancels never
        // reach here.
        @Override
        public void onAnimationCancel(Animator animation) {
            onAnimationEnd(animation);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public SwipeRefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after the superclass constructor, so attributes, header and footer views and the
        // internal scroll listeners are in place before any adapter is set.
        initInternal(context, attrs, defStyle);
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(@NonNull View child) {
        return super.getChildViewHolder(child);
    }

    public SwipeRefreshRecyclerView(Context context) {
        // Chains to the three-argument constructor with no attributes and defStyle 0.
        this(context, null);
    }


    public SwipeRefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styleable attributes, installs the header and footer views, sets touch slop and
     * flags, then registers the two internal scroll listeners.
     */
    private void initInternal(Context context, @Nullable AttributeSet attrs, int defStyle) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwipeRefreshRecyclerView,
                defStyle, 0);
        // Held in a local and applied through setRefreshEnabled only after the TypedArray is
        // recycled.
        final boolean refreshable = ta.getBoolean(R.styleable.SwipeRefreshRecyclerView_refreshable, true);
        mLoadMoreEnable = ta.getBoolean(R.styleable.SwipeRefreshRecyclerView_loadMoreable, true);
        // The header takes wrapped position 0 unless the attribute says otherwise.
        mHeaderPosition = ta.getInteger(R.styleable.SwipeRefreshRecyclerView_headerPosition, 0);

        //header
        String header = ta.getString(R.styleable.SwipeRefreshRecyclerView_refreshHeader);
        // A class name in refreshHeader is built reflectively through a constructor taking only a
        // Context, otherwise MgHeader is used. setRefreshHeaderView throws
        // IllegalArgumentException when the result is not an IRefreshHeader, which includes a null
        // from viewFromClassName.
        if (!TextUtils.isEmpty(header)) {
            setRefreshHeaderView(viewFromClassName(context, header));
        } else {
            setRefreshHeaderView(new MgHeader(context));
        }

        //footer
        String footer = ta.getString(R.styleable.SwipeRefreshRecyclerView_loadMoreFooter);
        // Same lookup for the footer, defaulting to BallPulseFooter.
        if (!TextUtils.isEmpty(footer)) {
            setLoadMoreFooterView(viewFromClassName(context, footer));
        } else {
            setLoadMoreFooterView(new BallPulseFooter(context));
        }

        final ViewConfiguration vc = ViewConfiguration.get(context);
        // Default scaled slop; setScrollingTouchSlop can replace it later.
        mTouchSlop = vc.getScaledTouchSlop();
        ta.recycle();
        setRefreshEnabled(refreshable);
        // The footer container already exists here because setLoadMoreFooterView ran
        // ensureFooterLayout above, so the attribute value reaches it.
        loadMoreEnableChanged();
        // Two slots, x then y, used as the consumed array when onTouchEvent offers moves to a
        // nested parent.
        mScrollOffset = new int[2];

        addOnScrollListener(internalScrollListener);
        addOnScrollListener(loadMoreListener);
    }

    @Override
    public void setRecycledViewPool(@Nullable RecycledViewPool pool) {
        super.setRecycledViewPool(pool);
        if (pool == null) {
            return;
        }
        // Header, footer and empty views are never recycled
        pool.setMaxRecycledViews(R.id.swipe_refresh_recycler_view_header, 0);
        pool.setMaxRecycledViews(R.id.swipe_refresh_recycler_view_footer, 0);
        pool.setMaxRecycledViews(R.id.swipe_refresh_recycler_view_empty, 0);
    }

    /**
     * Walks the laid-out children, fires onItemBecameVisible for positions not seen in the
     * previous pass and onItemCompleteVisible for newly complete ones, stamps each seen position
     * with this pass's time, then drops and reports stale entries. Positions given to the listener
     * skip the header: with the header at 0, a child at wrapped position 3 is reported as 2.
     */
    private void visibleItemChanged(int dx, int dy) {
        // Without a layout manager, listener or items nothing is reported and the caches are left
        // as they are.
        if (getLayoutManager() == null || mVisibleChangeListener == null
                || mAdapter == null || mAdapter.getItemCount() <= 0) {
            return;
        }
        int childCount = getChildCount();
        // No children: the caches are cleared without any invisibility callbacks.
        if (childCount <= 0) {
            clearVisibleItemsCache();
            return;
        }

        boolean hasVisibleChanged = false;
        // One timestamp marks every item seen in this pass; the two removal methods compare stored
        // stamps against it.
        long itemAttr = System.currentTimeMillis();
        // Left holding the position of the last child examined, including a skipped one such as
        // the footer, and passed to triggerPreloadMore.
        int adapterPosition = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            adapterPosition = getLayoutManager().getPosition(child);
            // Partly visible children only; the header is matched by position, the footer by view
            // identity.
            if (!isViewVisible(child, false) || adapterPosition == mHeaderPosition || child == mFooterContainer) {
                continue;
            }

            if (mVisibleItems.get(adapterPosition) == null) {
                // The flag follows the last child that passes the filter, so preloading is checked
                // when that child has just appeared.
                hasVisibleChanged = true;
                mVisibleChangeListener.onItemBecameVisible(this, child,
                        adapterPosition > mHeaderPosition ? adapterPosition - 1 : adapterPosition, dx, dy);
            } else {
                hasVisibleChanged = false;
            }
            // Refreshing the stamp keeps the entry from being treated as stale below.
            mVisibleItems.put(adapterPosition, itemAttr);
            checkCompletelyVisibleItem(child, adapterPosition, itemAttr, dx, dy);
        }

        if (hasVisibleChanged) {
            triggerPreloadMore(adapterPosition);
        }

        // Runs after every current child has been stamped, so only items missing from this pass
        // are removed.
        removeInvisibleItems(itemAttr, dx, dy);
        removeIncompletelyItems(itemAttr);
    }

    /**
     * Fires onItemCompleteVisible once per entry into full visibility. An item that drops back to
     * partial visibility is removed by removeIncompletelyItems without a callback and fires again
     * when it is next complete.
     */
    private void checkCompletelyVisibleItem(View view, int position, long itemAttr, int dx, int dy) {
        if (isViewVisible(view, true)) {
            if (mCompletelyVisibleItems.get(position) == null) {
                mVisibleChangeListener.onItemCompleteVisible(this, view,
                        position > mHeaderPosition ? position - 1 : position, dx, dy);
            }
            mCompletelyVisibleItems.put(position, itemAttr);
        }
    }

    /**
     * Iterates from the end because each remove shifts the indices after it, and going backwards
     * keeps the unvisited indices valid. Header entries are dropped silently; any other entry with
     * an old stamp gets onItemBecameInvisible with the header-adjusted position.
     */
    private void removeInvisibleItems(long itemAttr, int dx, int dy) {
        int count = mVisibleItems.size();
        for (int i = count - 1; i >= 0; i--) {
            int position = mVisibleItems.keyAt(i);
            if (position == mHeaderPosition) {
                mVisibleItems.remove(position);
            } else if (mVisibleItems.get(position, -1L) != itemAttr) {
                mVisibleItems.remove(position);
                mVisibleChangeListener.onItemBecameInvisible(this,
                        position > mHeaderPosition ? position - 1 : position, dx, dy);
            }
        }
    }

    /**
     * Same backward sweep for the complete-visibility cache, without callbacks.
     */
    private void removeIncompletelyItems(long itemAttr) {
        int count = mCompletelyVisibleItems.size();
        for (int i = count - 1; i >= 0; i--) {
            int position = mCompletelyVisibleItems.keyAt(i);
            if (position == mHeaderPosition) {
                mCompletelyVisibleItems.remove(position);
            } else if (mCompletelyVisibleItems.get(position, -1L) != itemAttr) {
                mCompletelyVisibleItems.remove(position);
            }
        }
    }

    /**
     * Calls loadMore when the given wrapped position is within six of itemCount. With itemCount
     * 30, position 24 gives 6 and loads, while 23 gives 7 and does not. loadMore still requires
     * idle status, more data and load more enabled.
     */
    private void triggerPreloadMore(int position) {
        if (!mPreloadMore || itemCount <= 0) {
            return;
        }
        if (itemCount - position <= 6) {
            loadMore();
        }
    }

    /**
     * Clears both caches without callbacks; setAdapter and setHeaderPosition call it because
     * cached positions no longer map to the same items.
     */
    void clearVisibleItemsCache() {
        mVisibleItems.clear();
        mCompletelyVisibleItems.clear();
    }

    /**
     * Needs a fully qualified class name with a constructor taking only a Context. Any failure,
     * such as a missing class or constructor, a throwing constructor or a result that is not a
     * View, is logged and yields null.
     */
    private View viewFromClassName(Context context, String clazz) {
        try {
            Class c = Class.forName(clazz);
            Constructor ctor = c.getDeclaredConstructor(Context.class);
            return (View) ctor.newInstance(context);
        } catch (Exception e) {
            Log.e("SwipeRefresh", "Failed to create view by class name:" + clazz, e);
        }
        return null;
    }

    /**
     * Set swipe to refresh completion{@link OnRefreshListener#onRefresh()}
     * callback listener
     *
     * @param listener OnRefreshListener
     */
    public void setRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    /**
     * Set load more object{@link OnLoadMoreListener}
     *
     * @param listener OnLoadMoreListener
     */
    public void setLoadMoreListener(
            OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    public int getHeaderPosition() {
        return mHeaderPosition;
    }

    /**
     * Sets the adapter position of the refresh header view.
     *
     * @param position header position
     */
    public void setHeaderPosition(int position) {
        // Pushes the new position into the current wrapper; getAdapter is expected to return the
        // AdapterWrapper installed by setAdapter.
        if (mHeaderPosition != position) {
            mHeaderPosition = position;
            Adapter adapter = getAdapter();
            if (adapter != null) {
                ((AdapterWrapper) adapter).setHeaderPosition(mHeaderPosition);
            }
        }
        // Cleared even when the position is unchanged.
        clearVisibleItemsCache();
    }

    public void setOnItemVisibilityChangeListener(OnItemVisibilityChangeListener listener) {
        // Passing null turns off visibility tracking, since visibleItemChanged returns early.
        mVisibleChangeListener = listener;
    }

    /**
     * Is refresh enabled
     */
    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    /**
     * @param enable opened swipe to refresh
     */
    public void setRefreshEnabled(boolean enable) {
        // Only stores the flag, which onTouchEvent checks before a drag can open the header and
        // other instances read in canScrollRight, canScrollDown and onNestedScroll; setRefreshing
        // does not check it.
        mRefreshEnabled = enable;
    }

    /**
     * opened the load more and insert footer view
     *
     * @return true:opened,false:closed
     */
    public boolean isLoadMoreEnable() {
        // Read by loadMore, canTriggerLoadMore and the canScrollLeft and canScrollUp checks.
        return mLoadMoreEnable;
    }

    public void setPreloadMore(boolean preloadMore) {
        // Affects only the preload path; load more on scroll stop still works when this is false.
        mPreloadMore = preloadMore;
    }

    /**
     * @param enable opened load more
     */
    public void setLoadMoreEnabled(boolean enable) {
        // An unchanged value returns early, so the footer container is not told again.
        if (enable == mLoadMoreEnable) {
            return;
        }
        mLoadMoreEnable = enable;
        loadMoreEnableChanged();
    }

    private void loadMoreEnableChanged() {
        // Guards the call from initInternal and setLoadMoreEnabled before a footer container
        // exists.
        if (mFooterContainer != null) {
            mFooterContainer.enableLoadMore(mLoadMoreEnable);
        }
    }

    /**
     * end swipe to refresh
     */
    public void finishRefresh() {
        // Only acts while the status is REFRESHING; see setRefreshing.
        setRefreshing(false);
    }

    /**
     * refresh is swipe
     *
     * @return true: is, false: no
     */
    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    /**
     * Whether more data is being loaded
     */
    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    /**
     * @param refreshing swipe to refresh
     */
    public void setRefreshing(boolean refreshing) {
        // true from idle marks an auto refresh, enters SWIPING and animates the header open; the
        // animation's end then calls refresh. false while refreshing collapses the header after
        // its onFinish delay. Any other combination only clears the auto flag, so
        // setRefreshing(true) during a load more does nothing.
        if (mStatus == STATUS_IDLE && refreshing) {
            mIsAutoRefreshing = true;
            setStatus(STATUS_SWIPING_TO_REFRESH);
            startScrollIdleStatusToRefreshingStatus();
        } else if (mStatus == STATUS_REFRESHING && !refreshing) {
            mIsAutoRefreshing = false;
            startScrollRefreshingStatusToIdleStatus();
        } else {
            mIsAutoRefreshing = false;
        }
    }

    /**
     * get swipe to refresh header
     *
     * @return swipe to refresh header
     */
    public IRefreshHeader getHeaderView() {
        return mHeaderView;
    }

    /**
     * {@link #scrollToPosition(int)}
     * Add header position
     *
     * @param position target inner adapter position
     */
    @Override
    public void scrollToPosition(int position) {
        // Adds one to step over the header slot, which matches a header at wrapped position 0;
        // mHeaderPosition is not consulted. scrollToPosition(0) scrolls to wrapped position 1.
        super.scrollToPosition(position + 1);
    }

    /**
     * Puts the item at the start edge with offset 0 for Flexbox and Linear managers, using the
     * position plus one. Other managers get a plain scrollToPosition with the position unshifted.
     */
    public void scrollToPositionTop(int position) {
        // Does nothing while the layout is frozen.
        if (isLayoutFrozen()) {
            return;
        }
        // Halts any fling or smooth scroll so it cannot move the list after the jump.
        stopScroll();
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            Log.e("RecyclerView", "Cannot scroll to position a LayoutManager set. " +
                    "Call setLayoutManager with a non-null argument.");
            return;
        }
        if (getLayoutManager() instanceof FlexboxLayoutManager) {
            ((FlexboxLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position + 1, 0);
        } else if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position + 1, 0);
        } else {
            layoutManager.scrollToPosition(position);
        }
        // Shows the scroll bars briefly after the jump.
        awakenScrollBars();
    }


    /**
     * {@link #smoothScrollToPosition(int)}
     * Add header position
     *
     * @param position target inner adapter position
     */
    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position + 1);
    }

    /**
     * Flexbox uses its own smoothScrollToPositionTop; LinearLayoutManager starts a smooth scroll
     * and then immediately calls scrollToPositionWithOffset with offset 0; other managers get the
     * superclass smooth scroll. Every branch adds one for the header slot.
     */
    public void smoothScrollToPositionTop(int position) {
        if (isLayoutFrozen()) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. "
                    + "Call setLayoutManager with a non-null argument.");
            return;
        }
        if (getLayoutManager() instanceof FlexboxLayoutManager) {
            ((FlexboxLayoutManager) getLayoutManager()).smoothScrollToPositionTop(this, position + 1);
        } else if (getLayoutManager() instanceof LinearLayoutManager) {
            super.smoothScrollToPosition(position + 1);
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position + 1, 0);
        } else {
            super.smoothScrollToPosition(position + 1);
        }
    }

    /**
     * Package-private read used by loadMore.
     */
    boolean hasMoreData() {
        return mHasMoreData;
    }

    /**
     * Refresh stats, call listener
     */
    private void refresh() {
        // Fixes the header container at its full measured size, enters REFRESHING, then notifies
        // the listener and the header view. Reached from the animation end in RELEASE status, or
        // in SWIPING status for an auto refresh.
        resetHeaderContainerSize(mHeaderSize);
        setStatus(STATUS_REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
        if (mHeaderView != null) {
            mHeaderView.onRefresh();
        }
        //Active refresh, default can load more until data
        mHasMoreData = true;
    }

    /**
     * From idle, with more data and load more enabled, enters LOADING_MORE, tells the footer at
     * once and posts the listener's onLoadMore 50 ms later on this view. A repeat call while
     * loading only tells the footer again, so the scroll-stop and preload triggers do not reach
     * the listener twice.
     */
    void loadMore() {
        if (mStatus == STATUS_IDLE && hasMoreData() && isLoadMoreEnable()) {
            setStatus(STATUS_LOADING_MORE);
            if (mLoadMoreListener != null) {
                //50毫秒后回调加载更多
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadMoreListener.onLoadMore();
                    }
                }, 50L);
            }
            if (mFooterView != null) {
                mFooterView.onLoadMore();
            }
        } else if (mStatus == STATUS_LOADING_MORE && mFooterView != null) {
            mFooterView.onLoadMore();
        }
    }

    /**
     * end load more and resume list scroll
     */
    public void loadMoreComplete() {
        // Assumes more data can still be loaded.
        loadMoreComplete(true);
    }

    /**
     * @param hasMore whether more data can be loaded
     * @see #loadMoreComplete()
     */
    public void loadMoreComplete(boolean hasMore) {
        // Only LOADING_MORE returns to idle; a refresh in progress keeps its status. The header
        // container is also set to 0.
        if (mStatus == STATUS_LOADING_MORE) {
            setStatus(STATUS_IDLE);
            resetHeaderContainerSize(0);
        }
        // Halts any fling still moving the list.
        stopScroll();
        // Stored whatever the status, so false blocks later loadMore calls until refresh sets it
        // back.
        mHasMoreData = hasMore;
        if (mFooterView != null) {
            mFooterView.onFinish(hasMore);
        }
    }


    /**
     * @see IRefreshHeader
     */
    public void setRefreshHeaderView(View headerView) {
        // Replaces the container's content with the new header at MATCH_PARENT width and
        // WRAP_CONTENT height, then wraps the adapter again through headerFooterViewUpdated.
        // Anything that is not an IRefreshHeader, null included, is rejected with
        // IllegalArgumentException before the container is touched.
        if (headerView instanceof IRefreshHeader) {
            ensureHeaderLayout();
            mHeaderContainer.removeAllViews();
            MarginLayoutParams layoutParams = new MarginLayoutParams(-1, -2);
            mHeaderContainer.addView(headerView, layoutParams);
            mHeaderView = (IRefreshHeader) headerView;
        } else {
            throw new IllegalArgumentException(
                    "The header view must implement IRefreshHeader interface");
        }
        headerFooterViewUpdated();
    }

    /**
     * @param footerView footer view implementing {@link ILoadMoreFooter}
     */
    public void setLoadMoreFooterView(View footerView) {
        // Replaces the footer container's content, keeps the view as mFooterView and hands it to
        // the container through setFooter, then wraps the adapter again.
        if (footerView == null || footerView instanceof ILoadMoreFooter) {
            ensureFooterLayout();
            mFooterContainer.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            mFooterContainer.addView(footerView, layoutParams);
            mFooterView = (ILoadMoreFooter) footerView;
            mFooterContainer.setFooter(mFooterView);
        } else {
            throw new IllegalArgumentException("The footer view must implement ILoadMoreFooter " +
                    "interface, current is " + footerView.getClass().getName());
        }
        headerFooterViewUpdated();
    }

    /**
     * The only place mStatus is written; setting the current value again is a no-op.
     */
    private void setStatus(int status) {
        if (status == mStatus) {
            return;
        }
        mStatus = status;
    }

    /**
     * Creates the header container once with 0x0 layout params, so the header starts collapsed
     * until resetHeaderContainerSize grows it.
     */
    private void ensureHeaderLayout() {
        if (mHeaderContainer == null) {
            mHeaderContainer = new HeaderLayout(getContext());
            mHeaderContainer.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        }
    }

    /**
     * Created once: MATCH_PARENT width and WRAP_CONTENT height for a vertical list, the reverse
     * for a horizontal one. mVerticalList is read only at creation, so later orientation changes
     * do not reach these params here.
     */
    private void ensureFooterLayout() {
        if (mFooterContainer == null) {
            mFooterContainer = new FooterLayout(getContext(), null);
            mFooterContainer.setLayoutParams(new FrameLayout.LayoutParams((mVerticalList ? -1 : -2), (!mVerticalList ? -1 : -2)));
        }
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        // The same manager again returns early, so the wrapper is not notified.
        if (layout == getLayoutManager()) {
            return;
        }

        // The wrapper learns about the new manager before the superclass switches to it.
        if (getAdapter() != null) {
            ((AdapterWrapper) getAdapter()).layoutManagerChanged(layout);
        }

        super.setLayoutManager(layout);

        // Orientation is read here only when the manager is already attached; otherwise
        // onAttachedToWindow picks it up.
        if (layout != null && layout.isAttachedToWindow()) {
            mVerticalList = layout.canScrollVertically();
        }

        // Uses the header's last measured size along the new axis.
        if (mHeaderView != null) {
            mHeaderSize = mVerticalList ? ((View) mHeaderView).getMeasuredHeight() :
                    ((View) mHeaderView).getMeasuredWidth();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getLayoutManager() != null) {
            // Picks up the orientation of a manager set while detached.
            mVerticalList = getLayoutManager().canScrollVertically();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // After the normal pass, measures the header with UNSPECIFIED specs to learn its natural
        // size. mHeaderSize is the pull length at which a release refreshes, and the size the
        // header holds while refreshing.
        super.onMeasure(widthSpec, heightSpec);
        if (mHeaderView != null) {
            ((View) mHeaderView).measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mHeaderSize = mVerticalList ? ((View) mHeaderView).getMeasuredHeight() :
                    ((View) mHeaderView).getMeasuredWidth();
        }
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // Keeps mTouchSlop in step with the RecyclerView constants; any other value leaves the
        // previous slop.
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Without a layout manager the event is dispatched normally and its result returned.
        if (getLayoutManager() == null) {
            return super.dispatchTouchEvent(event);
        }
        final int action = event.getAction();
        final int actionIndex = event.getActionIndex();
        switch (event.getAction()) {

            case MotionEvent.ACTION_POINTER_DOWN:
                mActivePointerId = event.getPointerId(actionIndex);
                break;

            case MotionEvent.ACTION_MOVE: {
                final int index = event.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    break;
                }

                // Adding 0.5 before the int cast rounds to the nearest pixel.
                final int x = (int) (event.getX(index) + 0.5f);
                final int y = (int) (event.getY(index) + 0.5f);
                int dy = y - mInitialTouchY;
                int dx = x - mInitialTouchX;
                // Intercept a cross-axis drag that the nested child would otherwise take
                if (getLayoutManager().canScrollHorizontally()) {
                    // Horizontal list with a child scrolling vertically: a mostly horizontal move
                    // past the slop takes over. With slop 8, dx 12 and dy 5 intercept; dx 12 and
                    // dy 15 do not.
                    if (!isDragging() && !mIntercept
                            && mNestedScrollAxes == View.SCROLL_AXIS_VERTICAL) {
                        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) >= Math.abs(dy)) {
                            mIntercept = true;
                            // The event goes on to super.dispatchTouchEvent as an ACTION_DOWN,
                            // starting a fresh gesture in the superclass.
                            resetTouchEvent(event);
                        }
                    }
                } else {
                    // Vertical list with a child scrolling horizontally: the same test with the
                    // axes swapped.
                    if (!isDragging() && !mIntercept
                            && mNestedScrollAxes == View.SCROLL_AXIS_HORIZONTAL) {
                        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx)) {
                            mIntercept = true;
                            resetTouchEvent(event);
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Only the first two pointers are considered: index 1 takes over when pointer 0
                // lifts, otherwise index 0.
                if (event.getPointerId(actionIndex) == mActivePointerId) {
                    // Pick a new pointer to pick up the slack.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newIndex);
                    mLastTouchX = (int) event.getX(newIndex);
                    mLastTouchY = (int) event.getY(newIndex);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The scroller is stopped only when the list is neither dragging nor settling, so
                // a drag ending here can still become a fling in the superclass.
                if (getScrollState() != SCROLL_STATE_SETTLING
                        && getScrollState() != SCROLL_STATE_DRAGGING) {
                    stopScroll();
                }
                break;

            case MotionEvent.ACTION_DOWN: {
                // A new gesture clears nested-scroll and touch state first; a drag still in
                // progress is stopped.
                resetStats();
                mActivePointerId = event.getPointerId(actionIndex);
                if (isDragging()) {
                    stopScroll();
                }
                mIntercept = false;
                break;
            }
        }

        // The superclass result is discarded, and the action is restored in case resetTouchEvent
        // changed it to ACTION_DOWN.
        boolean result = super.dispatchTouchEvent(event);
        event.setAction(action);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        final int actionIndex = event.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = event.getPointerId(actionIndex);
                mLastTouchX = (int) (event.getX(actionIndex) + 0.5f);
                mLastTouchY = (int) (event.getY(actionIndex) + 0.5f);
                mInitialTouchX = mLastTouchX;
                mInitialTouchY = mLastTouchY;
                if (mIntercept) {
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                mActivePointerId = event.getPointerId(actionIndex);
                mLastTouchX = (int) (event.getX(actionIndex) + 0.5f);
                mLastTouchY = (int) (event.getY(actionIndex) + 0.5f);
                mInitialTouchX = mLastTouchX;
                mInitialTouchY = mLastTouchY;
                if (mIntercept) {
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                boolean intercept = shouldInterceptEvent(super.onInterceptTouchEvent(event), action);
                resetStats();
                return intercept;
            }

            case MotionEvent.ACTION_CANCEL: {
                boolean intercept = shouldInterceptEvent(super.onInterceptTouchEvent(event), action);
                resetStats();
                return intercept;
            }
        }
        return shouldInterceptEvent(super.onInterceptTouchEvent(event), action);
    }

    /**
     * With mIntercept set, always intercept. With a nested scrolling child, intercept only when
     * the superclass wants to and the child has left scroll unconsumed; otherwise follow the
     * superclass.
     */
    private boolean shouldInterceptEvent(boolean act, int action) {
        if (mIntercept) {
            return true;
        }
        return mHasNestedScrollChild ? (mChildHasConsumedScroll && act) : act;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Feeds the superclass's intercept logic the event as a MOVE, then marks it as a DOWN; the
     * caller's super.dispatchTouchEvent then delivers it as a DOWN and restores the original
     * action afterwards.
     */
    private void resetTouchEvent(MotionEvent event) {
        event.setAction(MotionEvent.ACTION_MOVE);
        super.onInterceptTouchEvent(event);
        event.setAction(MotionEvent.ACTION_DOWN);
    }

    /**
     * Clears the per-gesture state: nested axes, intercept flags, touch points and the drag ratio
     * back to MAX_SCROLL_RATIO. Called on DOWN in dispatchTouchEvent and on UP or CANCEL in
     * onInterceptTouchEvent and onTouchEvent.
     */
    private void resetStats() {
        mNestedScrollAxes = 0;
        mScrollRatio = MAX_SCROLL_RATIO;
        mIntercept = false;
        mHasNestedScrollChild = false;
        mChildHasConsumedScroll = false;
        mLastTouchX = 0;
        mInitialTouchX = 0;
        mLastTouchY = 0;
        mInitialTouchY = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getLayoutManager() == null) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                int actionIndex = event.getActionIndex();
                mActivePointerId = event.getPointerId(actionIndex);
                mLastTouchX = (int) event.getX(actionIndex);
                mLastTouchY = (int) event.getY(actionIndex);
                break;
            }

            // No break: after switching pointers this case falls into the MOVE handling below
            // using the new pointer.
            case MotionEvent.ACTION_POINTER_UP: {
                int actionIndex = event.getActionIndex();
                if (event.getPointerId(actionIndex) == mActivePointerId) {
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newIndex);
                    mLastTouchX = (int) event.getX(newIndex);
                    mLastTouchY = (int) event.getY(newIndex);
                }
            }

            case MotionEvent.ACTION_MOVE: {
                final int index = event.findPointerIndex(mActivePointerId);
                // An unknown pointer consumes the event without scrolling.
                if (index < 0 || index >= event.getPointerCount()) {
                    return true;
                }
                final int x = (int) (event.getX(index) + 0.5f);
                final int y = (int) (event.getY(index) + 0.5f);
                int dy = y - mLastTouchY;
                int dx = x - mLastTouchX;
                // A move toward collapsing once the ratio sits exactly at MIN_SCROLL_RATIO only
                // advances the last point. From 0.5 the ratio falls by 1% per outward move and
                // reaches the floor after 230 moves, since 0.99^230 is just under 0.1.
                if (dy < 0 && mScrollRatio == MIN_SCROLL_RATIO) {
                    mLastTouchX = x;
                    mLastTouchY = y;
                    return true;
                }
                // A refresh drag needs the view enabled, refresh enabled, a header, the DRAGGING
                // scroll state and canTriggerRefresh.
                boolean canScrollDown = isEnabled() && isRefreshEnabled()
                        && mHeaderView != null && isDragging() && canTriggerRefresh();
                if (canScrollDown) {
                    // While idle, a nested parent gets the first chance at the move, with signs
                    // flipped for the dispatch. Its consumption is added back: dy 10 fully taken
                    // gives consumed[1] = -10, so dy becomes 0 and the event is consumed.
                    mScrollOffset[1] = mScrollOffset[0] = 0;
                    if (mStatus == STATUS_IDLE &&
                            dispatchNestedPreScroll(-dx, -dy, mScrollOffset, null)) {
                        dx += mScrollOffset[0];
                        dy += mScrollOffset[1];
                        // Nothing left along the scrolling axis for the header.
                        if (dy == 0 && mVerticalList) {
                            return true;
                        }
                        if (dx == 0 && !mVerticalList) {
                            return true;
                        }
                    }
                    mLastTouchX = x;
                    mLastTouchY = y;
                    // From here dy is the delta along the scrolling axis, whatever the
                    // orientation.
                    dy = mVerticalList ? dy : dx;
                    // Pulling away from the top while idle starts the swipe, and the header is
                    // told with false, where setRefreshing passes true.
                    if (mStatus == STATUS_IDLE && dy > 0) {
                        setStatus(STATUS_SWIPING_TO_REFRESH);
                        mHeaderView.onStart(false);
                    } else if (dy < 0) {
                        // Pushing back with the header already collapsed returns to idle and
                        // consumes the move.
                        if (mStatus == STATUS_SWIPING_TO_REFRESH &&
                                (mVerticalList ? mHeaderContainer.getMeasuredHeight() : mHeaderContainer.getMeasuredWidth()) <= 0) {
                            setStatus(STATUS_IDLE);
                            return true;
                        }
                        // Idle and pushing: leave the switch so the superclass scrolls the list
                        // normally.
                        if (mStatus == STATUS_IDLE) {
                            break;
                        }
                    }
                    // RELEASE once the container has reached mHeaderSize, SWIPING below it; the
                    // size checked is the one before this move's scroll. The status held when the
                    // finger lifts picks the animation in onFingerUpStartAnimating.
                    if (mStatus == STATUS_SWIPING_TO_REFRESH ||
                            mStatus == STATUS_RELEASE_TO_REFRESH) {
                        if ((mVerticalList ? mHeaderContainer.getMeasuredHeight()
                                : mHeaderContainer.getMeasuredWidth()) >= mHeaderSize) {
                            setStatus(STATUS_RELEASE_TO_REFRESH);
                        } else {
                            setStatus(STATUS_SWIPING_TO_REFRESH);
                        }
                        scroll(dy);
                        return true;
                    }
                    // In REFRESHING or LOADING_MORE the move is consumed, so the list neither
                    // scrolls nor resizes the header.
                    return true;
                } else {
                    // Not a refresh drag: only track the point and let the superclass scroll.
                    mLastTouchX = x;
                    mLastTouchY = y;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Finger lifted: clear gesture state, then animate the header according to the
                // status reached.
                resetStats();
                onFingerUpStartAnimating();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * scroll header container length
     *
     * @param dis finger delta
     */
    private void scroll(int dis) {
        // A zero delta changes nothing.
        if (dis == 0) {
            return;
        }

        // Adds the damped delta to the current measured length. With height 100, dis 20 and ratio
        // 0.5, calcRealDelta lowers the ratio to 0.495 and returns 9 (9.9 truncated), giving 109.
        int length = mVerticalList ? mHeaderContainer.getMeasuredHeight()
                : mHeaderContainer.getMeasuredWidth();
        int dragHeaderLength = length + calcRealDelta(dis);
        resetHeaderContainerSize(dragHeaderLength);
        if (mHeaderView != null) {
            mHeaderView.onScroll(false, false, dragHeaderLength);
        }
    }

    /**
     * RELEASE animates to mHeaderSize and then refreshes; SWIPING collapses to 0 and goes idle;
     * any other status starts no animation.
     */
    private void onFingerUpStartAnimating() {
        if (mStatus == STATUS_RELEASE_TO_REFRESH) {
            startScrollReleaseStatusToRefreshingStatus();
        } else if (mStatus == STATUS_SWIPING_TO_REFRESH) {
            startScrollSwipingToRefreshStatusToIdleStatus();
        }
        mScrollRatio = MAX_SCROLL_RATIO;
    }

    /**
     * Dynamic modification of delta scrolling
     *
     * @param dis old delta
     * @return new delta
     */
    private int calcRealDelta(int dis) {
        // Damping grows the longer the user pulls: each outward move multiplies the ratio by 0.99
        // down to 0.05, each inward move divides it by 0.99 up to 0.5. Truncation toward zero lets
        // small moves yield 0; dis 1 or -1 at ratio 0.5 returns 0.
        if (dis > 0) {
            mScrollRatio *= 0.99f;
            if (mScrollRatio < MIN_SCROLL_RATIO) {
                mScrollRatio = MIN_SCROLL_RATIO;
            }
        } else {
            mScrollRatio /= 0.99f;
            if (mScrollRatio > MAX_SCROLL_RATIO) {
                mScrollRatio = MAX_SCROLL_RATIO;
            }
        }
        return (int) (dis * mScrollRatio);
    }

    /**
     * Sets only the container's layout size along the scroll axis, clamping negatives to 0, and
     * skips the relayout when the size is unchanged. The cross axis is forced to MATCH_PARENT for
     * vertical and WRAP_CONTENT for horizontal lists. The container exists from construction
     * because initInternal always installs a header or throws.
     */
    private void resetHeaderContainerSize(int size) {
        if (size < 0) {
            size = 0;
        }

        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        if (mVerticalList) {
            if (params.height != size) {
                params.height = size <= 0 ? 0 : size;
                params.width = -1;
            } else {
                return;
            }
        } else {
            if (params.width != size) {
                params.width = size <= 0 ? 0 : size;
                params.height = -2;
            } else {
                return;
            }
        }

        mHeaderContainer.setLayoutParams(params);
        mHeaderContainer.requestLayout();
    }

    public boolean isDragging() {
        // True only while a finger is actively moving the list.
        return getScrollState() == SCROLL_STATE_DRAGGING;
    }

    /**
     * True with no adapter or no items. Otherwise true only when the first child sits at layout
     * position 0 and its top is not above this view's top edge.
     */
    public boolean canTriggerRefresh() {
        final Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return true;
        }
        boolean first = false;
        View child = getChildAt(0);
        //top
        if (getChildLayoutPosition(child) == 0) {
            first = child.getTop() >= 0;
        }
        return first;
    }

    /**
     * Scans the current children from last to first for the footer container; load more can
     * trigger only while it is laid out and enabled.
     */
    public boolean canTriggerLoadMore() {
        int count = getChildCount();
        while (--count >= 0) {
            if (getChildAt(count) == mFooterContainer) {
                return isLoadMoreEnable();
            }
        }
        return false;
    }

    /**
     * @see #STATUS_IDLE to {@link #STATUS_REFRESHING}
     */
    private void startScrollIdleStatusToRefreshingStatus() {
        // Used by setRefreshing(true): starts the header with true, then opens the container from
        // 0 to mHeaderSize over 400 ms with acceleration.
        if (mHeaderView != null) {
            mHeaderView.onStart(true);
        }
        startScrollAnimation(400, new AccelerateInterpolator(), 0, mHeaderSize);
    }

    /**
     * @see #STATUS_SWIPING_TO_REFRESH to {@link #STATUS_IDLE}
     */
    private void startScrollSwipingToRefreshStatusToIdleStatus() {
        // Collapses from the current measured length to 0 over 300 ms; the end listener then sets
        // idle.
        int length = mVerticalList ? mHeaderContainer.getMeasuredHeight()
                : mHeaderContainer.getMeasuredWidth();
        startScrollAnimation(300, new DecelerateInterpolator(), length, 0);
    }

    /**
     * @see #STATUS_RELEASE_TO_REFRESH to {@link #STATUS_REFRESHING}
     */
    private void startScrollReleaseStatusToRefreshingStatus() {
        // Only reached after a drag, which required mHeaderView to be non-null. Settles from the
        // current length to exactly mHeaderSize over 300 ms, and ending in RELEASE status calls
        // refresh.
        mHeaderView.onRelease();
        int length = mVerticalList ? mHeaderContainer.getMeasuredHeight()
                : mHeaderContainer.getMeasuredWidth();
        startScrollAnimation(300, new DecelerateInterpolator(), length, mHeaderSize);

    }

    /**
     * @see #STATUS_REFRESHING to {@link #STATUS_IDLE}
     */
    private void startScrollRefreshingStatusToIdleStatus() {
        // A container with no parent has nothing on screen to animate, so it resets to 0 and idle
        // at once.
        if (mHeaderContainer.getParent() == null) {
            resetHeaderContainerSize(0);
            if (mHeaderView != null) {
                mHeaderView.onReset();
            }
            setStatus(STATUS_IDLE);
            return;
        }
        // The header's onFinish gives a delay in milliseconds; the collapse is posted after it, or
        // starts at once for 0 or less.
        int delay = mHeaderView.onFinish();
        if (delay > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollRefreshingStatusToIdleStatus();
                }
            }, delay);
        } else {
            scrollRefreshingStatusToIdleStatus();
        }
    }

    private void scrollRefreshingStatusToIdleStatus() {
        // 400 ms decelerating collapse from the current length; the status is still REFRESHING, so
        // the end listener resets the header and goes idle.
        int length = mVerticalList ? mHeaderContainer.getMeasuredHeight()
                : mHeaderContainer.getMeasuredWidth();
        startScrollAnimation(400, new DecelerateInterpolator(), length, 0);

    }

    /**
     * @param duration     animation duration
     * @param interpolator animation interpolator
     * @param startValue   start header size
     * @param endValue     end header size
     */
    private void startScrollAnimation(int duration, Interpolator interpolator,
                                      int startValue, int endValue) {
        // One ValueAnimator is reused. Listeners are removed before cancel so cancelling a running
        // animation skips its status transition; then the new range, timing and both listeners are
        // installed and it starts, replacing any animation in progress.
        if (mScrollAnimator == null) {
            mScrollAnimator = new ValueAnimator();
        }
        mScrollAnimator.removeAllUpdateListeners();
        mScrollAnimator.removeAllListeners();
        mScrollAnimator.cancel();
        mScrollAnimator.setIntValues(startValue, endValue);
        mScrollAnimator.setDuration(duration);
        mScrollAnimator.setInterpolator(interpolator);
        mScrollAnimator.addUpdateListener(mAnimatorUpdateListener);
        mScrollAnimator.addListener(mAnimationListener);
        mScrollAnimator.start();
    }

    private void headerFooterViewUpdated() {
        // Before the first setAdapter, which includes the calls made during construction, there is
        // nothing to wrap.
        if (mAdapter == null) {
            return;
        }
        // Wrapping again makes the new header or footer view take effect.
        setAdapter(mAdapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The header animation is stopped without its status transition, since listeners are
        // removed before cancel, so mStatus keeps its value; the header view is then reset.
        super.onDetachedFromWindow();
        if (mScrollAnimator != null) {
            mScrollAnimator.removeAllUpdateListeners();
            mScrollAnimator.removeAllListeners();
            mScrollAnimator.cancel();
        }
        if (mHeaderView != null) {
            mHeaderView.onReset();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            ((AdapterWrapper) getAdapter()).unregisterObserver();
        }
        ensureHeaderLayout();
        ensureFooterLayout();
        clearVisibleItemsCache();
        mAdapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            itemCount = 0;
            return;
        }
        AdapterWrapper wrapperAdapter = new AdapterWrapper(this, adapter, mHeaderContainer, mFooterContainer, mHeaderPosition);
        wrapperAdapter.setEmptyView(mEmptyView);
        super.setAdapter(wrapperAdapter);
        itemCount = wrapperAdapter.getItemCount();
    }

    @Override
    public void clearOnScrollListeners() {
        // Adds the internal listeners back so visibility tracking and load more keep working after
        // callers clear theirs.
        super.clearOnScrollListeners();
        addOnScrollListener(internalScrollListener);
        addOnScrollListener(loadMoreListener);
    }

    /**
     * @param child target view
     * @return adapter position without the header, or -1 for the header
     * @see RecyclerView#getChildAdapterPosition(View)
     */
    public int getActualChildAdapterPosition(@NonNull View child) {
        final int adapterPosition = super.getChildAdapterPosition(child);
        if (adapterPosition > mHeaderPosition) {
            return adapterPosition - 1;
        } else if (adapterPosition == mHeaderPosition) {
            return -1;
        }
        return adapterPosition;
    }

    /**
     * @param child target view
     * @return layout position without the header, or -1 for the header
     * @see RecyclerView#getChildLayoutPosition(View)
     */
    public int getActualChildLayoutPosition(@NonNull View child) {
        // Same mapping for layout positions.
        final int position = super.getChildLayoutPosition(child);
        if (position > mHeaderPosition) {
            return position - 1;
        } else if (position == mHeaderPosition) {
            return -1;
        }
        return position;
    }

    /**
     * Compares the child's frame with the padded content area. A complete result needs the frame
     * inside on both axes; a partial result is true unless horizontallyOutside or
     * verticallyOutside holds.
     */
    private boolean isViewVisible(View view, boolean completelyVisible) {
        final int contentLeft = getPaddingLeft();
        final int contentTop = getPaddingTop();
        final int contentRight = getWidth() - getPaddingRight();
        final int contentBottom = getHeight() - getPaddingBottom();

        final int childLeft = view.getLeft();
        final int childTop = view.getTop();
        final int childRight = view.getRight();
        final int childBottom = view.getBottom();

        boolean horizontallyInside = contentLeft <= childLeft &&
                contentRight >= childRight;
        boolean horizontallyOutside = childLeft < contentRight &&
                childRight < contentLeft;
        boolean verticallyInside = contentTop <= childTop &&
                contentBottom >= childBottom;
        boolean verticallyOutside = childTop < contentBottom &&
                childBottom < contentTop;
        return completelyVisible ? horizontallyInside && verticallyInside :
                !horizontallyOutside && !verticallyOutside;
    }


    public void setEmptyView(View emptyView) {
        // Stored for later setAdapter calls and forwarded to the current wrapper if one is
        // installed.
        mEmptyView = emptyView;
        if (getAdapter() != null) {
            ((AdapterWrapper) getAdapter()).setEmptyView(mEmptyView);
        }
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * The unwrapped adapter, unlike getAdapter, which returns the AdapterWrapper.
     */
    public Adapter getActualAdapter() {
        return mAdapter;
    }

    /**
     * Non-RecyclerViews and other managers use canScrollHorizontally(-1). For Linear and Flexbox
     * it is false when the last complete position is itemCount - 1, or itemCount - 2 on a
     * SwipeRefreshRecyclerView with load more off. With 20 items, 19 gives false, and 18 gives
     * false with load more off, true with it on.
     */
    private boolean canScrollLeft(View target) {
        if (!(target instanceof android.support.v7.widget.RecyclerView)) {
            return target.canScrollHorizontally(-1);
        }
        RecyclerView recyclerView = (RecyclerView) target;
        if (recyclerView.getLayoutManager() == null || recyclerView.getAdapter() == null) {
            return false;
        }
        int itemCount;
        // A SwipeRefreshRecyclerView supplies the count stored in setAdapter; any other list
        // supplies its adapter's current count.
        if (recyclerView instanceof SwipeRefreshRecyclerView) {
            itemCount = ((SwipeRefreshRecyclerView) recyclerView).itemCount;
        } else {
            itemCount = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        }
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int lastPos = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            if (lastPos == itemCount - 1) {
                return false;
            } else if (lastPos == itemCount - 2 && target instanceof SwipeRefreshRecyclerView) {
                if (!((SwipeRefreshRecyclerView) target).isLoadMoreEnable()) {
                    return false;
                }
            }
        } else if (layoutManager instanceof FlexboxLayoutManager) {
            int lastPos = ((FlexboxLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            if (lastPos == itemCount - 1) {
                return false;
            } else if (lastPos == itemCount - 2 && target instanceof SwipeRefreshRecyclerView) {
                if (!((SwipeRefreshRecyclerView) target).isLoadMoreEnable()) {
                    return false;
                }
            }
        } else {
            return target.canScrollHorizontally(-1);
        }
        return true;
    }

    /**
     * Non-RecyclerViews and other managers use canScrollHorizontally(1). For Linear and Flexbox it
     * is false when the first complete position is 0, or 1 on a SwipeRefreshRecyclerView with
     * refresh off. NO_POSITION (-1), when nothing is completely visible, gives true.
     */
    private boolean canScrollRight(View target) {
        if (!(target instanceof android.support.v7.widget.RecyclerView)) {
            return target.canScrollHorizontally(1);
        }
        RecyclerView recyclerView = (RecyclerView) target;
        if (recyclerView.getLayoutManager() == null) {
            return false;
        }
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            if (firstPos == 0) {
                return false;
            } else if (firstPos == 1 && target instanceof SwipeRefreshRecyclerView) {
                if (!((SwipeRefreshRecyclerView) target).isRefreshEnabled()) {
                    return false;
                }
            }
        } else if (layoutManager instanceof FlexboxLayoutManager) {
            int firstPos = ((FlexboxLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            if (firstPos == 0) {
                return false;
            } else if (firstPos == 1 && target instanceof SwipeRefreshRecyclerView) {
                if (!((SwipeRefreshRecyclerView) target).isRefreshEnabled()) {
                    return false;
                }
            }
        } else {
            return target.canScrollHorizontally(1);
        }
        return true;
    }

    /**
     * Vertical counterpart of canScrollLeft, with the same rules and a canScrollVertically(-1)
     * fallback.
     */
    private boolean canScrollUp(View target) {
        if (!(target instanceof android.support.v7.widget.RecyclerView)) {
            return target.canScrollVertically(-1);
        }
        RecyclerView recyclerView = (RecyclerView) target;
        if (recyclerView.getLayoutManager() == null || recyclerView.getAdapter() == null) {
            return false;
        }
        int itemCount;
        if (recyclerView instanceof SwipeRefreshRecyclerView) {
            itemCount = ((SwipeRefreshRecyclerView) recyclerView).itemCount;
        } else {
            itemCount = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        }
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int lastPos = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            if (lastPos == itemCount - 1) {
                return false;
            } else if (lastPos == itemCount - 2 && target instanceof SwipeRefreshRecyclerView) {
                if (!((SwipeRefreshRecyclerView) target).isLoadMoreEnable()) {
                    return false;
                }
            }
        } else if (layoutManager instanceof FlexboxLayoutManager) {
            int lastPos = ((FlexboxLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            if (lastPos == itemCount - 1) {
                return false;
            } else if (lastPos == itemCount - 2 && target instanceof SwipeRefreshRecyclerView) {
                if (!((SwipeRefreshRecyclerView) target).isLoadMoreEnable()) {
                    return false;
                }
            }
        } else {
            return target.canScrollVertically(-1);
        }
        return true;
    }

    /**
     * Vertical counterpart of canScrollRight, with the same rules and a canScrollVertically(1)
     * fallback.
     */
    private boolean canScrollDown(View target) {
        if (!(target instanceof android.support.v7.widget.RecyclerView)) {
            return target.canScrollVertically(1);
        }
        RecyclerView recyclerView = (RecyclerView) target;
        if (recyclerView.getLayoutManager() == null) {
            return false;
        }
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            if (firstPos == 0) {
                return false;
            } else if (firstPos == 1 && target instanceof SwipeRefreshRecyclerView) {
                if (!((SwipeRefreshRecyclerView) target).isRefreshEnabled()) {
                    return false;
                }
            }
        } else if (layoutManager instanceof FlexboxLayoutManager) {
            int firstPos = ((FlexboxLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            if (firstPos == 0) {
                return false;
            } else if (firstPos == 1 && target instanceof SwipeRefreshRecyclerView) {
                if (!((SwipeRefreshRecyclerView) target).isRefreshEnabled()) {
                    return false;
                }
            }
        } else {
            return target.canScrollVertically(1);
        }
        return true;
    }


    @Override
    public void stopNestedScroll() {
        // While intercepting, the nested scroll this view dispatched upward is left running.
        if (!mIntercept) {
            super.stopNestedScroll();
        }
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // Touch-type form, routed through the typed overload so the mIntercept check applies.
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        // While intercepting, reports the pre-scroll as handled without asking any parent and
        // without writing consumed, so onTouchEvent sees true with zero offsets.
        if (mIntercept) {
            return true;
        }
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        // Same short-circuit for post-scroll dispatch while intercepting.
        if (mIntercept) {
            return true;
        }
        return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        mHasNestedScrollChild = true;
        mNestedScrollAxes = axes;
        return true;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        getScrollingParentHelper().onNestedScrollAccepted(child, target, axes);
        // Each new nested gesture starts with no leftover recorded.
        mChildHasConsumedScroll = false;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        // Ends this view's role as parent and also stops its own upward nested scroll unless it is
        // intercepting.
        getScrollingParentHelper().onStopNestedScroll(target);
        stopNestedScroll();
    }

    @Override
    public void onNestedScroll(@NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        // Takes the child's leftover along the recorded axis: this list scrolls by it when it can
        // move that way, otherwise everything goes up to its own parent. If a vertical child
        // leaves dyUnconsumed -30 and canScrollDown(this) is true, this list scrolls by -30.
        if (mNestedScrollAxes == View.SCROLL_AXIS_VERTICAL) {
            if (dyUnconsumed < 0 && canScrollDown(this)) {
                scrollBy(0, dyUnconsumed);
            } else if (dyUnconsumed > 0 && canScrollUp(this)) {
                scrollBy(0, dyUnconsumed);
            } else {
                dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                        dyUnconsumed, null);
            }
        } else if (View.SCROLL_AXIS_HORIZONTAL == mNestedScrollAxes) {
            if (dxUnconsumed < 0 && canScrollRight(this)) {
                scrollBy(dxUnconsumed, 0);
            } else if (dxUnconsumed > 0 && canScrollLeft(this)) {
                scrollBy(dxUnconsumed, 0);
            } else {
                dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                        dyUnconsumed, null);
            }
        }

        // Leftover toward the refresh direction from a refreshable SwipeRefreshRecyclerView child
        // is left unrecorded, so this list will not take that pull from the child.
        boolean canTriggerRefresh = mNestedScrollAxes == View.SCROLL_AXIS_VERTICAL ?
                dyUnconsumed < 0 : dxUnconsumed < 0;
        canTriggerRefresh = canTriggerRefresh && target instanceof SwipeRefreshRecyclerView
                && target.isEnabled()
                && ((SwipeRefreshRecyclerView) target).isRefreshEnabled();
        if (canTriggerRefresh) {
            return;
        }

        // Any other leftover lets shouldInterceptEvent take over later events.
        if (Math.abs(dxUnconsumed) > 0 || Math.abs(dyUnconsumed) > 0) {
            mChildHasConsumedScroll = true;
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // This view's own parent gets the first share of the distance.
        dispatchNestedPreScroll(dx, dy, consumed, null, type);

        if (mNestedScrollAxes == View.SCROLL_AXIS_VERTICAL) {
            // Nothing left after the parent's share.
            if (Math.abs(dy - consumed[1]) <= 0) {
                return;
            }
            // If the child cannot move toward the finger but this list can, this list scrolls by
            // the remainder and marks the whole delta consumed. For dy 40 with 10 taken by the
            // parent, it scrolls 30 and consumed[1] becomes 40.
            if (dy < 0 && !canScrollDown(target) && canScrollDown(this)) {
                scrollBy(0, dy - consumed[1]);
                consumed[1] = dy;
            } else if (dy > 0 && !canScrollUp(target) && canScrollUp(this)) {
                scrollBy(0, dy - consumed[1]);
                consumed[1] = dy;
            }
        } else if (View.SCROLL_AXIS_HORIZONTAL == mNestedScrollAxes) {

            if (Math.abs(dx - consumed[0]) <= 0) {
                return;
            }

            if (dx < 0 && !canScrollRight(target) && canScrollRight(this)) {
                scrollBy(dx - consumed[0], 0);
                consumed[0] = dx;
            } else if (dx > 0 && !canScrollLeft(target) && canScrollLeft(this)) {
                scrollBy(dx - consumed[0], 0);
                consumed[0] = dx;
            }
        }
        // Every pre-scroll ends with the intercept flag cleared.
        mIntercept = false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // Legacy overloads from here down forward to the typed forms with TYPE_TOUCH.
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // An unconsumed child fling becomes a fling of this list, with velocities truncated to
        // int.
        if (!consumed) {
            return fling((int) velocityX, (int) velocityY);
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        // Pre-flings only go upward; this list never takes one itself.
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        // Comes from the helper, which onNestedScrollAccepted updates, not from mNestedScrollAxes.
        return getScrollingParentHelper().getNestedScrollAxes();
    }

    private NestedScrollingParentHelper getScrollingParentHelper() {
        // Created on first use.
        if (mScrollingParentHelper == null) {
            mScrollingParentHelper = new NestedScrollingParentHelper(this);
        }
        return mScrollingParentHelper;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only mHasMoreData is added to the superclass state; status, header size and the
        // visibility caches are not saved.
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.hasMoreData = mHasMoreData;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state from elsewhere goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mHasMoreData = savedState.hasMoreData;
    }

    /**
     * Holder base that reports positions with the header slot removed when it belongs to a
     * SwipeRefreshRecyclerView, and answers whether it is a sticky header.
     */
    public static abstract class ViewHolder extends ViewHolderBridge {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        private boolean isSwipeRefreshRecyclerView() {
            // While attached, the parent decides; when detached, getOwnerRecyclerView does.
            return itemView.getParent() == null ? getOwnerRecyclerView() instanceof SwipeRefreshRecyclerView
                    : itemView.getParent() instanceof SwipeRefreshRecyclerView;
        }

        /**
         * With the header at 0, layout position 3 gives 2. Positions at or before the header are
         * returned unchanged, so the header holder gets its own position, unlike
         * getActualChildLayoutPosition, which returns -1.
         */
        public int getActualLayoutPosition() {
            int position = getLayoutPosition();
            if (!isSwipeRefreshRecyclerView()) {
                return position;
            }
            // isSwipeRefreshRecyclerView has already matched, so the parent if present, or else
            // the owner, is a SwipeRefreshRecyclerView.
            SwipeRefreshRecyclerView recyclerView = (SwipeRefreshRecyclerView) itemView.getParent();
            if (recyclerView == null) {
                recyclerView = (SwipeRefreshRecyclerView) getOwnerRecyclerView();
            }
            return position > recyclerView.getHeaderPosition() ? position - 1 : position;
        }

        public int getActualAdapterPosition() {
            // NO_POSITION (-1) stays -1 whenever the header position is at least -1.
            final int position = getAdapterPosition();
            if (!isSwipeRefreshRecyclerView()) {
                return position;
            }
            SwipeRefreshRecyclerView recyclerView = (SwipeRefreshRecyclerView) itemView.getParent();
            if (recyclerView == null) {
                recyclerView = (SwipeRefreshRecyclerView) getOwnerRecyclerView();
            }
            return position > recyclerView.getHeaderPosition() ? position - 1 : position;
        }

        /**
         * False for a holder whose layout params are not
         * StickyHeaderLayoutManager.StickyLayoutParams.
         */
        public boolean isStickyHeader() {
            if (itemView == null) {
                return false;
            }
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (!(params instanceof StickyHeaderLayoutManager.StickyLayoutParams)) {
                return false;
            }
            return ((StickyHeaderLayoutManager.StickyLayoutParams) params).isStickyHeader();
        }
    }

    /**
     * Every adapterPosition passed here has the header slot removed, as in
     * getActualChildAdapterPosition.
     */
    public interface OnItemVisibilityChangeListener {

        void onItemBecameVisible(SwipeRefreshRecyclerView recyclerView, View child, int adapterPosition, int dx, int dy);

        void onItemBecameInvisible(SwipeRefreshRecyclerView recyclerView, int adapterPosition, int dx, int dy);

        void onItemCompleteVisible(SwipeRefreshRecyclerView recyclerView, View child, int adapterPosition, int dx, int dy);
    }

    /**
     * Carries mHasMoreData as one byte after the superclass state.
     */
    private static class SavedState extends AbsSavedState {

        private boolean hasMoreData;

        /**
         * Builds instances through the parcel constructor, which passes the class loader on to
         * AbsSavedState.
         */
        public static final Creator<SavedState> CREATOR
                = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        });

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Read in the same order writeToParcel writes: superclass state first, then this byte.
            hasMoreData = in.readByte() == 1;
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // 1 for true, 0 for false.
            out.writeByte((byte) (hasMoreData ? 1 : 0));
        }

    }
}
