package com.cmcc.union.miguworldcupsdk.controller.event;

/**
 * The outcome of the viewer's own chat send (1: sent).
 */
public class EventChatSendStatus {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
