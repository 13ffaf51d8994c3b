// Stand-in for OkGo (com.lzy.net:okgo), which no registry serves; built on OkHttp 3.
// OkLogger: logging.
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {
    private static final String TAG = "OkGo";

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
