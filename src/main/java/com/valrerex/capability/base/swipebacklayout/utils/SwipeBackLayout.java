package com.valrerex.capability.base.swipebacklayout.utils;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Layout around an activity's content that follows the swipe-back gesture.
 */
public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context) {
        super(context);
    }
}
