package cn.telvebex.gamehall.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Reads the connection and reports it on the main thread: whether it is up, its type
 * (ConnectivityManager.TYPE_*, -1 offline) and a level: {@link #METERED} for a mobile
 * connection, else the Wi-Fi signal level 0..4.
 */
public class NetworkChecker {

    /**
     * Level of a mobile (metered) connection.
     */
    public static final int METERED = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NetworkListener listener;

    public NetworkChecker setListener(NetworkListener listener) {
        this.listener = listener;
        return this;
    }

    public NetworkChecker listener(NetworkListener listener) {
        return setListener(listener);
    }

    /**
     * Checks the connection now.
     *
     * @param attempt number of checks made before this one
     * @param host    unused by the connectivity check; null
     */
    public void check(int attempt, String host) {
        final NetworkListener target = listener;
        if (target == null) {
            return;
        }
        final boolean connected = NetworkUtil.isConnected();
        final int type = networkType();
        final int level = type == ConnectivityManager.TYPE_MOBILE ? METERED : signalLevel(type);
        target.onProgress(connected, type, level);
        target.onChecking(connected, attempt + 1, level);
        handler.post(() -> {
            target.onResult(connected, type, level);
            target.onChecked(connected, attempt + 1, level);
        });
    }

    private static int networkType() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    private static int signalLevel(int type) {
        Context context = AppContextHolder.getContext();
        if (context == null || type != ConnectivityManager.TYPE_WIFI) {
            return 0;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getConnectionInfo() == null) {
            return 0;
        }
        return WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
    }

    /**
     * A listener overrides the pair of calls it uses.
     */
    public interface NetworkListener {

        default void onProgress(boolean isConnected, int type, int signalLevel) {
        }

        default void onResult(boolean isConnected, int type, int signalLevel) {
        }

        default void onChecking(boolean available, int count, int result) {
        }

        default void onChecked(boolean available, int count, int result) {
        }
    }
}
