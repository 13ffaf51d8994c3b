/*
 * Receives a non-2xx answer from RestClient: the HTTP status code and its reason message.
 */
package com.zendarel.markingsdk.net.callback;

public interface IError {
    void onError(int code, String msg);
}
