// Stand-in for the pay SDK's toast (com.cmcc.migupaysdk.util): a short system toast.
package com.cmcc.migupaysdk.util;

import android.content.Context;
import android.widget.Toast;

public class SimpleToast {
    private final Toast mToast;

    public SimpleToast(Context context, String message) {
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public void show() {
        mToast.show();
    }
}
