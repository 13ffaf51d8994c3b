/*
 * Fetches membership validity info with a parameterless GET and passes the raw JSON to the caller.
 */
package com.cmcc.valrerex.mgpay.model;

import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.mgpay.MgPayNetWorkUtil;
import com.cmcc.valrerex.mgpay.MgPaySdk;
import com.cmcc.valrerex.mgpay.PayNetWork;

import org.json.JSONObject;

/**
 *
 * 会员有效期
 * */
public class MemberDataModel {

    /**
     * The callback may be null, in which case the response is simply dropped.
     */
    public void load(final MgPaySdk.CallBack<JSONObject> callBack) {

        MgPayNetWorkUtil.getInstance().get(Constants.NETWORK_BASE_URL+ "/user/v1/member-info/", null, new PayNetWork.PayNetWorkCallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            // Failures are swallowed, so the callback is never invoked when the request fails.
            @Override
            public void onFailure(JSONObject data) {

            }
        });

    }
}
