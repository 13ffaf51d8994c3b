package com.valrerex.foundation.data;

/**
 * Answer of a service call that returns no content: result code and text, success flag.
 */
public class EmptyResponseData {
    public String resultCode;
    public String resultDesc;
    public boolean success;
    public DataBean data;

    public static class DataBean {
    }
}
