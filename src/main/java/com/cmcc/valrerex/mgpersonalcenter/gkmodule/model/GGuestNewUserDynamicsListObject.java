/*
 * Loads one page of another user's dynamics. The constructor stores the id and page and adds
 * clientType VIDEO and os Android as common headers on the given NetworkManager. loadData calls
 * getData with a fixed page size of 20. getData Gson-serialises the three Data fields, URL-encodes
 * them into the request parameter and calls getSyn with no header map and tag 1.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.google.gson.Gson;

import java.net.URLEncoder;

/**
 * <p>desc:获取动态列表<p>
 */
public class GGuestNewUserDynamicsListObject extends BaseObject {
    private String mGGuestId;
    private int mPageNum;

    public GGuestNewUserDynamicsListObject(NetworkManager networkManager, String ggId, int pageNum) {
        super(networkManager);
        networkManager.addCommonHeader("clientType", "VIDEO");
        networkManager.addCommonHeader("os", "Android");
        this.mGGuestId = ggId;
        this.mPageNum = pageNum;
    }

    @Override
    public void loadData() {
        getData(mGGuestId, mPageNum, 20);
    }

    public void getData(String otherUserId, int pageNum, int pageSize) {
        try {
            Data quest = new Data();
            quest.otherUserId = otherUserId;
            // For example, user u on page 2 gives {"otherUserId":"u","pageNum":2,"pageSize":20}
            // before encoding.
            quest.pageNum = pageNum;
            quest.pageSize = pageSize;

            Gson gson = new Gson();
            String requestJson = gson.toJson(quest);

            // Any exception here is swallowed without even a stack trace.
            getSyn("/private/social/getDynamicsList?request="+ URLEncoder.encode(requestJson, "UTF-8"), null, 1);
        } catch (Exception e) {
        }

    }


    private class Data {
        public String otherUserId;

        public int pageNum; // 页码

        public int pageSize; // 页码数量
    }
}
