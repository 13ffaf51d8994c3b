/*
 * Drives a one-second tick counter on a shared Handler singleton. startTrancribe posts MyThread,
 * whose run feeds a message straight into handleMessage. handleMessage raises count and reposts
 * MyThread with a 1000 ms delay until a limit is reached. In recording mode each tick reports
 * progress until count passes 30; in live mode startLive is called once count reaches 20.
 */
package com.cmcc.union.miguworldcupsdk.util;

import android.os.Handler;
import android.os.Message;

public class TranscribeHandler extends Handler {
    /**
     * Starts at 1 and only rises, so a fresh count needs a new instance from getInstance after
     * endTrancribe.
     */
    private int count = 1;
    private boolean isLive = false;//是否是直播
    public TranscribeListen transcribeListen;
    private static TranscribeHandler handler;
    private static MyThread thread;


    public static TranscribeHandler getInstance() {
        if (handler == null) {
            thread = new MyThread();
            // The no-argument Handler binds to the Looper of the thread that first calls
            // getInstance.
            handler = new TranscribeHandler();
        }
        return handler;
    }

    public interface TranscribeListen {
        public void startSetProgress(int count);

        public void endTimeCount(int count);

        public void startLive();
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            count = count + 1;
            if (isLive) {
                // Live mode sends no progress. It stops ticking and calls startLive when count
                // reaches or passes 20.
                if (count >= 20) {
                    if (transcribeListen != null) {
                        transcribeListen.startLive();
                    }

                } else {
                    //直播未到计数时继续计数
                    handler.postDelayed(thread, 1000);
                }
            } else {
                //进度条正向计数，超过30后停止
                if (count <= 30) {
                    // After a start, progress is reported for 2 through 30, one second apart; the
                    // next tick brings count to 31 and calls endTimeCount(31) without reposting.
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

    public void startTrancribe(boolean isLive) {
        this.isLive = isLive;
        // Removing pending ticks first keeps repeated starts from running two chains at once.
        handler.removeCallbacks(thread);
        handler.post(thread);
    }

    public void endTrancribe() {
        // After a natural end count is 31, so this reports only when the counter is stopped early.
        if (count <= 30) {
            if (transcribeListen != null) {
                transcribeListen.endTimeCount(count);
            }
        }
        if (handler != null) {
            handler.removeCallbacks(thread);
        }
        handler = null;
        thread = null;
    }

    public void setTranscribeListen(TranscribeListen transcribeListen) {
        this.transcribeListen = transcribeListen;
    }

    static class MyThread implements Runnable {
        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.what = 1;
            // Calling handleMessage directly runs the tick synchronously inside this posted run.
            handler.handleMessage(msg);
        }
    }
}
