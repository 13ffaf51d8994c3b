package com.valrerex.capability.base.operator;

import com.valrerex.capability.base.Function;

/**
 * Represents a predicate (boolean-valued function) of one argument.
 * 布尔函数
 */

public interface Predicator<T> extends Function<T, Boolean> {
}
