package com.cmcc.valrerex.foundation.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Query parameters of share links.
 */
public class ShareUtils {

    /**
     * True when the URL has the query parameter, even with an empty value.
     */
    public static boolean isParamExist(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return false;
        }
        return Uri.parse(url).getQueryParameter(name) != null;
    }

    /**
     * The decoded value of the query parameter, or null when the URL has none.
     */
    public static String getParam(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        return Uri.parse(url).getQueryParameter(name);
    }
}
