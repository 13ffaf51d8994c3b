/*
 * POSTs an empty map to gk/v1/gk/ with the constant 1701, the same constant that
 * GGuestUserInfoObject passes for its getSyn call.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;

public class GGuestAutoLoginObject extends BaseObject {
    public GGuestAutoLoginObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        post("gk/v1/gk/", new HashMap<>(16), 1701);
    }
}
