/*
 * Adapter with an empty refresh callback, so subclasses override it only when they need it.
 */
package com.cmcc.valrerex.layout.manager;

public abstract class DataNeedRefreshListener implements IDataNeedRefreshListener {
    @Override
    public void onDataNeedRefreshListener() {
        // do nothing
    }
}
