/*
 * Keeps one adapter item pinned as a sticky header at the leading edge of a StickyLayoutManager's
 * list. Calls to onLayoutChildren, onScrolled and onScrollToWithOffset lead into
 * updateStickyHeader. That method scans the laid-out children for items whose IStickyLayoutParams
 * report a sticky header, then keeps, pushes along, replaces or drops the pinned view according to
 * the scroll direction dy. The pinned view is fetched from the recycler, added as an ignored
 * child, and later removed and recycled by scrapStickyHeader. mLastHeader stacks earlier header
 * positions, newest at index 0, so scrolling back can restore them; mNextHeaderPos remembers an
 * upcoming header seen while scrolling forward.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview.sticky;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.valrerex.widget.swiperefreshrecyclerview.HeaderLayout;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import java.util.ArrayList;

public class StickyHelper {

    public StickyHelper(@NonNull StickyLayoutManager layout) {
        this.layout = layout;
    }

    private StickyLayoutManager layout;

    /**
     * Null while no header is pinned.
     */
    private StickyHeaderItem mStickyHeader = null;
    /**
     * Pushed at index 0 by cacheHeaderPositions and popped from index 0 when switching back.
     */
    private ArrayList<Integer> mLastHeader = new ArrayList<>();
    /**
     * -1 means no upcoming header is remembered.
     */
    private int mNextHeaderPos = -1;
    /**
     * Set from the first visible position in onScrolled; it is the lower bound of the scan in
     * cacheHeaderPositions.
     */
    private int mLastFirstItem = 0;

    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // remove only header for refresh header
        if (!removeHeaderIfNeeded(recycler)) {
            // reattach header
            attachStickyHeader();
            // Pre-layout views are skipped, so the header is chosen only from the real layout.
            if (!state.isPreLayout()) {
                updateStickyHeader(recycler, true);
            }
        }
    }

    /**
     * When the first child is a HeaderLayout, the pinned header is dropped with switchHeader true,
     * so its position is not pushed onto mLastHeader.
     */
    private boolean removeHeaderIfNeeded(RecyclerView.Recycler recycler) {
        if (layout.getChildAt(0) instanceof HeaderLayout) {
            scrapStickyHeader(recycler, true);
            return true;
        }
        return false;
    }

    public void onScrolled(RecyclerView.Recycler recycler, int dy) {
        // Recorded before the update so that any caching during it scans from the current first
        // item.
        mLastFirstItem = layout.findFirstVisibleItemPosition();
        attachStickyHeader();
        // A zero dy only reattaches the header and leaves its choice unchanged.
        if (dy != 0) {
            updateStickyHeader(recycler, false, dy);
        }
    }

    /**
     * Pins item pos and rebuilds the stack of earlier headers. Example: mLastFirstItem 3, headers
     * at 5 and 9, pos 12. After clear, the scan pushes 5 and 9, giving [9,5]; pos is pushed,
     * giving [12,9,5]; remove(0) drops 12 because it is now pinned, leaving [9,5].
     */
    public void onScrollToWithOffset(RecyclerView.Recycler recycler, int pos) {
        scrapStickyHeader(recycler, mStickyHeader != null && mStickyHeader.position > pos);
        createStickyHeader(recycler, pos, null);
        mLastHeader.clear();
        cacheHeaderPositions(recycler, pos);
        mLastHeader.remove(0);
    }

    /**
     * Detaches without removing, so attachStickyHeader can put the same view back after the layout
     * manager's pass.
     */
    public void detachStickyHeader() {
        if (mStickyHeader != null) {
            layout.detachView(mStickyHeader.headerView);
        }
    }

    public void attachStickyHeader() {
        if (mStickyHeader != null) {
            layout.attachView(mStickyHeader.headerView);
        }
    }

    public void updateStickyHeader(RecyclerView.Recycler recycler, boolean layoutChanged) {
        updateStickyHeader(recycler, layoutChanged, 0);
    }

    /**
     * Stops at the first sticky child that settles the case. If no sticky child settles it, the
     * fallback after the loop compares the first visible position with the pinned and remembered
     * positions.
     */
    public void updateStickyHeader(RecyclerView.Recycler recycler, boolean layoutChanged, int dy) {
        int childCount = layout.getChildCount();
        if (childCount > 0) {
            if (layout.getRecyclerView() == null) {
                return;
            }
            // always handle the first child
            int startChild = 0;
            for (int i = startChild; i < childCount; i++) {
                View child = layout.getChildAt(i);
                // The pinned view is itself a child and must not be mistaken for an incoming
                // header.
                if (mStickyHeader != null && mStickyHeader.headerView == child) {
                    continue;
                }
                RecyclerView.LayoutParams layoutParams =
                        (RecyclerView.LayoutParams) child.getLayoutParams();
                if (layoutParams instanceof IStickyLayoutParams && ((IStickyLayoutParams) layoutParams).isStickyHeader()) {
                    int headerPos = layoutParams.getViewLayoutPosition();
                    if (dy < 0) {
                        // During a layout pass with negative dy the header is left as it is.
                        if (layoutChanged) return;
                        // if it's going forward we can check if we are replacing it
                        if (isHeaderEntering(child)) {
                            // The incoming header is the pinned one: the previous header from the
                            // stack is pinned against it, or the header is dropped if the stack is
                            // empty.
                            if (mStickyHeader != null && mStickyHeader.position == headerPos) {
                                // make sure we're scrapping any view if we hitting the top
                                if (!mLastHeader.isEmpty()) {
                                    int prevHeader = mLastHeader.remove(0);
                                    scrapStickyHeader(recycler, true);
                                    createStickyHeader(recycler, prevHeader, child);
                                } else {
                                    scrapStickyHeader(recycler, true);
                                }
                            } else {
                                // A header earlier than the pinned one is entering, so the pinned
                                // header switches back. Otherwise the pinned header is pushed
                                // along by the incoming child.
                                if (mStickyHeader != null && mStickyHeader.position > headerPos) {
                                    switch2PreviousHeader(recycler, child, headerPos);
                                } else {
                                    layoutStickyHeader(mStickyHeader.headerView, child);
                                }
                            }
                            return;
                        } else {
                            // No header is entering, so the first visible position decides whether
                            // the list has gone back past the pinned header.
                            int lastFirstItem = layout.findFirstVisibleItemPosition();
                            if (mStickyHeader != null && lastFirstItem < mStickyHeader.position) {
                                switch2PreviousHeader(recycler, null, lastFirstItem);
                            } else {
                                if (mStickyHeader != null) {
                                    layoutStickyHeader(mStickyHeader.headerView, null);
                                }
                            }
                            return;
                        }
                    } else {
                        // if this is the header we're already showing, do nothing
                        if (mStickyHeader == null || mStickyHeader.position != headerPos) {
                            // Replacing on the boundary passes switchHeader false, which pushes
                            // the old position onto mLastHeader before recycling.
                            if (isViewOnBoundary(child)) {
                                // replace sticky header before scrap on boundary
                                scrapStickyHeader(recycler, false);
                                createStickyHeader(recycler, headerPos, null);
                            } else {
                                // In case we find a view that's not scrolling out of the
                                // boundary we don't have to scan view further in the stack
                                if (!layoutChanged && headerIsAnchor(child)) {
                                    // The incoming header overlaps the pinned one, so the pinned
                                    // view is pushed by it, and the child becomes the next header.
                                    layoutStickyHeader(mStickyHeader.headerView, child);
                                    mNextHeaderPos = headerPos;
                                } else {
                                    // otherwise we have to hold the new pos as changing the header
                                    // could insert a new one
                                    if (!layoutChanged
                                            && mStickyHeader != null
                                            && mNextHeaderPos > mStickyHeader.position
                                            && mNextHeaderPos < headerPos) {
                                        // A remembered header between the pinned one and this
                                        // child was scrolled past unseen, so it is pinned now.
                                        scrapStickyHeader(recycler, false);
                                        createStickyHeader(recycler, mNextHeaderPos, null);
                                    }
                                    mNextHeaderPos = headerPos;
                                }
                                return;
                            }
                        }
                    }
                }
            }
            // we're not near any sticky header.
            int lastFirstItem = layout.findFirstVisibleItemPosition();
            // somehow over scrolled, get the previous header
            if (dy >= 0) {
                // Forward overscroll: the first visible item has passed the remembered next
                // header, so that header is pinned and the memory is cleared.
                if (mStickyHeader != null && mNextHeaderPos > mStickyHeader.position && lastFirstItem > mNextHeaderPos) {
                    scrapStickyHeader(recycler, false);
                    createStickyHeader(recycler, mNextHeaderPos, null);
                    mNextHeaderPos = -1;
                } else if (mStickyHeader == null && mNextHeaderPos != -1 && lastFirstItem > mNextHeaderPos) {
                    // Same catch-up as above when nothing is pinned yet.
                    createStickyHeader(recycler, mNextHeaderPos, null);
                    mNextHeaderPos = -1;
                }
            } else {
                // Backward: the first visible item now precedes the pinned header, so an earlier
                // header from the stack takes over.
                if (mStickyHeader != null && lastFirstItem < mStickyHeader.position) {
                    switch2PreviousHeader(recycler, null, lastFirstItem);
                }
            }
        } else {
            // With no children the header is dropped, and its position is cached because
            // switchHeader is false.
            scrapStickyHeader(recycler, false);
        }
    }

    /**
     * Precondition: after binding, the view's layout params must implement IStickyLayoutParams,
     * since the result is cast to it. Views that are still detached go back to the recycler;
     * attached ones are left alone.
     */
    public boolean isStickyHeader(RecyclerView.Recycler recycler, int position) {
        View prevView = recycler.getViewForPosition(position);
        if (!(prevView.getLayoutParams() instanceof IStickyLayoutParams)) {
            recycler.bindViewToPosition(prevView, position);
        }
        ViewGroup.LayoutParams layoutParams = prevView.getLayoutParams();
        if (prevView.getParent() == null) {
            recycler.recycleView(prevView);
        }
        return ((IStickyLayoutParams) layoutParams).isStickyHeader();
    }

    /**
     * Walks backward from `from` and returns the first sticky position, or -1 below 0. For a
     * SwipeRefreshRecyclerView it also returns -1 on reaching the last adapter index or the
     * refresh header's position. Example: from 7 with a header at 4 checks 7, 6, 5, 4 and returns
     * 4.
     */
    public int findPreviousHeaderFrom(RecyclerView.Recycler recycler, int from) {
        RecyclerView recyclerView = layout.getRecyclerView();
        int prevPos = from;
        do {
            if (recyclerView instanceof SwipeRefreshRecyclerView) {
                if (recyclerView.getAdapter() != null && prevPos == recyclerView.getAdapter().getItemCount() - 1) {
                    return -1;
                }
                if (prevPos == ((SwipeRefreshRecyclerView) recyclerView).getHeaderPosition()) {
                    return -1;
                }
            }
            if (isStickyHeader(recycler, prevPos)) {
                return prevPos;
            }
            prevPos--;
            if (prevPos < 0) {
                return -1;
            }
        } while (true);
    }

    /**
     * Pops the stack until it finds a position below `from`; if none is below, the last popped
     * entry is used. Example: stack [9,5,2] and from 6 pops 9 and then 5, pins 5, and leaves [2].
     * An empty stack drops the header.
     */
    public void switch2PreviousHeader(RecyclerView.Recycler recycler, View child, int from) {
        int header;
        if (mLastHeader.isEmpty()) {
            scrapStickyHeader(recycler, true);
        } else {
            header = from;
            while (!mLastHeader.isEmpty()) {
                header = mLastHeader.remove(0);
                if (header < from) {
                    break;
                }
            }
            scrapStickyHeader(recycler, true);
            createStickyHeader(recycler, header, child);
        }
    }

    /**
     * True when the view's leading edge, translation included, has reached or passed the list's
     * start edge (the end edge for reverse layouts).
     */
    private boolean isViewOnBoundary(View view) {
        if (layout.isOrientationVertical()) {
            if (layout.isReverseLayout()) {
                return view.getBottom() - view.getTranslationY()
                        >= layout.getHeight();
            } else {
                return view.getTop() + view.getTranslationY()
                        <= 0;
            }
        } else {
            if (layout.isReverseLayout()) {
                return view.getRight() - view.getTranslationX()
                        >= layout.getWidth();
            } else {
                return view.getLeft() + view.getTranslationX()
                        <= 0;
            }
        }
    }

    /**
     * True when the view's leading edge lies within the pinned header's height or width of the
     * start edge; this includes edges already past it.
     */
    private boolean headerIsAnchor(View view) {
        if (mStickyHeader == null) {
            return false;
        }
        if (layout.isOrientationVertical()) {
            if (layout.isReverseLayout()) {
                return view.getBottom()
                        >= layout.getHeight() - mStickyHeader.getHeight();
            } else {
                return view.getTop()
                        <= mStickyHeader.getHeight();
            }
        } else {
            if (layout.isReverseLayout()) {
                return view.getRight()
                        >= layout.getWidth() - mStickyHeader.getWidth();
            } else {
                return view.getLeft()
                        <= mStickyHeader.getWidth();
            }
        }
    }

    /**
     * Like headerIsAnchor, but excludes views already at or past the edge: a top of 0 counts as on
     * the boundary, not entering.
     */
    private boolean isHeaderEntering(View view) {
        if (mStickyHeader == null) {
            return false;
        }
        if (layout.isOrientationVertical()) {
            if (layout.isReverseLayout()) {
                return view.getBottom()
                        >= layout.getHeight() - mStickyHeader.getHeight() &&
                        view.getBottom()
                                < layout.getHeight();
            } else {
                return view.getTop()
                        <= mStickyHeader.getHeight() &&
                        view.getTop()
                                > 0;
            }
        } else {
            if (layout.isReverseLayout()) {
                return view.getRight()
                        >= layout.getWidth() - mStickyHeader.getWidth() &&
                        view.getRight()
                                < layout.getWidth();
            } else {
                return view.getLeft()
                        <= mStickyHeader.getWidth() &&
                        view.getLeft()
                                > 0;
            }
        }
    }

    /**
     * With no aboveView the header sits at the leading edge, spanning the padded cross axis at its
     * measured size. With an aboveView its current bounds shift so that its trailing edge meets
     * the aboveView's leading edge, clamped to the list. Example, vertical: header 0..50 and
     * aboveView top 30 give an offset of -20, so the header lies at -20..30; an aboveView top of
     * -5 clamps to 0, so the header lies at -50..0.
     */
    private void layoutStickyHeader(View layoutView, View aboveView) {
        if (layoutView == null) {
            return;
        }
        if (aboveView == null) {
            if (layout.isOrientationVertical()) {
                layoutView.layout(layout.getPaddingLeft(),
                        0,
                        layout.getWidth() - layout.getPaddingRight(),
                        layoutView.getMeasuredHeight());
            } else {
                layoutView.layout(0,
                        layout.getPaddingTop(),
                        layoutView.getMeasuredWidth(),
                        layout.getHeight() - layout.getPaddingBottom());
            }
            return;
        }
        // The four variables hold the view's left, top, right and bottom in that order, matching
        // the argument order of layoutDecorated. So the vertical offsets added to headerRight and
        // headerBottom move the bottom and top.
        int headerTop =
                layoutView.getLeft();
        int headerBottom =
                layoutView.getTop();
        int headerLeft =
                layoutView.getRight();
        int headerRight =
                layoutView.getBottom();
        if (layout.isOrientationVertical()) {
            if (layout.isReverseLayout()) {
                int topOffset = (aboveView.getBottom() > layout.getHeight() ?
                        layout.getHeight() :
                        aboveView.getBottom()) -
                        layoutView.getTop();
                headerRight += topOffset;
                headerBottom += topOffset;
            } else {
                int bottomOffset = (aboveView.getTop() >= 0 ?
                        aboveView.getTop() :
                        0) -
                        layoutView.getBottom();
                headerRight += bottomOffset;
                headerBottom += bottomOffset;
            }
        } else {
            if (layout.isReverseLayout()) {
                int rightOffset = (aboveView.getRight() > layout.getWidth() ?
                        layout.getWidth() :
                        aboveView.getRight()) -
                        layoutView.getLeft();
                headerTop += rightOffset;
                headerLeft += rightOffset;
            } else {
                int leftOffset = (aboveView.getLeft() >= 0 ?
                        aboveView.getLeft() :
                        0) -
                        layoutView.getRight();
                headerTop += leftOffset;
                headerLeft += leftOffset;
            }
        }
        layout.layoutDecorated(layoutView, headerTop, headerBottom, headerLeft, headerRight);
    }

    /**
     * mStickyHeader is overwritten, so every caller here scraps any pinned header first.
     * ignoreView keeps the layout manager from scrapping or recycling the view during its own
     * passes.
     */
    private void createStickyHeader(@NonNull RecyclerView.Recycler recycler, int lastHeader, View bottomOf) {
        View stickyHeader = recycler.getViewForPosition(lastHeader);
        if (stickyHeader instanceof StickyHeader) {
            ((StickyHeader) stickyHeader).asStickyHeader();
        }
        layout.addView(stickyHeader);
        measureAndLayout(stickyHeader, bottomOf);
        layout.ignoreView(stickyHeader);
        mStickyHeader = StickyHeaderItem.newHeaderItem(stickyHeader, lastHeader);
    }

    /**
     * 移除标题view
     *
     * @param recycler     RecyclerView.Recycler
     * @param switchHeader 是否为切换Header，为false时缓存当前Header位置
     */
    public void scrapStickyHeader(@Nullable RecyclerView.Recycler recycler, boolean switchHeader) {
        if (mStickyHeader == null) {
            return;
        }
        // Only a non-switching removal remembers the position, so a later backward scroll can
        // restore it.
        if (!switchHeader) {
            // remember the header position before recycling it
            Log.e("---->>>>", "recycle Header:" + mStickyHeader.position);
            cacheHeaderPositions(recycler, mStickyHeader.position);
        }
        View stickyHeader = mStickyHeader.headerView;
        // Translations are cleared so the recycled view is not reused with a leftover offset.
        stickyHeader.setTranslationX(0);
        stickyHeader.setTranslationY(0);
        // Undoes the ignoreView from createStickyHeader before the view is removed and recycled.
        layout.stopIgnoringView(stickyHeader);
        layout.removeView(stickyHeader);
        // With a null recycler the view is only removed and is not recycled.
        if (recycler != null) {
            recycler.recycleView(stickyHeader);
        }
        mStickyHeader = null;
    }

    /**
     * Scans from one past the larger of mLastFirstItem and the top of the stack, up to
     * adapterPosition exclusive, then pushes adapterPosition. Example: mLastFirstItem 3, stack
     * [5], a header at 7 and adapterPosition 9 scan 6..8, push 7 and then 9, giving [9,7,5].
     */
    private void cacheHeaderPositions(RecyclerView.Recycler recycler, int adapterPosition) {
        int nextTop = (mLastHeader.isEmpty() ?
                mLastFirstItem :
                (mLastHeader.get(0) > mLastFirstItem ?
                        mLastHeader.get(0) :
                        mLastFirstItem)) + 1;
        for (int pos = nextTop; pos < adapterPosition; pos++) {
            if (isStickyHeader(recycler, pos)) {
                mLastHeader.add(0, pos);
            }
        }
        mLastHeader.add(0, adapterPosition);
    }

    /**
     * The first layout gives the view real bounds, which the second call reads when it offsets the
     * view against aboveView.
     */
    private void measureAndLayout(View view, View aboveView) {
        layout.measureChildWithMargins(view, 0, 0);
        layoutStickyHeader(view, null);
        layoutStickyHeader(view, aboveView);
    }

}
