package com.android.wonderokhttp.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * RequestManager's main-thread handler: messages sent to getHandler() are delivered to
 * handleMessage on the main thread.
 */
public abstract class OkHttpHandler {

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            OkHttpHandler.this.handleMessage(msg);
        }
    };

    public abstract void handleMessage(Message msg);

    public Handler getHandler() {
        return mHandler;
    }
}
