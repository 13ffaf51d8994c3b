/*
 * Forwards every scroll position change to one listener and debounces an idle report. Each change
 * cancels and reposts the idle check, so onScrollIdle fires once, with the current scrollY, after
 * 100 ms with no further change. Without a listener nothing is posted.
 */
package cn.telvebex.gamehall.widget.scrollview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * A NestedScrollView that reports each scroll and, 100 ms after the last one, that it stopped.
 */
public class ObservableNestedScrollView extends NestedScrollView {

    private static final long IDLE_DELAY_MS = 100;

    private OnScrollListener listener;

    /**
     * Reads the position when it runs, not when it was posted, so it reports where scrolling
     * ended.
     */
    private final Runnable idleCheck = () -> {
        if (listener != null) {
            listener.onScrollIdle(this, getScrollY());
        }
    };

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener == null) {
            return;
        }
        listener.onScrollChanged(this, true, x, y, oldX, oldY);
        // Removing first leaves at most one pending check; otherwise a fling would report idle
        // once per change.
        removeCallbacks(idleCheck);
        postDelayed(idleCheck, IDLE_DELAY_MS);
    }

    public interface OnScrollListener {

        /**
         * isScroll is always true when called from this class.
         */
        void onScrollChanged(ObservableNestedScrollView scrollView, boolean isScroll, int x, int y, int oldX, int oldY);

        void onScrollIdle(ObservableNestedScrollView scrollView, int y);
    }
}
