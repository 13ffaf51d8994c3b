/*
 * Android executor helpers: a factory for background thread pools sized from the processor count,
 * and an executor that posts work to the main looper. The pool sizes are computed once, in the
 * static block, when the class loads.
 */
package app.task;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TaskExecutors
{
    private static class MainThreadExecutor implements Executor
    {

        /**
         * A new Handler on the main Looper is built for each call, and the runnable later runs on
         * the main thread, not on the caller's thread.
         */
        @Override
        public void execute(Runnable runnable)
        {
            (new Handler(Looper.getMainLooper())).post(runnable);
        }

        private MainThreadExecutor()
        {
        }

    }


    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final TaskExecutors instance = new TaskExecutors();
    static final int corePoolSize;
    static final int maxPoolSize;
    private final Executor mainThreadExecutor;

    private TaskExecutors()
    {
        mainThreadExecutor = new MainThreadExecutor();
    }

    public static ExecutorService newBackgroundPool()
    {
        // Idle threads above the core size end after one second, and tasks wait in a
        // LinkedBlockingQueue created without a capacity.
        ThreadPoolExecutor threadpoolexecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        allowCoreThreadTimeout(threadpoolexecutor, true);
        return threadpoolexecutor;
    }

    // allowCoreThreadTimeOut is only available from API level 9
    @SuppressLint("NewApi")
    public static void allowCoreThreadTimeout(ThreadPoolExecutor threadpoolexecutor, boolean allow)
    {
        if(Build.VERSION.SDK_INT >= 9)
        {
            threadpoolexecutor.allowCoreThreadTimeOut(allow);
        }
    }

    public static Executor getMainThreadExecutor()
    {
        return instance.mainThreadExecutor;
    }

    static 
    {
        // Example: with 4 processors the core size is 5 and the maximum is 9.
        corePoolSize = cpuCount + 1;
        maxPoolSize = 1 + cpuCount * 2;
    }

}
