/*
 * Reads and writes one private SharedPreferences file, shared through the lazily made instance
 * from getInstance. Every setter commits with apply, so a read right after sees the new value
 * while the disk write happens in the background.
 */
package com.cmcc.valrerex.foundation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's one preferences file. Each value is read back with the getter of the
 * type it was stored with; a missing key gives "", false, 0 or the default passed in.
 */
public class SharedPreferencesHelper {

    public static final String PREFERENCES_NAME = "valrerex_preferences";

    /**
     * volatile so the double-checked lock below never hands another thread a half-built helper.
     */
    private static volatile SharedPreferencesHelper instance;

    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; once the instance exists, later contexts are ignored.
     */
    public static SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPreferencesHelper.class) {
                if (instance == null) {
                    instance = new SharedPreferencesHelper(context);
                }
            }
        }
        return instance;
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void setValue(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * Reading a key that was stored as a boolean or a number throws ClassCastException here rather
     * than giving "".
     */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Same read as getBoolValue but with the caller's default, e.g. true for a switch that starts
     * on.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public boolean getBoolValue(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getIntValue(String key) {
        return preferences.getInt(key, 0);
    }

    public int getIntValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLongValue(String key) {
        return preferences.getLong(key, 0L);
    }

    public float getFloatValue(String key) {
        return preferences.getFloat(key, 0f);
    }

    public float getFloatValue(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public void remove(String key) {
        // Removing a key that is not there changes nothing.
        preferences.edit().remove(key).apply();
    }
}
