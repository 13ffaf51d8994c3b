/*
 * Declares JSON conversion in both directions, with Type-based or Class-based decoding.
 */
package com.valrerex.capability.mgkit.util;

import java.lang.reflect.Type;

/**
 * json解析接口
 */
public interface JSONHandler {

    <T> T fromJson(String json, Type typeOfT);

    <T> T fromJson(String json, Class<T> classOfT);

    String toJson(Object jsonObject);

}
