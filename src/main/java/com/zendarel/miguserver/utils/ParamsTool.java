/*
 * Turns a parameter map into either a query string appended to a URL or a JSON body written with
 * Gson, and both drop entries whose value is null.
 */
package com.zendarel.miguserver.utils;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 描述：请求参数：拼到 url 的查询串上，或写成 json 请求体.
 */
public class ParamsTool {

    /** url 后面拼上 key=value（值做 URL 编码）；值为 null 的参数不拼. */
    public static String getAppendJsonParams(String url, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder(url);
        // Starts with '&' when the URL already has a query, otherwise '?', so "a?x=1" with {k: "a
        // b"} gives "a?x=1&k=a+b".
        char separator = url.contains("?") ? '&' : '?';
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                try {
                    builder.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                // Set only after an entry is written, so skipped null values never change the
                // separator.
                separator = '&';
            }
        }
        return builder.toString();
    }

    /** 参数写成 json 对象；值为 null 的参数不写. */
    public static String getJsonParams(Map<String, Object> params) {
        // A null map gives the text "null".
        return new Gson().toJson(params);
    }
}
