// Stand-in for the vendor HTTP library com.android.wonderokhttp.http (not served), whose request
// side is the app's own com.android.wonderokhttp.utils.RequestManager (OkHttp 3).
// BaseHttpListener: what RequestManager tells about a request: its start, the parsed body of a
// successful answer, or the failure.
package com.android.wonderokhttp.http.listener;

import org.json.JSONObject;

import java.util.Map;

public abstract class BaseHttpListener<T> {
    public void onStart() {
    }

    /** Turns the raw body of a successful answer into the listener's type. */
    public abstract T parseRawResponse(byte[] responseBody) throws Throwable;

    /** cookies holds the answer's Set-Cookie headers under "Cookie". */
    public abstract void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBody, T response,
                                   JSONObject cookies);

    /** throwable is a VolleyError with the HTTP status, or null when no answer came. */
    public abstract void onFailure_(Throwable throwable, T response);
}
