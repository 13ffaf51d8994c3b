/*
 * Data object for the topic label bar whose loadData does nothing, so constructing it issues no
 * request.
 */
package com.cmcc.valrerex.layout.geekfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

/**
 * 热门话题标签栏
 */
class GeekTopicLabelTitleBarObject extends SectionObject {


    public GeekTopicLabelTitleBarObject(NetworkManager networkManager) {
        super(networkManager);
        loadData();
    }

    @Override
    public void loadData() {

    }

}
