/*
 * On load, fetches the global settings list through getSyn. getOneData fetches a single setting by
 * key through get.
 */
package com.cmcc.valrerex.foundation.network.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

public class SettingModel  extends BaseObject {

    public SettingModel(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        getSyn("/common/v1/settings-list/GLOBAL",null ,0);
    }

    public void getOneData(String itemSetKey){
        get("/common/v1/settings/" + itemSetKey,null ,1);
    }

}
