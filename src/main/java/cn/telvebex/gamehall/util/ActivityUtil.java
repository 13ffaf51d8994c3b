package cn.telvebex.gamehall.util;

import android.app.Activity;

public class ActivityUtil {

    /**
     * Drops the activity from the list of live game-hall screens.
     */
    public static void remove(Activity activity) {
        ActivityStack.getInstance().remove(activity);
    }
}
