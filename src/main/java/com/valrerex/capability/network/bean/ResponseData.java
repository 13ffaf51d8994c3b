package com.valrerex.capability.network.bean;

/**
 * Envelope of a service answer: code, message and the body of type T.
 */
public class ResponseData<T> {
    public int code;
    public String message;
    public T body;
}
