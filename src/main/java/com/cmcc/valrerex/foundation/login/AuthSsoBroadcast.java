/*
 * Receives login SDK broadcasts that carry a JSON "eventResult" extra and acts on its eventType.
 * For types 10, 11 and 12, any resultCode other than the success code is reported through Probe
 * along with the current account. For types 2 and 4, the "isFirstRegister" preference is set to 1.
 * All other types are ignored.
 */
package com.cmcc.valrerex.foundation.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Probe;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthSsoBroadcast extends BroadcastReceiver {
    /**
     * Only this resultCode counts as success; any other value for event types 10 to 12 gets
     * reported.
     */
    private static final String result_ok = "102000";

    @Override
    public void onReceive(Context context, Intent intent) {
        String eventResult = intent.getStringExtra("eventResult");
        try {
            JSONObject json = new JSONObject(eventResult);
            String eventType = json.getString("eventType");
            if ("10".equals(eventType) || "11".equals(eventType) || "12".equals(eventType)) {
                String resultCode = json.getString("resultCode");
                if (!result_ok.equals(resultCode)) {//结果不是成功，上报探针
                    Map<String, String> map = new HashMap<String, String>();
                    // The account falls back from mobile to userId to an empty string, so a user
                    // with no mobile and userId "u1" is reported as "u1".
                    map.put("account",
                            !TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile) ? ApplicationContext.getAuthUserBean().mobile :
                                    (!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().userId) ? ApplicationContext.getAuthUserBean().userId : ""));
                    map.put("result", resultCode);
                    Probe.sdkProbe(context, map, 4);
                }
            } else if ("2".equals(eventType) || "4".equals(eventType)) {
                SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("isFirstRegister", 1);
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing eventType or resultCode key, ends handling here and
            // reports nothing.
            e.printStackTrace();
        }
    }
}
