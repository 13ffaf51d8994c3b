/*
 * Loads the channel list for an id, using DEFAULT_ID when none is given, through the cached
 * network base class. It returns the list with channels of the user's province moved to the front.
 * The constructor's loadTag picks what loadData requests, and only TAG_GET_TV_LIST leads to a
 * request. getChannelData parses the cached reply with Gson before reordering it.
 */
package com.cmcc.valrerex.player.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.player.bean.TvDataBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivePageObject extends CachedObject {
    public static final String DEFAULT_ID = "70002091";
    public static final int TAG_GET_TV_LIST = 1;

    private static final String API_TV_LIST = "live/v2/tv-data/";

    private int mTag;

    public LivePageObject(NetworkManager networkManager, int loadTag) {
        super(networkManager);

        mTag = loadTag;
        //设置缓存相关， 不显示缓存
        setShowExpiredData(false);
    }

    @Override
    public void loadData() {
        // Any other tag makes loadData do nothing.
        switch (mTag) {
            case TAG_GET_TV_LIST:
                getTvList(DEFAULT_ID);
                break;
        }
    }

    /**
     * 获取频道列表
     */
    public void getTvList(String id) {
        if (TextUtils.isEmpty(id)) {
            id = DEFAULT_ID;
        }
        HashMap<String, String> map = new HashMap<>();
        get(API_TV_LIST + id, map, TAG_GET_TV_LIST);
    }

    /**
     * 获取频道数据，本省频道排在前面
     */
    public TvDataBean getChannelData() {
        TvDataBean tvListBean = new TvDataBean();
        // With no cached reply the caller gets an empty TvDataBean, which passes through the
        // reordering unchanged.
        if (getData() != null) {
            String value = getData().toString();
            Gson gson = new Gson();
            tvListBean = gson.fromJson(value, TvDataBean.class);
        }
        return orderChannelData(tvListBean);
    }

    private TvDataBean orderChannelData(TvDataBean data) {
        try {
            String code = ProvinceSerivce.newInstance().getProvinceCode();
            // With no province code, or a reply lacking a body or list, the data is returned in
            // server order.
            if (data != null && data.getBody() != null && data.getBody().getDataList() != null && !TextUtils.isEmpty(code)) {
                List<TvDataBean.BodyBean.DataListBean> list = new ArrayList<>();
                int i = 0;
                for (TvDataBean.BodyBean.DataListBean channel : data.getBody().getDataList()) {

                    // Stable partition: matching channels are inserted at i, the count of matches
                    // so far, and the others are appended. Example: [A, B*, C*, D], with * marking
                    // a match, gives [A], then [B, A], then [B, C, A], then [B, C, A, D].
                    if (TextUtils.equals(channel.getFitArea(), code)) {
                        list.add(i, channel);
                        i++;
                    } else {
                        list.add(channel);
                    }

                }
                data.getBody().setDataList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
