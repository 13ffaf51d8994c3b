/*
 * Rewrites an H5 URL so it carries the active user's details and a signature over them. setSso
 * reads the query parameters and sorts their names. It fills known names such as userId, mobile or
 * timestamp from the account, and passes each value through handleValue. The non-excluded values
 * are joined and digested into sign. The URL is then rebuilt from scheme, host, port, path, sign
 * and the rewritten parameters, keeping the fragment.
 */
package com.cmcc.valrerex.foundation.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.valrerex.capability.mgkit.util.Base64;
import com.cmcc.valrerex.foundation.util.FormatUtils;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.z.menc.Msso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.Vector;

/**
 * 此类对H5用户信息进行拼接、签名处理
 */
public class MGSSOTool {
    /**
     * Marker that handleValue strips from a value; the part after it may end in ".base64" to
     * request encoding.
     */
    private String prefixStr = "__mguser.";
    /**
     * Replaced on each setSso call with "MG" followed by the cloudToken passed in, and used as the
     * miguToken value.
     */
    String mToken;

    /**
     * Returns null for an empty URL. It returns the URL unchanged when no account is active or
     * when any step throws, and otherwise returns the rebuilt signed URL.
     */
    public String setSso(String urlString, Context context, String cloudToken) {
        if (TextUtils.isEmpty(urlString)) {
            LogUtil.e("urlString can not be null");
            return null;
        }

        if (!UserService.getInstance(context).hasActiveAccount()) {
            return urlString;
        }

        try {
            String apkVerCode = String.valueOf(AppUtil.getVersionCode(context));
            String userId = null;
            User user = UserService.getInstance(context).getActiveAccountInfo();
            userId = user.getUid();
            mToken = "MG" + cloudToken;
            String mobile = user.getMobile();
            String sex = user.getGender();
            String province = ProvinceSerivce.newInstance().getProvinceCode();
            String foldedCarrierCode = user.getCarrierCode();
            String signcutF = "";
            String city = ProvinceSerivce.newInstance().getCityId();
            boolean vip = user.isVip();
            long timeStap = System.currentTimeMillis();
            java.util.Date date = new java.util.Date(timeStap);
            // Gives the 14-digit local-time value used for any timestamp parameter.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String signtime = sdf.format(date);
            Uri uri = Uri.parse(urlString);
            uri.getQueryParameter("__signkey");
            uri.getQueryParameter("__signtype");
            String signcut = uri.getQueryParameter("__signcut");
            uri.getQueryParameter("sourceid");
            Set<String> paraNames = uri.getQueryParameterNames();
            String[] excctlyNames = null;
            // __exclude holds dot-separated name fragments: "a.b" gives {"a","b"}, and a name is
            // then excluded when it contains either fragment.
            if (uri.getQueryParameter("__exclude") != null) {
                String preExclusiveName = uri.getQueryParameter("__exclude");
                if (preExclusiveName.contains(".")){
                    excctlyNames = preExclusiveName.split("\\.");
                } else {
                    excctlyNames = new String[]{preExclusiveName};
                }
            }
            ArrayList<String> tempList = new ArrayList<String>(16);
            for (String value : paraNames) {
                tempList.add(value);
            }
            // Sorting fixes the order in which values are concatenated for the signature, so the
            // same parameters give the same sign.
            tempList = ziRanSort(tempList);
            for (int i = 0; i < tempList.size(); i++) {
                LogUtil.i("ssotrace==" + i + tempList.get(i));
            }
            Vector<String> tempKey = new Vector<String>(16);
            Vector<String> tempValue = new Vector<String>(16);
            Vector<String> tempValueSign = new Vector<String>(16);
            for (int i = 0; i < tempList.size(); i++) {
                String keyName = tempList.get(i);
                String value = uri.getQueryParameter(keyName);
                // The four control parameters are matched by substring and left out of both the
                // signature and the rebuilt URL.
                if (!keyName.contains("__signkey") && !keyName.contains("__signtype")
                        && !keyName.contains("__signcut") && !keyName.contains("__exclude")) {
                    // Excluded names keep their original value and appear in the URL but are not
                    // signed; only non-excluded names get the account values below.
                    if (!isKeyName(excctlyNames, keyName)) {
                        if (TextUtils.equals(keyName, "userId")) {
                            value = userId;
                        } else if (TextUtils.equals(keyName, "mobile")) {
                            value = mobile;
                        } else if (TextUtils.equals(keyName, "isVIP")) {
                            if (vip) {
                                value = "1";
                            } else {
                                value = "0";
                            }
                        } else if (TextUtils.equals(keyName, "miguToken")) {
                            value = mToken;
                        } else if (TextUtils.equals(keyName, "timestamp")) {
                            value = signtime;
                        } else if (TextUtils.equals(keyName, "sex")) {
                            value = sex;
                        }else if (TextUtils.equals(keyName, "provinceCode")) {
                            value = province;
                        }else if (TextUtils.equals(keyName, "carrierCode")) {
                            value = foldedCarrierCode;
                        }else if (TextUtils.equals(keyName, "cityId")) {
                            value = city;
                        }
                        // If a value here or at the next add is null, handleValue throws and the
                        // method returns the original URL.
                        tempValueSign.add(handleValue(value));
                    }
                    tempValue.add(handleValue(value));
                    tempKey.add(keyName);
                }
            }
            String signKey = "";
            // Values are joined with no separator, so a=1 and b=23 sign as "123", the same as a=12
            // and b=3.
            for (int i = 0; i < tempValueSign.size(); i++) {
                signKey = signKey + tempValueSign.get(i);
            }
            LogUtil.i("signKeyOff==" + signKey.length());
            // With __signcut=0 and version code 57, the sign gets the prefix "570" before the
            // digest part.
            if (TextUtils.equals(signcut, "0")) {
                signcutF = apkVerCode + signcut;
            }
            String keyStr = Msso.md5(signKey, "");
            // 32 位摘要只取中间 16 位
            if (keyStr.getBytes().length == 32) {
                keyStr = keyStr.substring(8, 24);
            }
            keyStr = signcutF + keyStr;
            // The original query and any user info are dropped; only the rewritten parameters
            // follow sign, and an empty list leaves a trailing "&".
            String newuri = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "") + uri.getPath() + "?sign=" + keyStr + "&";
            LogUtil.i("ssotrace==uri.getScheme()==" + uri.getScheme());

            for (int i = 0; i < tempValue.size(); i++) {
                newuri = newuri + tempKey.get(i) + "=" + FormatUtils.formatEncode(tempValue.get(i));
                if (i != tempValue.size() - 1) {
                    newuri += "&";
                }
            }
            if (uri.getEncodedFragment() != null) {
                newuri += "#" + uri.getEncodedFragment();
            }
            LogUtil.i("ssotrace==newurl==" + uri.getScheme() + "://" + uri.getHost() + uri.getPath());
            urlString = newuri;
            return urlString;
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return urlString;
        }
    }


    /**
     * Sorts the list in place by String.compareTo, so uppercase names come before lowercase ones,
     * and returns the same list.
     */
    public static ArrayList<String> ziRanSort(ArrayList<String> list) {
        Collections.sort(list);
        return list;
    }

    /**
     * Returns true when keyName contains any fragment; with fragment "Id", both userId and cityId
     * match.
     */
    private boolean isKeyName(String[] preExclude, String keyName) {
        if(preExclude == null || preExclude.length == 0) {
            return false;
        }
        for(int i = 0; i < preExclude.length; i++) {
            if(keyName.contains(preExclude[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * "__mguser.abc.base64" becomes the Base64 of "abc", and "__mguser.abc" becomes "abc". "plain"
     * and "" come back unchanged. Every occurrence of the marker is removed, not only a leading
     * one.
     */
    private String handleValue(String srcValue) {
        String transValue;
        if(!srcValue.isEmpty()) {
            if(srcValue.contains(prefixStr)) {
                transValue = srcValue.replace(prefixStr, "");
                String[] removePrefix = transValue.split("\\.");
                if(removePrefix == null ) {
                    return transValue;
                } else if(removePrefix.length > 1) {
                    if(removePrefix[1].equals("base64")) {
                        transValue = removePrefix[0];
                        return Base64.encode(transValue.getBytes());
                    } else {
                        return transValue;
                    }
                } else  {
                    return transValue;
                }
            } else {
                return srcValue;
            }
        }
        return srcValue;
    }

}
