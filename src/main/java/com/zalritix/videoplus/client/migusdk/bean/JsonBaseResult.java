/*
 * Generic wrapper for a result code, a message and a payload of type T, which can be held in
 * either of two slots, data and content.
 */
package com.zalritix.videoplus.client.migusdk.bean;

public class JsonBaseResult<T> {


    private String resultCode;
    private String resultMessage;
    private T data;
    private T content;

    /**
     * Reads resultCode. In the same way, getMessage and setMessage map to resultMessage, so the
     * accessor names differ from the field names.
     */
    public String getCode() {
        return resultCode;
    }

    public T getContent() {
        return content;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return resultMessage;
    }

    public void setCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

}
