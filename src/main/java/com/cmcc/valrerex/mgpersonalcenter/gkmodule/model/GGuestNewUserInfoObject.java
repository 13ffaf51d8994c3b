/*
 * Fetches a user's info synchronously by appending the stored id, unencoded, to the user-infos
 * query. For example, id 42 gives user/v1/user-infos?userIds=42, sent through getSyn with an empty
 * map and tag 1701.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;

/**
 * <p>desc:用户信息<p>
 */
public class GGuestNewUserInfoObject extends BaseObject {

    private String mGGuestId;

    public GGuestNewUserInfoObject(NetworkManager networkManager, String ggId) {
        super(networkManager);

        this.mGGuestId = ggId;
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>(16);
        getSyn("user/v1/user-infos?userIds=" + mGGuestId, map, 1701);
    }
}
