/*
 * Returns the active network's ConnectivityManager type constant, such as TYPE_WIFI, or -1000 when
 * there is no manager or no active network, or the network is not available.
 */
package com.elvilio.client.wsc.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * 得到当前可用网络的类型，无可用网络时返回 -1000
     */
    public static int getNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {
                return netInfo.getType();
            }
        }
        return -1000;
    }


}
