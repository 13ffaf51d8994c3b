package com.cmcc.union.miguworldcupsdk.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The match page's content scroller. Scrolling by touch can be switched off (setCanScroll), several
 * scroll listeners can listen at once, and a drag released within the top autoExpondHeight pixels
 * settles either fully open (0) or at autoExpondHeight, whichever is nearer.
 */
public class WorldCupNestedScrollView extends NestedScrollView {
    private final List<OnScrollChangeListener> scrollListeners = new ArrayList<>();
    private boolean canScroll = true;
    private int autoExpondHeight;

    public WorldCupNestedScrollView(Context context) {
        this(context, null);
    }

    public WorldCupNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                for (OnScrollChangeListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            }
        });
    }

    public void addOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollListeners.add(listener);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setAutoExpondHeight(int autoExpondHeight) {
        this.autoExpondHeight = autoExpondHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && autoExpondHeight > 0 && getScrollY() > 0 && getScrollY() < autoExpondHeight) {
            smoothScrollTo(0, getScrollY() < autoExpondHeight / 2 ? 0 : autoExpondHeight);
        }
        return handled;
    }
}
