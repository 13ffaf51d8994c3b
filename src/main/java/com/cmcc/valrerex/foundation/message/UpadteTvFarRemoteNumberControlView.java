/*
 * Event holding two flags. The constructor sets only startFinish; startRefresh stays false until
 * setStartRefresh is called. Both flags can be changed afterwards through their setters.
 */
package com.cmcc.valrerex.foundation.message;

public class UpadteTvFarRemoteNumberControlView {
   private boolean startFinish;
   private boolean startRefresh;

    public boolean isStartRefresh() {
        return startRefresh;
    }

    public void setStartRefresh(boolean startRefresh) {
        this.startRefresh = startRefresh;
    }

    public UpadteTvFarRemoteNumberControlView(boolean startFinish) {
        this.startFinish = startFinish;
    }

    public boolean isStartFinish() {
        return startFinish;
    }

    public void setStartFinish(boolean startFinish) {
        this.startFinish = startFinish;
    }
}
