/*
 * Builds a province-code lookup from the area name that LocationManager reports, sent through
 * getSyn with request id 0, and types its result as GetProvinceResponse through BaseObjectT.
 */
package com.cmcc.valrerex.foundation.network.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.download.LocationManager;
import com.cmcc.valrerex.foundation.network.BaseObjectT;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.response.GetProvinceResponse;

import java.util.HashMap;
import java.util.Map;

public class GetProvinceModel extends BaseObjectT<GetProvinceResponse> {

    public GetProvinceModel(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        // With no area name from LocationManager the map stays null, and the request goes out with
        // no parameters.
        Map<String, String> mParams = null;
        // TextUtils.isEmpty treats null and "" alike, so both send no areaName; getAreaName() is
        // read again below for the value.
        if (!TextUtils.isEmpty(LocationManager.getInstance().getAreaName())) {
            mParams = new HashMap<>(1);
            mParams.put("areaName", LocationManager.getInstance().getAreaName());
        }
        // Like MemberDataObject's paths, this one has no leading slash, unlike the /flowX paths.
        this.getSyn("common/flow-service/province/code", mParams, 0);
    }
}
