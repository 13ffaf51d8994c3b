/*
 * Counts seconds for a progress bar through a single shared Handler. startSeekbar posts MyThread
 * after one second. Each run hands a what=1 message straight to handleMessage, which reports the
 * count and posts again until the count passes 33. endSeekbar cancels the posts and clears the
 * shared instance, so the next getInstance starts again from 1.
 */
package com.cmcc.valrerex.player;

import android.os.Handler;
import android.os.Message;

public class SeekBarHandler extends Handler {

    private static SeekBarHandler handler;
    private static MyThread thread;
    public SeekbarListen seekbarListen;
    private int count = 1;

    /**
     * The no-argument Handler constructor binds to the looper of whichever thread first calls
     * this.
     */
    public static SeekBarHandler getInstance() {
        if (handler == null) {

            thread = new MyThread();
            handler = new SeekBarHandler();
        }
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // Ticks 1 to 33 report progress, one second apart. The 34th tick calls endTime(34) and
            // does not post again.
            if (count <= 33) {
                if (seekbarListen != null) {
                    seekbarListen.setProgress(count);
                }
                count++;
                handler.postDelayed(thread, 1000);
            } else {
                if (seekbarListen != null) {
                    seekbarListen.endTime(count);
                }
            }
        }

    }

    public void startSeekbar() {
        handler.removeCallbacks(thread);
        handler.postDelayed(thread, 1000);
    }

    public void endSeekbar() {
        // endTime is reported here only when the counter has not yet passed 33 and reported it
        // itself.
        if (count <= 33) {
            seekbarListen.endTime(count);
        }
        handler.removeCallbacks(thread);
        // Clearing both static fields lets getInstance build a new handler and runnable later.
        handler = null;
        thread = null;
    }


    static class MyThread implements Runnable {
        @Override
        public void run() {
            // The message is built here and passed directly to handleMessage rather than sent
            // through the message queue.
            Message msgmessage = Message.obtain();
            msgmessage.what = 1;
            SeekBarHandler.handler.handleMessage(msgmessage);
        }
    }

    public void setSeekbarListen(SeekbarListen seekbarListen) {
        this.seekbarListen = seekbarListen;
    }

    public interface SeekbarListen {
        void setProgress(int n);

        void endTime(int n);
    }
}
