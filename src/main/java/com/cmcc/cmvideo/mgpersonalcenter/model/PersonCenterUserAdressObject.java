package com.cmcc.cmvideo.mgpersonalcenter.model;

import com.cmcc.cmvideo.foundation.network.BaseObject;
import com.cmcc.cmvideo.foundation.network.NetworkManager;

/**
 * Only passes the NetworkManager to BaseObject, and loadData does nothing.
 */
public class PersonCenterUserAdressObject extends BaseObject {

    public PersonCenterUserAdressObject( NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }
}
