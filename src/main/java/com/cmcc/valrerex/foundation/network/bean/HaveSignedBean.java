package com.cmcc.valrerex.foundation.network.bean;

/**
 * Whether the user has signed in today.
 */
public class HaveSignedBean {
    private int code;
    private HaveSignTag tag;

    public int getCode() {
        return code;
    }

    public HaveSignTag getTag() {
        return tag;
    }
}
