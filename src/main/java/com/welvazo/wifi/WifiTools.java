package com.welvazo.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.Map;

public interface WifiTools {

    /**
     * connect one specified WifiInfo
     * @param netId
     */
	public void connect(Context context, WifiManager wifiMgr, int netId);

    /**
     * forget one specified WifiInfo
     * @param netId
     */
    public void forget(Context context, WifiManager wifiMgr, int netId);

    /**
     * set WifiConfiguration for EWC WifiInfo
     * @param config
     * @param params
     */
    public void setConfig(WifiConfiguration config, Map<String, String> params);

}
