// Stand-in for MD360Player4Android's com.asha.vrlib.common.MDMainHandler (the VR library is not
// served by any registry): the shared handler of the main thread.
package com.asha.vrlib.common;

import android.os.Handler;
import android.os.Looper;

public final class MDMainHandler {
    private static Handler handler;

    private MDMainHandler() {
    }

    public static synchronized Handler sharedHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
