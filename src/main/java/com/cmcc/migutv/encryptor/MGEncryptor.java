/*
 * Loads the native mgencryptor library when the class initialises and asks it for a signature
 * array for a context and a date string. On null context, empty date or an exception from the
 * native call, a two-element array starting with "0000" is returned instead.
 */
package com.cmcc.migutv.encryptor;

import android.content.Context;
import android.text.TextUtils;

public class  MGEncryptor {
    static {
        System.loadLibrary("mgencryptor");
    }
    public String[] getMiGuSign(Context context, String date) {

        if (context == null || TextUtils.isEmpty(date)) {
            return new String[]{"0000", "input error"};
        }

        String[] errorInfo= new String[2];
        try {
            errorInfo = getSignFromNative(context, date);
        } catch (Exception e) {
            e.printStackTrace();
            errorInfo[0] = "0000";
            errorInfo[1] = "jni error";
        }
        return errorInfo;
    }

    public native String[] getSignFromNative(Context context, String date);
}
