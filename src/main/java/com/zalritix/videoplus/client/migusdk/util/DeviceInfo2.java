/*
 * Supplies fixed version values and device identifiers read from Android system services, with a
 * fallback whenever a service gives nothing or fails. getImsi tries the subscriber ID and, when
 * that is empty, delegates to getDeviceId, which in turn falls back to a random UUID; getWifiMac
 * falls back to a fixed twelve-character string.
 */
package com.zalritix.videoplus.client.migusdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * @description: 获取设备信息类
 */
public class DeviceInfo2 {
    private static final String VERSION_NAME = "3.1.3";
    private static final int VERSION_CODE = 51;

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    /**
     * 根据SIM唯一标识获取 没有则根据设备唯一ID获取 没有则随机生成一个
     */
    public static String getImsi(Context context) {
        String imsi = "";
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null) {
            // Any exception, such as a SecurityException when the phone-state permission is
            // missing, is treated like an absent value so the fallback runs.
            try {
                imsi = telManager.getSubscriberId();
            } catch (Exception ex) {
                imsi = "";
            }
        }

        if (TextUtils.isEmpty(imsi)) {
            imsi = getDeviceId(context);
        }
        return imsi;
    }

    /**
     * 根据设备唯一ID获取设备标识 没有则随机生成一个
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null) {
            try {
                deviceId = telManager.getDeviceId();
            } catch (Exception ex) {
                deviceId = "";
            }
        }

        if (TextUtils.isEmpty(deviceId)) {
            // A fresh random value is made on every call and never stored, so two calls return
            // different strings; the 36-character UUID text becomes 32 characters once its four
            // hyphens are removed.
            deviceId = UUID.randomUUID().toString().trim();
            deviceId = deviceId.replace("-", "");
        }

        return deviceId;
    }

    public static String getWifiMac(Context ctx) {
        String mac = "000000000000";
        try {
            WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wInfo = null;
            if (wifi != null) {
                wInfo = wifi.getConnectionInfo();
            }
            if (wInfo != null && !TextUtils.isEmpty(wInfo.getMacAddress())) {
                mac = wInfo.getMacAddress();
            }
        } catch (Exception ex) {
        }
        // Exceptions are swallowed, so callers get either the reported address or the fallback.
        return mac;
    }
}
