/*
 * Builds a product change request for the signed-in user's phone and streams it as UTF-8 JSON.
 * Callers set prodId, veType and smsCode on the public fields before loadData. loadData reads
 * those fields together with the user's mobile, the current time in seconds and a value kept in
 * shared preferences.
 */
package com.cmcc.valrerex.foundation.network.model;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.valrerex.analitics.control.helper.MGRuntimeInfoHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

public class GansuBookflowModel extends BaseObject {

    /**
     * Passed to stream as the integer argument of this request.
     */
    public static final int GansuBookflowModel_TAG = 5;
    /**
     * 当前生效
     */
    public static final String CURRENT_EFFECT = "CURRENT_EFFECT";

    /**
     * 下周期生效
     */
    public static final String NEXT_CYCLE_EFFECT = "NEXT_CYCLE_EFFECT";


    public String prodId = CURRENT_EFFECT;

    public String veType = CURRENT_EFFECT;//生效类型，CURRENT_EFFECT（当前生效）或NEXT_CYCLE_EFFECT（下周期生效），默认当前生效

    public String smsCode;//验证码

    protected static transient Gson gson = new GsonBuilder().serializeNulls().create();

    public GansuBookflowModel(NetworkManager networkManager) {
        super(networkManager);

    }

    @Override
    public void loadData() {
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("phone", ApplicationContext.getAuthUserBean().mobile);
        params.put("prodId", prodId);
        params.put("veType", veType);
        // Time is sent in whole seconds as text, so 12,345 ms becomes "12".
        params.put("timestamp", System.currentTimeMillis() / 1000 + "");
        // Appending + "" turns a missing stored value into the text "null" rather than leaving the
        // entry empty.
        params.put("platform_trans_no", SharedPreferencesHelper.getInstance(MGRuntimeInfoHelper.getApplicationContext()).getValue("liyan")+"");
        params.put("auth_code", smsCode);
        // A new default Gson is used here instead of the static one. Map entries whose value is
        // null, such as smsCode when it was never set, are left out of the JSON.
        Gson gson = new Gson();
        // 参数转json字节
        byte[] postText = null;
        try {
            postText = gson.toJson(params).getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        stream("/flowX/v2/productChangePlanProd",postText,null,GansuBookflowModel_TAG);
    }

}
