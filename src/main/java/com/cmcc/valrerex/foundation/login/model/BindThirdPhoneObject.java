/*
 * Fetches the phone number bound to a third-party account. loadData issues one request, and
 * onSuccess parses the nested body object into resultCode and phoneNum, then notifies observers.
 */
package com.cmcc.valrerex.foundation.login.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;

import org.json.JSONException;
import org.json.JSONObject;

public class BindThirdPhoneObject extends BaseObject {
    public static final String RESULT_CODE_SUCCESS = "SUCCESS";
    public String resultCode;
    public String phoneNum;

    public BindThirdPhoneObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        // Passes null parameters and request code 0; onSuccess forwards that code to
        // notifyDataObjectChanged.
        getSyn("account/v1/getBindThirdPhone", null, 0);
    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession session, int requestCode, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject json = jsonObject.optJSONObject("body");
            // A missing body leaves both fields as they were. optString yields an empty string for
            // absent keys.
            if (json != null) {
                resultCode = json.optString("resultCode");
                // phoneNum is set only on SUCCESS, so for any other resultCode it keeps its
                // earlier value.
                if (RESULT_CODE_SUCCESS.equals(resultCode)) {
                    phoneNum = json.optString("phoneNum");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so observers are notified on every reply and can tell
        // success only from resultCode.
        notifyDataObjectChanged(requestCode);
    }
}
