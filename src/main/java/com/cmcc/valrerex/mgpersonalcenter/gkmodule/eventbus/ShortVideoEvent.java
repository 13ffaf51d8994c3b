/*
 * Event carrying one flag, set at construction and read through isFreshPage.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.eventbus;

public class ShortVideoEvent {
    private boolean isFreshPage;

    public ShortVideoEvent(boolean mIsFreshPage) {
        this.isFreshPage = mIsFreshPage;
    }

    public boolean isFreshPage() {
        return isFreshPage;
    }
}
