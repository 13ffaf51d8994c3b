/*
 * Holds a network manager, but loadData is empty, so calling it sends no request.
 */
package com.cmcc.union.miguworldcupsdk.networkobject;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

public class ChatObject extends BaseObject {

    public ChatObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {

    }
}
