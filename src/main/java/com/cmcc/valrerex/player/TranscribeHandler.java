/*
 * Drives a one-second tick that reports elapsed seconds to a listener. startTrancribe posts the
 * shared runnable, each run calls handleMessage directly, and handleMessage reposts the runnable
 * until the limit is reached. The handler and runnable live in static fields that getInstance
 * creates and endTrancribe clears, so after ending, a fresh instance must be fetched and its
 * listener set again.
 */
package com.cmcc.valrerex.player;

import android.os.Handler;
import android.os.Message;

public class TranscribeHandler extends Handler {
    private static MyThread thread;
    private static TranscribeHandler handler;
    private int count = 0;
    private boolean isLive = false;

    /**
     * Runs on the handler's thread because it is posted to that handler; it calls handleMessage
     * directly instead of sending the message, so nothing is queued.
     */
    static class MyThread implements Runnable {
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = 1;
            handler.handleMessage(message);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls this, so that
     * thread must have a Looper, as the main thread does.
     */
    public static TranscribeHandler getInstance() {
        if (handler == null) {
            thread = new MyThread();
            handler = new TranscribeHandler();
        }
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // count is the tick number. In non-live mode, ticks 1 to 30 call startSetProgress and
            // schedule the next tick a second later, and tick 31 calls endTimeCount(31) and stops,
            // about 30 seconds in all. In live mode, tick 1 calls startLive and schedules nothing.
            count++;
            if (isLive) {
                if (count == 1) {
                    if (transcribeListen != null) {
                        transcribeListen.startLive();
                    }
                } else {
                    handler.postDelayed(thread, 1000);
                }

            } else {
                if (count <= 30) {
                    if (transcribeListen != null) {
                        transcribeListen.startSetProgress(count);
                    }
                    handler.postDelayed(thread, 1000);
                } else {
                    if (transcribeListen != null) {
                        transcribeListen.endTimeCount(count);
                    }
                }
            }


        }
    }

    //开始播放是否是直播
    public void startTrancribe(boolean isLive) {
        this.isLive = isLive;
        // Resetting count and removing the pending runnable before posting keeps a restart from
        // leaving two tick chains running.
        count = 0;
        handler.removeCallbacks(thread);
        handler.post(thread);
    }

    public void endTrancribe() {
        // Ending within the limit reports the ticks counted so far, e.g. 12 if stopped after the
        // twelfth tick; past 30, handleMessage has already sent endTimeCount.
        if (count <= 30) {
            if (transcribeListen != null) {
                transcribeListen.endTimeCount(count);
            }
        }
        if (handler != null) {
            handler.removeCallbacks(thread);
        }
        // startTrancribe uses the static handler, so after this a new getInstance call is needed
        // before starting again.
        handler = null;
        thread = null;
    }

    public interface TranscribeListen {

        void startLive();

        void startSetProgress(int time);

        void endTimeCount(int time);
    }

    /**
     * Optional; every callback site checks it for null.
     */
    public TranscribeListen transcribeListen;

    public void setTranscribeListen(TranscribeListen transcribeListen) {
        this.transcribeListen = transcribeListen;
    }
}
