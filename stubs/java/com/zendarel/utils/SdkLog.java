// Stand-in for the ad SDK's log (not in the tree): writes to logcat.
package com.zendarel.utils;

import android.util.Log;

public final class SdkLog {

    private SdkLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
