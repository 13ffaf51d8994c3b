// Stand-in for the vendor logging helper com.duolebo.tools.DLBLog (not served): writes to logcat.
package com.duolebo.tools;

import android.util.Log;

public class DLBLog {
    private static final String TAG = "DLBLog";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
