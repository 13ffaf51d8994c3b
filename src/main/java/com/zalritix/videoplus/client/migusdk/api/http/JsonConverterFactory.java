/*
 * One Gson instance is shared by every converter this factory returns and does both directions.
 * Neither method returns null, so Retrofit uses this factory for any body type that no
 * earlier-registered factory has already claimed.
 */
package com.zalritix.videoplus.client.migusdk.api.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter: a @Body object goes out as JSON, an answer is read from JSON into the
 * method's declared type; an answer declared as String is the body's text.
 */
public class JsonConverterFactory extends Converter.Factory {

    /**
     * Every request body goes out with this type, and its charset makes RequestBody.create encode
     * the JSON string as UTF-8.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson = new Gson();

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // This is an identity compare on the Type, so only a plain String return type
                    // takes this path; a generic type such as List<String> still goes to Gson.
                    if (type == String.class) {
                        return value.string();
                    }
                    // Parses from the character stream without reading the whole body into a
                    // string first; an empty body makes fromJson return null.
                    return gson.fromJson(value.charStream(), type);
                } finally {
                    // Runs on every path, including parse failures, so the response body is always
                    // closed.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // A null value is serialized by Gson as the JSON text null and sent as that.
                return RequestBody.create(MEDIA_TYPE, gson.toJson(value));
            }
        };
    }
}
