/*
 * Null-tolerant string helpers: null becomes "" or an empty byte array, URLs are trimmed, and text
 * and bytes are converted both ways in UTF-8.
 */
package cn.telvebex.gamehall.util;

import java.nio.charset.Charset;

public class StringUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String format(String text) {
        return text == null ? "" : text;
    }

    public static String formatUrl(String url) {
        return url == null ? "" : url.trim();
    }

    public static byte[] convert(String text) {
        return text == null ? new byte[0] : text.getBytes(UTF8);
    }

    public static String convert(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, UTF8);
    }
}
