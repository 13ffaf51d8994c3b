package com.zendarel.markingsdk.thread;

import android.os.HandlerThread;

/**
 * The cache's writer thread: started on creation, so its looper is ready for a handler.
 */
public class WriteRunnable extends HandlerThread {

    public WriteRunnable() {
        super("markingsdk-write");
        setDaemon(true);
        start();
    }
}
