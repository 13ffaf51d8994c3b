/*
 * Gets RestClient's result: the body text, or the saved file's absolute path.
 */
package com.zendarel.markingsdk.net.callback;

public interface ISuccess {
    void onSuccess(String data);
}
