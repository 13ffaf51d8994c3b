/*
 * Holds everything about one finished HTTP call in a single mutable object: the URL, the OkHttp
 * Response, the body as text, the status code, the header lines, a failure, a success flag, the
 * listener to call and three cache flags. The getters and setters store and return values as
 * given, with no checks, so each field is null, 0 or false until its setter runs.
 */
package com.android.wonderokhttp.utils;

import com.android.wonderokhttp.http.listener.BaseHttpListener;
import java.util.List;
import okhttp3.Response;

/**
 * One HTTP result, carried from the OkHttp thread to RequestManager's handler.
 */
public class NetResponseNotifyBean {
    private String url;
    private Response response;
    private BaseHttpListener requestListener;
    private Throwable e;
    private String bodyS;
    /**
     * The code stays 0 until it is set, and no HTTP status uses 0.
     */
    private int code;
    /**
     * The list is kept by reference, so later changes made by the caller show through.
     */
    private List<String> headerList;
    private boolean successful;
    /**
     * useCache, haveResponseCacheData and useCacheOnly are independent flags; nothing here keeps
     * them consistent with each other or with the response.
     */
    private boolean useCache;
    private boolean haveResponseCacheData;
    private boolean useCacheOnly;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public BaseHttpListener getRequestListener() {
        return requestListener;
    }

    public void setRequestListener(BaseHttpListener requestListener) {
        this.requestListener = requestListener;
    }

    public Throwable getE() {
        return e;
    }

    public void setE(Throwable e) {
        this.e = e;
    }

    public String getBodyS() {
        return bodyS;
    }

    public void setBodyS(String bodyS) {
        this.bodyS = bodyS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getHeaderList() {
        return headerList;
    }

    public void setHeaderList(List<String> headerList) {
        this.headerList = headerList;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isHaveResponseCacheData() {
        return haveResponseCacheData;
    }

    public void setHaveResponseCacheData(boolean haveResponseCacheData) {
        this.haveResponseCacheData = haveResponseCacheData;
    }

    public boolean isUseCacheOnly() {
        return useCacheOnly;
    }

    public void setUseCacheOnly(boolean useCacheOnly) {
        this.useCacheOnly = useCacheOnly;
    }
}
