// Stand-in for OkGo (com.lzy.net:okgo), which no registry serves; built on OkHttp 3.
// Response: the converted body of a successful request, or why it failed.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawResponse);
    }

    /** null for a failed request. */
    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
