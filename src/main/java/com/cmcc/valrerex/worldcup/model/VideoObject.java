/*
 * Builds paged video search requests: the keyword and page index become path segments, and each
 * request asks for ten results per page.
 */
package com.cmcc.valrerex.worldcup.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频合集
 */

public class VideoObject extends BaseObject {
    private static final String API_TEAM_VIDEO_LIST = "/search/v1/open-search/";

    public static final int TAG_VIDEO_LIST = 0x00;

    public VideoObject(NetworkManager networkManager) {
        super(networkManager);
    }

    /**
     * 获取视频列表
     */
    public void getVideoList(String keyword, String pageindex) {
        // For example, keyword "goal" and page "2" give /search/v1/open-search/goal/2.
        String path = API_TEAM_VIDEO_LIST+keyword+"/"+pageindex;
        Map<String,String> params = new HashMap<>();
        params.put("pageSize","10");
        params.put("packId","1004261");
        get(path, params, TAG_VIDEO_LIST);
    }


    /**
     * This does nothing, so requests only start through getVideoList.
     */
    @Override
    public void loadData() {

    }
}
