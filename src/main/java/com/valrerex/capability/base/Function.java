/*
 * One-argument mapping function used by flatMap to chain requests.
 */
package com.valrerex.capability.base;

public interface Function<T, R> {
    R apply(T t);
}
