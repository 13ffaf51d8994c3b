/*
 * Asks for an SMS code for the signed-in user's mobile. It streams a two-key UTF-8 JSON body,
 * phone and a timestamp in seconds, with tag 385.
 */
package com.cmcc.valrerex.foundation.network.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.google.gson.Gson;

import java.util.HashMap;

public class GansuPhoneCodeModel extends BaseObject {


    public static final int GansuPhoneCodeModel_TAG = 385;

    public GansuPhoneCodeModel(NetworkManager networkManager) {
        super(networkManager);
    }

    /**
     * Holds the same key string that GansuBookflowModel reads from shared preferences; this class
     * does not use it.
     */
    public static final String PLAT_FORMT_RANS = "liyan";

    @Override
    public void loadData() {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("phone", ApplicationContext.getAuthUserBean().mobile);
        // Whole seconds as text, so 5,900 ms becomes "5".
        params.put("timestamp", System.currentTimeMillis() / 1000 + "");
        Gson gson = new Gson();
        // 参数转json字节
        byte[] postText = null;
        try {
            postText = gson.toJson(params).getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        stream("/flowX/v2/sendSms",postText,null,GansuPhoneCodeModel_TAG);
    }

}
