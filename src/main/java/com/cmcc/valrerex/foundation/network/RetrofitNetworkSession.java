/*
 * Adapts one Retrofit Call to the NetworkSession interface. The request side comes from the call
 * and from the URL and parameter map given to the constructor. Response headers and body are
 * pushed in later through setResponseHeaders and setResponse. The body is read lazily on the first
 * getResponse call and then cached, so setResponse must come before getResponse, and each new body
 * resets the cache. parseQuery and parseBody turn a query string, or a JSON or form body, into a
 * key-value map.
 */
package com.cmcc.valrerex.foundation.network;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class RetrofitNetworkSession extends NetworkSession {
    private RetrofitNetworkManager manager;
    private Call<?> call;
    private Map<String, Object> params;
    private String originalURL;
    /**
     * Starts empty rather than null, so getResponseHeaders returns an empty map until
     * setResponseHeaders runs.
     */
    private Map<String, List<String>> responseHeaders = new HashMap<>();
    private ResponseBody response;
    /**
     * Cache of the body bytes; null means the body has not been read yet or was reset by
     * setResponse.
     */
    private byte[] responseBytes;

    public RetrofitNetworkSession(RetrofitNetworkManager manager, Call<?> call, Map<String, Object> params, String originalURL) {
        this.manager = manager;
        this.call = call;
        this.params = params;
        this.originalURL = originalURL;
    }

    @Override
    public String getRequestURL() {
        return originalURL;
    }

    @Override
    public String getMethod() {
        // Reads the HTTP method, such as GET or POST, from the OkHttp request behind the call.
        return call.request().method();
    }

    /**
     * Splits on & and then on =, keeping only pairs with a non-empty value. For "a=1&b&c=&a=2" the
     * result is {a=2}: b and c= each yield one piece and are skipped, and the later a wins. A
     * value that itself holds = is cut there, so "k=x=y" stores k=x. A null query gives an empty
     * map, and nothing is URL-decoded.
     */
    Map<String, Object> parseQuery(String query) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        if (query != null) {
            String[] params = query.split("&");
            for (String param: params) {
                String[] keyValue = param.split("=");
                if (keyValue.length > 1) {
                    stringObjectMap.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return stringObjectMap;
    }

    /**
     * Tries the body as a JSON object first and keeps each value as org.json returns it, so nested
     * objects stay JSONObject and numbers stay numbers. If parsing throws JSONException, the map
     * stays null and the body is parsed as a query string instead.
     */
    Map<String, Object> parseBody(String body) {
        Map<String, Object> stringObjectMap = null;

        try {
            JSONObject jsonObject = new JSONObject(body);
            stringObjectMap = new HashMap<String, Object>();
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                stringObjectMap.put(key, jsonObject.opt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (stringObjectMap == null) {
            stringObjectMap = parseQuery(body);
        }

        return stringObjectMap;
    }

    @Override
    public Map<String, Object> getQueryParameters() {
        return params;
    }

    @Override
    public byte[] getBody() {
        return null;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return null;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // Returns the internal map itself, so callers see the effect of later setResponseHeaders
        // calls.
        return responseHeaders;
    }

    public void setResponseHeaders(Headers headers) {
        // Clearing first drops headers left from an earlier response; values(key) keeps every
        // value of a repeated header name, in order.
        responseHeaders.clear();
        for (String key: headers.names()) {
            responseHeaders.put(key, headers.values(key));
        }
    }

    @Override
    public byte[] getResponse() {
        try {
            // ResponseBody.bytes consumes the stream, so the bytes are read once and kept;
            // toString alone calls this method twice.
            if (responseBytes == null && response != null) {
                responseBytes = response.bytes();
            }
            return responseBytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setResponse(ResponseBody response) {
        this.response = response;
        // Clearing the cache makes the next getResponse read the new body instead of returning the
        // old bytes.
        this.responseBytes = null;
    }

    @Override
    public String toString() {
        // Calling getResponse here reads the body if it has not been read yet, and the byte array
        // is printed in its default Object form, not as its content.
        return "RetrofitNetworkSession{" +
                "requestUrl=" + (getRequestURL() == null ? "null" : getRequestURL()) +
                ", method=" + (getMethod() == null ? "null" : getMethod()) +
                ", queryParam=" + (getQueryParameters() == null ? "null" : getQueryParameters().toString()) +
                ", reponse=" + (getResponse() == null ? "null" : getResponse().toString()) +
                '}';
    }
}
