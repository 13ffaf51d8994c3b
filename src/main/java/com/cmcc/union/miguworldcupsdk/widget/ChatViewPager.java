/*
 * ViewPager whose pages change only through code. It refuses all touch handling and horizontal
 * scrolling, and both setCurrentItem overloads report the new index to the shared
 * ChatRoomController after the pager moves.
 */
package com.cmcc.union.miguworldcupsdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;

public class ChatViewPager extends ViewPager {

    public ChatViewPager(Context context) {
        super(context);
    }

    public ChatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        ChatRoomController.getInstance().setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        ChatRoomController.getInstance().setCurrentItem(item);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Returning false means parent views never treat this pager as horizontally scrollable.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
