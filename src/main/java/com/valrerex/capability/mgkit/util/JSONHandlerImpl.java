/*
 * Implements the JSON handler with one default Gson instance that every call shares; Gson
 * instances can be used from several threads.
 */
package com.valrerex.capability.mgkit.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSONHandler on Gson.
 */
public class JSONHandlerImpl implements JSONHandler {
    private final Gson mGson = new Gson();

    @Override
    public <T> T fromJson(String json, Type typeOfT) {
        return mGson.fromJson(json, typeOfT);
    }

    @Override
    public <T> T fromJson(String json, Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }

    @Override
    public String toJson(Object jsonObject) {
        return mGson.toJson(jsonObject);
    }
}
