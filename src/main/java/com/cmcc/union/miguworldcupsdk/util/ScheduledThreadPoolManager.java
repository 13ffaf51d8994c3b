package com.cmcc.union.miguworldcupsdk.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool of the given number of threads for the chat room's queued and repeated work.
 */
public class ScheduledThreadPoolManager {
    private final ScheduledExecutorService executor;

    public ScheduledThreadPoolManager(int corePoolSize) {
        executor = new ScheduledThreadPoolExecutor(corePoolSize);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public ScheduledFuture scheduleWithFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        return executor.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }

    public void shutDownNow() {
        executor.shutdownNow();
    }
}
