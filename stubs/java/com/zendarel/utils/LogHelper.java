// Stand-in for the ad SDK's LogHelper (not in the tree): writes to logcat; level 1 is an error, other
// levels are information.
package com.zendarel.utils;

import android.util.Log;

public final class LogHelper {

    private LogHelper() {
    }

    public static void log(int level, String msg, Throwable tr) {
        Log.println(level == 1 ? Log.ERROR : Log.INFO, "MIGUAd",
                String.valueOf(msg) + (tr == null ? "" : "\n" + Log.getStackTraceString(tr)));
    }
}
