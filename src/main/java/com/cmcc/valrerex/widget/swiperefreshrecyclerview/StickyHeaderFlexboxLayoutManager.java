/*
 * Extends the flexbox layout manager with section headers that can be pinned while the list
 * scrolls, driven by a StickyHelper built with this manager. When enableSticky is on, every layout
 * pass and scroll first calls helper.detachStickyHeader, then runs the flexbox logic, then reports
 * the result to the helper. Scroll-to calls tell the helper about the header before the target
 * instead. Children carry StickyLayoutParams, which hold the header flags, adapter position,
 * spacings and spacing color. A ScrollAdjuster scroll listener is registered while attached and
 * reshapes each vertical scroll amount first. The RecyclerView and its Recycler are read by field
 * name through SwipeUtils.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

import android.content.Context;
import android.support.v7.widget.FlexboxLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.valrerex.widget.swiperefreshrecyclerview.sticky.IStickyLayoutParams;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.sticky.StickyHelper;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.sticky.StickyLayoutManager;

public class StickyHeaderFlexboxLayoutManager extends FlexboxLayoutManager implements StickyLayoutManager{

    /**
     * Registered with the RecyclerView as a scroll listener while attached; its adjustOffset
     * rewrites every vertical dy before the flexbox sees it. Horizontal scrolls do not pass
     * through it.
     */
    private ScrollAdjuster scrollAdjuster = new ScrollAdjuster();

    /**
     * Off by default; while false, layout and scrolling skip the helper entirely and scroll-to
     * calls go straight to the flexbox.
     */
    private boolean enableSticky = false;

    public StickyHeaderFlexboxLayoutManager(Context context) {
        super(context);
    }

    public StickyHeaderFlexboxLayoutManager(Context context, int flexDirection) {
        super(context, flexDirection);
    }

    public StickyHeaderFlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
        super(context, flexDirection, flexWrap);
    }

    public StickyHeaderFlexboxLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Returns false for every flex direction, so callers of the StickyLayoutManager interface
     * never treat this layout as reversed.
     */
    @Override
    public boolean isReverseLayout() {
        return false ;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children must get StickyLayoutParams here because checkLayoutParams rejects any other
        // type.
        return new StickyLayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    }

    /**
     * Picks the most specific copy constructor for the incoming type; checks run from the
     * narrowest class outward so a StickyLayoutParams is not caught by a wider branch. The
     * StickyLayoutParams copy keeps the spacings but leaves spacingColor and the header flags at
     * their defaults.
     */
    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof StickyLayoutParams) {
            return new StickyLayoutParams((StickyLayoutParams) lp);
        } else if (lp instanceof FlexboxLayoutManager.LayoutParams) {
            return new StickyLayoutParams((FlexboxLayoutManager.LayoutParams) lp);
        } else if (lp instanceof RecyclerView.LayoutParams) {
            return new StickyLayoutParams((RecyclerView.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new StickyLayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            return new StickyLayoutParams(lp);
        }
    }


    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Removing before adding keeps a single registration when the manager is attached again
        // without a detach in between.
        view.removeOnScrollListener(scrollAdjuster);
        view.addOnScrollListener(scrollAdjuster);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Unregistered here so the listener does not stay on the RecyclerView after detachment.
        view.removeOnScrollListener(scrollAdjuster);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Only StickyLayoutParams pass; any other params make RecyclerView rebuild them through
        // generateLayoutParams.
        return lp instanceof StickyLayoutParams ;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The pinned header is detached before the flexbox pass and the helper is called only
        // after it, so the helper sees the final child positions; with sticky off the plain
        // flexbox layout is all that runs.
        if (enableSticky){
            helper.detachStickyHeader();
        }
        super.onLayoutChildren(recycler, state);
        if (!enableSticky){
            return;
        }
        // The refresh header is realigned before the helper runs, so the helper sees the shifted
        // children.
        adjustRefreshHeader(recycler, state);
        helper.onLayoutChildren(recycler, state);
    }

    /**
     * When the first child is a HeaderLayout whose leading edge is not at zero, scrolls by that
     * edge so it sits at zero, as far as the flexbox allows. Example: a top of -40 scrolls by -40,
     * moving the content down 40 pixels. The super scroll methods are used, which skips the
     * adjuster and the helper; onLayoutChildren calls the helper right after.
     */
    private void adjustRefreshHeader(RecyclerView.Recycler recycler, RecyclerView.State state) {
        View firstChildView = getChildAt(0);
        if (!(firstChildView instanceof HeaderLayout)){
            return;
        }
        // The axis follows isOrientationVertical, that is the flex direction, not a separate
        // orientation setting.
        if (isOrientationVertical()) {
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
        // The adjuster may change the requested distance; only the adjusted value is passed to the
        // flexbox.
        int scrolled = scrollAdjuster.adjustOffset(dy);
        if (enableSticky){
            helper.detachStickyHeader();
        }
        int offset = super.scrollVerticallyBy(scrolled, recycler, state);
        // The caller's dy is replaced only when the flexbox consumed less than was asked, compared
        // by magnitude. Example: dy 50 adjusted to 30; if the flexbox moves 30, 50 is returned and
        // passed to the helper; if it moves 12, 12 is returned.
        if (Math.abs(offset)<Math.abs(scrolled)){
            dy = offset ;
        }
        if (enableSticky){
            helper.onScrolled(recycler, dy);
        }
        return dy;
    }

    /**
     * Same detach, scroll, report order as the vertical path, without the adjuster; the helper and
     * the caller get the distance actually consumed.
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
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
     * Flexbox child params plus the section-header state read by the sticky code and the per-item
     * spacings and color exposed through ItemSpacing and ItemColorSpacing.
     */
    public static class StickyLayoutParams extends FlexboxLayoutManager.LayoutParams implements IStickyLayoutParams,ItemSpacing,ItemColorSpacing{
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
         * The four spacings are only stored here and read back through the ItemSpacing getters and
         * setters; they start at 0.
         */
        public int leftSpacing;

        public int topSpacing;

        public int rightSpacing;

        public int bottomSpacing;

        /**
         * Read and written through getColor and setColor; starts at 0 and is carried over by
         * copyOf but not by the copy constructor.
         */
        public int spacingColor ;

        public StickyLayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Used when params are built from layout attributes.
         */
        public StickyLayoutParams(Context context, AttributeSet atts) {
            super(context, atts);
        }

        public StickyLayoutParams(FlexboxLayoutManager.LayoutParams source) {
            super(source);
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
         * Copies the flexbox fields through the superclass and then the four spacings; header
         * flags, headerPosition and spacingColor keep their defaults.
         */
        public StickyLayoutParams(StickyLayoutParams source) {
            super(source);
            this.leftSpacing = source.getLeftSpacing();
            this.rightSpacing = source.getRightSpacing();
            topSpacing = source.getTopSpacing();
            bottomSpacing = source.getBottomSpacing();
        }

        /**
         * Copies the given params with the most specific constructor. The flexbox copy constructor
         * goes through RecyclerView.LayoutParams' own, which keeps only width and height, so the
         * margins are set again after it.
         */
        private static StickyLayoutParams copyOf(ViewGroup.LayoutParams lp) {
            StickyLayoutParams params;
            if (lp instanceof StickyLayoutParams) {
                params = new StickyLayoutParams((StickyLayoutParams) lp);
                // spacingColor is set here because the copy constructor leaves it at 0.
                params.spacingColor = ((StickyLayoutParams) lp).spacingColor;
            } else if (lp instanceof FlexboxLayoutManager.LayoutParams) {
                params = new StickyLayoutParams((FlexboxLayoutManager.LayoutParams) lp);
            } else if (lp instanceof ViewGroup.MarginLayoutParams) {
                // Other margin params, plain RecyclerView.LayoutParams included, return at once
                // because the MarginLayoutParams constructor already copies the margins.
                return new StickyLayoutParams((ViewGroup.MarginLayoutParams) lp);
            } else {
                return new StickyLayoutParams(lp);
            }
            // Only the two flexbox branches reach this point, and both types are
            // MarginLayoutParams subclasses, so the cast holds.
            ViewGroup.MarginLayoutParams source = (ViewGroup.MarginLayoutParams) lp;
            params.setMargins(source.leftMargin, source.topMargin, source.rightMargin, source.bottomMargin);
            // Start and end margins are copied only when the source uses relative margins, so
            // plain left and right margins are left as set above.
            if (source.isMarginRelative()) {
                params.setMarginStart(source.getMarginStart());
                params.setMarginEnd(source.getMarginEnd());
            }
            return params;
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
            return isSectionHeader&&isSticky;
        }

        /**
         * Converts the holder's item view into a sticky header. A null holder is ignored; a view
         * without params gets full width and wrapped height. The position comes from
         * getAdapterPosition, which can be RecyclerView.NO_POSITION while an adapter update is
         * pending. Setting the params on the view requests a new layout.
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
                // Margins, flex attributes, spacings and spacing color are kept; the header state
                // is set below.
                params = copyOf(layoutParams);
            }
            params.asStickHeader(viewHolder.getAdapterPosition());
            viewHolder.itemView.setLayoutParams(params);
        }

        /**
         * Same as the holder variant but takes the header position from the caller's dataIndex,
         * whatever the view's place in the adapter.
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

        /**
         * Spacing color, 0 unless set or copied by copyOf.
         */
        @Override
        public int getColor() {
            return this.spacingColor;
        }

        @Override
        public void setColor(int color) {
            this.spacingColor = color ;
        }

        @Override
        public void setBottomSpacing(int bottom) {
            this.bottomSpacing = bottom ;
        }
    }
    /**
     * One helper per manager, built while the instance fields initialise and handed this manager;
     * every sticky call in layout, scroll and scroll-to goes to it.
     */
    private StickyHelper helper = new StickyHelper(this);

    @Override
    public boolean isOrientationVertical() {
        // row and row-reverse directions scroll vertically
        return getFlexDirection() == 0 || getFlexDirection() == 1 ;
    }

    /**
     * Reads RecyclerView's mRecycler field through SwipeUtils; a null view gives null without any
     * lookup.
     */
    @Override
    public RecyclerView.Recycler getRecycler(RecyclerView recyclerView) {
        if (recyclerView==null){
            return null;
        }
        return (RecyclerView.Recycler) SwipeUtils.getFieldValueByName(recyclerView, RecyclerView.class,"mRecycler");
    }


    /**
     * Reads this manager's own mRecyclerView field through SwipeUtils.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return (RecyclerView) SwipeUtils.getFieldValueByName(this, RecyclerView.LayoutManager.class,"mRecyclerView");
    }

    @Override
    public void scrollToPosition(int position) {
        // With sticky on, the call is rerouted through the offset variant so the helper is told
        // about the preceding header before the jump.
        if (!enableSticky){
            super.scrollToPosition(position);
            return;
        }
        this.scrollToPositionWithOffset(position, Integer.MIN_VALUE);
    }


    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        if (!enableSticky){
            super.scrollToPositionWithOffset(position, offset);
            return;
        }
        // The three-argument overload always runs with makeVisible true from here.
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
        RecyclerView.Recycler recycler = getRecycler();
        // Without a Recycler the helper is skipped and a plain flexbox scroll is done.
        if (recycler==null){
            super.scrollToPositionWithOffset(position, offset);
            return;
        }
        int headerPosition = helper.findPreviousHeaderFrom(recycler,position);
        // No header before the position: the plain scroll is used and the helper is not told.
        if (headerPosition==RecyclerView.NO_POSITION){
            super.scrollToPositionWithOffset(position, offset);
            return;
        }
        // The helper is updated with the header before the flexbox records the pending scroll.
        helper.onScrollToWithOffset(recycler, headerPosition);
        super.scrollToPositionWithOffset(position, offset);
    }

    /**
     * Same lookup as getRecycler(RecyclerView) applied to getRecyclerView; null when no
     * RecyclerView is found.
     */
    private RecyclerView.Recycler getRecycler() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView==null){
            return null ;
        }
        return (RecyclerView.Recycler) SwipeUtils.getFieldValueByName(recyclerView,RecyclerView.class,"mRecycler");
    }

    @Override
    public void enableSticky(boolean enable) {
        // Enabling only sets the flag, which takes effect on the next layout, scroll or scroll-to;
        // disabling also has the helper scrap its header with the current Recycler, which is null
        // when no RecyclerView is found.
        this.enableSticky = enable;
        if (!enable){
            helper.scrapStickyHeader(getRecycler(),true);
        }
    }
}
