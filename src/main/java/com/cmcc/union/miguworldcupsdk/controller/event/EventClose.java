/*
 * Carries a single flag, isClose, which is false until setClose runs.
 */
package com.cmcc.union.miguworldcupsdk.controller.event;

public class EventClose {
    private boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
