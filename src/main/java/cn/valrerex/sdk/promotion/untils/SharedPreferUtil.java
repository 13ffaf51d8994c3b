/*
 * Stores and reads string values by key in one named SharedPreferences file, with PROMOTION_KEY as
 * the key defined here.
 */
package cn.valrerex.sdk.promotion.untils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 基于该类的统一管理，对于存取的值可以根据需求自行修改；例：进行加密处理等等
 */

public class SharedPreferUtil {

    private static final String PREFERENCES_NAME = "cn_valrerex_sdk_promotion";

    //存储的key存入该处
    public static final String PROMOTION_KEY = "promotion_key";


    /**
     * 添加存储
     */
    public static void write(Context context, String key, String data) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        // commit writes synchronously on the calling thread and its success flag is ignored; a
        // null data value removes the key, so a later read returns an empty string.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, data);
        editor.commit();
    }

    /**
     * 获取存储
     *
     * @return 存储的值，未存储时为空串；context 为空或 key 为空时返回 null
     */
    public static String read(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        return preferences.getString(key, "");
    }
}
