/*
 * Writes log entries to the LOG_ITEM table away from the calling thread. log and network each wrap
 * their input in a DBPersistentRunnable and hand it to the shared CommonThreadUtil executor, which
 * inserts the row through the DBManager session.
 */
package com.cmcc.valrerex.foundation.log;

import android.util.Log;

import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.CommonThreadUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.LogStrategy;

public class DBLogStrategy implements LogStrategy {

    private static final String Tag = "Migu";

    @Override
    public void log(int priority, String tag, String message) {

        // A null tag falls back to the class's default tag, so rows from this path always carry a
        // tag.
        final String realTag = tag == null ? Tag : tag;
        Runnable task = new DBPersistentRunnable(priority, realTag, message);
        CommonThreadUtil.executorService.execute(task);
    }

    public void network(NetworkLogContext context) {
        Runnable task = new DBPersistentRunnable(context);
        CommonThreadUtil.executorService.execute(task);
    }


    private static class DBPersistentRunnable implements Runnable {

        private LogItem mLogItem;
        private NetworkLogContext ctx = null;

        DBPersistentRunnable(int priority, String tag, String message) {
            // The item is built on the caller's thread, so the stored time, thread id and thread
            // name describe where the log call happened, not the worker.
            mLogItem = LogItem.newItem(priority, tag, message, Thread.currentThread().getId(), Thread.currentThread().getName());
        }

        DBPersistentRunnable(NetworkLogContext context) {
            ctx = context;
            mLogItem = null;
        }

        @Override
        public void run() {
            if (mLogItem == null && ctx == null) {
                return;
            }
            if (mLogItem == null) {
                // Network contexts are turned into JSON here on the worker, so the thread fields
                // record the executor thread. LogItem.searchNetworkLog parses this JSON back.
                mLogItem = LogItem.newItem(Log.INFO, "Network",
                        new Gson().toJson(ctx),
                        Thread.currentThread().getId(), Thread.currentThread().getName());
            }

            DBManager.getInstance(ApplicationContext.application)
                    .getSession().getLogItemDao().insert(mLogItem);
        }
    }


}
