package cn.telvebex.gamehall.util;

import android.text.TextUtils;

/**
 * Numbers that arrive as text (bit rates, ids) and back.
 */
public class BitRateConverter {

    public static boolean isEmpty(Object value) {
        return value == null || TextUtils.isEmpty(value.toString());
    }

    /**
     * The leading number of the text ("8000", "8000kbps"), 0 when there is none.
     */
    public static int parse(String value) {
        if (value == null) {
            return 0;
        }
        String trimmed = value.trim();
        int end = 0;
        while (end < trimmed.length() && Character.isDigit(trimmed.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(trimmed.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int convert(String value) {
        return parse(value);
    }

    public static String intToString(Integer value) {
        return value == null ? "" : String.valueOf(value);
    }
}
