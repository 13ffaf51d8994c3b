// Stand-in for OkGo (com.lzy.net:okgo), which no registry serves; built on OkHttp 3.
// PostRequest: a POST whose body is JSON text (upJson), raw bytes (upBytes) or empty.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private RequestBody body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        body = RequestBody.create(JSON, json);
        return this;
    }

    public PostRequest<T> upBytes(byte[] bytes) {
        body = RequestBody.create(STREAM, bytes);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(okhttp3.Request.Builder builder) {
        return builder.post(body != null ? body : RequestBody.create(null, new byte[0]));
    }
}
