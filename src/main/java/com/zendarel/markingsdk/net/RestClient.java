/*
 * Builds one request with the Builder and sends it with get or download. Both go through
 * service(), which shares one Retrofit among all clients and rebuilds it when the base URL
 * changes. Every request passes through encodeQuery before it goes out, and the answer is then
 * routed to one of the three callbacks.
 */
package com.zendarel.markingsdk.net;

import com.cmcc.valrerex.foundation.util.Constants;
import com.zendarel.markingsdk.model.manager.ThreadManager;
import com.zendarel.markingsdk.net.callback.IError;
import com.zendarel.markingsdk.net.callback.IFailure;
import com.zendarel.markingsdk.net.callback.ISuccess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * One request to the marketing server through RestService. Paths are resolved against the app's
 * server address (Constants.NETWORK_BASE_URL); full URLs are used as they are. A 2xx answer goes
 * to success with the body text (for a download, the saved file's path), another status to error,
 * and a failed connection to failure. get answers on the main thread, download on a worker.
 */
public class RestClient {
    /**
     * Shared by all RestClients and guarded by service()'s lock.
     */
    private static Retrofit retrofit;
    /**
     * The base URL that retrofit was built with; it is compared on every call.
     */
    private static String retrofitBase;

    private final String url;
    private final Map<String, Object> headers;
    private final Map<String, Object> params;
    private final ISuccess success;
    private final IFailure failure;
    private final IError error;
    private final String absolutePath;

    private RestClient(Builder b) {
        this.url = b.url;
        // A missing map becomes an empty one, so RestService never gets a null header or parameter
        // map.
        this.headers = b.headers == null ? new WeakHashMap<String, Object>() : b.headers;
        this.params = b.params == null ? new WeakHashMap<String, Object>() : b.params;
        this.success = b.success;
        this.failure = b.failure;
        this.error = b.error;
        this.absolutePath = b.absolutePath;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static synchronized RestService service() {
        String base = Constants.NETWORK_BASE_URL;
        // A base URL that changes between calls, as when the environment is switched, gets a fresh
        // Retrofit and OkHttp client.
        if (retrofit == null || !base.equals(retrofitBase)) {
            retrofit = new Retrofit.Builder().baseUrl(base).client(new OkHttpClient.Builder()
                    .addInterceptor(RestClient::encodeQuery).build()).build();
            retrofitBase = base;
        }
        // A new service proxy is made on each call; only the Retrofit is kept.
        return retrofit.create(RestService.class);
    }

    /**
     * Percent-encodes the characters RFC 3986 does not allow in a query ({, }, |, ^, [, ], `, \),
     * which OkHttp leaves as they are; the JSON "request" parameter contains braces.
     */
    private static okhttp3.Response encodeQuery(Interceptor.Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        String query = url.encodedQuery();
        // A URL without a query passes through unchanged.
        if (query == null) {
            return chain.proceed(chain.request());
        }
        StringBuilder sb = new StringBuilder();
        for (char c : query.toCharArray()) {
            // '%' is not on the list, so escapes that are already there, such as %20, are not
            // encoded twice.
            if ("{}|^[]`\\".indexOf(c) >= 0) {
                // Each listed character is ASCII and so always gives two hex digits: "a=[1]"
                // becomes "a=%5B1%5D" and "{" becomes "%7B".
                sb.append('%').append(String.format("%02X", (int) c));
            } else {
                sb.append(c);
            }
        }
        HttpUrl strict = url.newBuilder().encodedQuery(sb.toString()).build();
        return chain.proceed(chain.request().newBuilder().url(strict).build());
    }

    public void get() {
        service().get(url, params, headers).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String body;
                    try {
                        // A 2xx answer without a body passes "" to success.
                        body = response.body() == null ? "" : response.body().string();
                    } catch (IOException e) {
                        // A body that can't be read is reported like a failed connection.
                        onFailure(call, e);
                        return;
                    }
                    if (success != null) {
                        success.onSuccess(body);
                    }
                } else if (error != null) {
                    // With no error callback a non-2xx answer is dropped.
                    error.onError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (failure != null) {
                    // The cause is not passed on, because IFailure takes no arguments.
                    failure.onFailure();
                }
            }
        });
    }

    /** Saves the answer to absolutePath, replacing the file at once when the answer is complete (a reader never sees it half written). */
    public void download() {
        // The call is created on the caller's thread and then run on a worker.
        final Call<ResponseBody> call = service().download(url, params);
        ThreadManager.getInstance().add(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute blocks the worker until the answer arrives.
                    Response<ResponseBody> response = call.execute();
                    if (!response.isSuccessful()) {
                        if (error != null) {
                            error.onError(response.code(), response.message());
                        }
                        return;
                    }
                    File target = new File(absolutePath);
                    // Bytes go to a ".part" file next to the target first, so the target changes
                    // only in one step.
                    File part = new File(absolutePath + ".part");
                    target.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the body, which ends the loop.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // A rename that fails is raised as an IOException so that it reaches failure.
                    if (!part.renameTo(target)) {
                        throw new IOException("cannot replace " + target);
                    }
                    if (success != null) {
                        // success gets the absolute path even when absolutePath was relative.
                        success.onSuccess(target.getAbsolutePath());
                    }
                } catch (IOException e) {
                    if (failure != null) {
                        failure.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Every setting is optional; a callback that is not set is skipped when its case comes up.
     */
    public static final class Builder {
        private String url;
        private Map<String, Object> headers;
        private Map<String, Object> params;
        private ISuccess success;
        private IFailure failure;
        private IError error;
        private String absolutePath;

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Replaces the whole header map set earlier rather than adding to it.
         */
        public Builder header(Map<String, Object> headers) {
            this.headers = headers;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder success(ISuccess success) {
            this.success = success;
            return this;
        }

        public Builder failure(IFailure failure) {
            this.failure = failure;
            return this;
        }

        public Builder error(IError error) {
            this.error = error;
            return this;
        }

        /**
         * Read only by download, which needs it set.
         */
        public Builder absolutePath(String absolutePath) {
            this.absolutePath = absolutePath;
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }
    }
}
