// Stand-in for the ad SDK's preferences (not in the tree): values the SDK keeps in the app's
// private preferences file "migu_ad_sdk".
package com.zendarel.utils;

import android.content.Context;

public final class SpUtil {

    private SpUtil() {
    }

    /** The stored value of key, or def when there is none. */
    public static Object get(Context context, String key, Object def) {
        Object value = context.getSharedPreferences("migu_ad_sdk", Context.MODE_PRIVATE).getAll().get(key);
        return value == null ? def : value;
    }
}
