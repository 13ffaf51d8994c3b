/*
 * Extends ThreadPoolExecutor so that it notices when it drains. After each task, if nothing else
 * is active and the queue is empty, it posts one main-thread call to every registered end
 * listener.
 */
package com.zendarel.miguserver.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 描述：线程池，队列里的任务全部执行完时通知监听者（主线程）.
 */
public class XExecutor extends ThreadPoolExecutor {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so listeners can be added or removed from any thread while the main thread
     * iterates; the same listener added twice is called twice.
     */
    private final List<OnAllTaskEndListener> allTaskEndListeners = new CopyOnWriteArrayList<>();

    public XExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                     BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // The finishing task still counts as active here.
        if (getActiveCount() <= 1 && getQueue().isEmpty()) {
            // Listeners run later on the main looper, so the pool may already have accepted new
            // tasks by the time they are called.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnAllTaskEndListener listener : allTaskEndListeners) {
                        listener.onAllTaskEnd();
                    }
                }
            });
        }
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.add(listener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        // remove relies on equals, which MiguOnAllTakEnd defines by the wrapped listener, so a new
        // wrapper removes one added earlier.
        allTaskEndListeners.remove(listener);
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
