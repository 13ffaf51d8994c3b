/*
 * Queries the videos a user has published. loadData calls getBusinessData with app id MIGUC, the
 * stored user id, start 0 and limit 40. getBusinessData sends those four values both as a Gson
 * JSON body and as string entries in the map passed to streamSyn with tag 1.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>desc:查询用户发布的视频信息<p>
 */
public class GGuestNewUserVideosObject extends BaseObject {
    private String mGGuestId;

    public GGuestNewUserVideosObject(NetworkManager networkManager, String ggId) {
        super(networkManager);

        this.mGGuestId = ggId;
    }

    @Override
    public void loadData() {
        getBusinessData("MIGUC", mGGuestId, 0, 40, null, null, 0,null);
    }

    public void getBusinessData(String appId, String userId, int start, int limit, String type, String status, int isAll,String sort) {
        Data quest = new Data();
        quest.appId = appId;
        quest.userId = userId;
        quest.start = start;
        quest.limit = limit;
        Gson gson = new Gson();
        // Gson skips null fields by default, so a null userId is left out of the body while the
        // map still receives a null value for it.
        String requestJson = gson.toJson(quest);
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId + "");
        map.put("userId", userId);
        map.put("start", start + "");
        map.put("limit", limit + "");
        streamSyn("sugc/getBusinessData", requestJson.getBytes(), map, 1);
    }


    private class Data {
        public String appId;
        //资源归属用户ID
        public String userId;
        //开始
        public int start;
        //限制
        public int limit;

    }
}
