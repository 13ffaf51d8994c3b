// Stand-in for the vendor HTTP library com.android.wonderokhttp.http (not served), whose request
// side is the app's own com.android.wonderokhttp.utils.RequestManager (OkHttp 3).
// JsonHttpListener: reads a successful answer as JSON into the type argument of the subclass
// (new JsonHttpListener<SomeResponse>() {...}) with Gson.
package com.android.wonderokhttp.http.listener;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class JsonHttpListener<T> extends BaseHttpListener<T> {
    private static final Gson GSON = new Gson();

    private Type responseType() {
        Class<?> type = getClass();
        while (type.getSuperclass() != JsonHttpListener.class) {
            type = type.getSuperclass();
        }
        return ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public T parseRawResponse(byte[] responseBody) throws Throwable {
        return GSON.fromJson(new String(responseBody, StandardCharsets.UTF_8), responseType());
    }

    @Override
    public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBody, T response, JSONObject cookies) {
        onSuccess(statusCode, headers, response, cookies, false);
    }

    @Override
    public void onFailure_(Throwable throwable, T response) {
        onFailure(throwable, response);
    }

    /** fromCache is always false: answers come from the network. */
    protected abstract void onSuccess(int statusCode, Map<String, String> headers, T response, JSONObject cookies,
                                      boolean fromCache);

    protected abstract void onFailure(Throwable throwable, T response);
}
