/*
 * Builds a DeviceInfo from android.os.Build, with the model, the Android release string and a
 * platform label, and turns those three fields into a small JSON object. A separate static check
 * reports whether the screen size class is large or above.
 */
package com.ixvevik.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

/**
 * Device Information
 */
public class DeviceInfo {
    private static final String TAG = "DeviceInfo";

    public String model             = "";

    public String platform          = "";
    public String osVersion         = "";

    /**
     * Create Device information
     *
     * @param context Context
     * @return DeviceInfo
     */
    public static DeviceInfo create(Context context) {

        DeviceInfo info = new DeviceInfo();

        // Both values come straight from android.os.Build, so they describe the device the code
        // runs on, not the passed Context.
        info.model = android.os.Build.MODEL;
        info.osVersion = android.os.Build.VERSION.RELEASE;


        if ("phone".compareTo("phone") == 0) {
            info.platform = "Android Phone";
        } else if ("phone".compareTo("tv") == 0) {
            info.platform = "Android TV";
        } else {
            info.platform = "Unknown";
            MGLog.e(TAG, "Unknown Platform!");
        }

        return info;
    }

    public String getOsName() {
        StringBuilder builder = new StringBuilder();
        builder.append("Android ");

        return builder.toString();
    }

    /**
     * 判断是不是一个平板设备
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the screen-size bits of screenLayout. LARGE and XLARGE both pass, so
        // NORMAL and SMALL screens return false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * @return Json String
     */
    public String toJson() {
        // The JSON is built by plain concatenation: model goes under DMDeviceModel, platform under
        // DMOS and osVersion under DMOSVersion.
        return
                "{" +
                        "\"DMDeviceModel\":\"" + model + "\"," +
                        "\"DMOS\":\"" + platform + "\"," +
                        "\"DMOSVersion\":\"" + osVersion + "\"" +
                        "}";
    }
}
