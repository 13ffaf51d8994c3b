/*
 * Generic envelope holding the server's ret code and message, read through getters.
 */
package com.zendarel.miguserver.model;

/**
 * 描述：通用返回，ret 为 "0" 时成功；T 为返回数据的类型.
 */
public class CommonResponse<T> {

    private String ret;
    private String msg;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
