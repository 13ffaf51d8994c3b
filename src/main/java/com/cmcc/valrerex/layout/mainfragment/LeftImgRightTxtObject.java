/*
 * A data object whose loadData does nothing, so it holds only data that is set on it.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class LeftImgRightTxtObject extends SectionObject {

    public LeftImgRightTxtObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }
}
