/*
 * Converts between dp, sp and pixels, and reports screen and system bar sizes, storage, build
 * facts and an installation id. The methods without a context go through appResources, which uses
 * Resources.getSystem() while no application is set. getUUID keeps a random UUID in
 * SharedPreferencesHelper under key_device_uuid, so later calls in any process return the same
 * string.
 */
package com.cmcc.valrerex.foundation.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;

import java.util.UUID;

/**
 * Screen sizes, unit conversions and facts about the device. The methods without a context read
 * the application's resources (ApplicationContext.application).
 */
public class DeviceUtil {

    /**
     * Changing this key makes every installation generate and store a new id.
     */
    private static final String KEY_DEVICE_UUID = "key_device_uuid";

    /**
     * Without an application, the framework's system resources are read instead of the app's own.
     */
    private static Resources appResources() {
        return ApplicationContext.application != null
                ? ApplicationContext.application.getResources() : Resources.getSystem();
    }

    private static DisplayMetrics metrics() {
        return appResources().getDisplayMetrics();
    }

    /**
     * Rounds half up by adding 0.5 before truncating: 10 dp at density 2.75 is 27.5, giving 28.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Truncates instead of rounding: the same 10 dp at density 2.75 gives 27, one less than
     * dip2px.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Rounds the same way as dip2px: 28 px at density 2.75 is about 10.18, giving 10.
     */
    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * scaledDensity includes the user's font size setting, so the result grows with larger system
     * text.
     */
    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * This getter and the five after it all read the same metrics, so the width getters agree with
     * each other, and so do the height getters.
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getDeviceWidth() {
        return metrics().widthPixels;
    }

    public static int getDeviceHeight() {
        return metrics().heightPixels;
    }

    public static int fastGetScreenWidth() {
        return metrics().widthPixels;
    }

    public static int fastGetScreenHeight() {
        return metrics().heightPixels;
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getStatusBarHeight() {
        return dimension("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return dimension("navigation_bar_height");
    }

    /**
     * getIdentifier returns 0 when the platform defines no dimension of that name, and the size is
     * then 0.
     */
    private static int dimension(String name) {
        Resources resources = appResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * "" before the application is set; otherwise the Android ID, or "" when the device gives
     * none.
     */
    public static String getImei() {
        return ApplicationContext.application == null ? "" : AppUtil.getIEMI(ApplicationContext.application);
    }

    public static String getDeviceString(Context context) {
        return AppUtil.getIEMI(context);
    }

    /**
     * An identifier made for this installation on first use and kept in the preferences.
     */
    public static synchronized String getUUID() {
        // With no application, each call returns a fresh random UUID that is never stored, so two
        // calls differ.
        if (ApplicationContext.application == null) {
            return UUID.randomUUID().toString();
        }
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(ApplicationContext.application);
        String uuid = helper.getValue(KEY_DEVICE_UUID);
        // An empty or missing value starts generation; synchronized keeps two threads from storing
        // different ids.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            helper.setValue(KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }

    /**
     * The GPU's renderer string as RendererUtil stored it, or "" before it has been read.
     */
    public static String getGpuModel() {
        return ApplicationContext.application == null ? "" : RendererUtil.getRenderer();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Bytes free on the internal data storage.
     */
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Both factors are long, so large volumes do not overflow; only blocks available to the
        // app are counted.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * Bytes of the internal data storage in all.
     */
    public static long getInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /**
     * Free and total internal storage as text, for example "5.20 GB/32.00 GB".
     */
    public static String readSystem(Context context) {
        // Formatter picks the unit and number format from the context's locale.
        return Formatter.formatFileSize(context, getAvailableInternalMemorySize()) + "/"
                + Formatter.formatFileSize(context, getInternalMemorySize());
    }
}
