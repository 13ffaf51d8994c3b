package com.cmcc.valrerex.foundation.network.bean;

/**
 * Sign-in state of the day.
 */
public class HaveSignTag {
    private boolean signed;

    public boolean isSigned() {
        return signed;
    }
}
