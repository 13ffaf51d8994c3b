/*
 * A package-private data object for local recommendations whose loadData is empty, so it fetches
 * nothing itself.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

/**
 * 本地推荐
 */
class LocalRecommendationsObject extends SectionObject {


    public LocalRecommendationsObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }
}
