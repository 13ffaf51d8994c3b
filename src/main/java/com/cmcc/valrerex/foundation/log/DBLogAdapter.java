/*
 * Connects the Logger library to database storage. Ordinary log calls are stored only while the
 * persistent-log switch is on, and network records come in through network.
 */
package com.cmcc.valrerex.foundation.log;

import com.cmcc.valrerex.foundation.SwitchConfig;
import com.orhanobut.logger.LogAdapter;

public class DBLogAdapter implements LogAdapter {

    private final DBLogStrategy strategy;

    public DBLogAdapter() {
        strategy = new DBLogStrategy();
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        if (SwitchConfig.getInstance().isPersistentLog()) {
            // Network-tagged entries are refused here because network writes them as JSON, which
            // keeps the two kinds apart in queries.
            return !"Network".equals(tag);
        }
        return false;
    }

    @Override
    public void log(int priority, String tag, String message) {
        strategy.log(priority, tag, message);
    }

    public void network(NetworkLogContext context) {
        if (context == null) {
            return;
        }
        strategy.network(context);
    }
}
