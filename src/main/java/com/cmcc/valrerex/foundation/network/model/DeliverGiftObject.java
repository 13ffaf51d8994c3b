/*
 * Streams a gift-delivery request for the active account. The body is JSON holding the user id,
 * fixed clientId and sign values travel as headers, and the tag is 905.
 */
package com.cmcc.valrerex.foundation.network.model;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DeliverGiftObject extends BaseObject {
    public DeliverGiftObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        loadAsynData();
    }



    private void loadAsynData() {
        // The account is looked up each time the request loads, so the request uses whoever is
        // active at that moment.
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        Map<String, Object> params = new HashMap<>();
        Map<String,String> headers=new HashMap<>();
        headers.put("clientId","YOUR_CLIENT_ID");
        headers.put("sign","1000");
        params.put("userId",user.getUid());

        byte[] data = null;
        Gson gson = new Gson();
        try {
            data = gson.toJson(params).getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        stream("private/contract/deliverGift", data, headers, 905);
    }


}
