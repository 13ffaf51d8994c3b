/*
 * Builds cluster-search requests for one keyword, cluster name and type, all fixed at
 * construction. initParams fills in the shared query values: keyword, clusterName, type, a page
 * size of 30 and packId. getSearchMoreVariety adds a page number and an order rule. getMediaOrder
 * adds only the order rule, so no pageNum is sent. loadData() requests page 1 with sort code 0,
 * which maps to an empty order rule.
 */
package com.cmcc.valrerex.search.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.VariableConstant;

import java.util.HashMap;
import java.util.Map;

public class SearchMoreClusterModel extends BaseObject {
    private String keyWord;
    private String clusterName;
    private String type;

    public SearchMoreClusterModel(NetworkManager networkManager, String keyWord, String clusterName, String type) {
        super(networkManager);
        this.keyWord = keyWord;
        this.clusterName = clusterName;
        this.type = type;
    }

    @Override
    public void loadData() {
        getSearchMoreVariety(1, 0);
    }

    /**
     * Each call builds a new map, so nothing carries over from a previous page or sort.
     */
    public void getSearchMoreVariety(int page, int mSort) {
        Map<String, String> map = new HashMap<>(7);
        initParams(map);
        map.put("pageNum", String.valueOf(page));
        map.put("orderRule", mapOrderRule(mSort));
        get("search/v3/cluster-search/", map, 0);
    }

    public void getMediaOrder(int mSort) {
        Map<String, String> map = new HashMap<>(6);
        initParams(map);
        map.put("orderRule", mapOrderRule(mSort));
        get("search/v3/cluster-search/", map, 0);
    }

    private void initParams(Map<String, String> map) {
        map.put("keyword", keyWord);
        map.put("clusterName", clusterName);
        map.put("type",type);
        map.put("perPageSize", "30");
        map.put("packId",VariableConstant.getInstance().getPackId());
    }

    // maps a sort code to the server's order rule; unknown codes use the default order
    private String mapOrderRule(int mSort) {
        String orderRule = "";
        // For example, 702 gives "heatValue". 700, and 0 passed from loadData, both give "", so
        // the server receives an empty orderRule.
        switch (mSort) {
            case 700:
                orderRule = "";
                break;
            case 701:
                orderRule = "sortTime";
                break;
            case 702:
                orderRule = "heatValue";
                break;
            case 703:
                orderRule = "assetScore";
                break;
            default:
                break;

        }
        return orderRule;
    }
}
