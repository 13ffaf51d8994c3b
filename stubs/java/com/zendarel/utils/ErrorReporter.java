// Stand-in for the ad SDK's error reporter (not in the tree; its report service can't be
// reached): errors go to the log with their level and ad unit.
package com.zendarel.utils;

import android.util.Log;

public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(int level, String message, String adUnitId) {
        Log.w("MIGUAd", "error level " + level + " unit " + adUnitId + ": " + message);
    }
}
