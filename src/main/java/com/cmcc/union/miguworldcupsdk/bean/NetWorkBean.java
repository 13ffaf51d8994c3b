package com.cmcc.union.miguworldcupsdk.bean;

/**
 * Common head of the SDK's JSON answers: the result code and its message.
 */
public class NetWorkBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
