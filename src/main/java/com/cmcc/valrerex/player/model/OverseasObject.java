/*
 * Requests the member-info endpoint through the network base class under TAG_GET_MEMBER_INFO, and
 * loadData simply triggers that request.
 */
package com.cmcc.valrerex.player.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

public class OverseasObject extends BaseObject {
    private static final String API_MEMBER_INFO = "user/v1/member-info-guoman";

    private static final int TAG_GET_MEMBER_INFO = 1;

    public OverseasObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        updateMemberInfo();
    }

    public void updateMemberInfo() {
        get(API_MEMBER_INFO, null, TAG_GET_MEMBER_INFO);
    }
}
