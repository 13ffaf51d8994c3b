/*
 * Callback that DataNeedRefresh calls once per registration when it posts a refresh.
 */
package com.cmcc.valrerex.layout.manager;

public interface IDataNeedRefreshListener {
    void onDataNeedRefreshListener();
}
