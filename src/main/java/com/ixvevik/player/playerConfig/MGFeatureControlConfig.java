/*
 * Reads the "FeatureControl" section of a feature-control JSON and picks the HDR entry whose
 * version key best fits the player version. It then passes that entry's three CUVA device
 * whitelist strings to MGHdrDetectUtils. All state is static. setFeatureControlJson stores the
 * section and the HDR object, parseHdr resolves mCurVersionCuva, and configCuvaDeviceWhiteList
 * reads it. Each step reads the field set by the previous one, so they must run in that order. A
 * repeat call logs a warning and then parses again.
 */
package com.ixvevik.player.playerConfig;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.utils.MGHdrDetectUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MGFeatureControlConfig {
    private static final String TAG = MGFeatureControlConfig.class.getSimpleName();
    private static final String mCurPlayerVersion = "v1.0.0.3".substring(1);
    private static final String HDR = "HDR";
    private static final String MgCuvaDeviceWhiteList = "MgCuvaDeviceWhiteList";
    private static final String HardCuvaDeviceWhiteList = "HardCuvaDeviceWhiteList";
    private static final String HuaWeiCuvaDeviceWhiteList = "HuaWeiMgCuvaDeviceWhiteList";

    private static JSONObject mFeatureControl;
    private static JSONObject mHdr;
    private static JSONObject mCurVersionCuva;

    private static boolean mBeSetFeatureControlJson = false;

    public static void setFeatureControlJson(JSONObject jsonObject) {
        MGLog.i(TAG, "setFeatureControlJson json:" + jsonObject);
        // A null argument returns before the flag is set, so it does not count as a prior call for
        // the warning below.
        if (jsonObject == null) {
            return;
        }

        if (mBeSetFeatureControlJson) {
            MGLog.w(TAG, ">>>>>>>>>> Already run setFeatureControlJson Once !!!!!!!!!!!!!!!!!!!!!!!!");
        }
        mBeSetFeatureControlJson = true;

        //featureControl
        mFeatureControl = jsonObject.optJSONObject("FeatureControl");
        MGLog.i(TAG, "FeatureControl:" + mFeatureControl);
        // When the section is absent, the HDR fields and the whitelists are left as they were.
        if (mFeatureControl != null) {
            // Hdr Cuva
            mHdr = mFeatureControl.optJSONObject(HDR);
            parseHdr();
            configCuvaDeviceWhiteList();
        }
    }

    private static String versionMatch(JSONObject json) {
        String matchVersion = null;

        if (json != null) {
            Iterator<String> keys = json.keys();
            ArrayList<String> fuzzyVersionList = new ArrayList<>();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                if (mCurPlayerVersion.compareTo(key) < 0) {
                    continue;
                }
                if (mCurPlayerVersion.contains(key)) {
                    matchVersion = key;
                    break;
                } else {
                    fuzzyVersionList.add(key);
                }
            }
            MGLog.i(TAG, "matchVersion is " + matchVersion);

            if (matchVersion == null && fuzzyVersionList.size() > 0) {
                // 降序排序, 找到最自己接近的版本
                fuzzyVersionList.sort(new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return o2.compareTo(o1);
                    }
                });
                matchVersion = fuzzyVersionList.get(0);
            }

            MGLog.i(TAG, "mCurPlayerVersion is " + mCurPlayerVersion + " and matchVersion is " + matchVersion);
        }

        return matchVersion;
    }

    private static void parseHdr() {
        // getJSONObject throws when the value at the key is not an object; the exception is
        // printed and mCurVersionCuva keeps its previous value.
        String versionCuva = versionMatch(mHdr);
        if (null != versionCuva) {
            try {
                mCurVersionCuva = mHdr.getJSONObject(versionCuva);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each list is read in its own try block, so one missing key nulls only that list. The setter
     * then receives the lists in the order Mg, Huawei, Hard, which differs from the read order.
     * The boolean result is ignored by setFeatureControlJson.
     */
    private static boolean configCuvaDeviceWhiteList() {
        boolean res = false;

        String MgCuvaList = null;
        String HardCuvaList = null;
        String HuaweiCuvaList = null;
        if (null != mCurVersionCuva) {
            try {
                MgCuvaList = mCurVersionCuva.getString(MgCuvaDeviceWhiteList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                HardCuvaList = mCurVersionCuva.getString(HardCuvaDeviceWhiteList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                HuaweiCuvaList = mCurVersionCuva.getString(HuaWeiCuvaDeviceWhiteList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MGLog.i(TAG, MgCuvaDeviceWhiteList + ": " + MgCuvaList + " " +
                    HardCuvaDeviceWhiteList + ": " + HardCuvaList + " " +
                    "HuaWeiCuvaDeviceWhiteList: " + HuaweiCuvaList);

            MGHdrDetectUtils.setCuvaHdrList(MgCuvaList, HuaweiCuvaList, HardCuvaList);
            res = true;
        }
        return res;
    }

}
