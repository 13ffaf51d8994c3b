/*
 * Builds the main keyword search request. The public fields, such as page, contDisplayType and
 * searchParams, can be changed between calls. loadData() then writes them, together with fixed
 * values, into searchParams and issues a GET to the v3 open-search path, with the double-encoded
 * keyword and the page number in the path. loadGkData() issues a separate v1 request. It uses its
 * own map with a fixed packId and a keyWord taken from a string resource, while the path still
 * carries the keyWord field.
 */
package com.cmcc.valrerex.search.model;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.network.BaseObjectT;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.search.response.SearchResultResponse;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SearchModel extends BaseObjectT<SearchResultResponse> {

    public String keyWord;

    /**
     * Defaults to "0". Every constructor overwrites it with the caller's value.
     */
    public String isTonkenSearch = "0";

    /**
     * The default "1" means the parameter is left out of the request. Any other value is sent as
     * contDisplayType.
     */
    public String contDisplayType = "1";

    /**
     * A 1-based page number placed in the path. It is not a query parameter.
     */
    public int page = 1;
    public String isCorrectWord = "1";
    /**
     * The map is written into in place by loadData, so a map passed to the third constructor also
     * gains all the added keys.
     */
    public Map<String, String> searchParams = new HashMap<>(7);

    public SearchModel(NetworkManager networkManager, String keyWord,String isTonkenSearch) {
        super(networkManager);
        this.keyWord = keyWord;
        this.isTonkenSearch = isTonkenSearch;
    }

    public SearchModel(NetworkManager networkManager, String keyWord,String isTonkenSearch,String isCorrectWord) {
        super(networkManager);
        this.keyWord = keyWord;
        this.isTonkenSearch = isTonkenSearch;
        this.isCorrectWord = isCorrectWord;
    }

    public SearchModel(NetworkManager networkManager, String keyWord,String isTonkenSearch,String isCorrectWord,HashMap<String,String> searchParams) {
        super(networkManager);
        this.keyWord = keyWord;
        this.isTonkenSearch = isTonkenSearch;
        this.isCorrectWord = isCorrectWord;
        this.searchParams = searchParams;
    }

    @Override
    public void loadData() {
        // The third constructor may store a null map, so one is created here before any put.
        if(searchParams == null){
            searchParams = new HashMap<>(7);
        }
        // The page size is fixed at 10 here, whatever the map held before.
        searchParams.put("pageSize", String.valueOf(10));
        searchParams.put("packId",VariableConstant.getInstance().getPackId());
        searchParams.put("isTonkenSearch", isTonkenSearch);
        searchParams.put("mediaSource", "9000002");
        searchParams.put("sid", SharedPreferencesHelper.getInstance(ApplicationContext
            .application).getValue("sid"));
        // The key is removed rather than left alone because the map persists across calls. After a
        // search with "2" sends contDisplayType=2, resetting the field to "1" drops the key again.
        if (!"1".equals(contDisplayType)) {
            searchParams.put("contDisplayType", contDisplayType);
        } else {
            searchParams.remove("contDisplayType");
        }
        searchParams.put("isCorrectWord", isCorrectWord);
        searchParams.put("version","0.0.0");
        searchParams.put("appVersion", "0.0.0");
        get("search/v3/open-search/"+URLEncoder.encode(URLEncoder.encode(keyWord))+"/"+page, searchParams, 0);
    }

    /**
     * Uses the raw Map type and a fresh map on each call, so searchParams and contDisplayType have
     * no effect here.
     */
    public void loadGkData() {
        Map map = new HashMap<>();
        map.put("pageSize", String.valueOf(10));
        map.put("packId","1002781");
        map.put("keyWord",MGApplication.getInstance().getString(R.string.app_G2018));
        map.put("isTonkenSearch", isTonkenSearch);
        get("search/v1/open-search/"+URLEncoder.encode(URLEncoder.encode(keyWord))+"/"+page, map, 1);
    }
}
