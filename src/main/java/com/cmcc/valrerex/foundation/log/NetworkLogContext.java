package com.cmcc.valrerex.foundation.log;

/**
 * One HTTP exchange as the diagnosis log keeps it: stored as JSON by DBLogStrategy and listed by
 * the network log screen.
 */
public class NetworkLogContext {
    private String method;
    private String url;
    private int statusCode;
    private String requestBody;
    private String responseBody;

    public NetworkLogContext(String method, String url, int statusCode, String requestBody, String responseBody) {
        this.method = method;
        this.url = url;
        this.statusCode = statusCode;
        this.requestBody = requestBody;
        this.responseBody = responseBody;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * "METHOD url [status]" followed by the request and response bodies on their own lines.
     */
    public String toConsoleLogString() {
        return method + " " + url + " [" + statusCode + "]\nrequest: " + requestBody + "\nresponse: " + responseBody;
    }
}
