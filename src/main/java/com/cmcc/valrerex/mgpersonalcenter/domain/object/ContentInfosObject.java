/*
 * Fetches program info for one content id through a GET to program/v1/cont/program-infos with the
 * constant 1002.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;

public class ContentInfosObject extends BaseObject {
    private String mContentId;
    /**
     * Kept as a field, so repeated loadData calls reuse this map, and each call overwrites the
     * single contids entry instead of adding another.
     */
    HashMap<String, String> mGetContentInfoParam = new HashMap<>();

    public ContentInfosObject(NetworkManager networkManager, String contentId) {
        super(networkManager);
        mContentId = contentId;
    }

    @Override
    public void loadData() {
        mGetContentInfoParam.put("contids", mContentId);
        get("program/v1/cont/program-infos", mGetContentInfoParam, 1002);
    }
}
