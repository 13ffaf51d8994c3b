/*
 * Sends six caller strings as a JSON body. loadData copies them into a map under fixed keys,
 * serializes it with Gson and passes the bytes to the inherited stream call for
 * sugc/getBusinessData, with a null third argument and the constant 1702.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GGuestVideoInfoObject extends BaseObject {

    private final String GET_APPID_PRAM = "appId";
    private final String GET_USERID_PRAM = "userId";
    private final String GET_ISDEFAULT_PRAM = "isDefault";
    private final String GET_START_PRAM = "start";
    private final String GET_LIMIT_PRAM = "limit";
    private final String GET_STATUS_PRAM = "status";
    private String mAppId;
    private String mUserId;
    private String mIsDefault;
    private String mStart;
    private String mLimit;
    private String mStatus;

    public GGuestVideoInfoObject(NetworkManager networkManager, String appId, String uid, String isDefault, String start, String limit, String status) {
        super(networkManager);
        mAppId = appId;
        mUserId = uid;
        mIsDefault = isDefault;
        mStart = start;
        mLimit = limit;
        mStatus = status;

    }

    @Override
    public void loadData() {
        // Key order in the produced JSON follows HashMap iteration and is not fixed.
        Map params = new HashMap(16);
        params.put(GET_APPID_PRAM, mAppId);
        params.put(GET_USERID_PRAM, mUserId);
        params.put(GET_ISDEFAULT_PRAM, mIsDefault);
        params.put(GET_START_PRAM, mStart);
        params.put(GET_LIMIT_PRAM, mLimit);
        params.put(GET_STATUS_PRAM, mStatus);
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        stream("sugc/getBusinessData", new Gson().toJson(params).getBytes(), null, 1702);
    }
}
