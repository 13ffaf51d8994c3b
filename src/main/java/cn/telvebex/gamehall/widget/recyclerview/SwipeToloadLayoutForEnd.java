/*
 * Adds nothing to SwipeToLoadLayout; each constructor passes straight to its parent, so load-more
 * behaves the same.
 */
package cn.telvebex.gamehall.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The load-more layout of the game-hall lists.
 */
public class SwipeToloadLayoutForEnd extends SwipeToLoadLayout {

    public SwipeToloadLayoutForEnd(Context context) {
        super(context);
    }

    public SwipeToloadLayoutForEnd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToloadLayoutForEnd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
