/*
 * Public JSON slots shared by message subclasses; UpdateCollectDataMessage fills body.
 */
package com.cmcc.valrerex.mgpersonalcenter.message;

import org.json.JSONObject;

public class EventBusMessage {

    public JSONObject data = null;

    public JSONObject data1 = null;
    public JSONObject data2 = null;

    public JSONObject body;
}
