/*
 * Sends marketing activity events to analytics as custom events named MARKETING_ACTIVITY; the four
 * constants name the event types.
 */
package com.zendarel.markingsdk.log;

import com.valrerex.analitics.sdk.MGAnalitics;

import java.util.HashMap;
import java.util.Map;

public class LogManager {

    public static final String EXPOSED = "MARKETING_EXPOSE";// 曝光事件
    public static final String VISITED = "MARKETING_CLICK";//点击事件
    public static final String PRIZED = "MARKETING_PRIZE";//领奖事件
    public static final String CLOSED = "MARKETING_CLOSE";//关闭事件

    /**
     * Builds one flat string map per call with a fresh timestamp and sends it through
     * logCustomEvent under the fixed name MARKETING_ACTIVITY. Any exception from the analytics
     * call is printed and dropped.
     */
    public static void logQualityEvent(String type,String activityCode,String activityVersion,String userId,String pageId,String programId) {
        Map<String, Object> kvs = new HashMap<>();
        kvs.put("type", type);
        kvs.put("activityCode", activityCode);
        kvs.put("pageId", pageId);
        kvs.put("programId", programId);
        kvs.put("timestamp", System.currentTimeMillis() + "");
        kvs.put("activityVersion", activityVersion);
        kvs.put("userId", userId);
        try {
            MGAnalitics.logCustomEvent("MARKETING_ACTIVITY", kvs,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
