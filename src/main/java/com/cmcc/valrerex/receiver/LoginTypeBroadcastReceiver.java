/*
 * Handles a login broadcast: for the union-auth action only, it parses the eventResult extra as
 * JSON and passes its eventType, resultCode and username values, with the context, to the Amber
 * singleton.
 */
package com.cmcc.valrerex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录信息广播接收器
 */

public class LoginTypeBroadcastReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null){
            return;
        }
        String action = intent.getAction();
        if ("com.migusso.inter.ACTION_UNIONAUTH".equals(action)) {
            String result = intent.getStringExtra("eventResult");
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString yields an empty string for a missing key, so absent fields are
                // forwarded as empty rather than failing.
                String eventType = jsonObject.optString("eventType");
                String resultCode = jsonObject.optString("resultCode");
                String userId = jsonObject.optString("username");
                Amber.getInstance().setSDKReceiverAmberData(eventType,resultCode,userId,context);
            } catch (JSONException e){
                e.printStackTrace();
                LogUtil.e("sdk broadcast is error");
            }
        }
    }
}
