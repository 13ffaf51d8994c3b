/*
 * Request object typed to a BindPhoneNumResponse result. The caller sets the public mobile and
 * dynPwd fields and then calls loadData, which sends them as the phoneNumber and dynPwd parameters
 * of a GET to the bind endpoint under request code 0.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import com.cmcc.valrerex.foundation.network.BaseObjectT;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.BindPhoneNumResponse;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneNumberModel extends BaseObjectT<BindPhoneNumResponse> {
    public String mobile;
    public String dynPwd;
    public BindPhoneNumberModel(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>(1);
        params.put("phoneNumber", mobile);
        params.put("dynPwd", dynPwd);
        get("/account/v1/bindThirdPhone", params, 0);
    }
}
