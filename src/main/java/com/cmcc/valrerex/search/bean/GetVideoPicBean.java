/*
 * Fetches search pictures with a GET request to the recommendation base URL plus a fixed path,
 * passing this object as the callback target.
 */
package com.cmcc.valrerex.search.bean;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.search.SearchConstants;

import java.util.HashMap;
import java.util.Map;

public class GetVideoPicBean extends BaseObject {

    public GetVideoPicBean(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        // No parameters are added, so the request depends only on the URL.
        Map<String, String> params = new HashMap<String, String>();

        networkManager.get(SearchConstants.SEARCH_RECOMMEND_URL + "/search/pic", params, 0, this);
    }

}
