/*
 * Event message with four JSON payload slots and a lookup that turns null values into an empty
 * string.
 */
package com.valrerex.foundation.event;

import org.json.JSONObject;

public class EventBusMessage {

    public JSONObject body;

    public JSONObject data;
    public JSONObject data1;
    public JSONObject data2;

    /**
     * A missing key, JSONObject.NULL and the text "null" all return ""; json itself must be
     * non-null.
     */
    public Object getJsonString(JSONObject json, String key) {
        if (!"null".equals(String.valueOf(json.opt(key)))) {
            return json.opt(key);
        }
        return "";
    }
}
