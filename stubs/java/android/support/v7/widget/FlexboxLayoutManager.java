// Stand-in for a FlexboxLayoutManager on the support RecyclerView (flexbox-layout; the served
// flexbox 3.x is built on AndroidX and does not fit). Lays items out in rows that wrap, scrolling
// vertically: items grow and shrink by their flex factors (or take flexBasisPercent of a row), rows
// are justified by justifyContent, and items are placed across their row by alignItems/alignSelf.
// The int-defs beside it (FlexDirection, FlexWrap, ...) are the app's own. Only row directions
// (ROW, ROW_REVERSE) and NOWRAP/WRAP are laid out; the app asks for no other.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;
    private int justifyContent = JustifyContent.FLEX_START;
    private int alignItems = AlignItems.STRETCH;

    /** Decorated bounds of each item, x in this manager's coordinates, y from the top of the content. */
    private final List<Rect> itemRects = new ArrayList<>();
    private int contentHeight;
    private int scrollOffset;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int pendingOffset;

    public FlexboxLayoutManager(Context context) {
        this(context, FlexDirection.ROW, FlexWrap.WRAP);
    }

    public FlexboxLayoutManager(Context context, @FlexDirection int flexDirection) {
        this(context, flexDirection, FlexWrap.WRAP);
    }

    public FlexboxLayoutManager(Context context, @FlexDirection int flexDirection, @FlexWrap int flexWrap) {
        setFlexDirection(flexDirection);
        setFlexWrap(flexWrap);
    }

    /**
     * The attribute set is ignored, so a manager inflated from XML always starts as ROW with WRAP.
     * The library's constructor reads the RecyclerView orientation and reverseLayout attributes
     * and picks a row or column direction from them.
     */
    public FlexboxLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context);
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    public void setFlexDirection(@FlexDirection int flexDirection) {
        // Column directions throw here, while the library lays out COLUMN and COLUMN_REVERSE with
        // a vertical main axis.
        if (flexDirection != FlexDirection.ROW && flexDirection != FlexDirection.ROW_REVERSE) {
            throw new UnsupportedOperationException("flex direction " + flexDirection + " is not laid out by this stand-in");
        }
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public int getFlexWrap() {
        return flexWrap;
    }

    public void setFlexWrap(@FlexWrap int flexWrap) {
        if (flexWrap != FlexWrap.NOWRAP && flexWrap != FlexWrap.WRAP) {
            throw new UnsupportedOperationException("flex wrap " + flexWrap + " is not laid out by this stand-in");
        }
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(@JustifyContent int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    public void setAlignItems(@AlignItems int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) lp);
        } else if (lp instanceof RecyclerView.LayoutParams) {
            return new LayoutParams((RecyclerView.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    private int visibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - visibleHeight());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            itemRects.clear();
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        computeLayout(recycler, state.getItemCount());
        if (pendingPosition != RecyclerView.NO_POSITION && pendingPosition < itemRects.size()) {
            Rect target = itemRects.get(pendingPosition);
            if (pendingOffset != Integer.MIN_VALUE) {
                scrollOffset = target.top - pendingOffset;
            } else if (target.top < scrollOffset) {
                scrollOffset = target.top;
            } else if (target.bottom > scrollOffset + visibleHeight()) {
                scrollOffset = target.bottom - visibleHeight();
            }
        }
        pendingPosition = RecyclerView.NO_POSITION;
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        fill(recycler);
    }

    /** One item of the row being built, with its view kept until the row is placed. */
    private static class Item {
        int position;
        View view;
        int main;
        int cross;
    }

    private void computeLayout(RecyclerView.Recycler recycler, int count) {
        itemRects.clear();
        for (int i = 0; i < count; i++) {
            itemRects.add(new Rect());
        }
        int mainSize = getWidth() - getPaddingLeft() - getPaddingRight();
        int y = 0;
        List<Item> line = new ArrayList<>();
        int lineMain = 0;
        Rect insets = new Rect();
        // Every item is bound and measured on each layout pass, however long the list is. The
        // library works out its flex lines only as far as it needs to fill the visible area.
        for (int i = 0; i < count; i++) {
            Item item = new Item();
            item.position = i;
            item.view = recycler.getViewForPosition(i);
            LayoutParams lp = params(item.view);
            calculateItemDecorationsForChild(item.view, insets);
            if (lp.flexBasisPercent >= 0) {
                int main = Math.round(mainSize * lp.flexBasisPercent);
                measure(item.view, main - horizontalMargins(lp), insets, lp);
            } else {
                measureChildWithMargins(item.view, 0, 0);
            }
            item.main = getDecoratedMeasuredWidth(item.view) + horizontalMargins(lp);
            item.cross = getDecoratedMeasuredHeight(item.view) + lp.topMargin + lp.bottomMargin;
            if (flexWrap != FlexWrap.NOWRAP && !line.isEmpty() && lineMain + item.main > mainSize) {
                y = placeLine(recycler, line, y, mainSize);
                line.clear();
                lineMain = 0;
            }
            line.add(item);
            lineMain += item.main;
        }
        if (!line.isEmpty()) {
            y = placeLine(recycler, line, y, mainSize);
        }
        contentHeight = y;
    }

    private static LayoutParams params(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp instanceof LayoutParams ? (LayoutParams) lp : new LayoutParams(lp);
    }

    private static int horizontalMargins(LayoutParams lp) {
        return lp.leftMargin + lp.rightMargin;
    }

    /** Measures the view to the given width (without margins, with decorations) and its own height. */
    private void measure(View view, int width, Rect insets, LayoutParams lp) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, width - insets.left - insets.right),
                View.MeasureSpec.EXACTLY);
        int heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(),
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom,
                lp.height, true);
        view.measure(widthSpec, heightSpec);
    }

    private int placeLine(RecyclerView.Recycler recycler, List<Item> line, int y, int mainSize) {
        int used = 0;
        float grow = 0;
        float shrinkWeight = 0;
        for (Item item : line) {
            LayoutParams lp = params(item.view);
            used += item.main;
            grow += lp.flexGrow;
            shrinkWeight += lp.flexShrink * item.main;
        }
        int free = mainSize - used;
        Rect insets = new Rect();
        if ((free > 0 && grow > 0) || (free < 0 && shrinkWeight > 0)) {
            int left = free;
            for (int i = 0; i < line.size(); i++) {
                Item item = line.get(i);
                LayoutParams lp = params(item.view);
                int change = i == line.size() - 1 ? left
                        : free > 0 ? Math.round(free * lp.flexGrow / grow)
                        : Math.round(free * lp.flexShrink * item.main / shrinkWeight);
                left -= change;
                if (change != 0) {
                    item.main = Math.max(horizontalMargins(lp), item.main + change);
                    calculateItemDecorationsForChild(item.view, insets);
                    measure(item.view, item.main - horizontalMargins(lp), insets, lp);
                    item.cross = getDecoratedMeasuredHeight(item.view) + lp.topMargin + lp.bottomMargin;
                }
            }
            free = 0;
        }
        int lineCross = 0;
        for (Item item : line) {
            lineCross = Math.max(lineCross, item.cross);
        }

        float start = 0;
        float gap = 0;
        int n = line.size();
        if (free > 0) {
            switch (justifyContent) {
                case JustifyContent.FLEX_END:
                    start = free;
                    break;
                case JustifyContent.CENTER:
                    start = free / 2f;
                    break;
                case JustifyContent.SPACE_BETWEEN:
                    gap = n > 1 ? free / (float) (n - 1) : 0;
                    break;
                case JustifyContent.SPACE_AROUND:
                    gap = free / (float) n;
                    start = gap / 2;
                    break;
                case JustifyContent.SPACE_EVENLY:
                    gap = free / (float) (n + 1);
                    start = gap;
                    break;
                default:
                    break;
            }
        }

        int left = getPaddingLeft();
        float x = left + start;
        for (Item item : line) {
            LayoutParams lp = params(item.view);
            int align = lp.alignSelf == AlignSelf.AUTO ? alignItems : lp.alignSelf;
            int cross = item.cross;
            if (align == AlignItems.STRETCH && lp.height < 0) {
                // fill() measures the view to its rect, so the stretched height takes effect there.
                cross = lineCross;
            }
            int top = y;
            if (align == AlignItems.FLEX_END) {
                top += lineCross - cross;
            } else if (align == AlignItems.CENTER) {
                top += (lineCross - cross) / 2;
            }
            int itemLeft = Math.round(x);
            Rect rect = itemRects.get(item.position);
            rect.set(itemLeft + lp.leftMargin, top + lp.topMargin,
                    itemLeft + item.main - lp.rightMargin, top + cross - lp.bottomMargin);
            if (flexDirection == FlexDirection.ROW_REVERSE) {
                int mirroredLeft = 2 * left + mainSize - rect.right;
                rect.offsetTo(mirroredLeft, rect.top);
            }
            x += item.main + gap;
            recycler.recycleView(item.view);
        }
        return y + lineCross;
    }

    /** Adds and lays out the items that show in the current scroll window. */
    private void fill(RecyclerView.Recycler recycler) {
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        Rect insets = new Rect();
        for (int i = 0; i < itemRects.size(); i++) {
            Rect rect = itemRects.get(i);
            int viewTop = rect.top - scrollOffset + top;
            int viewBottom = rect.bottom - scrollOffset + top;
            if (viewBottom < top || viewTop > bottom) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            calculateItemDecorationsForChild(view, insets);
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, rect.width() - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, rect.height() - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
            layoutDecorated(view, rect.left, viewTop, rect.right, viewBottom);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return Math.min(visibleHeight(), contentHeight);
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        pendingOffset = Integer.MIN_VALUE;
        requestLayout();
    }

    /** Puts the item's top offset pixels below the top edge; Integer.MIN_VALUE means just bring it into view. */
    public void scrollToPositionWithOffset(int position, int offset) {
        pendingPosition = position;
        pendingOffset = offset;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /** Scrolls smoothly until the item's top is at the top edge. */
    public void smoothScrollToPositionTop(RecyclerView recyclerView, int position) {
        LinearSmoothTopScroller scroller = new LinearSmoothTopScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        return new PointF(0, targetPosition < getPosition(getChildAt(0)) ? -1 : 1);
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true, false);
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false, false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findVisible(true, true);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findVisible(false, true);
    }

    private int findVisible(boolean first, boolean completely) {
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int found = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childTop = getDecoratedTop(child);
            int childBottom = getDecoratedBottom(child);
            boolean visible = completely ? childTop >= top && childBottom <= bottom
                    : childBottom > top && childTop < bottom;
            if (visible) {
                int position = getPosition(child);
                if (found == RecyclerView.NO_POSITION || (first ? position < found : position > found)) {
                    found = position;
                }
            }
        }
        return found;
    }

    /** Flex attributes of one item. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        float flexGrow = 0f;
        float flexShrink = 1f;
        int alignSelf = AlignSelf.AUTO;
        float flexBasisPercent = -1f;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((RecyclerView.LayoutParams) source);
            flexGrow = source.flexGrow;
            flexShrink = source.flexShrink;
            alignSelf = source.alignSelf;
            flexBasisPercent = source.flexBasisPercent;
        }

        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
        }

        public void setFlexShrink(float flexShrink) {
            this.flexShrink = flexShrink;
        }

        public void setAlignSelf(@AlignSelf int alignSelf) {
            this.alignSelf = alignSelf;
        }

        /** Share (0..1) of the row's width the item starts from; negative for its own width. */
        public void setFlexBasisPercent(float flexBasisPercent) {
            this.flexBasisPercent = flexBasisPercent;
        }
    }
}
