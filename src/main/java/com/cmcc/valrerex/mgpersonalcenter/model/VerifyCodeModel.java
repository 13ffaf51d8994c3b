/*
 * Requests a dynamic password for a phone number through the GET helper of BaseObjectT, with the
 * response typed as VerifyCodeResponse. The caller sets mobile and then calls loadData.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import com.cmcc.valrerex.foundation.network.BaseObjectT;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.VerifyCodeResponse;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeModel extends BaseObjectT<VerifyCodeResponse> {

    /**
     * Put into the request without any check, so set it before calling loadData.
     */
    public String mobile;

    public VerifyCodeModel(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        //获取动态密码接口URI
        Map<String, String> params = new HashMap<>(1);
        params.put("phoneNumber", mobile);
        get("/account/v1/sendDynPwd", params, 0);
    }

}
