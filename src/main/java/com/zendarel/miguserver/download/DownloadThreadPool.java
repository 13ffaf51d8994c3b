/*
 * Lazily builds one XExecutor for downloads with core and maximum both at the configured size, 3
 * by default, a 60 s keep-alive and an unbounded PriorityBlockingQueue. Waiting Queued runs
 * therefore leave in priority order, and the pool never grows past the core size.
 */
package com.zendarel.miguserver.download;

import com.zendarel.miguserver.task.XExecutor;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 描述：下载线程池，默认同时下载 3 个，等待的任务按优先级排队.
 */
public class DownloadThreadPool {

    private static final int DEFAULT_CORE_POOL_SIZE = 3;

    private volatile XExecutor executor;
    private int corePoolSize = DEFAULT_CORE_POOL_SIZE;

    public XExecutor getExecutor() {
        // Double-checked creation; the executor field is volatile, so other threads see the pool
        // only once it is fully built.
        if (executor == null) {
            synchronized (DownloadThreadPool.class) {
                if (executor == null) {
                    executor = new XExecutor(corePoolSize, corePoolSize, 60L, TimeUnit.SECONDS,
                            new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            // Every download thread gets the same name, migu-download.
                            return new Thread(r, "migu-download");
                        }
                    });
                }
            }
        }
        return executor;
    }

    /** 设置同时下载的任务数. */
    public void setDownloadCorePoolSize(int corePoolSize) {
        // A size of zero or less falls back to 3.
        if (corePoolSize <= 0) {
            corePoolSize = DEFAULT_CORE_POOL_SIZE;
        }
        this.corePoolSize = corePoolSize;
        XExecutor pool = getExecutor();
        // The maximum may never fall below the core size, so the order depends on the direction.
        if (corePoolSize > pool.getMaximumPoolSize()) {
            // Growing from 3 to 5 raises the maximum first; shrinking to 2 takes the other branch
            // and lowers the core first, because ThreadPoolExecutor rejects a maximum below the
            // core.
            pool.setMaximumPoolSize(corePoolSize);
            pool.setCorePoolSize(corePoolSize);
        } else {
            pool.setCorePoolSize(corePoolSize);
            pool.setMaximumPoolSize(corePoolSize);
        }
    }
}
