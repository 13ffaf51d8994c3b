/*
 * Shows a seconds count as formatted text and lowers it once a second by posting a runnable on the
 * view's own queue. start resets the count and shows it, and the tick repeats until zero, then
 * calls the end listener once. cancel, or detaching from the window, stops the ticks without
 * calling the listener.
 */
package cn.telvebex.gamehall.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.telvebex.gamehall.util.timer.TimeFormatter;

/**
 * Counts seconds down once a second as "HH:mm:ss" and tells its listener at zero.
 */
public class CountdownTextView extends TextView {

    private int remaining;
    private EndListener endListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Decrements before showing. Starting at 3, the text reads 3, then 2, 1 and 0 at
            // one-second steps, and the listener runs on the tick that shows 0.
            remaining--;
            show();
            if (remaining <= 0) {
                if (endListener != null) {
                    endListener.onEnd();
                }
                return;
            }
            postDelayed(this, 1000);
        }
    };

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(int seconds) {
        // Removing a pending tick first keeps a restart from running two countdowns at once.
        cancel();
        // Negative input counts as zero: it shows zero and ends at once without posting.
        remaining = Math.max(0, seconds);
        show();
        if (remaining > 0) {
            postDelayed(tick, 1000);
        } else if (endListener != null) {
            endListener.onEnd();
        }
    }

    public void cancel() {
        removeCallbacks(tick);
    }

    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

    private void show() {
        // Seconds are scaled to milliseconds in long arithmetic before formatting.
        setText(TimeFormatter.format(remaining * 1000L));
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    public interface EndListener {
        void onEnd();
    }
}
