/*
 * Sets up a single shared helper that prepares the HTTP layer and attaches device and app details
 * as default request headers. The init method must run first: it stores the application context,
 * initializes HttpUtil, then builds the headers from package info, device identifiers and the
 * given screen type. Later, setToken adds an auth token header through the same HttpUtil.
 */
package com.elvilio.client.wsc.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.android.wonderokhttp.http.HttpUtil;
import com.elvilio.client.utils.LogUtil;

public class WscHelper {

    /**
     * Volatile so the double-checked locking in getIstance never hands out a partly built instance
     * to another thread.
     */
    private static volatile WscHelper _instance;

    private Context mContext;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static WscHelper getIstance() {
        if (null == _instance) {
            synchronized (WscHelper.class) {
                if (null == _instance) {
                    _instance = new WscHelper();
                }
            }
        }
        return _instance;
    }

    public void init(Context context, String screenType) {
        LogUtil.getInstance().debug("== init WscHelper!!!");
        // Must be set before initHeader, because getImei reads mContext rather than the context
        // argument.
        this.mContext = context.getApplicationContext();

        HttpUtil.init(context);

        initHeader(context, screenType);
    }

    private void initHeader(Context context, String screenType) {
        // Defaults are sent when the package lookup fails, so a failed lookup yields
        // appVersionName "" and appVersionCode "0".
        String versionName = "";
        int versionCode = 0;
        try {
            if (null != context) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default version values
        } catch (Exception e) {
            // keep whatever was read so far
        }

        String stbid = DeviceUuidFactory.getStbid(context);
        String pseudoUniqueId = DeviceUuidFactory.getPesudoUniqueID();
        String wlanMac = DeviceUuidFactory.getWLANMACAddress(context);
        String btMac = DeviceUuidFactory.getBTMACAddress();

        HttpUtil.addHeader("osType", "android");
        HttpUtil.addHeader("osVersion", Build.VERSION.RELEASE + "");
        // The version code is an int, so it is turned into text by concatenation.
        HttpUtil.addHeader("appVersionCode", versionCode + "");
        HttpUtil.addHeader("appVersionName", versionName);
        HttpUtil.addHeader("msipSdkVersion", "V2.1.5");
        HttpUtil.addHeader("userAgent", Build.MODEL);
        HttpUtil.addHeader("androidId", getAndroidId(context));
        HttpUtil.addHeader("imei", getImei());
        HttpUtil.addHeader("stbid", stbid);
        HttpUtil.addHeader("pseudoUniqueId", pseudoUniqueId);
        HttpUtil.addHeader("wlanMac", wlanMac);
        HttpUtil.addHeader("btMac", btMac);
        HttpUtil.addHeader("screenType", screenType);
    }

    public void setToken(String token) {
        HttpUtil.addHeader("token", token);
    }

    private String getAndroidId(Context context) {
        String androidid = "";
        // A null context or a failing lookup both give an empty string, so the header is still
        // added.
        if (null == context) {
            return androidid;
        }
        try {
            androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return androidid;
    }

    private String getImei() {
        String imei = "";
        try {
            // Any exception from the lookup leaves the empty-string default in place.
            imei = WscUtils.getDevicesId(mContext);
        } catch (Exception e) {
        }
        return imei;
    }

}
