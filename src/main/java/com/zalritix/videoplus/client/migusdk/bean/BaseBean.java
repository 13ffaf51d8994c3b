package com.zalritix.videoplus.client.migusdk.bean;

/**
 * The bare answer of a request: only its code, 0 meaning success.
 */
public class BaseBean {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
