/*
 * Session that carries only response headers, either given as a map or parsed from a JSON object
 * string. Every request accessor returns null, and the body and response are empty arrays. A
 * string that is not valid JSON leaves the headers null rather than empty.
 */
package com.cmcc.valrerex.foundation.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedSession extends NetworkSession {

    private Map<String, List<String>> responseHeaders;

    public SavedSession(String ss) {
        this.responseHeaders = stringToMap(ss);
    }

    /**
     * Keeps the caller's map reference exactly as given.
     */
    public SavedSession(Map<String, List<String>> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    /**
     * Each JSON key gets its own list. A string value adds one entry, an array adds each element
     * through optString, and any other type leaves the list empty. For example,
     * {"A":"x","B":["y","z"],"C":1} becomes A=[x], B=[y, z], C=[].
     */
    private Map<String, List<String>> stringToMap(String ss) {
        Map<String, List<String>> headers = null;

        try {
            headers = new HashMap<>();

            JSONObject jsonObject = new JSONObject(ss);
            Iterator it = jsonObject.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                List<String> values = new ArrayList<>();
                headers.put(key, values);

                Object valueObj = jsonObject.opt(key);
                if (valueObj instanceof String) {
                    values.add(jsonObject.optString(key));
                } else if (valueObj instanceof JSONArray) {
                    JSONArray valueArray = jsonObject.optJSONArray(key);
                    for (int i=0; i<valueArray.length(); i++) {
                        values.add(valueArray.optString(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Discards the partly filled map so that a parse failure is reported as null.
            headers = null;
        }

        return headers;
    }

    @Override
    public String getMethod() {
        return null;
    }

    @Override
    public Map<String, Object> getQueryParameters() {
        return null;
    }

    @Override
    public byte[] getBody() {
        // Returns a fresh empty array, not null, unlike the request accessors that return null.
        return new byte[0];
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return null;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    @Override
    public byte[] getResponse() {
        return new byte[0];
    }

    @Override
    public String getRequestURL() {
        return null;
    }
}
