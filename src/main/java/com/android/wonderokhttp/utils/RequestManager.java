/*
 * Singleton wrapper around one OkHttpClient that turns the app's GET and POST calls into queued
 * OkHttp requests and reports results to a BaseHttpListener. Every get and post overload passes
 * through request into sendRequest. That method builds a form or JSON body, merges the shared
 * default headers with per-call ones, tags the request so cancelAll can find it, and enqueues it.
 * OkHttp's callbacks never call the listener directly: they pack the outcome into a
 * NetResponseNotifyBean and send it as a message to mHandler. Its handleMessage routes responses
 * to handleNotifyResponseSuccess and failures to onFailure_. The haveResponseCacheData and
 * isUseCacheOnly flags travel with each request to the handler, where they decide whether a
 * listener callback is suppressed.
 */
package com.android.wonderokhttp.utils;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.android.wonderokhttp.http.NetworkResponse;
import com.android.wonderokhttp.http.RequestMap;
import com.android.wonderokhttp.http.VolleyError;
import com.android.wonderokhttp.http.listener.BaseHttpListener;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {

    /**
     * Media type given to the string body in the POST branch of sendRequest when no form fields
     * were built.
     */
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * 2 * 10 * 1000 = 20000; passed as timeoutCount by get and by the post overloads that take no
     * timeout argument.
     */
    private static final int TIMEOUT_COUNT = 2 * 10 * 1000;
    private static final int RETRY_TIMES = 2;

    /**
     * Shared, publicly mutable headers applied to requests. addHeader and removeHeader edit it in
     * place, and sendRequest reads it directly unless per-call headers force a merged copy.
     */
    public Map<String, String> defaultHeader = new HashMap<String, String>();
    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a reference
     * to a half-built instance.
     */
    private volatile static RequestManager instance;
    /**
     * Holds only the most recently enqueued call; each sendRequest overwrites it.
     */
    private Call mCall;
    private final OkHttpClient mOkHttpClient;
    private static final String CHARSET_UTF_8 = "UTF-8";
    /**
     * Set on every request built in sendRequest; cancelAll cancels by matching it.
     */
    private static final String REQUEST_TAG = "RequestTag";
    /**
     * Message codes for mHandler: 100 carries any HTTP response, whatever its status, and 101
     * carries a failure that produced no response.
     */
    private static final int notifyResponseSuccess = 100;
    private static final int notifyResponseFail = 101;
    private static final String TAG = "HttpUtil";

    private RequestManager() {
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * The unsynchronized first test keeps later calls lock-free. The second test inside the lock
     * stops two threads that both saw null from each building a client.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Receives the outcome messages posted from sendRequest and its OkHttp callback, so listener
     * methods are invoked from handleMessage instead of from inside OkHttp's callback.
     */
    private final OkHttpHandler mHandler = new OkHttpHandler() {

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case notifyResponseSuccess:
                    NetResponseNotifyBean netResponseNotifyBean = (NetResponseNotifyBean) msg.obj;
                    handleNotifyResponseSuccess(netResponseNotifyBean);
                    break;
                case notifyResponseFail:
                    NetResponseNotifyBean notifyBean = (NetResponseNotifyBean) msg.obj;
                    // When the caller says cached data for this request already exists, the
                    // failure is dropped and the listener hears nothing.
                    if (notifyBean != null && notifyBean.isHaveResponseCacheData()) {
                        break;
                    }

                    if (notifyBean != null && notifyBean.getRequestListener() != null) {
                        // Wraps the stored code in a VolleyError, so failure listeners get the
                        // same error type as for an unsuccessful status in
                        // handleNotifyResponseSuccess.
                        NetworkResponse volleyNetworkResponse = new NetworkResponse(notifyBean.getCode());
                        Throwable throwable = new VolleyError(volleyNetworkResponse);
                        notifyBean.getRequestListener().onFailure_(throwable, null);
                    }
                    break;
                default:
            }
        }

    };

    /**
     * 初始化
     */
    public void init(Context context) {
    }

    /**
     * Only POST (1) takes the body-carrying branch in sendRequest, which tests method == 1. GET
     * and DEPRECATED_GET_OR_POST both take the GET branch.
     */
    public interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
    }

    public void cancelAll() {
        Dispatcher dispatcher = mOkHttpClient.dispatcher();
        // Holds the dispatcher's lock across both loops while tagged calls are cancelled.
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                // The tag check limits cancellation to requests built by sendRequest, all of which
                // carry REQUEST_TAG.
                if (REQUEST_TAG.equals(call.request().tag()))
                    call.cancel();
            }

            for (Call call : dispatcher.runningCalls()) {
                if (REQUEST_TAG.equals(call.request().tag()))
                    call.cancel();
            }
        }
    }

    public <T> void get(String url, BaseHttpListener<T> callBack, int mInternetCacheTime, boolean useCache, boolean haveResponseCacheData,
                        boolean isUseCacheOnly) {
        get(url, null, callBack, mInternetCacheTime, useCache, haveResponseCacheData, isUseCacheOnly);
    }

    /**
     * params is passed to request in the headParams slot, so for GET these pairs become request
     * headers, not query parameters.
     */
    public <T> void get(String url, Map<String, String> params, BaseHttpListener<T> callBack, int mInternetCacheTime,
                        boolean useCache, boolean haveResponseCacheData, boolean isUseCacheOnly) {
        get(url, params, callBack, true, mInternetCacheTime, useCache, haveResponseCacheData, isUseCacheOnly);
    }

    public <T> void get(String url, Map<String, String> params, BaseHttpListener<T> callBack, boolean isSync,
                        int mInternetCacheTime, boolean useCache, boolean haveResponseCacheData,
                        boolean isUseCacheOnly) {
        request(Method.GET, url, null, params, callBack, isSync, TIMEOUT_COUNT, RETRY_TIMES, mInternetCacheTime, useCache,
                haveResponseCacheData, isUseCacheOnly);
    }

    /**
     * The shorter POST overloads fill in isSync false, TIMEOUT_COUNT and RETRY_TIMES. params is
     * expected to be either a RequestMap, sent as a form, or a String of JSON.
     */
    public <T> void post(String url, Object params, BaseHttpListener<T> callBack, int internetCacheTime,
                         boolean useCache,
                         boolean haveResponseCacheData, boolean isUseCacheOnly) {
        post(url, params, callBack, false, TIMEOUT_COUNT, RETRY_TIMES, internetCacheTime, useCache, haveResponseCacheData,
                isUseCacheOnly);
    }

    public <T> void post(String url, Object params, Map<String, String> headParams, BaseHttpListener<T> callBack,
                         int mInternetCacheTime, boolean useCache, boolean haveResponseCacheData,
                         boolean isUseCacheOnly) {
        post(url, params, headParams, callBack, false, TIMEOUT_COUNT, RETRY_TIMES, mInternetCacheTime, useCache,
                haveResponseCacheData,
                isUseCacheOnly);
    }

    public <T> void post(String url, Object params, BaseHttpListener<T> callBack, boolean isSync,
                         int timeoutCount, int retryTimes, int mInternetCacheTime, boolean useCache,
                         boolean haveResponseCacheData,
                         boolean isUseCacheOnly) {
        request(Method.POST, url, params, null, callBack, isSync, timeoutCount, retryTimes, mInternetCacheTime, useCache, haveResponseCacheData, isUseCacheOnly);
    }

    public <T> void post(String url, Object params, Map<String, String> headParams, BaseHttpListener<T> callBack,

                         boolean isSync, int timeoutCount, int retryTimes, int mInternetCacheTime,
                         boolean useCache,
                         boolean haveResponseCacheData,
                         boolean isUseCacheOnly) {
        request(Method.POST, url, params, headParams, callBack, isSync, timeoutCount, retryTimes, mInternetCacheTime,
                        useCache, haveResponseCacheData,
                isUseCacheOnly);
    }

    /**
     * Either branch passes every argument unchanged to sendRequest, which enqueues the call, so
     * the method returns before any response in both cases.
     */
    public <T> void request(int method, String url, Object entityData, Map<String, String> headParams, BaseHttpListener<T> callBack,
                            boolean isSync, int timeoutCount, int retryTimes, int mInternetCacheTime, boolean useCache,
                            boolean haveResponseCacheData,
                            boolean isUseCacheOnly) {
        if (isSync) {
            sendRequest(method, url, entityData, headParams, callBack, isSync, timeoutCount, retryTimes, mInternetCacheTime, useCache,
                    haveResponseCacheData,
                    isUseCacheOnly);
            return;
        }
        sendRequest(method, url, entityData, headParams, callBack, isSync, timeoutCount, retryTimes, mInternetCacheTime, useCache,
                haveResponseCacheData,
                isUseCacheOnly);
    }

    public <T> void sendRequest(int method, final String url, Object entityData, final Map<String, String> headParams, final BaseHttpListener<T> callBack,
                                boolean isSync, int timeoutCount, int retryTimes, final int mInternetCacheTime,
                                final boolean useCache,
                                final boolean haveResponseCacheData,
                                final boolean isUseCacheOnly) {
        // A null or empty url returns without any callback, neither onStart nor onFailure_.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        FormBody.Builder builder = null;
        // Only a RequestMap yields form fields, and a pair with an empty name or value is dropped:
        // [(a,1),(b,"")] sends just a=1. A RequestMap whose list is null, or any other entity,
        // leaves builder null.
        if (null != entityData && entityData instanceof RequestMap) {
            RequestMap param = (RequestMap) entityData;
            List<BasicNameValuePair> list = param.getParamsList();
            if (list != null) {
                builder = new FormBody.Builder();
                for (int i = 0; i < list.size(); i++) {
                    BasicNameValuePair basicNameValue = list.get(i);
                    if (basicNameValue != null) {
                        String sName = basicNameValue.getName();
                        String sValue = basicNameValue.getValue();
                        if (!TextUtils.isEmpty(sName) && !TextUtils.isEmpty(sValue)) {
                            builder.add(sName, sValue);
                        }
                    }
                }
            }
        }


        Request.Builder builder2;
        try {
            // Request.Builder.url throws IllegalArgumentException for a string it cannot parse as
            // an http or https URL. That failure is posted before onStart, so the listener gets
            // onFailure_ without onStart.
            builder2 = new Request.Builder().url(url);
        } catch (Exception throwable) {
            NetResponseNotifyBean notifyBeanHandle = new NetResponseNotifyBean();
            notifyBeanHandle.setRequestListener(callBack);
            notifyBeanHandle.setUrl(url);
            notifyBeanHandle.setUseCache(useCache);
            notifyBeanHandle.setUseCacheOnly(isUseCacheOnly);
            notifyBeanHandle.setHaveResponseCacheData(haveResponseCacheData);
            mHandler.getHandler().obtainMessage(notifyResponseFail, notifyBeanHandle).sendToTarget();
            return;
        }

        // This request's own headers go with it alone, over a copy of the default headers.
        Map<String, String> headers = defaultHeader;
        // Example: defaults {A:1,B:2} with headParams {B:3} send A:1 and B:3 and leave
        // defaultHeader untouched. If defaultHeader is null, headParams are ignored and no headers
        // are sent.
        if (defaultHeader != null && headParams != null) {
            headers = new HashMap<String, String>(defaultHeader);
            headers.putAll(headParams);
        }

        if (headers != null) {
            Set<Entry<String, String>> entrys = headers.entrySet();
            Iterator<Entry<String, String>> iterator = entrys.iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String values = entry.getValue();
                // Entries with an empty key or value are skipped rather than sent as blank
                // headers.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(values)) {
                    builder2.addHeader(key, values);
                }
            }
        }

        RequestBody body = null;
        Request request = null;
        if (null != builder) {
            body = builder.build();
        }
        if (method == 1) {// POST请求
            if (null != body) {
                request = builder2.post(body).tag(REQUEST_TAG).build();
            } else {
                // Reached for POST when no form body exists, so entityData must then be a String
                // of JSON. It is cast and sent with the JSON media type.
                body = RequestBody.create(JSON, (String) entityData);
                request = builder2.post(body).tag(REQUEST_TAG).build();
            }
        } else {// get
            if (null != body) {
                request = builder2.put(body).get().tag(REQUEST_TAG).build();
            } else {
                request = builder2.get().tag(REQUEST_TAG).build();
            }
        }

        // onStart fires after the request is built but before the URI check below, so a url
        // rejected there gets onStart followed by onFailure_.
        if (callBack != null) {
            callBack.onStart();
        }

        try {
            // Only whether java.net.URI accepts the string matters. A syntax error posts a failure
            // message, and the call is never enqueued.
            URI uri = new URI(url);
        } catch (Exception throwable) {
            NetResponseNotifyBean notifyBeanHandle = new NetResponseNotifyBean();
            notifyBeanHandle.setRequestListener(callBack);
            notifyBeanHandle.setUseCache(useCache);
            notifyBeanHandle.setHaveResponseCacheData(haveResponseCacheData);
            notifyBeanHandle.setUseCacheOnly(isUseCacheOnly);
            notifyBeanHandle.setUrl(url);
            mHandler.getHandler().obtainMessage(notifyResponseFail, notifyBeanHandle).sendToTarget();
            return;
        }

        // enqueue returns at once; OkHttp later calls back on its own thread with one of onFailure
        // or onResponse.
        mCall = mOkHttpClient.newCall(request);
        mCall.enqueue(new Callback() {

            @SuppressWarnings("rawtypes")
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport IOException becomes a notifyResponseFail message carrying the
                // exception.
                NetResponseNotifyBean notifyBeanHandle = new NetResponseNotifyBean();
                notifyBeanHandle.setRequestListener(callBack);
                notifyBeanHandle.setE(e);
                notifyBeanHandle.setUseCache(useCache);
                notifyBeanHandle.setHaveResponseCacheData(haveResponseCacheData);
                notifyBeanHandle.setUseCacheOnly(isUseCacheOnly);
                notifyBeanHandle.setUrl(url);
                mHandler.getHandler().obtainMessage(notifyResponseFail, notifyBeanHandle).sendToTarget();
            }

            @SuppressWarnings("rawtypes")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // These defaults survive if reading fails. If body().string() throws, the
                // exception is swallowed and the message still goes out with code 200 but
                // unsuccessful, which handleNotifyResponseSuccess then reports as a failure with
                // code 200.
                String result = "";
                int iCode = 200;
                List<String> headList = null;
                boolean isSuccessful = false;
                if (response != null) {
                    try {
                        result = response.body().string();
                        iCode = response.code();
                        isSuccessful = response.isSuccessful();
                        // Set-Cookie values are kept so getCookieJsonObj can hand them to
                        // onSuccess.
                        headList = response.headers("Set-Cookie");
                    } catch (Exception throwable) {
                    }
                }
                // A null response is still delivered so the listener gets a failure callback
                NetResponseNotifyBean notifyBean = new NetResponseNotifyBean();
                notifyBean.setResponse(response);
                notifyBean.setRequestListener(callBack);
                notifyBean.setE(null);
                notifyBean.setBodyS(result);
                notifyBean.setCode(iCode);
                notifyBean.setHeaderList(headList);
                notifyBean.setSuccessful(isSuccessful);
                notifyBean.setUseCache(useCache);
                notifyBean.setHaveResponseCacheData(haveResponseCacheData);
                notifyBean.setUseCacheOnly(isUseCacheOnly);
                // Every response, whatever its status, goes out as notifyResponseSuccess.
                // handleNotifyResponseSuccess makes the success or failure split using
                // isSuccessful.
                mHandler.getHandler().obtainMessage(notifyResponseSuccess, notifyBean).sendToTarget();
            }
        });
    }

    /**
     * 为okhttpclient添加defaultHeader
     */
    public void addHeader(String key, String value) {
        // Removing before inserting ends the same as a plain put: addHeader("X","2") over X:1
        // leaves X:2. A null or empty value is stored but never sent, because sendRequest skips
        // it.
        if (defaultHeader != null) {
            Map<String, String> newHeader = new HashMap<String, String>();
            newHeader.put(key, value);
            defaultHeader.remove(key);
            defaultHeader.putAll(newHeader);
        }
    }

    /**
     * 删除某条头信息
     */
    public void removeHeader(String key) {
        // Affects only requests built afterwards, since sendRequest reads defaultHeader when it
        // builds each request.
        if (defaultHeader != null) {
            defaultHeader.remove(key);
        }
    }

    /**
     * 取cookie
     */
    @SuppressWarnings("unused")
    private JSONObject getCookieJsonObj(List<String> headList) {
        String sCookie = "";
        if (headList != null && headList.size() > 0) {
            for (int i = 0; i < headList.size(); i++) {
                String shead = headList.get(i);
                if (!TextUtils.isEmpty(shead)) {
                    // Each non-empty header is wrapped in semicolons and appended, so
                    // ["a=1","b=2"] gives ";a=1;;b=2;". With no headers the value is the empty
                    // string.
                    sCookie += ";" + shead + ";";
                }
            }
        }

        // Any exception while building the object makes the method return null, and onSuccess then
        // receives null as the cookie argument.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Cookie", sCookie);
        } catch (JSONException e) {
            jsonObject = null;
        } catch (Exception e) {
            jsonObject = null;
        }

        return jsonObject;
    }

    /**
     * 请求成功时的操作
     */
    @SuppressWarnings({"rawtypes", "unchecked", "unused"})
    private <T> void handleNotifyResponseSuccess(NetResponseNotifyBean netResponseNotifyBeanHandle) {
        // The outer catch swallows any exception, including one thrown by a listener callback, so
        // nothing propagates back into handleMessage.
        try {
            if (netResponseNotifyBeanHandle != null && netResponseNotifyBeanHandle.getRequestListener() != null) {
                Response response = netResponseNotifyBeanHandle.getResponse();
                BaseHttpListener requestListener = netResponseNotifyBeanHandle.getRequestListener();
                String bodyS = netResponseNotifyBeanHandle.getBodyS();
                int code = netResponseNotifyBeanHandle.getCode();
                List<String> headerList = netResponseNotifyBeanHandle.getHeaderList();
                boolean isSuccessful = netResponseNotifyBeanHandle.isSuccessful();

                if (response != null) {
                    // isSuccessful was taken from OkHttp in onResponse, where it is true for
                    // status codes 200 to 299.
                    if (isSuccessful) {
                        boolean beHaveResponseCacheData = netResponseNotifyBeanHandle.isHaveResponseCacheData();
                        boolean beUseCacheOnly = netResponseNotifyBeanHandle.isUseCacheOnly();

                        Object result = null;
                        try {
                            // Parsing runs even when the cache-only check below will then discard
                            // the result.
                            result = requestListener.parseRawResponse(bodyS.getBytes());
                            // A cache-only request that already has cached data ends here with no
                            // callback at all.
                            if (beUseCacheOnly) {
                                if (beHaveResponseCacheData) {
                                    return;
                                }
                            }
                            // If onSuccess throws, the exception is swallowed and control falls
                            // through to the second onSuccess call below.
                            try {
                                requestListener.onSuccess(code, null, bodyS.getBytes(), result, getCookieJsonObj(headerList));
                                return;
                            } catch (Throwable throwable) {
                            }
                        } catch (Throwable e) {
                        }

                        // Reached when parsing or the first callback failed
                        if (!beUseCacheOnly || !beHaveResponseCacheData) {
                            // Delivers onSuccess again with the same code, body and cookies. After
                            // a parse failure, result is still null here. An exception from this
                            // call ends in the outer catch.
                            requestListener.onSuccess(code, null, bodyS.getBytes(), result, getCookieJsonObj(headerList));
                        }
                    } else {// 失败
                        // Example: a 404 response arrives here and is passed on as a VolleyError
                        // wrapping code 404, unless cached data exists, in which case nothing is
                        // reported.
                        NetworkResponse volleyNetworkResponse = new NetworkResponse(code);
                        Throwable throwable = new VolleyError(volleyNetworkResponse);
                        if (null != requestListener && !netResponseNotifyBeanHandle.isHaveResponseCacheData()) {
                            requestListener.onFailure_(throwable, null);
                        }
                    }
                } else {
                    if (null != requestListener && !netResponseNotifyBeanHandle.isHaveResponseCacheData()) {
                        requestListener.onFailure_(null, null);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
