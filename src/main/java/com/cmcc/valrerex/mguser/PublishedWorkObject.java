/*
 * A network object built on BaseObject with a NetworkManager, whose loadData override has an empty
 * body.
 */
package com.cmcc.valrerex.mguser;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

public class PublishedWorkObject extends BaseObject{

    public PublishedWorkObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {

    }
}
