/*
 * Holds process-wide executors that are built once when the class loads: a background pool, a
 * single-thread scheduler and an immediate executor. The background pool comes from TaskExecutors
 * when the runtime name mentions Android, and from a cached thread pool otherwise. The immediate
 * executor runs work on the calling thread but counts nesting per thread, and past a fixed depth
 * it hands work to the background pool instead.
 */
package app.task;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class ExecutorHolder
{
    private static class DepthLimitedExecutor
        implements Executor
    {

        /**
         * Per-thread nesting count, so depth reached on one thread never affects another.
         */
        private ThreadLocal<Integer> depth;

        private int decrementDepth()
        {
            Integer integer = depth.get();
            int j;
            if(integer == null)
            {
                integer = Integer.valueOf(0);
            }
            j = -1 + integer.intValue();
            // At zero the entry is removed rather than set to 0, which leaves no ThreadLocal value
            // behind on a thread once its outermost call has finished.
            if(j == 0)
            {
                depth.remove();
                return j;
            } else
            {
                depth.set(Integer.valueOf(j));
                return j;
            }
        }

        private int incrementDepth()
        {
            Integer integer = depth.get();
            integer = Integer.valueOf((integer != null ? integer : Integer.valueOf(0)).intValue() + 1);
            depth.set(integer);
            return integer.intValue();
        }

        @Override
        public void execute(Runnable runnable)
        {
            // Example: three nested execute calls on one thread see depths 1, 2 and 3; the 16th
            // nested call goes to the background pool.
            int i = incrementDepth();
            try
            {
                // run inline until the nesting gets too deep, then hand off to the background pool
                if(i <= 15)
                {
                    runnable.run();
                } else
                {
                    ExecutorHolder.getBackgroundExecutor().execute(runnable);
                }
            }
            finally
            {
                // This is in finally so the count drops even when the runnable throws, which keeps
                // later depths on this thread accurate.
                decrementDepth();
            }
        }

        private DepthLimitedExecutor()
        {
            depth = new ThreadLocal<Integer>();
        }

    }


    private static final ExecutorHolder instance = new ExecutorHolder();
    private final ExecutorService backgroundExecutor;
    private final Executor immediateExecutor;
    private final ScheduledExecutorService scheduledExecutor;

    private ExecutorHolder()
    {
        ExecutorService executorservice;
        if(isAndroid())
        {
            executorservice = TaskExecutors.newBackgroundPool();
        } else
        {
            executorservice = Executors.newCachedThreadPool();
        }
        backgroundExecutor = executorservice;
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        immediateExecutor = new DepthLimitedExecutor();
    }

    public static ExecutorService getBackgroundExecutor()
    {
        return instance.backgroundExecutor;
    }

    static Executor getImmediateExecutor()
    {
        return instance.immediateExecutor;
    }

    private static boolean isAndroid()
    {
        String s = System.getProperty("java.runtime.name");
        if (s == null)
            return false;
        else 
            return s.toLowerCase(Locale.US).contains("android");
    }

}
