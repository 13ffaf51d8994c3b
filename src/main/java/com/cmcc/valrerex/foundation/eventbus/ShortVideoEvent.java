/*
 * Holds one flag, isFreshPage, fixed at construction and exposed only through its getter.
 */
package com.cmcc.valrerex.foundation.eventbus;

public class ShortVideoEvent {
    private boolean isFreshPage;

    public ShortVideoEvent(boolean isFreshPage) {
        this.isFreshPage = isFreshPage;
    }

    public boolean isFreshPage() {
        return isFreshPage;
    }
}
