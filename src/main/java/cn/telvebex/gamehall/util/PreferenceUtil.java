/*
 * Keeps small settings in private SharedPreferences files, the "gamehall" file unless another name
 * is given. Writes pick the typed editor call from the value's runtime class and save with apply.
 * Reads go through getAll() and convert whatever is stored, so a key written as one numeric type
 * can be read back as another. Every call reaches the file through AppContextHolder.getContext(),
 * which must return a Context by then because prefs() uses it directly.
 */
package cn.telvebex.gamehall.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the game hall keeps between runs, in its own preference file.
 */
public class PreferenceUtil {

    private static final String FILE = "gamehall";

    private static SharedPreferences prefs(String file) {
        return AppContextHolder.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(FILE, key, value);
    }

    public static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(file).edit();
        // A null value deletes the key, so put(key, null) acts as a remove rather than storing
        // anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type, String and Double included, is saved as its toString() text; a
            // Double saved here is a string, so getFloat on that key returns 0.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void putValue(String key, String value) {
        put(FILE, key, value);
    }

    public static String getString(String key) {
        return getString(FILE, key);
    }

    public static String getString(String file, String key) {
        // Reading through getAll() avoids the ClassCastException getString would throw for a
        // non-string value: a stored int 5 comes back as "5", and a missing key as "".
        Object value = prefs(file).getAll().get(key);
        return value == null ? "" : value.toString();
    }

    public static int getInt(String key) {
        Object value = prefs(FILE).getAll().get(key);
        // A stored long is narrowed with intValue(); a string or a missing key gives 0.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public static long getLong(String key) {
        Object value = prefs(FILE).getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public static float getFloat(String key) {
        Object value = prefs(FILE).getAll().get(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    public static void remove(String key) {
        prefs(FILE).edit().remove(key).apply();
    }
}
