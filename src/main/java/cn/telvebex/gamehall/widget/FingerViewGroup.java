/*
 * Watches touches in onInterceptTouchEvent and takes over the gesture once a single finger moves
 * down past the touch slop. From then on, onTouchEvent moves and scales every child by the drag
 * and reports the alpha. downX and downY, set on the down event in the intercept pass, are shared
 * by both methods.
 */
package cn.telvebex.gamehall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Lets its content be dragged down with one finger. The content follows the finger and shrinks;
 * the listener gets an alpha from 1 (not moved) towards 0 (moved by the whole height). Let go
 * below CLOSE_ALPHA, the drag ends (the listener closes the page); above it, the content goes back.
 */
public class FingerViewGroup extends FrameLayout {

    /**
     * Alpha falls by the share of the height dragged. With a height of 1000 px, a release after
     * 200 px gives 0.8 and ends the drag, while 100 px gives 0.9 and springs back.
     */
    private static final float CLOSE_ALPHA = 0.85f;

    public interface OnAlphaChangeListener {
        void onDragStart(float alpha);

        void onAlphaChanged(float alpha);

        void onDragEnd(float alpha);
    }

    private OnAlphaChangeListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float alpha = 1f;
    private boolean dragging;

    public FingerViewGroup(Context context) {
        this(context, null);
    }

    public FingerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a move that is downward, longer than the slop and more vertical than
                // horizontal counts, so sideways swipes still reach the children.
                if (ev.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                    if (listener != null) {
                        listener.onDragStart(1f);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving above the start point counts as no drag, keeping alpha at most 1; a
                // height of 0 keeps alpha at 1 instead of dividing by zero.
                float dy = Math.max(0, event.getY() - downY);
                alpha = getHeight() == 0 ? 1f : 1f - Math.min(1f, dy / getHeight());
                // The same alpha serves as the scale, so the content shrinks as it fades;
                // horizontal movement follows the finger unclamped.
                moveContent(event.getX() - downX, dy, alpha);
                if (listener != null) {
                    listener.onAlphaChanged(alpha);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Below the threshold the content stays where it was let go, and the listener
                // decides what happens next.
                if (alpha < CLOSE_ALPHA) {
                    if (listener != null) {
                        listener.onDragEnd(alpha);
                    }
                } else {
                    alpha = 1f;
                    moveContent(0, 0, 1f);
                    if (listener != null) {
                        listener.onAlphaChanged(1f);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void moveContent(float x, float y, float scale) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(x);
            child.setTranslationY(y);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
