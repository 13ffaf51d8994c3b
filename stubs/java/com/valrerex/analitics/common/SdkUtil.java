// Stand-in for the analytics SDK's device id (com.valrerex.analitics, not in the tree): a random
// id made on first use and kept in the app's private preferences.
package com.valrerex.analitics.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SdkUtil {
    private static final String PREFS = "mganalitics_udid";
    private static final String KEY = "udid";

    private SdkUtil() {
    }

    public static synchronized String generateUdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String udid = prefs.getString(KEY, null);
        if (udid == null) {
            udid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, udid).apply();
        }
        return udid;
    }
}
