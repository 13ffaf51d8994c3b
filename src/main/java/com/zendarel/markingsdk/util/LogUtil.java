package com.zendarel.markingsdk.util;

import android.util.Log;

/**
 * SDK log: written only while the log switch given to MarkingSDK.init is on.
 */
public class LogUtil {
    private static final String TAG = "MarkingSDK";

    public static void d(String msg) {
        if (Globals.getInstance().isLogSwitch()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
