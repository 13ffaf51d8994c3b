// Stand-in for the vendor HTTP library com.android.wonderokhttp.http (not served), whose request
// side is the app's own com.android.wonderokhttp.utils.RequestManager (OkHttp 3).
// RequestMap: form parameters, sent in insertion order.
package com.android.wonderokhttp.http;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestMap extends LinkedHashMap<String, String> {
    public List<BasicNameValuePair> getParamsList() {
        List<BasicNameValuePair> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : entrySet()) {
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return list;
    }
}
