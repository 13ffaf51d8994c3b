package com.cmcc.valrerex.mgpersonalcenter.utils;

import android.content.Context;
import android.net.Uri;

/**
 * Uri of an app resource in the form the image views (Fresco) load: res://package/id.
 */
public class ResourceParseUtil {

    public static Uri parseResource(int resId, Context context) {
        return new Uri.Builder().scheme("res").authority(context.getPackageName())
                .path(String.valueOf(resId)).build();
    }
}
