/*
 * Stores the caller's body string at construction and, on loadData, posts it unchanged to
 * flow/api/dobusiness through postBody, passing this object and the constant 1802.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

public class FourGConfirmObject extends BaseObject {
    private String mbody;

    public FourGConfirmObject(NetworkManager networkManager, String body) {
        super(networkManager);
        mbody = body;

    }

    @Override
    public void loadData() {
        networkManager.postBody("flow/api/dobusiness", mbody, 1802, this);
    }
}
