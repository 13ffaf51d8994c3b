/*
 * Invocation handler behind presenter proxies: each call made on the proxy is run reflectively on
 * the wrapped object.
 */
package com.valrerex.capability.base.arch;

import android.support.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 动态代理
 */
public class MvpDelegate implements InvocationHandler {
    private Object instance;

    @SuppressWarnings("unchecked")
    MvpDelegate(@NonNull Object baseClass) {
        this.instance = baseClass;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        try {
            return method.invoke(instance, objects);
        } catch (InvocationTargetException e) {
            // Rethrowing the cause lets callers see the method's own exception rather than the
            // reflection wrapper.
            throw e.getCause();
        }
    }
}
