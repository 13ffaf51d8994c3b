/*
 * Keeps one shared upload executor and lets callers change how many uploads run at once.
 * getExecutor builds it lazily, checking once without the lock and again inside it, with equal
 * core and maximum sizes, a 60-second keep-alive, a priority queue for waiting tasks and threads
 * named "migu-upload". setUploadCorePoolSize records the new size and resizes the executor,
 * building it first if needed.
 */
package com.zendarel.miguserver.upload;

import com.zendarel.miguserver.task.XExecutor;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 描述：上传线程池，默认同时上传 1 个，等待的任务按优先级排队.
 */
public class UploadThreadPool {

    private static final int DEFAULT_CORE_POOL_SIZE = 1;

    /**
     * Volatile so that the unlocked null check in getExecutor sees a fully built executor made by
     * another thread.
     */
    private volatile XExecutor executor;
    private int corePoolSize = DEFAULT_CORE_POOL_SIZE;

    public XExecutor getExecutor() {
        if (executor == null) {
            synchronized (UploadThreadPool.class) {
                if (executor == null) {
                    executor = new XExecutor(corePoolSize, corePoolSize, 60L, TimeUnit.SECONDS,
                            new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "migu-upload");
                        }
                    });
                }
            }
        }
        return executor;
    }

    /** 设置同时上传的任务数. */
    public void setUploadCorePoolSize(int corePoolSize) {
        // Zero or negative sizes fall back to one upload at a time.
        if (corePoolSize <= 0) {
            corePoolSize = DEFAULT_CORE_POOL_SIZE;
        }
        this.corePoolSize = corePoolSize;
        XExecutor pool = getExecutor();
        // The maximum may never fall below the core size, so the order depends on the direction.
        if (corePoolSize > pool.getMaximumPoolSize()) {
            pool.setMaximumPoolSize(corePoolSize);
            pool.setCorePoolSize(corePoolSize);
        } else {
            pool.setCorePoolSize(corePoolSize);
            pool.setMaximumPoolSize(corePoolSize);
        }
    }
}
