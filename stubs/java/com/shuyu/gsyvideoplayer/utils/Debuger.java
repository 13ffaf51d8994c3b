// Stand-in for GSYVideoPlayer's Debuger: the library's debug log.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public final class Debuger {
    private static final String TAG = "GSYVideoPlayer";

    private Debuger() {
    }

    public static void printfLog(String log) {
        Log.i(TAG, String.valueOf(log));
    }
}
