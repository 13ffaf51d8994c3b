/*
 * Holds SDK-wide state in static fields and stores selected objects as Gson JSON through
 * SecurePrefs under fixed keys. init must run first, because appContext is the context that every
 * load and save passes to SecurePrefs. Setters update the in-memory copy and the stored JSON
 * together. Getters load from storage only when the cached value is null, or empty for the licence
 * plate and MAC strings. The family device and user info getters fall back to a fresh unsaved
 * instance, while the device list getter can return null.
 */
package com.zalritix.videoplus.client.migusdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalritix.videoplus.client.migusdk.bean.FamilyDevice;
import com.zalritix.videoplus.client.migusdk.bean.UserInfoBean;
import com.zalritix.videoplus.client.migusdk.util.SecurePrefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SdkConfig {
    public static Context appContext;
    /**
     * A default that init replaces with the installed app's version name.
     */
    public static String versionName = "jx_20170705";
    /**
     * Replaced by SdkLoginManager.init with the channel it is given.
     */
    public static String channelId = "GDTPU001";
    // 省份地区
    public static Region area = Region.JIANGSU;
    private static FamilyDevice familyDevice;
    private static List<FamilyDevice> familyDeviceList;
    private static String deviceId = "";

    private static UserInfoBean userInfo;
    /**
     * Returns null when nothing is stored or the stored text is empty, which is how saveObject
     * records a null object; otherwise parses the JSON into cls.
     */
    public static <T> T loadObject(Class<T> cls, String key) {
        Gson gson = new Gson();
        String json = SecurePrefs.getInstance().getDecrypted(appContext, key, "");

        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, cls);
    }

    /**
     * Same as loadObject, but takes a Type so that generic collections such as the family device
     * list keep their element type when parsed.
     */
    public static <T> T loadObjectByType(Type type, String key) {
        Gson gson = new Gson();
        String json = SecurePrefs.getInstance().getDecrypted(appContext, key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, type);
    }
    public static String getDeviceId() {
        return deviceId;
    }
    /**
     * If the package is not found, the package name itself is returned in place of a version name.
     */
    public static String getAppVersionName(Context context, String packageName) {
        //获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(packageName, 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

private static String licensePlate="", mac="";

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so a passed Activity is not
        // held by this static field.
        SdkConfig.appContext = context.getApplicationContext();
        SdkConfig.versionName = getAppVersionName(context, context.getPackageName());
    }

    /**
     * Replaces both the memory copy and the stored copy; storing null makes the next
     * getFamilyDevice find nothing and build an empty device.
     */
    public static void setFamilyDevice(FamilyDevice familyDevice) {
        SdkConfig.familyDevice = familyDevice;
        saveObject("FamilyDevice", familyDevice);
    }

    public static void setUserInfo(UserInfoBean userInfoBean) {
        saveObject("UserInfoBean", userInfoBean);
        SdkConfig.userInfo = userInfoBean;
    }

    public static void setDeviceId(String deviceId) {
        SdkConfig.deviceId = deviceId;
    }
    public static void saveObject(String key, Object object) {
        Gson gson = new Gson();
        // Null is stored as an empty string, which the two load methods read back as null.
        if (object == null) {
            SecurePrefs.getInstance().putEncrypted(appContext, key, "");
        } else {
            SecurePrefs.getInstance().putEncrypted(appContext, key, gson.toJson(object));

        }
    }

    /**
     * 输出log
     *
     * @param tag 日志标识
     * @param msg 日志内容
     */
    public static void logInfo(String tag,String msg) {
        Log.i(tag, msg);
    }

    public static void setFamilyDeviceList(List<FamilyDevice> familyDeviceList) {
        SdkConfig.saveObject("FamilyDeviceList", familyDeviceList);

        SdkConfig.familyDeviceList = familyDeviceList;
    }
    public static String getLicensePlate() {
        // An empty cached value sends every call back to storage; a stored null comes back as null
        // and is turned into an empty string below.
        if (TextUtils.isEmpty(licensePlate)) {
            licensePlate = loadObject(String.class, "licensePlate");
        }
        if (licensePlate == null) {
            licensePlate = "";
        }

        return licensePlate;
    }
    /**
     * Finds this process among the running app processes by pid; returns an empty string when no
     * entry matches.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String ret = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                ret = appProcess.processName;
                break;
            }
        }
        return ret;
    }
    public static void setLicensePlate(String licensePlate) {
        SdkConfig.licensePlate = licensePlate;
        SdkConfig.saveObject("licensePlate", licensePlate);
    }

    public static String getMac() {
        if (TextUtils.isEmpty(mac)) {
            mac = loadObject(String.class, "mac");
        }
        if (mac == null) {
            mac = "";
        }

        return mac;
    }
    public static void setMac(String mac) {
        SdkConfig.mac = mac;
        SdkConfig.saveObject("mac", mac);
    }
    public static String getVersionName() {
        return versionName;
    }
    public static List<FamilyDevice> getFamilyDeviceList() {
        // Unlike the two getters below, this has no default: it returns null while no list has
        // been saved, and tries the load again on each call.
        if (familyDeviceList == null) {
            Type type = new TypeToken<ArrayList<FamilyDevice>>() {
            }.getType();
            familyDeviceList = loadObjectByType(type, "FamilyDeviceList");
        }
        return familyDeviceList;
    }

    public static FamilyDevice getFamilyDevice() {
        if (familyDevice == null) {
            familyDevice = loadObject(FamilyDevice.class, "FamilyDevice");
            // The fallback instance is cached but not saved, so later calls return the same empty
            // object without reading storage.
            if (familyDevice == null) {
                familyDevice = new FamilyDevice();
            }
        }

        return familyDevice;
    }

    public static UserInfoBean getUserInfo() {
        if (userInfo == null) {
            // Same lazy pattern as getFamilyDevice; the non-null result lets SdkLoginManager read
            // the jid without a null check.
            userInfo = loadObject(UserInfoBean.class, "UserInfoBean");
            if (userInfo == null) {
                userInfo = new UserInfoBean();
            }
        }

        return userInfo;
    }
    public static boolean enabled = false;
}
