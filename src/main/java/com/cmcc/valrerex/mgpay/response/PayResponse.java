/*
 * Generic response envelope holding a status code, message, typed body and timestamp string.
 */
package com.cmcc.valrerex.mgpay.response;

public class PayResponse<T>{
    public String code;
    public String message;
    public T body;
    public String timeStamp;
}
