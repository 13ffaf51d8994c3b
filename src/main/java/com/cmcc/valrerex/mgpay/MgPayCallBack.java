/*
 * A generic callback with one method that receives a result of type T. It has no failure method.
 */
package com.cmcc.valrerex.mgpay;

public interface MgPayCallBack<T>{
    void onSuccess(T result);
}
