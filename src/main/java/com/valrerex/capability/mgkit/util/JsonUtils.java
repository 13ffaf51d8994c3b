/*
 * Static JSON helpers over one handler, which the factory creates when the class is first used and
 * which all calls share.
 */
package com.valrerex.capability.mgkit.util;

/**
 * JSON conversion through the JSONHandler of JSONHandlerFactory.
 */
public class JsonUtils {
    private static final JSONHandler HANDLER = new JSONHandlerFactory().getJSONHandler();

    public static String toJson(Object object) {
        return HANDLER.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return HANDLER.fromJson(json, classOfT);
    }
}
