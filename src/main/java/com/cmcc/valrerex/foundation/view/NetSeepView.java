/*
 * Samples this app's received-byte counter once a second on the view's own message queue and shows
 * the difference as whole KB per second. Attaching clears the baseline, so the first tick only
 * records a count. Both stop and detaching clear the running flag and remove the pending tick, and
 * a tick already queued returns early once the flag is false.
 */
package com.cmcc.valrerex.foundation.view;

import android.content.Context;
import android.net.TrafficStats;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the app's download speed, updated every second while it is attached, until stop().
 */
public class NetSeepView extends TextView {

    private static final long PERIOD_MS = 1000;
    private long mLastBytes = -1;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long bytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
            // Nothing is shown on the first sample or when the counter goes backwards. For
            // example, 2,048,000 bytes followed by 2,150,400 bytes shows "100KB/s".
            if (mLastBytes >= 0 && bytes >= mLastBytes) {
                setText(((bytes - mLastBytes) / 1024) + "KB/s");
            }
            mLastBytes = bytes;
            postDelayed(this, PERIOD_MS);
        }
    };

    public NetSeepView(Context context) {
        super(context);
    }

    public NetSeepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRunning = true;
        mLastBytes = -1;
        post(mTick);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
