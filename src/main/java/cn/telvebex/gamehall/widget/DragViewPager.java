package cn.telvebex.gamehall.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the full-screen media viewer. Dragging it down to close is done by the
 * FingerViewGroup around it.
 */
public class DragViewPager extends ViewPager {

    public DragViewPager(Context context) {
        super(context);
    }

    public DragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
