// Stand-in for the analytics SDK's own logger (com.valrerex.analitics, not in the tree): writes
// to logcat while MGAnalitics.setLogEnabled(true) is in force.
package com.valrerex.analitics.control.core;

import android.util.Log;

public final class Logcat {
    private static volatile boolean enabled;

    private Logcat() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void loge(String msg) {
        if (enabled) {
            Log.e("MGAnalitics", String.valueOf(msg));
        }
    }
}
