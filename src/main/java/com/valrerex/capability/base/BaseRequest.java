/*
 * Adapts a raw request whose result is a ResponseData wrapper so callers can subscribe with a
 * RestfulApiObserver, which receives the code, message and body as separate arguments. The new
 * overload wraps that observer in a private adapter that unpacks the wrapper on completion and
 * forwards errors.
 */
package com.valrerex.capability.base;

import android.support.annotation.NonNull;

import com.valrerex.capability.network.NetworkManager;
import com.valrerex.capability.network.bean.ResponseData;

/**
 * Base request implement.
 * @param <T>
 */
public abstract class BaseRequest<T> extends BaseRawRequest<ResponseData<T>> {

    public BaseRequest(@NonNull NetworkManager manager) {
        super(manager);
    }

    @Override
    @Deprecated
    public void subscribe(Observer<ResponseData<T>> observer) {
        super.subscribe(observer);
    }

    public void subscribe(RestfulApiObserver<T> observer) {
        super.subscribe(new RequestObserver<>(observer));
    }

    /**
     * Adapter between the wrapper-typed Observer and a RestfulApiObserver; a null target makes
     * both callbacks no-ops.
     */
    private static class RequestObserver<T> implements Observer<ResponseData<T>> {

        RestfulApiObserver<T> observer;

        RequestObserver(RestfulApiObserver<T> observer) {
            this.observer = observer;
        }

        @Override
        public final void onComplete(@NonNull ResponseData<T> data) {
            if(observer == null) {
                return;
            }
            observer.onSuccess(data.code, data.message, data.body);
        }

        @Override
        public void onError(@NonNull Throwable e) {
            if(observer != null) {
                observer.onError(e);
            }
        }
    }
}
