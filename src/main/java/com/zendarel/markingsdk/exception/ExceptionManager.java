/*
 * Reports SDK exceptions to the analytics service as quality events. Its one static method builds
 * a flat string map of error details, adds an embedded JSON string of user identifiers, and hands
 * the map to MGAnalitics.logQualityEvent.
 */
package com.zendarel.markingsdk.exception;

import com.valrerex.analitics.sdk.MGAnalitics;
import com.zendarel.markingsdk.cache.CacheManager;
import com.zendarel.markingsdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionManager {

    /**
     * Null arguments are run through StringUtil.strNotNull instead of being stored as null. Any
     * exception from the analytics call is printed and swallowed, so callers never see a reporting
     * failure.
     */
    public static void ExceptionQualityEvent(String error,String reason,String errorName,String clientId,String key){
        Map<String, Object> kvs = new HashMap<>();
        kvs.put("type", "sdk_exception");
        kvs.put("reason", StringUtil.strNotNull(reason));
        kvs.put("name", StringUtil.strNotNull(errorName));
        // callstack, sdkVersion, appVersion and appName are always sent as empty strings here.
        kvs.put("callstack", "");
        kvs.put("OS", "Android");
        kvs.put("sdkVersion", "");
        kvs.put("jspVersion",CacheManager.getInstance().getJsEngineVersion());
        kvs.put("appVersion", "");
        kvs.put("appName", "");
        kvs.put("timesTamp", System.currentTimeMillis() + "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", StringUtil.strNotNull(key));
            jsonObject.put("clientId", StringUtil.strNotNull(clientId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key and clientId travel as one JSON-encoded string under userIdentifys, not as
        // separate map entries.
        kvs.put("userIdentifys", jsonObject.toString());
        try {
            MGAnalitics.logQualityEvent(kvs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
