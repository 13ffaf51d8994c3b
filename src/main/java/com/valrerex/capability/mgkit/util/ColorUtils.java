/*
 * Turns a 0–100 opacity percentage into a 0–255 alpha value, either as an int or as a two-digit
 * uppercase hex string. It also builds picture addresses by joining ids or relative paths onto
 * fixed base addresses, and strips that base off again.
 */
package com.valrerex.capability.mgkit.util;

import android.text.TextUtils;

public class ColorUtils {


    /**
     * Returns "" for a percentage outside 0–100. Otherwise it returns the hex of the rounded
     * alpha, padded to two digits: 50 gives 127.5, which rounds to 128 and yields "80", and 0
     * gives "00".
     */
    public static String getalphaValueHEX(int alpha) {
        if (alpha < 0 || alpha > 100) {
            return "";
        }
        int value = Math.round(alpha * 255 * 1.0f / 100);
        String hex = Integer.toHexString(value);
        if (hex.length() < 2) {
            hex = "0" + hex;
        }

        return hex.toUpperCase();
    }

    /**
     * Same scaling as getalphaValueHEX but returns the number, with 0 for out-of-range input, so
     * 100 gives 255.
     */
    public static int getalphaValue(int alpha) {
        if (alpha < 0 || alpha > 100) {
            return 0;
        }
        return Math.round(alpha * 255 * 1.0f / 100);
    }


    public static String getPicStatic(String picId) {
        return "http://img.media.example:8080/publish/pictures/gift/" + picId + "_static.png";
    }

    public static String getPicDynamic(String picId) {
        return "http://img.media.example:8080/publish/pictures/gift/" + picId + "_dynamic.gif";
    }

    /**
     * Absolute http or https values pass through unchanged. Any other non-empty value is appended
     * directly to the base path with no slash inserted between them, and null or empty input gives
     * "".
     */
    public static String getPicHead(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return url;
            } else {
                return "http://img.media.example:8080/publish/voms2/uic_service/picture" + url;
            }
        } else {
            return "";
        }
    }

    /**
     * Undoes getPicHead by removing that same base prefix wherever it occurs, but only when the
     * value contains "http"; null, empty and relative values come back unchanged.
     */
    public static String getBirefPicHead(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            return url.replace("http://img.media.example:8080/publish/voms2/uic_service/picture", "");
        } else {
            return url;
        }
    }

}
