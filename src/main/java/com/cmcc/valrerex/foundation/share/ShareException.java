/*
 * Holds an error code and message as plain strings with setters and getters; it does not extend
 * Throwable, so it is passed as data and cannot be thrown.
 */
package com.cmcc.valrerex.foundation.share;

public class ShareException {
    private String code;
    private String erroMsg;

    public void setCode(String code) {
        this.code = code;
    }

    public void setErroMsg(String erroMsg) {
        this.erroMsg = erroMsg;
    }

    public String getCode() {
        return code;
    }

    public String getErroMsg() {
        return erroMsg;
    }
}
