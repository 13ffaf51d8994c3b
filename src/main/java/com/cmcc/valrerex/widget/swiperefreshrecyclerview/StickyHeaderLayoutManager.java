/*
 * Extends LinearLayoutManager with section headers that can be pinned during scrolling, driven by
 * a StickyHelper built with this manager. When enableSticky is on, layout passes and scrolls
 * detach the pinned header first, run the linear logic, then report the result to the helper;
 * scroll-to calls tell the helper about the header before the target before jumping. Children get
 * StickyLayoutParams holding header flags, adapter position and four spacings. The RecyclerView
 * and its Recycler are read by field name through SwipeUtils. Two further methods map visible
 * layout positions to adapter positions around a SwipeRefreshRecyclerView's header.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.valrerex.widget.swiperefreshrecyclerview.sticky.IStickyLayoutParams;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.sticky.StickyHelper;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.sticky.StickyLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager implements StickyLayoutManager{

    /**
     * Off by default; gates every helper call and the header-pinning scroll-to path.
     */
    private boolean enableSticky = false;

    public StickyHeaderLayoutManager(Context context) {
        super(context);
    }

    public StickyHeaderLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public StickyHeaderLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children added without params start as StickyLayoutParams so the sticky code can mark
        // them.
        return new StickyLayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Order matters: StickyLayoutParams is tested first since it is also a
        // RecyclerView.LayoutParams and a MarginLayoutParams, and only its copy constructor keeps
        // the spacings.
        if (lp instanceof StickyLayoutParams) {
            return new StickyLayoutParams((StickyLayoutParams) lp);
        } else if (lp instanceof RecyclerView.LayoutParams) {
            return new StickyLayoutParams((RecyclerView.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new StickyLayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            return new StickyLayoutParams(lp);
        }
    }

    /**
     * Params inflated from XML attributes are StickyLayoutParams as well.
     */
    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new StickyLayoutParams(c,attrs);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The pinned header is detached before the linear pass and the helper runs only after it;
        // with sticky off the plain layout is all that runs.
        if (enableSticky){
            helper.detachStickyHeader();
        }
        super.onLayoutChildren(recycler, state);
        if (!enableSticky){
            return;
        }
        // The refresh header is realigned before the helper sees the children.
        adjustRefreshHeader(recycler, state);
        helper.onLayoutChildren(recycler, state);
    }

    /**
     * When the first child is a HeaderLayout whose leading edge is not at zero, scrolls by that
     * edge as far as the layout allows; for example a left of 25 scrolls by 25, moving the content
     * 25 pixels toward the start. The super scroll methods are used so no detach or onScrolled
     * runs in the middle of onLayoutChildren.
     */
    private void adjustRefreshHeader(RecyclerView.Recycler recycler, RecyclerView.State state) {
        View firstChildView = getChildAt(0);
        if (!(firstChildView instanceof HeaderLayout)){
            return;
        }
        // The axis comes from the LinearLayoutManager orientation.
        if (getOrientation() == VERTICAL) {
            if(firstChildView.getTop()!=0){
                super.scrollVerticallyBy(firstChildView.getTop(),recycler,state) ;
            }
        } else {
            if(firstChildView.getLeft() != 0){
                super.scrollHorizontallyBy(firstChildView.getLeft(),recycler,state); ;
            }
        }
    }



    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Detach, scroll, report: the helper and the caller both get the distance the linear
        // layout actually consumed, which can be less than dy at the ends of the list.
        if (enableSticky){
            helper.detachStickyHeader();
        }
        int offset = super.scrollVerticallyBy(dy, recycler, state);
        if (enableSticky){
            helper.onScrolled(recycler, offset);
        }
        return offset ;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Horizontal counterpart of the vertical path, in the same order.
        if (enableSticky){
            helper.detachStickyHeader();
        }
        int offset = super.scrollHorizontallyBy(dx, recycler, state);
        if (enableSticky){
            helper.onScrolled(recycler, offset);
        }
        return offset ;
    }

    /**
     * RecyclerView child params plus section-header state and four stored spacings; unlike the
     * flexbox variant there are no flex attributes and no spacing color.
     */
    public static class StickyLayoutParams extends RecyclerView.LayoutParams implements IStickyLayoutParams,ItemSpacing{
        /**
         * Whether the view is marked as a section header.
         */
        public boolean isSectionHeader = false;

        /**
         * Whether the section header is to be pinned.
         */
        public boolean isSticky = false;

        /**
         * Position of the section header in the adapter.
         */
        public int headerPosition = RecyclerView.NO_POSITION;

        /**
         * Spacings are only stored here, start at 0 and are read through the ItemSpacing
         * accessors.
         */
        public int leftSpacing;

        public int topSpacing;

        public int rightSpacing;

        public int bottomSpacing;

        public StickyLayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Reached from generateLayoutParams(Context, AttributeSet) for params inflated from XML
         * attributes.
         */
        public StickyLayoutParams(Context context, AttributeSet atts) {
            super(context, atts);
        }


        public StickyLayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }

        public StickyLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public StickyLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        /**
         * Copies the margins and the four spacings. Header flags and headerPosition keep their
         * defaults. RecyclerView.LayoutParams' own copy constructor keeps only width and height,
         * so the margins are copied through MarginLayoutParams.
         */
        public StickyLayoutParams(StickyLayoutParams source) {
            super((ViewGroup.MarginLayoutParams) source);
            this.leftSpacing = source.getLeftSpacing();
            this.rightSpacing = source.getRightSpacing();
            topSpacing = source.getTopSpacing();
            bottomSpacing = source.getBottomSpacing();
        }

        /**
         * Copies the given params with the most specific constructor, keeping margins and spacings.
         */
        private static StickyLayoutParams copyOf(ViewGroup.LayoutParams lp) {
            // StickyLayoutParams is tested first; the MarginLayoutParams branch would otherwise
            // catch it and drop the spacings.
            if (lp instanceof StickyLayoutParams) {
                return new StickyLayoutParams((StickyLayoutParams) lp);
            } else if (lp instanceof ViewGroup.MarginLayoutParams) {
                // Any other margin params, RecyclerView.LayoutParams included, keep their margins
                // through this constructor.
                return new StickyLayoutParams((ViewGroup.MarginLayoutParams) lp);
            }
            return new StickyLayoutParams(lp);
        }

        @Override
        public void asStickHeader(int adapterPosition) {
            this.isSectionHeader = true;
            this.isSticky = true;
            this.headerPosition = adapterPosition;
        }

        @Override
        public void asHeader(int adapterPosition) {
            this.isSectionHeader = true;
            this.isSticky = false;
            this.headerPosition = adapterPosition ;
        }

        @Override
        public boolean isStickyHeader() {
            return isSectionHeader && isSticky;
        }

        /**
         * Turns the holder's item view into a sticky header: null holders are ignored, missing
         * params become full width by wrapped height, and the position comes from
         * getAdapterPosition, which can be RecyclerView.NO_POSITION while an adapter update is
         * pending.
         */
        public static void toStickyHeader(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder==null){
                return;
            }
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            StickyLayoutParams params = null;
            if (layoutParams==null){
                params = new StickyLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }else {
                // The most specific constructor is chosen, so margins and spacings are kept;
                // the header state is set below.
                params = copyOf(layoutParams);
            }
            params.asStickHeader(viewHolder.getAdapterPosition());
            viewHolder.itemView.setLayoutParams(params);
        }

        /**
         * Variant taking the header position from the caller's dataIndex instead of a holder.
         */
        public static void toStickyHeader(View view, int dataIndex) {
            if (view==null){
                return;
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            StickyLayoutParams params = null;
            if (layoutParams==null){
                params = new StickyLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }else {
                params = copyOf(layoutParams);
            }
            params.asStickHeader(dataIndex);
            view.setLayoutParams(params);
        }

        @Override
        public int getLeftSpacing() {
            return leftSpacing;
        }

        @Override
        public int getTopSpacing() {
            return topSpacing;
        }

        @Override
        public int getRightSpacing() {
            return rightSpacing;
        }

        @Override
        public int getBottomSpacing() {
            return bottomSpacing;
        }

        @Override
        public void setLeftSpacing(int left) {
            this.leftSpacing = left ;
        }

        @Override
        public void setTopSpacing(int top) {
            this.topSpacing = top ;
        }

        @Override
        public void setRightSpacing(int right) {
            this.rightSpacing = right ;
        }

        @Override
        public void setBottomSpacing(int bottom) {
            this.bottomSpacing = bottom ;
        }
    }
    /**
     * One helper per manager, given this manager while the fields initialise; every sticky call
     * goes to it.
     */
    private StickyHelper helper = new StickyHelper(this);

    @Override
    public boolean isOrientationVertical() {
        // Vertical exactly when the LinearLayoutManager orientation is VERTICAL.
        return getOrientation() == VERTICAL;
    }

    @Override
    public boolean isReverseLayout() {
        // Reflects the reverse flag set on the LinearLayoutManager.
        return getReverseLayout();
    }

    /**
     * Reads RecyclerView's mRecycler field through SwipeUtils; null when no view is given.
     */
    @Override
    public RecyclerView.Recycler getRecycler(RecyclerView recyclerView) {
        if (recyclerView==null){
            return null;
        }
        return (RecyclerView.Recycler) SwipeUtils.getFieldValueByName(recyclerView, RecyclerView.class,"mRecycler");
    }


    /**
     * Reads this manager's mRecyclerView field through SwipeUtils.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) SwipeUtils.getFieldValueByName(this, RecyclerView.LayoutManager.class,"mRecyclerView");
    }

    @Override
    public void enableSticky(boolean enable) {
        // Enabling only sets the flag; disabling also has the helper scrap its header, using a
        // Recycler that is null when no RecyclerView is found.
        this.enableSticky = enable;
        if (!enable){
            helper.scrapStickyHeader(getRecycler(getRecyclerView()),true);
        }
    }
    @Override
    public void scrollToPosition(int position) {
        if (!enableSticky){
            super.scrollToPosition(position);
            return;
        }
        // Integer.MIN_VALUE is LinearLayoutManager's marker for no offset, so once the helper has
        // been told about the header, the target is placed as plain scrollToPosition would place
        // it.
        this.scrollToPositionWithOffset(position, Integer.MIN_VALUE);
    }


    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        if (!enableSticky){
            super.scrollToPositionWithOffset(position, offset);
            return;
        }
        // Always takes the header-pinning path when sticky is on.
        this.scrollToPositionWithOffset(position, offset,true);
    }

    /**
     * Scrolls to the given position; when makeVisible is set, the section header
     * preceding the position is pinned first.
     */
    private void scrollToPositionWithOffset(int position, int offset,boolean makeVisible) {
        if (!makeVisible){
            super.scrollToPositionWithOffset(position, offset);
            return;
        }
        RecyclerView.Recycler recycler = getRecycler(getRecyclerView());
        // Without a Recycler, or without a header before the position, the helper is skipped and a
        // plain linear scroll runs.
        if (recycler==null){
            super.scrollToPositionWithOffset(position, offset);
            return;
        }
        int headerPosition = helper.findPreviousHeaderFrom(recycler,position) ;
        if (headerPosition==RecyclerView.NO_POSITION){
            super.scrollToPositionWithOffset(position, offset);
            return;
        }
        // The helper is updated with the header before LinearLayoutManager records the pending
        // position.
        helper.onScrollToWithOffset(recycler,headerPosition);
        super.scrollToPositionWithOffset(position, offset);
    }


    /**
     * Turns the first visible layout position into an adapter position for a
     * SwipeRefreshRecyclerView by removing the one slot at its header position. Example: header
     * position 2, first visible 1 gives 1, first visible 5 gives 4. Any other RecyclerView gets
     * the layout position unchanged.
     */
    public int findFirstVisibleItemAdapterPosition(){
        RecyclerView recyclerView = getRecyclerView();
        if (!(recyclerView instanceof SwipeRefreshRecyclerView)){
            return findFirstVisibleItemPosition();
        }
        int fv = findFirstVisibleItemPosition();
        if (fv<((SwipeRefreshRecyclerView) recyclerView).getHeaderPosition()){
            return fv ;
        }
        return fv-1 ;
    }
    /**
     * Same mapping for the last visible position: values below the header position stay, others
     * drop by one.
     */
    public int findLastVisibleItemAdapterPosition(){
        RecyclerView recyclerView = getRecyclerView();
        if (!(recyclerView instanceof SwipeRefreshRecyclerView)){
            return findLastVisibleItemPosition();
        }
        int lv = findLastVisibleItemPosition();
        if (lv<((SwipeRefreshRecyclerView) recyclerView).getHeaderPosition()){
            return lv ;
        }
        return lv-1 ;
    }
}
