/*
 * Wraps one shared Handler bound to the main Looper, so any thread can queue runnables or messages
 * to run on the UI thread, either now or after a delay.
 */
package com.valrerex.capability.mgkit.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程Handler相关方法
 */
public class HandlerUtil {

    /**
     * Created at class load on the main Looper. Every method below posts to or removes from this
     * same instance, so removals cancel only items queued through it.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMills) {
        handler.postDelayed(runnable, delayMills);
    }

    public static void sendEmptyMessage(int msgWhat) {
        handler.sendEmptyMessage(msgWhat);
    }

    public static void sendEmptyMessageDelay(int msgWhat, long delayMills) {
        handler.sendEmptyMessageDelayed(msgWhat, delayMills);
    }

    public static void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public static void sendMessageDelay(Message msg, long delayMills) {
        handler.sendMessageDelayed(msg, delayMills);
    }

    public static void removeMessages(int msgWhat) {
        handler.removeMessages(msgWhat);
    }

    public static void removeCallbacks(Runnable runnable){
        handler.removeCallbacks(runnable);
    }
}
