package com.ixvevik.player.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Url helpers of the video views.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** Scheme of url in lower case ("http", "rtmp", ...), "file" for a plain path, "" when empty. */
    public static String getProtocol(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int colon = url.indexOf("://");
        if (colon <= 0) {
            return url.startsWith("/") ? "file" : "";
        }
        return url.substring(0, colon).toLowerCase(Locale.US);
    }
}
