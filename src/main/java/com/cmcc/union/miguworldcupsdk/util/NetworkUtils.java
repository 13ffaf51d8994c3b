package com.cmcc.union.miguworldcupsdk.util;

import android.content.Context;

import com.cmcc.valrerex.foundation.util.NetworkUtil;

/**
 * The device's network as the chat room's user data reports it.
 */
public class NetworkUtils {

    /** The network type as a number: 0 none, 1 2G, 2 3G, 3 4G, 4 Wi-Fi. */
    public static String getCurrentNetworkType4Number(Context context) {
        return String.valueOf(NetworkUtil.getCurrentNetworkNumber(context));
    }
}
