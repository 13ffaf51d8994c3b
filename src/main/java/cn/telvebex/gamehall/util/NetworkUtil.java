package cn.telvebex.gamehall.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State of the active network connection.
 */
public class NetworkUtil {

    private static NetworkInfo activeInfo() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected() {
        return isWifi();
    }

    public static boolean isMobile() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileNetwork() {
        return isMobile();
    }

    /**
     * "1" for wifi, "2" for mobile (the codes NetChangeReceiver switches on) or "" when there is
     * no connection.
     */
    public static String getNetType() {
        if (isWifi()) {
            return "1";
        }
        if (isMobile()) {
            return "2";
        }
        return "";
    }

    /**
     * Name of the connection type as the system reports it, "" when offline.
     */
    public static String getNetworkName() {
        NetworkInfo info = activeInfo();
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }

    /**
     * Reads the connection again and stores whether it is a mobile one.
     */
    public static void refreshNetState() {
        cn.telvebex.gamehall.config.AppState.getInstance().isMobileNet = isMobile();
    }
}
