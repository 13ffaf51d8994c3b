/*
 * Fetches a real-time recommendation feed on demand. loadData does nothing, so requests start only
 * from getInfo, and responses go straight through to SectionObject's success and failure handling.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.layout.SectionObject;

public class HotLineRecommendObject extends SectionObject {

    public HotLineRecommendObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }

    public void getInfo(String idfa, String location, String code, String userid, String programId, String channel) {
        // Arguments are concatenated into the query without encoding; userId is added only when
        // non-null, so a null userId leaves the URL ending with the channel parameter.
        String url = "/recommend/search/v1/recommendFeed/realTime/?clientId=" + idfa + "&clientCityId=" + location
                + "&clientProvinceCode=" + code + "&programId=" + programId + "&channel=" + channel;
        if (userid != null) {
            url = url + "&userId=" + userid;
        } else {

            url = url + "";
        }

        get(url, null, 0);
    }

    @Override
    public synchronized void onFailure(NetworkManager networkManager, NetworkSession networkSession, int index, String error) {
        super.onFailure(networkManager, networkSession, index, error);
    }

    @Override
    public synchronized void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int index, String success) {
        super.onSuccess(networkManager, networkSession, index, success);
    }
}
