/*
 * Turns JSON text into objects of a requested type, and objects back into JSON, through Gson. Type
 * adapters are added to a shared builder. The Gson instance is built from that builder on the
 * first parse or serialize call and then reused, so adapters must be registered before that first
 * call to take effect.
 */
package com.valrerex.capability.base.http.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonParser implements IParser {
    private GsonBuilder mGsonBuilder;
    private Gson mGson;

    public JsonParser() {
        mGsonBuilder = new GsonBuilder();
    }

    @Override
    public Object parse(String inputString, Type type) {
        // Null or empty input returns null instead of reaching Gson.
        if (TextUtils.isEmpty(inputString)) {
            return null;
        }
        if (mGson == null) {
            mGson = mGsonBuilder.create();
        }
        return mGson.fromJson(inputString, type);
    }

    @Override
    public String serialize(Object object) {
        if (object == null) {
            return null;
        }
        if (mGson == null) {
            mGson = mGsonBuilder.create();
        }
        return mGson.toJson(object);
    }

    @Override
    public void registerTypeAdapter(Type type, Object adapter) {
        // This only changes the builder; a Gson instance that was already created keeps its old
        // adapters.
        mGsonBuilder.registerTypeAdapter(type, adapter);
    }
}
