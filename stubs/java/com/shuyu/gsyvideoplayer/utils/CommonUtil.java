// Stand-in for GSYVideoPlayer's CommonUtil: time formatting and the Wi-Fi check.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public final class CommonUtil {

    private CommonUtil() {
    }

    /** ms as "mm:ss", or "h:mm:ss" from an hour on; negative or zero gives "00:00". */
    public static String stringForTime(long timeMs) {
        if (timeMs <= 0 || timeMs >= 24L * 60 * 60 * 1000) {
            return "00:00";
        }
        return stringForTimeS(timeMs / 1000);
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String stringForTimeS(long totalSeconds) {
        if (totalSeconds <= 0) {
            return "00:00";
        }
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The Activity a context belongs to, unwrapping ContextWrappers; null when there is none. */
    public static Activity scanForActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
