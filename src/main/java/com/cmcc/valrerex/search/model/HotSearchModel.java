/*
 * Requests the hot search words from the SearchConstants.SEARCH_RECOMMEND_URL base with no query
 * parameters, typing the reply as HotSearchResponse.
 */
package com.cmcc.valrerex.search.model;

import com.cmcc.valrerex.foundation.network.BaseObjectT;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.search.SearchConstants;
import com.cmcc.valrerex.search.response.HotSearchResponse;

public class HotSearchModel extends BaseObjectT<HotSearchResponse> {

    public HotSearchModel(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        get(SearchConstants.SEARCH_RECOMMEND_URL + "/search/hotword", null, 0);
    }

}
