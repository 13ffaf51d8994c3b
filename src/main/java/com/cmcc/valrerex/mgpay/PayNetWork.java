/*
 * The transport contract for the pay module: POST with object-valued parameters and GET with
 * string-valued parameters. Each reports its outcome to a callback as JSON.
 */
package com.cmcc.valrerex.mgpay;

import java.util.Map;

import org.json.JSONObject;

public interface PayNetWork {

    void post(String url, Map<String, Object> param, PayNetWorkCallBack back);

    void get(String url, Map<String, String> param, PayNetWorkCallBack back);

    /**
     * Both success and failure deliver a JSONObject.
     */
    interface PayNetWorkCallBack{
        void onSuccess(JSONObject object);

        void onFailure(JSONObject object);
    }
}
