/*
 * Posts runnables through a Handler bound to the main looper, so code on any thread can queue work
 * that runs later on the UI thread; getInstance builds the one instance on its first call.
 */
package com.cmcc.valrerex.foundation.clean.threading;

import android.os.Handler;
import android.os.Looper;

import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;

/**
 * Posts runnables to the main (UI) thread.
 */
public class MainThreadImpl implements MainThread {

    private static MainThread sMainThread;

    private final Handler mHandler;

    private MainThreadImpl() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized MainThread getInstance() {
        if (sMainThread == null) {
            sMainThread = new MainThreadImpl();
        }
        return sMainThread;
    }

    @Override
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
