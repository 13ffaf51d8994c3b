// Stand-in for the vendor HTTP library com.android.wonderokhttp.http (not served), whose request
// side is the app's own com.android.wonderokhttp.utils.RequestManager (OkHttp 3).
// VolleyError: a failed request, with its HTTP status.
package com.android.wonderokhttp.http;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response) {
        super(response == null ? null : "HTTP status " + response.statusCode);
        this.networkResponse = response;
    }
}
