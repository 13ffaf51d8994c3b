/*
 * Fetches a user's video list with a JSON post through the CachedObject stream call, parses the
 * stored response into a GKVideoBean, and splits its videos into pages by numeric status. loadData
 * runs getVideoTotalList with the constructor's limit. getChannelData then parses whatever getData
 * holds, and getPageList filters that list for one page key.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.GKVideoBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemVideoObject extends CachedObject {
    /**
     * Page keys for getPageList; any other non-empty key matches no branch and yields an empty
     * list.
     */
    public static final String PAGE_ONE = "0";
    public static final String PAGE_TWO = "1";
    public static final String PAGE_THREE = "2";
    public static final String PAGE_FOUR = "3";
    private final String GET_APPID_PRAM = "appId";
    private final String GET_USERID_PRAM = "userId";
    private final String GET_ISDEFAULT_PRAM = "isDefault";
    private final String GET_START_PRAM = "start";
    private final String GET_LIMIT_PRAM = "limit";
    private final String GET_STATUS_PRAM = "status";
    private String mAppId = "MIGUC";
    /**
     * When null or empty, the active account's uid is used, and it is kept for later calls.
     */
    private String mUserId;
    private String mIsDefault = "0";
    private String mStart = "0";
    private int mLimit;
    private String mStatus = "";

    public ItemVideoObject(NetworkManager networkManager, int limit, String userId) {
        super(networkManager);
        mUserId = userId;
        mLimit = limit;
    }

    @Override
    public void loadData() {
        getVideoTotalList(mLimit);
    }

    /**
     * Returns without sending anything when no account is active or its uid is empty. The limit
     * argument, not mLimit, goes into the body; start is mStart, which this class never changes
     * from "0".
     */
    public void getVideoTotalList(int limit) {
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            return;
        }
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = user.getUid();
        }
        Map<String, String> params = new HashMap<>();
        params.put(GET_APPID_PRAM, mAppId);
        params.put(GET_USERID_PRAM, mUserId);
        params.put(GET_START_PRAM, mStart);
        params.put(GET_LIMIT_PRAM, String.valueOf(limit));
        params.put(GET_STATUS_PRAM, mStatus);
        // Gson writes the map as a flat JSON object of strings, so a limit of 20 is sent as
        // "limit":"20". Its bytes form the request body.
        String jsonObject = new Gson().toJson(params);
        this.stream("sugc/getBusinessData", jsonObject.getBytes(), null, 1702);
    }

    /**
     * Returns an empty GKVideoBean until data arrives, and otherwise parses getData's string form
     * again on every call.
     */
    public GKVideoBean getChannelData() {
        GKVideoBean videoBeen = new GKVideoBean();
        if (this.getData() != null) {
            Gson gson = new Gson();
            videoBeen = gson.fromJson(this.getData().toString(), GKVideoBean.class);
        }
        return videoBeen;
    }

    //分页数据
    public List<GKVideoBean.VideosBean> getPageList(List<GKVideoBean.VideosBean> bean, String status){
        List<GKVideoBean.VideosBean> mList = new ArrayList<>();
        // A null list or an empty key returns null rather than an empty list.
        if(null == bean || TextUtils.isEmpty(status)){
            return null;
        }
        if(TextUtils.equals(status,PAGE_ONE)){
            for(GKVideoBean.VideosBean mBean : bean){
                if(3 == mBean.getStatus()){
                    mList.add(mBean);
                }
            }
        }else if(TextUtils.equals(status,PAGE_TWO)){
            // Two passes put statuses 0, 1 and 4 first and statuses 2 and 6 after, each group in
            // input order. For example, [2, 0, 6, 1] becomes [0, 1, 2, 6].
            for(GKVideoBean.VideosBean mBean : bean){
                if( 0 == mBean.getStatus() || 1 == mBean.getStatus() || 4 == mBean.getStatus()){
                    mList.add(mBean);
                }
            }
            for(GKVideoBean.VideosBean mBean : bean){
                if(2 == mBean.getStatus() || 6 == mBean.getStatus()){
                    mList.add(mBean);
                }
            }
        }else if(TextUtils.equals(status,PAGE_THREE)){
            // 此页不筛选任何数据
        }else if(TextUtils.equals(status,PAGE_FOUR)){
            for(GKVideoBean.VideosBean mBean : bean){
                if(5 == mBean.getStatus()|| 7 == mBean.getStatus()){
                    mList.add(mBean);
                }
            }
        }
        return mList;
    }
}
