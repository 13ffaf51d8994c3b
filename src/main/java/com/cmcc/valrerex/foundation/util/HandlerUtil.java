package com.cmcc.valrerex.foundation.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, whatever thread calls in.
 */
public class HandlerUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMills) {
        handler.postDelayed(runnable, delayMills);
    }
}
