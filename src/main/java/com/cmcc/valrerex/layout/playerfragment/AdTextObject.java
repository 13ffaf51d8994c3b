/*
 * Data object for the dynamic text ad section; loadData is empty, so the section reads everything
 * from its JSON.
 */
package com.cmcc.valrerex.layout.playerfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

//动态文本 广告位
public class AdTextObject extends SectionObject {

    public AdTextObject(NetworkManager pNetworkManager) {
        super(pNetworkManager);
    }

    @Override
    public void loadData() {
    }
}
