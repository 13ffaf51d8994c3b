/*
 * Sends a book-flow request for one product. `loadData` serialises `prodId` and the current time
 * in milliseconds to UTF-8 JSON and streams it to a fixed endpoint with tag 0.
 */
package com.cmcc.valrerex.foundation.network.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BookflowGuangDongObject extends BaseObject{

    /**
     * Set this before loading; it is read only when `loadData` runs.
     */
    public String prodId;

    public BookflowGuangDongObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("prodId", prodId);
        params.put("timestamp", System.currentTimeMillis());
        byte[] data = null;
        Gson gson = new Gson();
        try {
            data = gson.toJson(params).getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        stream("private/guangdongX/bigvideo/bookFlow?clientId=YOUR_CLIENT_ID&sign=11", data, null, 0);
    }
}
