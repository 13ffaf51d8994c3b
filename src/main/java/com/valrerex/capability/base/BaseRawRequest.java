/*
 * A request built by a subclass that supplies the URL path and parameters, and optionally headers,
 * a tag, a content type, a method and a body. loadData chooses a NetworkManager call based on the
 * method and passes this object as the callback. Every request gets a userId header when there is
 * an active account, and custom headers are added after it. A String body is sent as it is; any
 * other body goes through the parser chosen for the content type.
 */
package com.valrerex.capability.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valrerex.capability.base.http.ContentType;
import com.valrerex.capability.base.http.parser.IParser;
import com.valrerex.capability.base.http.parser.Parsers;
import com.valrerex.capability.network.NetworkManager;
import com.valrerex.capability.router.ArouterServiceManager;
import com.valrerex.foundation.modularization.user.IUserService;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRawRequest<T> extends BaseObject<T> {

    /**
     * 用于序列化请求体
     */
    private IParser mRequestBodyParser = Parsers.getParserByContentType(getRequestContentType());

    /**
     * The body parser is chosen in a field initializer, which runs before subclass constructors.
     * An override of getRequestContentType therefore must not depend on subclass fields.
     */
    public BaseRawRequest(@NonNull NetworkManager networkManager) {
        super(networkManager);
    }

    protected abstract Map<String, String> getRequestParams();

    protected abstract String getUrlPath();

    protected Map<String, String> getCustomHeaders() {
        return null;
    }

    protected int tag() {
        return 0;
    }

    protected ContentType getRequestContentType() {
        return ContentType.Json;
    }

    protected HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    protected Object getBody() {
        return null;
    }

    @Override
    public void loadData() {

        switch (getMethod()) {
            case POST:
                // getBody is called here and again in genBody, so it must return the same value
                // each time. PUT and DELETE always send getRequestParams and never use a body.
                if (getBody() == null) {
                    networkManager.post(getUrlPath(), buildCustomHeaders(), getRequestParams(), tag(), this);
                } else {
                    networkManager.postBody(getUrlPath(), buildCustomHeaders(), genBody(), tag(), this);
                }
                break;
            case PUT:
                networkManager.put(getUrlPath(), buildCustomHeaders(), getRequestParams(), tag(), this);
                break;
            case DELETE:
                networkManager.del(getUrlPath(), buildCustomHeaders(), getRequestParams(), tag(), this);
                break;
            default:
                // GET and any other method fall back to a plain get call.
                networkManager.get(getUrlPath(), buildCustomHeaders(), getRequestParams(), tag(), this);
                break;
        }

    }

    private HashMap<String, String> buildCustomHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        //添加登录信息

        IUserService mediaService = ArouterServiceManager.provide(IUserService.class);
            // The header is added only when an account is active and its uid is non-empty.
            if (mediaService != null && mediaService.getActiveAccountInfo() != null && !TextUtils.isEmpty(mediaService.getActiveAccountInfo().getUid())) {
                headers.put("userId", mediaService.getActiveAccountInfo().getUid());
            }


        Map<String, String> customHeaders = getCustomHeaders();
        if (customHeaders != null) {
            // Custom headers are added last, so a subclass's own "userId" entry replaces the one
            // set above.
            headers.putAll(customHeaders);
        }
        return headers;
    }

    // 生成请求体
    protected String genBody() {
        final Object body = getBody();
        if (body == null) {
            return null;
        } else if (body instanceof String) {
            return (String) body;
        } else {
            return mRequestBodyParser.serialize(body);
        }
    }

    /**
     * GET is the default returned by getMethod.
     */
    public enum HttpMethod {
        GET,
        POST,
        PUT,
        DELETE
    }
}
