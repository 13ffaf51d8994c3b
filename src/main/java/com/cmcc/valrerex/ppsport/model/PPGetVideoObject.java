/*
 * Builds a paged GET to the open-search endpoint for a team name, sending page size, pack id,
 * order and a search flag as query parameters under message id 0.
 */
package com.cmcc.valrerex.ppsport.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:  请求球队、赛事相关视频列表的Http请求，返回整个json予MVPView处理。
 */
public class PPGetVideoObject extends BaseObject {

    private static final String API_TEAM_VIDEO_LIST = "/search/v1/open-search/";
    private String mTeamName;
    private static final int SEARCH_ORDER = 1;
    private static final int SEARCH_PAGE_SIZE = 10;
    private int mPageIndex;
    private String mPackId;
    /* HTTP 消息 id */
    private static final int WHAT_PP_GET_VIDEO = 0x0000;

    public PPGetVideoObject(NetworkManager networkManager, String teamName, String packId, int pageIndex) {
        super(networkManager);
        mPackId = packId;
        mTeamName = teamName;
        mPageIndex = pageIndex;
    }

    @Override
    public void loadData() {
        // Name and page go in the path, so team name "X" and page 2 give
        // /search/v1/open-search/X/2. The query always carries pageSize 10 and order 1, and a null
        // packId is sent as the text null because of the string concatenation.
        String path = API_TEAM_VIDEO_LIST + mTeamName + "/" + mPageIndex;
        Map<String,String> map = new HashMap<>();
        map.put("pageSize", SEARCH_PAGE_SIZE+"");
        map.put("packId", mPackId+"");
        map.put("order",SEARCH_ORDER+"");
        map.put("isTonkenSearch","1");
        get(path, map, WHAT_PP_GET_VIDEO);
    }
}
