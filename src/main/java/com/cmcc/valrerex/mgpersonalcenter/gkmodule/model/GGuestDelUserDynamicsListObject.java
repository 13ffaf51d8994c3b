/*
 * Builds a delete request for one dynamic. loadData passes the stored id to getData, which wraps
 * it as the JSON {"dynamicId": id}, encodes it as UTF-8 bytes and streams it to the delete
 * endpoint with tag 1710 and no header map.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * <p>desc:删除动态<p>
 */
public class GGuestDelUserDynamicsListObject extends BaseObject {
    private String mDynamicId;

    public GGuestDelUserDynamicsListObject(NetworkManager networkManager, String dynamicId) {
        super(networkManager);
        this.mDynamicId = dynamicId;
    }

    @Override
    public void loadData() {
        getData(mDynamicId);
    }

    public void getData(String dynamicId) {

        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>(16);
        map.put("dynamicId", dynamicId);
        String requestJson = gson.toJson(map);
        // Any encoding or stream exception is printed and swallowed here, so no exception reaches
        // the caller of loadData or getData.
        try {
            byte[] datas = requestJson.getBytes("UTF-8");
            stream("private/social/deleteDynamicByDynamicId", datas, null, 1710);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
