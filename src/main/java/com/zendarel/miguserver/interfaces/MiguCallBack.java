/*
 * Callback that reports a start, then typed result data or an error message.
 */
package com.zendarel.miguserver.interfaces;

/**
 * 描述：回调
 */

public interface MiguCallBack<T> {

    void onStart();

    void onSuccess(T data);

    void onFailure(String errorMsg);
}
