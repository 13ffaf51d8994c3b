package com.cmcc.union.miguworldcupsdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the SDK's work on the main thread.
 */
public class HandlerUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMills) {
        handler.postDelayed(runnable, delayMills);
    }

    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /** Drops every runnable still waiting. */
    public static void removeAllCallBack() {
        handler.removeCallbacksAndMessages(null);
    }
}
