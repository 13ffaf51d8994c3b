/*
 * RecyclerView version of the same touch rule. While the list can scroll horizontally in both
 * directions, an ancestor ViewPager is asked not to intercept, so horizontal swipes move the list
 * instead of changing pages. At either edge no request is made, and the pager may take the
 * gesture.
 */
package com.cmcc.valrerex.layout.mainfragment.customview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = this;
        int count = 3; //向外逐层寻找viewPager, 对找到的父view禁止拦截
        // Checks at most four ancestors. With no ViewPager among them, the fourth ancestor gets
        // the request instead.
        while (true) {
            parent = parent.getParent();
            if (parent instanceof ViewPager || count <= 0) {
                break;
            }
            count--;
        }
        //用canScrollHorizontally方法判断CustomRecyclerView是否能向右或向左滚动
        if (canScrollHorizontally(1) && canScrollHorizontally(-1)) {
            // This is reached only when the list can scroll in both horizontal directions,
            // because both direction checks must pass.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
