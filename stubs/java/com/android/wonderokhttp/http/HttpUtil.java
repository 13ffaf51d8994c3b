// Stand-in for the vendor HTTP library com.android.wonderokhttp.http (not served), whose request
// side is the app's own com.android.wonderokhttp.utils.RequestManager (OkHttp 3).
// HttpUtil: the library's entry point, handing requests to RequestManager.
package com.android.wonderokhttp.http;

import android.content.Context;

import com.android.wonderokhttp.http.listener.BaseHttpListener;
import com.android.wonderokhttp.utils.RequestManager;

public class HttpUtil {
    public static void init(Context context) {
        RequestManager.getInstance().init(context);
    }

    /** A header sent with every later request; a new value replaces the old one. */
    public static void addHeader(String key, String value) {
        RequestManager.getInstance().addHeader(key, value);
    }

    /** POSTs body (JSON text) to url; the listener gets onStart, then onSuccess or onFailure_. */
    public static <T> void exec(String url, String body, BaseHttpListener<T> listener) {
        RequestManager.getInstance().post(url, body, listener, 0, false, false, false);
    }
}
