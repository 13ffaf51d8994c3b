/*
 * Hands interactors to one process-wide ThreadPoolExecutor: getInstance creates the single
 * ThreadExecutor lazily, and execute wraps each interactor in a Runnable that the pool runs later,
 * so callers return at once while run() happens on a pool thread.
 */
package com.cmcc.valrerex.foundation.clean.domain.executor.impl;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs interactors on a shared pool of background threads (3 to 5 threads, queue unbounded).
 */
public class ThreadExecutor implements Executor {

    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    /**
     * Idle threads above the core count of 3 end after 120 seconds; the core threads stay alive.
     */
    private static final int KEEP_ALIVE_SECONDS = 120;

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully built instance.
     */
    private static volatile ThreadExecutor sThreadExecutor;

    private final ThreadPoolExecutor mThreadPoolExecutor;

    private ThreadExecutor() {
        mThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static Executor getInstance() {
        if (sThreadExecutor == null) {
            synchronized (ThreadExecutor.class) {
                // Checked again under the lock, so two threads that both saw null before locking
                // still create only one pool.
                if (sThreadExecutor == null) {
                    sThreadExecutor = new ThreadExecutor();
                }
            }
        }
        return sThreadExecutor;
    }

    @Override
    public void execute(final AbstractInteractor interactor) {
        mThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                interactor.run();
            }
        });
    }
}
