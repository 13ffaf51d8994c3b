/*
 * Requests the guess-you-like list and keeps its parsed result for the section that owns it.
 * loadData builds the query from the page id and optional extraData overrides, then issues a GET.
 * parseResult turns the response body into a HobbyBean and a title through Gson before passing the
 * result to the base class. getHobby and getTitle read what the last parse stored.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.adapter.bean.HobbyBean;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 猜你喜欢节点的网络请求类
 */

class HobbyObject extends SectionObject {

    private static final String URL_HOBBY_LIST = "/recommend/search/v1/guess-you-like/";

    private String mPageId;
    private JSONObject extraData;
    /** 内容类型 */
    private String sContDisplayType = "1000,1001";
    /** 请求返回的数量 */
    private int mReqNum = 5;
    /** 请求返回body结果 */
    private HobbyBean mHobby;
    /** 猜你喜欢标题 */
    private String mTitle;


    public HobbyObject(NetworkManager networkManager, String pageId, JSONObject extraData) {
        super(networkManager);
        this.mPageId = pageId;
        this.extraData = extraData;
    }

    @Override
    public void loadData() {
        String typeThreshold = null;
        if (extraData != null) {
            String channel = extraData.optString("channel");
            int requestNumber = extraData.optInt("requestNumber");
            typeThreshold = extraData.optString("weight");
            if (!TextUtils.isEmpty(channel)) {
                sContDisplayType = channel;
            }
            // A missing or non-positive requestNumber reads as 0 and keeps the current count, 5 at
            // first. An override, like a non-empty channel, replaces the field and so carries over
            // to later loads.
            mReqNum = requestNumber > 0 ? requestNumber : mReqNum;
        }
        if (TextUtils.isEmpty(mPageId)) {
            mPageId = "";
        }
        if (TextUtils.isEmpty(typeThreshold)) {
            typeThreshold = "";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("reqNum", "" + mReqNum);
        params.put("contDisplayType", sContDisplayType);
        params.put("page_source", mPageId);
        params.put("type_threshold", typeThreshold);
        get(URL_HOBBY_LIST, params, 0);
    }
    @Override
    public JSONObject parseResult(int type, JSONObject result) {
        if (result != null) {
            JSONObject body = result.optJSONObject("body");
            if (body != null) {
                Gson gson = new Gson();
                try {
                    mHobby = gson.fromJson(body.toString(), HobbyBean.class);
                } catch (Exception e) {
                    // A body Gson cannot map leaves no list, so the owning section counts zero
                    // items.
                    mHobby = null;
                }
                mTitle = body.optString("contType");
                hasMoreData = false;
            }
        }
        return super.parseResult(type, result);
    }
    /**
     * 获得“猜你喜欢”列表结果
     */
    HobbyBean getHobby() {
        return mHobby;
    }
    /**
     * 获取“猜你喜欢”标题
     */
    String getTitle() {
        return mTitle;
    }
}
