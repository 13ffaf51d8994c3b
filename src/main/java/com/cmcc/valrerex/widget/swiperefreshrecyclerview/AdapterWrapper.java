/*
 * Wraps a caller's RecyclerView adapter so the list shows an extra refresh header item at a set
 * outer position and a footer item after the real items. When the inner adapter is empty, the list
 * shows only the header, plus an empty-view item if one is set. A data observer registered on the
 * inner adapter maps each change to outer positions, shifting by one past the header, and writes
 * the new total into the owning SwipeRefreshRecyclerView's itemCount. View types, binding and view
 * lifecycle calls are either handled for the wrapper's own holders or passed to the inner adapter.
 * On a GridLayoutManager, a span lookup wrapper makes the header and footer fill a whole row.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.FlexboxLayoutManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.zendarel.uem.amberio.UEMAgent;

class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter mAdapter;
    private SwipeRefreshRecyclerView recyclerView;

    /**
     * An outer position. Real items before it keep their index, and real items at or after it sit
     * one place later.
     */
    private int mHeaderPosition;
    /**
     * Cached by getItemCount. getItemViewType reads this cache, so it relies on getItemCount
     * having run since the inner data last changed.
     */
    private int mRealAdapterCount;
    private ViewGroup mHeaderView;
    private ViewGroup mFooterView;
    private View mEmptyView;

    /**
     * Installed on grid managers by layoutManagerChanged. Its gridManager and innerLookup fields
     * stay null until that happens.
     */
    private SpanSizeLookupWrapper adjustLookup = new SpanSizeLookupWrapper();
    private RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // A full change cannot be mapped to ranges, so the whole list is refreshed and the
            // owner's cache of visible items is cleared.
            notifyDataSetChanged();
            recyclerView.itemCount = getItemCount();
            recyclerView.clearVisibleItemsCache();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onItemRangeChanged(positionStart, itemCount, null);
            recyclerView.itemCount = getItemCount();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (positionStart < mHeaderPosition) {
                // The part of the range before the header keeps its indices. Example: header at 2
                // and an inner change at 1 for 3 items gives startCount = min(3, 2 - 1) = 1, so
                // outer 1 is notified and the other 2 items go to outer 3..4.
                int startCount = mHeaderPosition - positionStart > itemCount ? itemCount : mHeaderPosition - positionStart;
                AdapterWrapper.this.notifyItemRangeChanged(positionStart, startCount, payload);
                itemCount -= startCount;
                if (itemCount <= 0) {
                    return;
                }
                // 剩余的部分位于 header 之后
                AdapterWrapper.this.notifyItemRangeChanged(mHeaderPosition + 1, itemCount, payload);
            } else {
                // At or after the header, inner index i is outer i + 1. Example: header at 0 and
                // inner change at 0 for 2 items gives outer 1..2.
                AdapterWrapper.this.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }
            recyclerView.itemCount = getItemCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (positionStart < mHeaderPosition) {
                // Uses the same split as changes. Example: header at 3 and 5 items inserted at
                // inner 1 gives 2 at outer 1, then 3 at outer 4.
                int startCount = mHeaderPosition - positionStart > itemCount ? itemCount : mHeaderPosition - positionStart;
                AdapterWrapper.this.notifyItemRangeInserted(positionStart, startCount);
                itemCount -= startCount;
                if (itemCount <= 0) {
                    recyclerView.itemCount = getItemCount();
                    return;
                }
                AdapterWrapper.this.notifyItemRangeInserted(mHeaderPosition + 1, itemCount);
            } else {
                AdapterWrapper.this.notifyItemRangeInserted(positionStart + 1, itemCount);
            }
            recyclerView.itemCount = getItemCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (positionStart < mHeaderPosition) {
                // Uses the same split as changes. With the header at 0, every removal takes the
                // else branch and is shifted by one.
                int startCount = mHeaderPosition - positionStart > itemCount ? itemCount : mHeaderPosition - positionStart;
                AdapterWrapper.this.notifyItemRangeRemoved(positionStart, startCount);
                itemCount -= startCount;
                if (itemCount <= 0) {
                    recyclerView.itemCount = getItemCount();
                    return;
                }
                AdapterWrapper.this.notifyItemRangeRemoved(mHeaderPosition + 1, itemCount);
            } else {
                AdapterWrapper.this.notifyItemRangeRemoved(positionStart + 1, itemCount);
            }
            recyclerView.itemCount = getItemCount();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Moves are not mapped to outer positions, so the whole list is refreshed instead.
            notifyDataSetChanged();
            recyclerView.itemCount = getItemCount();
        }
    };

    /**
     * The observer is registered at once. unregisterObserver must be called when the wrapper is
     * dropped, or the inner adapter keeps forwarding changes to it.
     */
    public AdapterWrapper(@NonNull SwipeRefreshRecyclerView recyclerView, @NonNull RecyclerView.Adapter adapter, ViewGroup headerView, ViewGroup footerView, int headerPosition) {
        this.mAdapter = adapter;
        this.recyclerView = recyclerView;
        adapter.registerAdapterDataObserver(mObserver);
        this.mHeaderView = headerView;
        this.mFooterView = footerView;
        this.mHeaderPosition = headerPosition;
    }

    public void unregisterObserver() {
        mAdapter.unregisterAdapterDataObserver(mObserver);
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    //<editor-fold desc="Adapter">
    @Override
    public int getItemViewType(int position) {
        // The checks run in order. With no real items, position 0 is the header whatever
        // mHeaderPosition is. Example: header at 2 and 5 real items give the header at 2 and the
        // footer at 6; position 1 maps to inner 1 and position 4 to inner 3.
        if (mRealAdapterCount == 0 && position == 0 || position == mHeaderPosition && mRealAdapterCount > 0) {
            return R.id.swipe_refresh_recycler_view_header;
        } else if (position == 1 && mRealAdapterCount == 0 && mEmptyView != null) {
            return R.id.swipe_refresh_recycler_view_empty;
        } else if (mRealAdapterCount > 0 && position == mRealAdapterCount + 1) {
            return R.id.swipe_refresh_recycler_view_footer;
        } else if (position < mHeaderPosition) {
            return mAdapter.getItemViewType(position);
        } else {
            return mAdapter.getItemViewType(position - 1);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.id.swipe_refresh_recycler_view_header) {
            return new HeaderViewHolder(mHeaderView);
        } else if (viewType == R.id.swipe_refresh_recycler_view_empty) {
            // Each empty holder gets a new EmptyView container that wraps the current mEmptyView.
            return new EmptyViewHolder(new EmptyView(parent.getContext(), mEmptyView));
        } else if (viewType == R.id.swipe_refresh_recycler_view_footer) {
            return new FooterViewHolder(mFooterView);
        }
        // Every other type is created by the inner adapter, so inner view types must not equal the
        // three R.id values above.
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Runs for every holder before it is routed, including header, footer and empty holders.
        UEMAgent.addRecyclerViewClick(holder);
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bindView(recyclerView);
        } else if (holder instanceof AdapterWrapper.EmptyViewHolder) {
            ((EmptyViewHolder) holder).bindView(mEmptyView);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindView();
        } else if (position < mHeaderPosition) {
            mAdapter.onBindViewHolder(holder, position);
        } else if (position > mHeaderPosition) {
            mAdapter.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        mRealAdapterCount = mAdapter.getItemCount();
        // Example: 5 real items give 7 (header and footer). 0 real items give 1 (header only)
        // without an empty view, or 2 with one.
        return mRealAdapterCount == 0 ? (mEmptyView == null ? 1 : 2) : mRealAdapterCount + 2;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed before the inner adapter gets its own attach call.
        layoutManagerChanged(recyclerView.getLayoutManager());
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof AdapterWrapper.HeaderViewHolder
                || holder instanceof AdapterWrapper.FooterViewHolder) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // In a staggered grid, header and footer span every column.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            if (holder instanceof AdapterWrapper.HeaderViewHolder) {
                // When not refreshing, a header that has height is collapsed to 0 and laid out
                // again 16 ms later. While refreshing, it only requests a layout and keeps its
                // params.
                if (!recyclerView.isRefreshing() && holder.itemView.getHeight() > 0) {
                    params.height = 0;
                    holder.itemView.setLayoutParams(params);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.itemView.requestLayout();
                        }
                    }, 16);
                } else if (recyclerView.isRefreshing()) {
                    holder.itemView.requestLayout();
                }
            }
        } else if (holder instanceof AdapterWrapper.EmptyViewHolder) {
            // 什么也不用做
        } else {
            // Only inner adapter holders are forwarded. The wrapper's own holders never reach the
            // inner adapter.
            mAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof AdapterWrapper.HeaderViewHolder
                || holder instanceof AdapterWrapper.FooterViewHolder
                || holder instanceof AdapterWrapper.EmptyViewHolder) {
            // 什么也不用做
        } else {
            mAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof AdapterWrapper.HeaderViewHolder
                || holder instanceof AdapterWrapper.FooterViewHolder
                || holder instanceof AdapterWrapper.EmptyViewHolder) {
            // 什么也不用做
        } else {
            mAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        // Wrapper holders report false. Any other holder returns the inner adapter's answer.
        return !(holder instanceof AdapterWrapper.HeaderViewHolder
                || holder instanceof AdapterWrapper.FooterViewHolder
                || holder instanceof AdapterWrapper.EmptyViewHolder)
                && mAdapter.onFailedToRecycleView(holder);
    }
    //</editor-fold>

    public void layoutManagerChanged(RecyclerView.LayoutManager LayoutManager) {
        if (LayoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) LayoutManager;
            GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
            // Wrapping again would make innerLookup point to the wrapper itself, and getSpanSize
            // would recurse without end.
            if (lookup == adjustLookup) {
                return;
            }
            adjustLookup.gridManager = gridManager;
            adjustLookup.innerLookup = lookup;
            gridManager.setSpanSizeLookup(adjustLookup);
        }
    }

    public void setHeaderPosition(int position) {
        mHeaderPosition = position;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyView == emptyView) {
            return;
        }
        // The new view is made visible and taken off any current parent before use.
        removeEmptyViewFromParent(emptyView);
        // If the old empty view is showing inside an EmptyView, the new one (possibly null) is
        // swapped into that container. Holders created later pick up mEmptyView.
        if (mEmptyView != null && mEmptyView.getParent() instanceof EmptyView) {
            ((EmptyView) mEmptyView.getParent()).resetEmptyView(emptyView);
        }

        mEmptyView = emptyView;
    }

    private void removeEmptyViewFromParent(View newEmptyView) {
        if (newEmptyView == null) {
            return;
        }
        newEmptyView.setVisibility(View.VISIBLE);
        ViewParent emptyViewParent = newEmptyView.getParent();
        if (!(emptyViewParent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) emptyViewParent).removeView(newEmptyView);
    }

    private boolean isRefreshHeader(int position) {
        return position == mHeaderPosition;
    }

    private boolean isFooter(int position) {
        // Calls getItemCount, which also refreshes mRealAdapterCount. With no real items and an
        // empty view set, the empty item at 1 counts as last.
        return position == getItemCount() - 1;
    }

    /**
     * 让 header、footer、empty 在 FlexboxLayoutManager 中占满一整行
     */
    private static void setFlexboxAttr(@NonNull FlexboxLayoutManager.LayoutParams params) {
        // A basis of 1 is 100% of the line, so the item takes a whole row.
        params.setFlexBasisPercent(1.f);
        params.setFlexGrow(1.0f);
        params.setFlexShrink(1.0f);
        params.setAlignSelf(2);
    }

    //<editor-fold desc="EmptyView">
    private static class EmptyView extends FrameLayout {
        /**
         * A FrameLayout host that shows at most one empty view, set through appendEmptyView.
         */
        View mEmptyView;

        public EmptyView(@NonNull Context context, View emptyView) {
            super(context);
            mEmptyView = emptyView;
            appendEmptyView(mEmptyView);
        }

        public void resetEmptyView(View emptyView) {
            if (emptyView == mEmptyView) {
                return;
            }
            // The old view is removed before the new one is added, so the container holds only one
            // empty view.
            this.removeView(mEmptyView);
            appendEmptyView(emptyView);
            mEmptyView = emptyView;
        }

        private void appendEmptyView(View emptyView) {
            if (emptyView == null) {
                return;
            }
            // The empty view fills the container and is centred in it.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            // A View can have only one parent, so it is detached first. Otherwise addView would
            // throw.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            addView(emptyView, lp);
        }
    }

    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private EmptyView mEmptyViewHolder;

        public EmptyViewHolder(@NonNull EmptyView itemView) {
            super(itemView);
            mEmptyViewHolder = itemView;
            // The container is new here, so its flexbox params are set once, in the constructor.
            FlexboxLayoutManager.LayoutParams flexLayoutParams = new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setFlexboxAttr(flexLayoutParams);
            itemView.setLayoutParams(flexLayoutParams);
        }

        void bindView(View emptyView) {
            mEmptyViewHolder.resetEmptyView(emptyView);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Footer">
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(ViewGroup itemView) {
            super(itemView);
            // The first child of itemView is expected to implement ILoadMoreFooter. With no
            // children, footer stays null and bindView skips onPrepare.
            footer = (ILoadMoreFooter) itemView.getChildAt(0);
        }

        ILoadMoreFooter footer;

        void bindView(SwipeRefreshRecyclerView recyclerView) {
            if (footer != null && recyclerView.isLoadMoreEnable()) {
                // True only while the list is scrolling and the footer's bottom edge has reached
                // the list's bottom.
                boolean isAtListBottom = (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                        && itemView.getBottom() >= recyclerView.getBottom());
                footer.onPrepare(isAtListBottom, recyclerView.hasMoreData());
            }
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Flex attributes are applied only when the layout manager gave the footer flexbox
            // params. The header does the same in its bindView.
            if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
                setFlexboxAttr((FlexboxLayoutManager.LayoutParams) layoutParams);
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="RefreshHeader">
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        void bindView() {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
                setFlexboxAttr((FlexboxLayoutManager.LayoutParams) layoutParams);
            }
        }
    }
    //</editor-fold>

    private class SpanSizeLookupWrapper extends GridLayoutManager.SpanSizeLookup {
        GridLayoutManager gridManager;
        GridLayoutManager.SpanSizeLookup innerLookup;

        @Override
        public int getSpanSize(int position) {
            // The last position gets full span. It is checked first, so the footer never reaches
            // the inner lookup.
            if (isFooter(position)) {
                return gridManager.getSpanCount();
            }
            if (position < mHeaderPosition) {
                // Without an inner lookup, each item takes 1 span. Example: header at 0 and
                // position 4 ask innerLookup for index 3.
                return innerLookup != null ? innerLookup.getSpanSize(position) : 1;
            }
            if (position > mHeaderPosition) {
                return innerLookup != null ? innerLookup.getSpanSize(position - 1) : 1;
            }
            /**
             * 是 mHeaderPosition 位置
             */
            return gridManager.getSpanCount();
        }
    }
}
