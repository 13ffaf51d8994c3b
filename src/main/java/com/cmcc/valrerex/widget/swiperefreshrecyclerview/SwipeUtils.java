package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Unit conversions for the refresh header and footer, and a reflective field read that the
 * sticky layout managers use to reach RecyclerView's private recycler.
 */
public class SwipeUtils {

    /**
     * Rounds to the nearest pixel: 4dp at density 2.75 gives 11.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return px / density;
    }

    /**
     * Reads the field named fieldName declared by clazz from object. Returns null when the field
     * does not exist or cannot be read.
     */
    public static Object getFieldValueByName(Object object, Class<?> clazz, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
