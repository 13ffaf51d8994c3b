// Stand-in for ImagePicker (com.lzy.imagepicker), which no registry serves: screen helpers.
package com.lzy.imagepicker.util;

import android.content.Context;

public class Utils {

    /**
     * Height of the status bar in pixels, as the system resources give it, or 0 when unknown.
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
