// Stand-in for OkGo (com.lzy.net:okgo), which no registry serves; built on OkHttp 3.
// Request: a request being built (url, headers, tag, converter); execute() sends it with the
// shared OkHttp client and reports to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** Reads the response instead of the callback given to execute(). */
    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    /** The method and body of the OkHttp request. */
    protected abstract okhttp3.Request.Builder generateRequest(okhttp3.Request.Builder builder);

    private okhttp3.Request build() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return generateRequest(builder).build();
    }

    /** Sends the request on the calling thread; the caller closes the response. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(build()).execute();
    }

    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        final Converter<T> reader = converter != null ? converter : callback;
        final okhttp3.Request request;
        try {
            request = build();
        } catch (IllegalArgumentException e) {
            // A url OkHttp cannot parse.
            delivery.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(Request.this);
                    callback.onError(Response.<T>error(e, null));
                    callback.onFinish();
                }
            });
            return;
        }
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(Response.<T>error(e, null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Any status outside 200 to 299 goes to onError without reaching the
                    // converter. OkGo itself does this only for 404 and for 500 and up, and hands
                    // every other status to convertResponse.
                    if (!response.isSuccessful()) {
                        deliver(Response.<T>error(new IOException("HTTP " + response.code() + " " + response.message()), response), false);
                        return;
                    }
                    deliver(Response.success(reader.convertResponse(response), response), true);
                } catch (Throwable t) {
                    deliver(Response.<T>error(t, response), false);
                } finally {
                    response.close();
                }
            }

            private void deliver(final Response<T> result, final boolean success) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
