// Stand-in for the pay SDK's result screen launcher (com.cmcc.migupaysdk.PayResultIntent): there is
// no result screen here, so the result only closes the calling payment screen.
package com.cmcc.migupaysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class PayResultIntent {

    private static final PayResultIntent sInstance = new PayResultIntent();

    public static PayResultIntent getInstance() {
        return sInstance;
    }

    public void goToResultActivity(Context context, int type, String bizType, String result, String message) {
        Log.i("PayResultIntent", "result type " + type + " biz " + bizType + ": " + result + " " + message);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
