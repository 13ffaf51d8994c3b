package com.cmcc.union.miguworldcupsdk.util;

import android.content.Context;

import com.cmcc.valrerex.foundation.util.AppUtil;

/**
 * The host app's package facts the SDK reports.
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        return AppUtil.getVersionName(context);
    }
}
