/*
 * Keeps one process-wide list of listeners that want a one-shot refresh signal. Callers get the
 * shared instance through getInstance and register listeners. A later post call notifies every
 * registered listener once and then forgets them all, so a listener must register again to hear
 * the next refresh. The two-argument register also records an integer index and refuses a listener
 * whose index is already taken.
 */
package com.cmcc.valrerex.layout.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DataNeedRefresh {
    /**
     * TAG
     */
    public static final String TAG = DataNeedRefresh.class.getSimpleName();

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile DataNeedRefresh instance;

    protected List<IDataNeedRefreshListener> ProfileListeners = new ArrayList<IDataNeedRefreshListener>(3);

    /**
     * Holds the indexes seen by the two-argument register; the one-argument form leaves this list
     * untouched.
     */
    protected List<Integer> ProfileListenersIndex = new ArrayList<Integer>(16);

    private Context mContext;

    private DataNeedRefresh() {

    }

    private DataNeedRefresh(Context context) {
        mContext = context;
    }

    public static DataNeedRefresh getInstance(Context context) {
        if (instance == null) {
            synchronized (DataNeedRefresh.class) {
                if (instance == null) {
                    // The application context is stored rather than the caller's, so the
                    // long-lived singleton does not keep a caller's activity alive.
                    instance = new DataNeedRefresh(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public synchronized void registerOnDataNeedRefreshListener(IDataNeedRefreshListener listener, int index) {
        if (listener != null && !ProfileListeners.contains(listener)
                && !ProfileListenersIndex.contains(index)) {
            ProfileListeners.add(listener);
            ProfileListenersIndex.add(index);
        }
    }

    public synchronized void registerOnDataNeedRefreshListener(IDataNeedRefreshListener listener) {
        if (listener != null && !ProfileListeners.contains(listener)) {
            ProfileListeners.add(listener);
        }
    }

    public void postOnDataNeedRefreshListener() {
        if (!ProfileListeners.isEmpty()) {
            // The listeners are copied and both lists cleared before any callback runs. A listener
            // that registers again inside its callback therefore lands in the fresh list and waits
            // for the next post instead of being called again now.
            Object[] listeners = ProfileListeners.toArray().clone();
            ProfileListeners.clear();
            ProfileListenersIndex.clear();
            for (Object o : listeners) {
                ((IDataNeedRefreshListener) o).onDataNeedRefreshListener();
            }
        }
    }

}
