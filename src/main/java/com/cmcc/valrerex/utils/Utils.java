package com.cmcc.valrerex.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.application.MGApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {


    /**
     * Reads an asset file into a string using the platform default charset. Returns null when the
     * open or read throws.
     */
    public static String loadJSONFile(String filename) {

        String json = null;
        try (InputStream is = MGApplication.getInstance().getAssets().open(filename)) {

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            json = new String(buffer);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * 正则替换字符串中相应的字段
     *
     * @param originUrl     原始数据源
     * @param paramName     需要获取的参数
     * @param paramValue    要替换的值
     */
    public static String replaceUrlParametersReg(String originUrl, String paramName, String paramValue) {
        // Returns originUrl unchanged when it or paramValue is empty. Otherwise every match is
        // replaced, e.g. ("a?x=1&y=2", "x", "9") gives "a?x=9&y=2". paramName goes into the
        // pattern as regex text.
        if(!TextUtils.isEmpty(originUrl)&&!TextUtils.isEmpty(paramValue)){
            Pattern pattern = Pattern.compile("(?<![^?&])(" + paramName + "=[^&]*)");
            Matcher matcher = pattern.matcher(originUrl);
            paramValue = Matcher.quoteReplacement(paramName + "=" + paramValue);
            return matcher.replaceAll(paramValue);
        }
        return originUrl;
    }

    /**
     * Returns the name of the running process whose pid matches this one, or null when none
     * matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

}
