// Stand-in for OkGo (com.lzy.net:okgo), which no registry serves; built on OkHttp 3.
// Converter: turns a successful OkHttp response into the request's result type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
