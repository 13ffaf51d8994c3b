// Stand-in for OkGo (com.lzy.net:okgo), which no registry serves; built on OkHttp 3.
// Callback: what a request tells while it runs, on the main thread: onStart, then onSuccess or
// onError, then onFinish. It is also the request's Converter unless the request was given one.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
