/*
 * Singleton wrapping one fixed pool of ten worker threads. add hands each Runnable to that pool,
 * and tasks beyond the ten running ones wait in the pool's unbounded queue.
 */
package com.zendarel.markingsdk.model.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * 子线程管理类
 */

public class ThreadManager {
    private ExecutorService mThreadPool;
    private final int MAX_THREAD_COUNT = 10;

    private ThreadManager() {

        mThreadPool = Executors.newFixedThreadPool(MAX_THREAD_COUNT);
    }

    public static ThreadManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    public void add(Runnable runnable) {
        mThreadPool.execute(runnable);
    }

    private static final class InstanceHolder {
        private final static ThreadManager HOLDER = new ThreadManager();
    }
}
