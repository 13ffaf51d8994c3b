/*
 * Counts an integer down on the main looper. start clears any queued tick, resets remaining to
 * total and posts the tick after delayMs. Each run takes one off, reports the new value to both
 * tick methods and reposts itself every intervalMs. Once the value reaches 0 or below it calls
 * both finish methods. cancel, stop and release all clear the flag and remove the queued tick, so
 * calling start again never leaves two ticks queued.
 */
package cn.telvebex.gamehall.util.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks on the main thread: the first tick after delayMs, then one every intervalMs, counting
 * total down to 0; each tick reports what is left, and reaching 0 finishes.
 */
public class CountdownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CountDownListener listener;
    private final long delayMs;
    private final long intervalMs;
    private int total;
    private int remaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remaining--;
            listener.onTick(remaining);
            listener.onCountDownTick(remaining);
            // Checked again because a listener may have cancelled during the tick; then neither
            // finish nor a repost follows.
            if (!running) {
                return;
            }
            // With total 3 the ticks report 2, 1 and 0, and only the third one finishes.
            if (remaining <= 0) {
                running = false;
                listener.onFinish();
                listener.onCountDownFinish();
                return;
            }
            handler.postDelayed(this, intervalMs);
        }
    };

    public CountdownTimer(CountDownListener listener, int delayMs, int intervalMs, int total) {
        this.listener = listener;
        this.delayMs = delayMs;
        this.intervalMs = intervalMs;
        this.total = total;
    }

    public void setTotalSeconds(int total) {
        this.total = total;
    }

    public void start() {
        cancel();
        remaining = total;
        running = true;
        handler.postDelayed(tick, delayMs);
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        cancel();
    }

    public void release() {
        cancel();
    }
}
