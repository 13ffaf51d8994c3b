/*
 * Holds the static pathIndex map that PathReplaceServiceImpl consults to rewrite route paths, plus
 * two private page-id strings.
 */
package com.valrerex.capability.router.im;

import android.util.ArrayMap;

import java.util.Map;

class MgArouterUtil {
    //点播、直播页面id
    private static String videoPageId = "61fb7b0ec4c745bb97b90eb2b14b83c7";
    private static String livePageId = "296ff8a4b07d457cb15b6f9e5f433cc0";
    //路由埋点索引
    static public Map<String, String> pathIndex = new ArrayMap<>(50);
}
