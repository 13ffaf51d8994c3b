package com.cmcc.valrerex.foundation.util;

import android.text.TextUtils;

/**
 * Web page address checks.
 */
public class WebUtil {

    /**
     * True for a full web address: http or https with a host.
     */
    public static boolean checkIsCompleteUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return (lower.startsWith("http://") && lower.length() > 7) || (lower.startsWith("https://") && lower.length() > 8);
    }
}
