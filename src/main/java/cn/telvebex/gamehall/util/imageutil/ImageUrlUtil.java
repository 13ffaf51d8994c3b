/*
 * Complete http, https and file: addresses come back trimmed, and anything else is treated as a
 * server path and appended to NetworkClient.baseUrl; every other method returns getImageUrl's
 * result.
 */
package cn.telvebex.gamehall.util.imageutil;

import android.text.TextUtils;

import cn.telvebex.gamehall.net.NetworkClient;

/**
 * Image addresses from the server are either complete URLs or paths on the game-hall server.
 */
public class ImageUrlUtil {

    public static String getImageUrl(String url) {
        // Null or empty input gives ""; input made only of whitespace passes this check, trims to
        // "" and yields the bare baseUrl.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://") || trimmed.startsWith("file:")) {
            return trimmed;
        }
        // Only one leading slash is removed, so "/img/a.png" becomes baseUrl followed by
        // "img/a.png".
        return NetworkClient.baseUrl + (trimmed.startsWith("/") ? trimmed.substring(1) : trimmed);
    }

    public static String format(String url) {
        return getImageUrl(url);
    }

    public static String formatUrl(String url) {
        return getImageUrl(url);
    }

    public static String buildUrl(String url) {
        return getImageUrl(url);
    }

    public static String resolve(String url) {
        return getImageUrl(url);
    }

    public static String toImageUrl(String url) {
        return getImageUrl(url);
    }

    public static String toGifUrl(String url) {
        return getImageUrl(url);
    }

    public static String toMediumUrl(String url) {
        return getImageUrl(url);
    }
}
