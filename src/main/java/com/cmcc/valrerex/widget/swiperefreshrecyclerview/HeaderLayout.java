/*
 * Lays out a single header child by its full natural height and pins it to the layout's bottom
 * edge. The child is centred horizontally when it is narrower than the space. When the layout is
 * shorter than the child, the top of the child is cut off, so pulling the layout taller reveals
 * the child from its bottom up. Only the first child is measured and placed.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class HeaderLayout extends ViewGroup {
    public HeaderLayout(@NonNull Context context) {
        super(context);
    }

    public HeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children use MarginLayoutParams, which layoutChildren relies on when it casts without a
        // check.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            // An UNSPECIFIED height lets the child report its full height, whatever height this
            // layout is given.
            int headerHeightMeasure = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measureChildWithMargins(getChildAt(0), widthMeasureSpec, 0, headerHeightMeasure, 0);
        }
        // This layout's own size comes from the parent specs, not from the child.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Bottom-aligns the child. Example: layout 50 tall, child 200 tall, no padding or
            // margins gives top = -150 and bottom = 50, so only the child's lowest 50 px show.
            int top = paddingTop + lp.topMargin - (childHeight - measuredHeight);
            int bottom = top + childHeight;
            int excessWidth = measuredWidth - paddingLeft - lp.leftMargin - paddingRight - lp.rightMargin - childWidth;
            int left = paddingLeft + lp.leftMargin;
            int right = measuredWidth - paddingRight - lp.rightMargin;
            // Example: width 100 and child 80 with no padding or margins give excess 20, so the
            // child spans 10..90. With no excess, the child gets the full inner width.
            if (excessWidth > 0) {
                /**
                 * 让头部水平居中
                 */
                left += excessWidth >>> 1;
                right -= excessWidth >>> 1;
            }
            child.layout(left, top, right, bottom);
        }
    }
}
