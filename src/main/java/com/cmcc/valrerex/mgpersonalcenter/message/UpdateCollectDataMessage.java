/*
 * Parses a response string into body, the array body.data.collections and the array
 * body.subscribeList, and keeps the caller's collect type.
 */
package com.cmcc.valrerex.mgpersonalcenter.message;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateCollectDataMessage extends EventBusMessage {

    public JSONArray collectDataList;

    public JSONArray subscribeList;

    public int mCollectType;

    public UpdateCollectDataMessage(String response, int collectType){
        this.mCollectType = collectType;
        try {
            // Invalid or null input throws here and is only printed, leaving body and both arrays
            // null; a missing key leaves just its own field null.
            JSONObject json = new JSONObject(response);
            body = json.optJSONObject("body");
            if (null != body){
                JSONObject data = body.optJSONObject("data");
                if (null != data){
                    collectDataList = data.optJSONArray("collections");
                }
            }
            if (null != body){
                subscribeList = body.optJSONArray("subscribeList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
