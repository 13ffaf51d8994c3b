/*
 * Fetches membership info for one user by appending the stored id, unencoded, to
 * user/v1/member-infos/?userIds= and calling getSyn with an empty header map and tag 1.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;

/**
 * <p>desc:获取用户会员信息<p>
 */
public class GGuestNewVipInfoObject extends BaseObject {
    private String mGGuestId;

    public GGuestNewVipInfoObject(NetworkManager networkManager, String ggId) {
        super(networkManager);
        this.mGGuestId = ggId;
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>(16);
        getSyn("user/v1/member-infos/?userIds=" + mGGuestId, map, 1);
    }
}
