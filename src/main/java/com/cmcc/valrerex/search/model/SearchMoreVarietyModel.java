/*
 * Requests episode information for the IDs in epsIDS, sent as a single parameter with a page size
 * of 50. loadData() starts at pageNumber 0, and getSearchMoreVariety can be called with later page
 * numbers.
 */
package com.cmcc.valrerex.search.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class SearchMoreVarietyModel extends BaseObject {
    public String epsIDS;

    public SearchMoreVarietyModel(NetworkManager networkManager, String epsIDS) {
        super(networkManager);
        this.epsIDS = epsIDS;
    }

    @Override
    public void loadData() {
        getSearchMoreVariety(0);
    }

    public void getSearchMoreVariety(int page) {
        Map map = new HashMap<>(1);
        map.put("epsIDS", epsIDS);
        map.put("pageSize", "50");
        map.put("pageNumber", page + "");
        get("/program/v1/cont/episode-infos", map, 0);
    }
}
