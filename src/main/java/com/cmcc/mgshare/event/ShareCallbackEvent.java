/*
 * EventBus message carrying a share outcome: 0 success, 1 cancel, 2 failure.
 */
package com.cmcc.mgshare.event;

public class ShareCallbackEvent {
    public int status;

    public ShareCallbackEvent(int status) {
        this.status = status;
    }

}
