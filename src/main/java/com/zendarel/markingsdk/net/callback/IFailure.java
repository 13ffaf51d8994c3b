/*
 * Told by RestClient that a request got no usable answer; no cause is given.
 */
package com.zendarel.markingsdk.net.callback;

public interface IFailure {
    void onFailure();
}
