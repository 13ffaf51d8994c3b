package cn.telvebex.gamehall.widget.cache;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler with the names the pages use for posting and cancelling work.
 */
public class DelayedRunner extends Handler {

    public DelayedRunner() {
        super(Looper.getMainLooper());
    }

    public DelayedRunner(Looper looper) {
        super(looper);
    }

    public void runDelayed(Runnable task, long delayMs) {
        postDelayed(task, delayMs);
    }

    public void cancel(Runnable task) {
        removeCallbacks(task);
    }

    public void remove(Runnable task) {
        removeCallbacks(task);
    }

    /**
     * Drops every pending task posted with the token; a null token drops all of them.
     */
    public void clearAll(Object token) {
        removeCallbacksAndMessages(token);
    }
}
