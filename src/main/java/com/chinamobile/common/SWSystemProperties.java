/*
 * Static pass-throughs that forward each Android system property read or write to
 * android.os.SystemProperties, keeping the same keys, defaults and return values.
 */
package com.chinamobile.common;

import android.os.SystemProperties;

/**
 * 设置和读取系统属性的封装类
 *
 */
public class SWSystemProperties {

    /**
     * Public and non-final, so any caller can change them; no method in this class checks keys or
     * values against these limits.
     */
    public static int PROP_NAME_MAX = 31;
    public static int PROP_VALUE_MAX = 91;

    public static String get(String key) {
        return SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static int getInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return SystemProperties.getLong(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }

    public static void set(String key, String val) {
        SystemProperties.set(key, val);
    }

}
