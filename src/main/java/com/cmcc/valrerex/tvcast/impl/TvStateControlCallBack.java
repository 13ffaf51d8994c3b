/*
 * Callback contract notified of TV connection state changes and push failures.
 */
package com.cmcc.valrerex.tvcast.impl;

public interface TvStateControlCallBack {
    void onTvStateConnect();
    void onTvStateReconnect();
    void onTvStateDisconnect();
    void onTvStateConnectTvSuccess();

    void onTvStatePushFail();

}
