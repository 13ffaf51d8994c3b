/*
 * Two-argument function used to combine the results of zipped requests.
 */
package com.valrerex.capability.base;

public interface BiFunction<T, U, R> {
    R apply(T t, U u);
}
