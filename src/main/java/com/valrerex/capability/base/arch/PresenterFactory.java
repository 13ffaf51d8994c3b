/*
 * Wraps an object in a java.lang.reflect.Proxy over the interfaces its class declares, after
 * checking there is at least one.
 */
package com.valrerex.capability.base.arch;

import android.support.annotation.NonNull;

import java.lang.reflect.Proxy;

public class PresenterFactory {

    /**
     * 代理模式对P生成代理
     */
    @SuppressWarnings("unchecked")
    public static <T> T newProxy(@NonNull T base) {
        checkInterfaces(base.getClass());
        // Only interfaces declared directly by the concrete class are proxied, not inherited ones,
        // and the result is not an instance of that class.
        return (T) Proxy.newProxyInstance(base.getClass().getClassLoader(), base.getClass().getInterfaces(), new MvpDelegate(base));//动态代理
    }

    static void checkInterfaces(Class<?> baseClass) {
        Class<?>[] classes = baseClass.getInterfaces();
        if (classes == null || classes.length <= 0) {
            throw new IllegalArgumentException(baseClass.getName() + ": interfaces not found");
        }
    }
}
