// Stand-in for the ad SDK's view log (not in the tree): writes to logcat; level 1 is an error,
// other levels are information.
package com.zendarel.utils;

import android.content.Context;
import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(Context context, String msg, int level) {
        Log.println(level == 1 ? Log.ERROR : Log.INFO, "MIGUAd", String.valueOf(msg));
    }
}
