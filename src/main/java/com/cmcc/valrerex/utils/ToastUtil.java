package com.cmcc.valrerex.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /** Shows the text for the given Toast duration. */
    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
