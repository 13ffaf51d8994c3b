/*
 * Flow layout: onMeasure and onLayout walk the visible children with the same wrapping rule, one
 * to total the height and one to place them. Because both loops must agree, a change to the rule
 * has to be made in both. Children marked GONE take no space.
 */
package com.cmcc.valrerex.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (tags) out left to right, starting a new row when a tag no longer fits.
 */
public class TagCloudView extends ViewGroup {

    /**
     * A dictionary entry: code and display name (for example a feedback type).
     */
    public static class DictCode {
        public final Long code;
        public final String name;

        public DictCode(Long code, String name) {
            this.code = code;
            this.name = name;
        }

        @Override
        public String toString() {
            // A DictCode turned into text, as by String.valueOf, shows its name.
            return name;
        }
    }

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against the parent's specs with padding taken off.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test keeps a tag wider than the row on a row of its own rather than
            // leaving an empty row. With maxWidth 300, tags of 120, 120 and 100 put the third on a
            // new row, since 240 + 100 > 300.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is the sum of the row heights, each as tall as its tallest tag, plus vertical
        // padding; resolveSize then bounds it by the parent's spec.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the laid-out width, which matches the width set in onMeasure, so the rows break at
        // the same places.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
