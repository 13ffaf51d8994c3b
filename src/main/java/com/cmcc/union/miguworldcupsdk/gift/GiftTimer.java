/*
 * Fires a repeating one-second tick on a single-thread scheduled executor and passes each tick to
 * a TimerListener. start() creates the executor and the runnable if they are missing, and
 * schedules only while the started flag is clear, so repeated calls do not stack ticks. cancel()
 * clears the flag, cancels the future and shuts the executor down, so the next start() builds a
 * new executor. Each tick reads the flag under the same lock before it calls the listener.
 */
package com.cmcc.union.miguworldcupsdk.gift;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GiftTimer {

    private ScheduledExecutorService service;
    private MyScheduledExecutor mScheduledExecutor;
    private Future mFuture;
    private boolean mIsStart;

    private TimerListener mListener;


    public void setListener(TimerListener listener) {
        this.mListener = listener;
    }

    public synchronized void start() {
        if (service == null) {
            service = Executors.newScheduledThreadPool(1);
        }

        if (mScheduledExecutor == null) {
            mScheduledExecutor = new MyScheduledExecutor("GiftTimer");
        }

        if (!mIsStart) {
            // The first tick comes one second after scheduling, then one every second.
            mFuture = service.scheduleAtFixedRate(mScheduledExecutor, 1, 1, TimeUnit.SECONDS);
            mIsStart = true;
        }
    }

    public synchronized void cancel() {
        try {
            mIsStart = false;
            if (mFuture != null) {
                // Interrupts a running tick; start() creates a new executor to schedule
                // again.
                mFuture.cancel(true);
                Log.d("GiftTimer", "取消礼物倒计时");
            }
            if (service != null) {
                service.shutdown();
                service = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MyScheduledExecutor implements Runnable {

        private String jobName;

        MyScheduledExecutor(String jobName) {
            this.jobName = jobName;
        }

        @Override
        public void run() {
            // Locking GiftTimer.this keeps this check in step with start() and cancel(), which use
            // the same monitor.
            synchronized (GiftTimer.this) {
                if (!mIsStart) {
                    mFuture.cancel(true);
                    Log.d("GiftTimer", "礼物倒计时取消");
                    return;
                }
            }
            // The listener runs on the executor thread, outside the lock, not on the UI thread.
            if (mListener != null) {
                mListener.timerCallBack();
            }

        }
    }
}
