package com.valrerex.capability.base.http.parser;

import java.lang.reflect.Type;

/**
 * Turns request and response bodies into objects and back.
 */
public interface IParser {
    Object parse(String inputString, Type type);

    String serialize(Object object);

    void registerTypeAdapter(Type type, Object adapter);
}
