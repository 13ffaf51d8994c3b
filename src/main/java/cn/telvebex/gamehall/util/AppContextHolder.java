package cn.telvebex.gamehall.util;

import android.content.Context;

/**
 * Application context of the game hall, kept from the first screen that is created.
 */
public class AppContextHolder {

    private static Context context;

    public static void init(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }
}
