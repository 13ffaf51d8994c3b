/*
 * loadData issues a GET with an empty path, an empty parameter map and request code 9527; nothing
 * here handles the reply.
 */
package com.cmcc.union.miguworldcupsdk.networkobject;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;

public class GuessObject extends BaseObject {

    public GuessObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        HashMap params =new HashMap() ;
        get("", params, 9527);
    }
}
