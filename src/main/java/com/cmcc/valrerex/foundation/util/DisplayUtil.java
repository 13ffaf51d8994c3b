package com.cmcc.valrerex.foundation.util;

import android.content.Context;

/**
 * Conversions between density-independent and device pixels.
 */
public class DisplayUtil {

    /**
     * dp to whole pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
