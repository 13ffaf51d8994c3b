/*
 * Parses data into a local JSONObject that is not stored; a JSONException is printed, not
 * rethrown.
 */
package com.cmcc.valrerex.mgpersonalcenter.message;

import org.json.JSONException;
import org.json.JSONObject;

public class LogInMemberMessage {
    public LogInMemberMessage(String data)
    {
        JSONObject  json = null;
        try {
             json = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
