// Stand-in for the pay SDK's result delivery (com.cmcc.migupaysdk.payutil): hands the result of a
// payment screen to PayGlobal.payCallback and closes the payment screens.
package com.cmcc.migupaysdk.payutil;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.cmcc.migupaysdk.PayGlobal;
import com.cmcc.migupaysdk.interfaces.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultUtil {

    /**
     * result, when given, is sent as it is; otherwise returnCode, returnMsg, bankCode and, if any,
     * errCode make up the result.
     */
    public static void sendResult(Context context, JSONObject result, String returnCode, String returnMsg,
                                  String bankCode, String errCode, String tag) {
        JSONObject answer = result;
        if (answer == null) {
            answer = new JSONObject();
            try {
                answer.put("returnCode", returnCode);
                answer.put("returnMsg", returnMsg);
                answer.put("bankCode", bankCode);
                if (errCode != null) {
                    answer.put("errCode", errCode);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Log.i(tag, "pay result " + answer);
        PayCallback callback = PayGlobal.getInstance().payCallback;
        if (callback != null) {
            callback.payCallback(answer);
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
