/*
 * Event carrying a single share status code set at construction.
 */
package com.valrerex.foundation.event;

public class ShareCallbackEvent{
    /**
     * 分享状态
     */
    public int status;

    public ShareCallbackEvent(int status) {
        this.status = status;
    }
}
