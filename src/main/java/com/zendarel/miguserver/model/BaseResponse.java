/*
 * Generic response envelope with a numeric code, a message and typed data; toString prints each
 * field on its own tab-indented line.
 */
package com.zendarel.miguserver.model;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {


    private static final long serialVersionUID = 5213230387175987834L;
    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "BaseResponse{\n" +
                "\tcode=" + code + "\n" +
                "\tmsg='" + msg + "'\n" +
                "\tdata=" + data + "\n" +
                '}';
    }
}
