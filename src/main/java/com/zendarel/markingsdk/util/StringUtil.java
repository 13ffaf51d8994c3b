package com.zendarel.markingsdk.util;

public class StringUtil {

    /** The string, or "" for null. */
    public static String strNotNull(String s) {
        return s == null ? "" : s;
    }
}
