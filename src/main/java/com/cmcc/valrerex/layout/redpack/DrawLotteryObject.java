/*
 * Network data object for drawing a red pack; it hands the NetworkManager to BaseObject, and its
 * loadData override is empty.
 */
package com.cmcc.valrerex.layout.redpack;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

/**
 * 用户抽取红包Object
 */
public class DrawLotteryObject extends BaseObject {

    public DrawLotteryObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {

    }
}
