// Stand-in for the pay SDK's logger (com.cmcc.migupaysdk.util): writes to the Android log.
package com.cmcc.migupaysdk.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "MiguPaySdk";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
