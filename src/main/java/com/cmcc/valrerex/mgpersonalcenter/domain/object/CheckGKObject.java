/*
 * Issues a single GET to gk/v1/gk/getUserInfo, with null params and the constant 0, either through
 * loadData or by calling getIsGkUser directly.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

public class CheckGKObject extends BaseObject {
    public CheckGKObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        getIsGkUser();
    }

    public void getIsGkUser(){
        get("gk/v1/gk/getUserInfo",null,0);
    }
}
