/*
 * Reads and writes single values and string maps in one private SharedPreferences file named
 * MGPlayerSdkSp. Each call fetches the preferences from the given Context, and every put ends with
 * commit, so the write reaches storage before the method returns. Maps are stored as a JSON string
 * through putString2 and read back with getString2, so map keys and string keys share one
 * namespace.
 */
package com.ixvevik.player.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class PreferenceUtils {
    private static final String PREFS_NAME = "MGPlayerSdkSp";

    //封装的putString
    public static void putString2(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        // commit is synchronous, so a caller on the UI thread waits for the disk write to finish.
        sp.edit().putString(key, value).commit();
    }

    //封装的getString
    public static String getString2(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    //封装putBoolean
    public static void putBoolean2(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    //封装getBoolean
    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    //封装putInt
    public static void putInt2(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    //封装getInt
    public static int getInt2(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    //封装putLong
    public static void putLong2(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(key, value).commit();
    }

    //封装getLong
    public static long getLong2(Context context, String key, Long defValue) {
        // defValue is unboxed when passed to getLong, so a null default throws
        // NullPointerException.
        SharedPreferences sp = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    public static void putMap(Context context, String key, Map<String, String> vals) {
        // A null map serializes to the string null, which getMap later parses back to null.
        String string = toJson2(vals);
        putString2(context, key, string);
    }

    @Nullable
    public static Map<String, String> getMap(Context context, String key) {
        String def = null;
        // With no stored value, the default null reaches fromJson2, and Gson returns null for null
        // input, which is why the result may be null.
        String string = getString2(context, key, def);
        return fromJson2(string);
    }



    public static String toJson2(Map<String, String> map) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.enableComplexMapKeySerialization().create();
        return gson.toJson(map);
    }

    public static Map<String, String> fromJson2(String json) {
        // The anonymous TypeToken subclass keeps the generic Map<String, String> type that erasure
        // would lose, so Gson builds a string map instead of guessing value types.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }
}
