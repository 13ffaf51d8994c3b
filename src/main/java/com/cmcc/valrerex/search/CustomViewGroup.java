/*
 * Flow layout that places children left to right and wraps to a new row when the next child,
 * margins included, would pass the available width. onMeasure sums row widths and heights to
 * report a wrap_content size; onLayout splits the rows again using the actual width, stores them
 * in allChildViews and maxLineHeight, sets the row-count flags, then positions each child. The
 * flags reflect only the most recent layout pass.
 */
package com.cmcc.valrerex.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomViewGroup extends ViewGroup {

    private final String TAG = getClass().getSimpleName();

    // 子控件的二维数组集合
    private List<List<View>> allChildViews = new ArrayList<>();
    //高
    private List<Integer> maxLineHeight = new ArrayList<>();
    /**
     * flag, twoFlag and moreFlag mean at least 3, 2 and 4 rows in the last layout; all start
     * false.
     */
    private boolean flag = false;
    private boolean twoFlag = false;
    public boolean moreFlag = false;

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams here, which the casts in onMeasure and
        // onLayout require.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public CustomViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomViewGroup(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Its result is replaced by the setMeasuredDimension call at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // wrap_content模式下的宽高
        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 测量子View的宽度和高度
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 得到LayoutParams
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 子View占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // 子View占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 换行时候
            if (lineWidth + childWidth > widthSize) {
                // 取最大的
                width = Math.max(width, lineWidth);
                // Example with widthSize 300 and children 120 wide: two fit in 240, the third
                // makes 360 > 300, so row one closes at width 240 and the third starts row two.
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else { // 处于当前行
                // 叠加当前行的宽度
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 处理最后一个子View
            if (i == cCount - 1) {
                // The last row is never closed by a wrap, so it is added here; with no children
                // the size stays 0 by 0.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }
        // 设置wrap_content的测量宽高
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width + 0, heightMode == MeasureSpec.EXACTLY ? heightSize
                : height + 0);
    }

    // 再进行layout的一些操作
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        allChildViews.clear();
        maxLineHeight.clear();

        // 父ViewGroup的总宽度
        int grandWidth = getWidth();
        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();

        int lineWidth = 0;
        int lineHeight = 0;
        // 遍历所有childView，根据其宽度以及margin分行
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams cParams = (MarginLayoutParams) child.getLayoutParams();
            // 当前子空间实际占据的宽度和高度
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            // 如果已经需要换行

            if (!lineViews.isEmpty() && lineWidth + cWidth + cParams.leftMargin + cParams.rightMargin > grandWidth) {
                // 记录LineHeight
                maxLineHeight.add(lineHeight);

                // 记录当前行的Views
                allChildViews.add(lineViews);

                // 重置我们的行宽
                lineWidth = cWidth + cParams.leftMargin + cParams.rightMargin;
                // The isEmpty check above keeps a child wider than the view on a still-empty row
                // instead of closing an empty row before it.
                lineHeight = cHeight + cParams.topMargin + cParams.bottomMargin;

                // 重置我们的View集合
                lineViews = new ArrayList<>();
                lineViews.add(child);
            } else {
                // 叠加行宽和行高
                lineWidth += cWidth + cParams.leftMargin + cParams.rightMargin;  //每行都初始化为0  从左边开始计算每个item占的宽度
                lineHeight = Math.max(lineHeight, cHeight + cParams.topMargin + cParams.bottomMargin);
                lineViews.add(child);
            }
        }
        // 处理最后一行
        maxLineHeight.add(lineHeight);
        // The last row is always added, so even with no children there is one empty row and
        // lineNum is at least 1.
        allChildViews.add(lineViews);
        // 计算最终的left, top, right, bottom
        int left = 0;
        int top = 0;

        int lineNum = allChildViews.size();
        // Example: five rows set twoFlag, flag and moreFlag; one row clears all three.
        if (lineNum >= 2) {
            twoFlag = true;
        } else {
            twoFlag = false;
        }
        if (lineNum >= 3) {
            flag = true;
        } else {
            flag = false;
        }
        if (lineNum >= 4) {
            moreFlag = true;
        }else {
            moreFlag = false;
        }

        for (int i = 0; i < lineNum; i++) {
            lineViews = allChildViews.get(i);
            lineHeight = maxLineHeight.get(i);
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children are skipped only here; they still count toward row widths and
                // heights above.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                //计算childView的left,top,right,bottom
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                // Advances past this child's width and both margins; the next child's left margin
                // is added when it is placed.
                left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }
            left = 0;
            // Each row starts at the left edge, below the tallest child of the row above, margins
            // included.
            top += lineHeight;
        }
    }

    /**
     * True when the last layout had three or more rows; false before any layout.
     */
    public boolean isFlag() {
        return flag;
    }

    public boolean isTwoFlag() {
        return twoFlag;
    }
}
