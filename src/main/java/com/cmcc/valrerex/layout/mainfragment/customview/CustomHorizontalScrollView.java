/*
 * Horizontal scroll view that keeps an enclosing ViewPager from taking over drags while this view
 * can still scroll. On each touch event it walks up its ancestors to find a ViewPager. When
 * scrolling is possible both left and right, it asks that ancestor not to intercept, and then
 * dispatches the event normally.
 */
package com.cmcc.valrerex.layout.mainfragment.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {
    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stops at the first ViewPager among the first four ancestors. If there is none, parent
        // ends as the fourth ancestor: count goes 3, 2, 1, 0, and the fourth step breaks on count
        // <= 0.
        ViewParent  parent = this;
        int count = 3;
        while (true) {
            parent = parent.getParent();
            if (parent instanceof ViewPager || count <= 0) {
                break;
            }
            count--;
        }
        //用canScrollHorizontally方法判断HorizontalScrollView是否能向右或向左滚动
        if (canScrollHorizontally(1) && canScrollHorizontally(-1)) {
            // This runs when the view can still scroll both to the left and to the right.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
