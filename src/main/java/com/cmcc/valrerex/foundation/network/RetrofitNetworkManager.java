/*
 * Turns each request into a Retrofit call run on OkHttp's threads and reports the reply text to a
 * Callback on the thread the calling method asks for. getInstance fills an instance's common
 * headers once; for every request headers() copies them and swaps in the signed-in user's current
 * values. send tracks each call in calls, reads the reply, logs it, shows its headers to
 * headerIntercepter and hands the text to deliver, which checks the cancelled state that cancelAll
 * sets. The interceptor and send write the client address and server time into ApplicationContext
 * from OkHttp's threads.
 */
package com.cmcc.valrerex.foundation.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.log.NetworkLogContext;
import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.FormatUtils;
import com.cmcc.valrerex.foundation.util.LogUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * NetworkManager over Retrofit and OkHttp. All instances share one OkHttpClient; each instance has
 * its own base URL and common headers.
 */
public class RetrofitNetworkManager extends NetworkManager {

    /**
     * Used for String bodies and for stream bytes alike, so a stream upload is labelled
     * application/json; the charset makes String bodies go out as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Notes the local address of each connection in ApplicationContext.CLIENTIP.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // A network interceptor runs for each attempt on the wire, redirects and
                    // retries included, so CLIENTIP ends up as the local address of the most
                    // recent connection of any manager.
                    Connection connection = chain.connection();
                    Socket socket = connection != null ? connection.socket() : null;
                    if (socket != null && socket.getLocalAddress() != null) {
                        ApplicationContext.CLIENTIP = socket.getLocalAddress().getHostAddress();
                    }
                    return chain.proceed(chain.request());
                }
            })
            .build();

    /**
     * Callbacks from Retrofit run on OkHttp's thread; the main-thread ones are posted on from
     * there.
     */
    private static final Executor direct = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Runs Retrofit's callback inline on OkHttp's thread instead of Retrofit's default
            // main-thread executor on Android; send and deliver pick the callback thread
            // themselves.
            command.run();
        }
    };

    /**
     * Lets a String be the @Body of a call; it is sent as JSON text.
     */
    private static final Converter.Factory stringBody = new Converter.Factory() {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Returning null lets Retrofit try its other converters for every type but String.
            if (type != String.class) {
                return null;
            }
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    return RequestBody.create(JSON, value);
                }
            };
        }
    };

    private final RetrofitHttpService service;
    /**
     * Added on the caller's thread and removed on OkHttp's threads, hence the synchronized set;
     * cancelAll holds its lock while iterating, as Collections.synchronizedSet requires.
     */
    private final Set<Call<ResponseBody>> calls = Collections.synchronizedSet(new HashSet<Call<ResponseBody>>());
    /**
     * Set only by getInstance(context, HeaderIntercepter); null means no one is shown the reply
     * headers.
     */
    private HeaderIntercepter headerIntercepter;

    public RetrofitNetworkManager(String baseUrl) {
        this(baseUrl, false);
    }

    /**
     * Retrofit needs a base URL that ends with "/", so one is added when it is missing. isHttps
     * names the kind of address given; both kinds go through the same client.
     */
    public RetrofitNetworkManager(String baseUrl, boolean isHttps) {
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        // Each instance builds its own Retrofit service over the shared client and keeps its own
        // calls set, so cancelAll on one manager leaves the calls of others alone.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(direct)
                .addConverterFactory(stringBody)
                .build()
                .create(RetrofitHttpService.class);
    }

    public static NetworkManager getInstance(Context context) {
        return getInstance(context, Constants.NETWORK_BASE_URL, false);
    }

    public static NetworkManager getInstance(Context context, String baseUrl) {
        return getInstance(context, baseUrl, false);
    }

    /**
     * A new manager each call, carrying the client, version, region and signed-in user headers
     * as they are now. A null context means the application.
     */
    public static NetworkManager getInstance(Context context, String baseUrl, boolean isHttps) {
        if (context == null) {
            context = ApplicationContext.application;
        }
        RetrofitNetworkManager instance = new RetrofitNetworkManager(baseUrl, isHttps);
        // Values added here are fixed for the instance's life, except the user ones, which
        // headers() recomputes for each request.
        instance.addCommonHeader("clientId", Constants.clientId);
        try {
            // When the package cannot be found, the version header is left out and the manager is
            // still returned.
            instance.addCommonHeader("APP-VERSION-CODE", String.valueOf(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An empty or null province code or city id leaves its header out rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(ProvinceSerivce.newInstance().getProvinceCode())) {
            instance.addCommonHeader("clientProvinceCode", ProvinceSerivce.newInstance().getProvinceCode());
        }
        if (!TextUtils.isEmpty(ProvinceSerivce.newInstance().getCityId())) {
            instance.addCommonHeader("clientCityId", ProvinceSerivce.newInstance().getCityId());
        }
        AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
        if (!TextUtils.isEmpty(authUserBean.userId)) {
            instance.addCommonHeader("userId", authUserBean.userId);
        }
        if (!TextUtils.isEmpty(authUserBean.userToken)) {
            instance.addCommonHeader("userToken", authUserBean.userToken);
        }
        if (!TextUtils.isEmpty(authUserBean.mobile)) {
            instance.addCommonHeader("mobile", authUserBean.mobile);
        }
        if (!TextUtils.isEmpty(authUserBean.sign)) {
            instance.addCommonHeader("sign", authUserBean.sign);
        }
        if (!TextUtils.isEmpty(authUserBean.userInfo)) {
            // The userInfo value goes through FormatUtils.formatEncode before it is sent;
            // headers() applies the same step per request.
            instance.addCommonHeader("userInfo", FormatUtils.formatEncode(authUserBean.userInfo));
        }
        // Unlike the user headers, imei is read only here, so a manager made before
        // ApplicationContext.imei is set never sends it.
        if (!TextUtils.isEmpty(ApplicationContext.imei)) {
            instance.addCommonHeader("imei", ApplicationContext.imei);
        }
        return instance;
    }

    /**
     * As getInstance(context), with headerIntercepter seeing the headers of every reply.
     */
    public static NetworkManager getInstance(Context context, HeaderIntercepter headerIntercepter) {
        // The cast holds because getInstance(context) always builds a RetrofitNetworkManager.
        RetrofitNetworkManager instance = (RetrofitNetworkManager) getInstance(context);
        instance.headerIntercepter = headerIntercepter;
        return instance;
    }

    /**
     * True for a literal IPv6 address, such as "fe80::1%wlan0" or "[::1]". No name is looked up.
     */
    public static boolean isIPV6Address(String address) {
        if (address == null || address.indexOf(':') < 0) {
            return false;
        }
        // Trace: "[fe80::1%wlan0]" loses its brackets to "fe80::1%wlan0", then its zone to
        // "fe80::1", which parses as an Inet6Address, so the result is true.
        String literal = address.replace("[", "").replace("]", "");
        int zone = literal.indexOf('%');
        if (zone >= 0) {
            literal = literal.substring(0, zone);
        }
        try {
            return InetAddress.getByName(literal) instanceof Inet6Address;
        } catch (Exception e) {
            // Any parse or lookup failure counts as not IPv6.
            return false;
        }
    }

    @Override
    public NetworkSession get(String url, Map<String, String> parameters, int requestID, Callback callback) {
        // Parameters are copied without null entries and headers are taken now, on the calling
        // thread, before the call is queued.
        return send(service.get(url, strings(parameters), headers()), parameters, url, requestID, callback, true);
    }

    @Override
    public NetworkSession getSyn(String url, Map<String, String> parameters, int requestID, Callback callback) {
        // Like get, the call is queued and the method returns at once; only the callback thread
        // differs, chosen in send from the onMain flag being false.
        return send(service.get(url, strings(parameters), headers()), parameters, url, requestID, callback, false);
    }

    @Override
    public NetworkSession post(String url, Map<String, Object> parameters, int requestID, Callback callback) {
        // fields drops null keys and values, so a parameter mapped to null is not sent at all.
        return send(service.post(url, fields(parameters), headers()), parameters, url, requestID, callback, true);
    }

    @Override
    public NetworkSession postSyn(String url, Map<String, Object> parameters, int requestID, Callback callback) {
        return send(service.post(url, fields(parameters), headers()), parameters, url, requestID, callback, false);
    }

    @Override
    public NetworkSession put(String url, Map<String, String> parameters, int requestID, Callback callback) {
        return send(service.put(url, strings(parameters), headers()), parameters, url, requestID, callback, true);
    }

    @Override
    public NetworkSession del(String url, Map<String, String> parameters, int requestID, Callback callback) {
        return send(service.del(url, strings(parameters), headers()), parameters, url, requestID, callback, true);
    }

    @Override
    public NetworkSession postBody(String url, String body, int requestID, Callback callback) {
        // A null body is sent as an empty string with the JSON type; the session gets an empty
        // parameter map, since null parameters are passed.
        return send(service.post(url, body == null ? "" : body, headers()), null, url, requestID, callback, true);
    }

    @Override
    public NetworkSession postBodySyn(String url, String body, int requestID, Callback callback) {
        return send(service.post(url, body == null ? "" : body, headers()), null, url, requestID, callback, false);
    }

    @Override
    public NetworkSession stream(String url, byte[] body, Map<String, String> parameters, int requestID, Callback callback) {
        // A null array becomes an empty body through bytes().
        return send(service.stream(url, bytes(body), strings(parameters), headers()), parameters, url, requestID, callback, true);
    }

    @Override
    public NetworkSession streamSyn(String url, byte[] body, Map<String, String> parameters, int requestID, Callback callback) {
        return send(service.stream(url, bytes(body), strings(parameters), headers()), parameters, url, requestID, callback, false);
    }

    @Override
    public void cancelAll() {
        // Holding the set's lock keeps OkHttp threads from removing calls mid-loop; each cancelled
        // call is later dropped by deliver's isCanceled check, and clear forgets the calls.
        synchronized (calls) {
            for (Call<ResponseBody> call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }

    private static RequestBody bytes(byte[] body) {
        return RequestBody.create(JSON, body == null ? new byte[0] : body);
    }

    /**
     * A copy without null keys or values, which have no form on the wire.
     */
    private static Map<String, String> strings(Map<String, String> map) {
        // Also copies commonHeaders in headers(). Example: {"a":"1","b":null} gives {"a":"1"}; a
        // null map gives an empty map.
        Map<String, String> copy = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    copy.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return copy;
    }

    private static Map<String, Object> fields(Map<String, Object> map) {
        // Same rule as strings for Object values; the values are passed on as they are.
        Map<String, Object> copy = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    copy.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return copy;
    }

    /**
     * The common headers, with the signed-in user's as they are when the request goes out: a
     * manager made before a login or logout sends the user that is signed in now.
     */
    private Map<String, String> headers() {
        // Working on a copy keeps per-request changes out of this instance's common headers.
        Map<String, String> headers = strings(getCommonHeaders());
        AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
        userHeader(headers, "userId", authUserBean.userId);
        userHeader(headers, "userToken", authUserBean.userToken);
        userHeader(headers, "mobile", authUserBean.mobile);
        userHeader(headers, "sign", authUserBean.sign);
        // An empty userInfo becomes null so that userHeader removes the header instead of encoding
        // it.
        userHeader(headers, "userInfo", TextUtils.isEmpty(authUserBean.userInfo) ? null : FormatUtils.formatEncode(authUserBean.userInfo));
        return headers;
    }

    private static void userHeader(Map<String, String> headers, String name, String value) {
        // Null or empty removes the header rather than sending an empty value, which also drops
        // any value getInstance stored under that name.
        if (TextUtils.isEmpty(value)) {
            headers.remove(name);
        } else {
            headers.put(name, value);
        }
    }

    /**
     * Enqueues the call. The reply body is read on OkHttp's thread; the callback runs on the main
     * thread when onMain is set, else on the caller's looper, or on OkHttp's thread for a caller
     * without one (a worker).
     */
    private NetworkSession send(final Call<ResponseBody> call, Map<String, ?> parameters, String url,
                                final int requestID, final Callback callback, final boolean onMain) {
        // The session gets its own copy, so later changes to the caller's map do not reach it.
        Map<String, Object> params = new HashMap<>();
        if (parameters != null) {
            params.putAll(parameters);
        }
        final RetrofitNetworkSession session = new RetrofitNetworkSession(this, call, params, url);
        // Looper.myLooper() is read here on the calling thread; it is null on a plain worker
        // thread, and deliver then runs the callback directly on OkHttp's thread.
        final Looper looper = onMain ? Looper.getMainLooper() : Looper.myLooper();
        // Tracked before enqueue so cancelAll can reach the call even if its reply comes at once.
        calls.add(call);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, retrofit2.Response<ResponseBody> response) {
                // Removed first so a later cancelAll does not touch a finished call; a cancel that
                // slips in before delivery is still caught by deliver.
                calls.remove(call);
                session.setResponseHeaders(response.headers());
                // getDate returns null when the Date header is missing or not a valid HTTP date;
                // otherwise the server time is kept as epoch milliseconds for the whole app.
                Date date = response.headers().getDate("Date");
                if (date != null) {
                    ApplicationContext.serviceTimeFromResponseHeader = date.getTime();
                }
                // For a non-2xx reply the error body is read; the text is handled the same way
                // either way, and isSuccessful later picks onSuccess or onFailure.
                ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                String text = "";
                MediaType type = null;
                if (body != null) {
                    type = body.contentType();
                    try {
                        // string() reads the whole body and closes it. On an IOException the
                        // failure carries the exception text, and the exchange is neither logged
                        // nor shown to headerIntercepter.
                        text = body.string();
                    } catch (IOException e) {
                        deliver(call, session, requestID, callback, looper, false, e.toString());
                        return;
                    }
                }
                // The original body is used up, so the session keeps a new one built from the text
                // with the same content type.
                session.setResponse(ResponseBody.create(type, text));
                log(call, response.code(), text);
                if (headerIntercepter != null) {
                    // Runs on OkHttp's thread before the callback is posted, for error replies as
                    // well, and even for a call already cancelled.
                    headerIntercepter.processHead(response.headers());
                }
                deliver(call, session, requestID, callback, looper, response.isSuccessful(), text);
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                calls.remove(call);
                // Status 0 marks an exchange with no reply. String.valueOf turns a null message
                // into "null". A call that cancelAll cancelled also arrives here, and deliver
                // drops it.
                log(call, 0, String.valueOf(t.getMessage()));
                deliver(call, session, requestID, callback, looper, false, String.valueOf(t.getMessage()));
            }
        });
        return session;
    }

    /**
     * While the developer page's network log switch is on, hands the exchange (method, address,
     * status, request and reply bodies) to the app's network log, which the log page lists.
     */
    private static void log(Call<ResponseBody> call, int status, String response) {
        // The switch is read for each exchange, so turning it on or off takes effect at once.
        if (!SwitchConfig.getInstance().isRetrofitLogEnable()) {
            return;
        }
        okhttp3.Request request = call.request();
        String body = null;
        // writeTo renders the request body, whether form fields, JSON text or stream bytes, into a
        // buffer read as UTF-8; a GET has no body, so body stays null.
        if (request.body() != null) {
            try {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                body = buffer.readUtf8();
            } catch (IOException e) {
                body = e.toString();
            }
        }
        LogUtil.network(new NetworkLogContext(request.method(), request.url().toString(), status, body, response));
    }

    /**
     * Nothing is reported for a call that cancelAll has cancelled, even when its reply was
     * already read.
     */
    private void deliver(final Call<ResponseBody> call, final NetworkSession session, final int requestID,
                         final Callback callback, Looper looper, final boolean success, final String text) {
        // Without a callback nothing is reported, yet the call has still run and been logged.
        if (callback == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs on the target thread, so a cancelAll between reading
                // the reply and running the task still suppresses it.
                if (call.isCanceled()) {
                    return;
                }
                if (success) {
                    callback.onSuccess(RetrofitNetworkManager.this, session, requestID, text);
                } else {
                    callback.onFailure(RetrofitNetworkManager.this, session, requestID, text);
                }
            }
        };
        // A null looper comes only from a caller thread without one; the task then runs at once on
        // OkHttp's thread.
        if (looper != null) {
            new Handler(looper).post(task);
        } else {
            task.run();
        }
    }
}
