/*
 * Shows a short toast through the application context, so the toast does not hold the calling
 * activity; a null context is ignored just like an empty message.
 */
package com.cmcc.valrerex.foundation.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; an empty message shows nothing.
 */
public class UniformToast {

    public static void show_msg(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
