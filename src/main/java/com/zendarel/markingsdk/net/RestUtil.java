/*
 * Builds the common request headers: fixed API version, point type and OS values, the client id as
 * UDID, the app version name, and a JS engine version only under the condition checked below.
 */
package com.zendarel.markingsdk.net;

import android.text.TextUtils;

import com.zendarel.markingsdk.cache.CacheManager;
import com.zendarel.markingsdk.rule.JSRuleEngine;
import com.zendarel.markingsdk.util.AppUtil;
import com.zendarel.markingsdk.util.Globals;
import com.zendarel.markingsdk.util.StringUtil;

import java.util.WeakHashMap;

public class RestUtil {


    /**
     * 构造请求头信息
     */
    public static WeakHashMap<String, Object> getHeader() {
        // A new map is built on every call, so one caller's changes never reach another caller's
        // headers.
        WeakHashMap<String, Object> HEADER_WEAK_HASH_MAP = new WeakHashMap<>();
        HEADER_WEAK_HASH_MAP.put("apiVersion", "1.0.1");
        HEADER_WEAK_HASH_MAP.put("pointEnum", "APP");
        HEADER_WEAK_HASH_MAP.put("os", "Android");
        HEADER_WEAK_HASH_MAP.put("UDID", StringUtil.strNotNull(Globals.getInstance().getClientId()));
        final String jsEngineVersion = CacheManager.getInstance().getJsEngineVersion();
        // Both conditions must hold, meaning a cached version exists and JSRuleEngine.isJSExist()
        // returns true; otherwise the header is omitted rather than sent empty.
        if (!TextUtils.isEmpty(jsEngineVersion)&&JSRuleEngine.getInstance().isJSExist()) {
            HEADER_WEAK_HASH_MAP.put("jsEngineVersion", StringUtil.strNotNull(jsEngineVersion));
        }

        //添加客户端版本
        HEADER_WEAK_HASH_MAP.put("pointVersion", StringUtil.strNotNull(AppUtil.getVersionName(Globals.getInstance().getContext())));
        return HEADER_WEAK_HASH_MAP;
    }
}
