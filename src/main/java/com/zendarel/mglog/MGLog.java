package com.zendarel.mglog;

import android.util.Log;

/**
 * Logger of the short-video SDK: one fixed tag.
 */
public final class MGLog {
    private static final String TAG = "MGLog";

    private MGLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
