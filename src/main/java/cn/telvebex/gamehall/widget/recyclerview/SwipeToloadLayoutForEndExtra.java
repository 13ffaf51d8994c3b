/*
 * Adds no behaviour of its own; every constructor hands its arguments to SwipeToLoadLayout
 * unchanged, so the same load-more rules apply.
 */
package cn.telvebex.gamehall.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The load-more layout of the home page's single-floor list.
 */
public class SwipeToloadLayoutForEndExtra extends SwipeToLoadLayout {

    public SwipeToloadLayoutForEndExtra(Context context) {
        super(context);
    }

    public SwipeToloadLayoutForEndExtra(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToloadLayoutForEndExtra(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
