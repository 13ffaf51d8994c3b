/*
 * Receives the order page address on success, or a bare failure signal.
 */
package com.cmcc.union.miguworldcupsdk.callback.videointerface;

/**
 * Result of VideoInfoInterface.getOrderMobileDataUrl.
 */
public interface GetOrderMobileDataUrlCallBack {
    void getOrderUrlSuccess(String url);

    void getOrderUrlFailure();
}
