/*
 * Event with an int type; the no-argument constructor leaves it at 0.
 */
package com.valrerex.foundation.modularization.login.event;

public class RefreshUI {
    public int type;

    public RefreshUI() {
    }

    public RefreshUI(int type) {
        this.type = type;
    }
}
