/*
 * Every query starts from activeNetwork, which returns the active NetworkInfo only when it is
 * connected, so a null context, a missing connectivity service and a link that is not connected
 * all read as no network. getCurrentNetworkNumber maps the link type and mobile subtype to a
 * number, and each text form, aliases included, is derived from that number. getIPAddress tries
 * the Wi-Fi address first and then scans the network interfaces. Host lookups share one concurrent
 * cache, filled both by background prefetch and by direct calls.
 */
package com.cmcc.valrerex.foundation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The state of the device's network. Network numbers: 0 none, 1 2G, 2 3G, 3 4G or newer mobile,
 * 4 Wi-Fi (or any other non-mobile link); names: "NONE", "2G", "3G", "4G", "WIFI".
 */
public class NetworkUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_2G = 1;
    public static final int NETWORK_3G = 2;
    public static final int NETWORK_4G = 3;
    public static final int NETWORK_WIFI = 4;

    /**
     * Host name to resolved address text. It is concurrent because proccessInetAddress fills it
     * from work run on CommonThreadUtil.executorService while other threads read it. Only
     * successful lookups are stored, so a failed host is tried again on the next call.
     */
    private static final Map<String, String> HOST_ADDRESSES = new ConcurrentHashMap<>();

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected, such as one still connecting, counts as none
        // for every caller.
        return info != null && info.isConnected() ? info : null;
    }

    public static boolean isNetworkConnected(Context context) {
        return activeNetwork(context) != null;
    }

    public static boolean isConnectNet() {
        // Same check as isNetworkConnected, run against the shared application object.
        return isNetworkConnected(ApplicationContext.application);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True when the active link is a mobile (cellular) one.
     */
    public static boolean is2G3G4G(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static int getCurrentNetworkNumber(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return NETWORK_NONE;
        }
        // Any connected link that is not mobile, such as Ethernet, is reported as Wi-Fi.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            // Subtypes in neither list, including LTE, newer types and unknown ones, all return 3.
            default:
                return NETWORK_4G;
        }
    }

    public static String getCurrentNetworkType(Context context) {
        switch (getCurrentNetworkNumber(context)) {
            case NETWORK_2G:
                return "2G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_4G:
                return "4G";
            case NETWORK_WIFI:
                return "WIFI";
            default:
                return "NONE";
        }
    }

    /**
     * Returns exactly the text of getCurrentNetworkType, such as "WIFI" or "NONE".
     */
    public static String getMarkingNetworkType(Context context) {
        return getCurrentNetworkType(context);
    }

    /**
     * Also the text of getCurrentNetworkType, unchanged.
     */
    public static String getConnectionTypeName(Context context) {
        return getCurrentNetworkType(context);
    }

    /**
     * The device's IPv4 address on the active link, or "" when it has none.
     */
    public static String getIPAddress(Context context) {
        if (isWifi(context)) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getIpAddress() != 0) {
                int ip = wifiInfo.getIpAddress();
                // The int keeps the first octet in its lowest byte, so the bytes are read from low
                // to high. For example, 0x0101A8C0 gives 192.168.1.1.
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
            }
        }
        try {
            // This scan is reached on mobile links and when Wi-Fi gave no address. It returns the
            // first non-loopback IPv4 address in interface order, which can belong to any
            // interface.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is logged, and the method then returns "".
            LogUtil.e("getIPAddress", e);
        }
        return "";
    }

    /**
     * Resolves the host's address in the background, so that getInetAddress finds it later.
     */
    public static void proccessInetAddress(final String host) {
        // Empty hosts and hosts already cached are skipped. A host whose lookup is still running
        // is not in the map yet, so a second call can queue a second lookup.
        if (TextUtils.isEmpty(host) || HOST_ADDRESSES.containsKey(host)) {
            return;
        }
        CommonThreadUtil.executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The blocking lookup runs off the caller's thread. Its result is kept only
                // through the cache, and the return value is dropped.
                getInetAddress(host);
            }
        });
    }

    /**
     * The host's address, resolved now unless known already; "" when it cannot be resolved. Not
     * for the main thread.
     */
    public static String getInetAddress(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String address = HOST_ADDRESSES.get(host);
        if (address != null) {
            return address;
        }
        try {
            // This lookup can block on DNS, which is why callers should use it off the main thread
            // or through proccessInetAddress.
            address = InetAddress.getByName(host).getHostAddress();
            HOST_ADDRESSES.put(host, address);
            return address;
        } catch (Exception e) {
            // An unknown host or any other exception returns "" without caching it.
            return "";
        }
    }
}
