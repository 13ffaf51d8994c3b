package com.valrerex.capability.base;

import android.support.annotation.NonNull;

/**
 * RestFul CPL 自用Observer
 * @param <T> 泛型
 */
public interface RestfulApiObserver<T> {

    /**
     * 成功回调
     * @param code 返回码
     * @param message 返回信息
     * @param body 返回内容
     */
    void onSuccess(int code, String message, @NonNull T body);

    /**
     * 异常回调
     * @param throwable 异常信息
     */
    void onError(@NonNull Throwable throwable);

}
