/*
 * Sends a GET to /ability/v1/block/playPageSwitch/ followed by the programme id, with keywords as
 * a query parameter, and tags the reply with TAG_GET_SHIELD_INFO so the response can be told
 * apart.
 */
package com.cmcc.valrerex.foundation.player.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;

public class ShieldObject extends CachedObject {
    public static final int TAG_GET_SHIELD_INFO = 9999;


    private String mProgrammeId;
    private String mKeywords;

    public ShieldObject(NetworkManager networkManager, String programmeId,String keywords) {
        super(networkManager);
        mProgrammeId = programmeId;
        mKeywords = keywords;
    }

    @Override
    public void loadData() {
        // With a null or empty programme id nothing is sent. A null keywords value is sent as an
        // empty string, so the parameter is always present.
        if (!TextUtils.isEmpty(mProgrammeId)) {
            StringBuilder url = new StringBuilder("/ability/v1/block/playPageSwitch/")
                    .append(mProgrammeId);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("keywords",TextUtils.isEmpty(mKeywords)?"":mKeywords);
            get(url.toString(), params, TAG_GET_SHIELD_INFO);
        }
    }
}
