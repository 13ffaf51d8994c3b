// Stand-in for the vendor HTTP library com.android.wonderokhttp.http (not served), whose request
// side is the app's own com.android.wonderokhttp.utils.RequestManager (OkHttp 3).
// NetworkResponse: the HTTP status of a failed request.
package com.android.wonderokhttp.http;

public class NetworkResponse {
    public final int statusCode;

    public NetworkResponse(int statusCode) {
        this.statusCode = statusCode;
    }
}
