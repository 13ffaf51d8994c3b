/*
 * Requests one page of the user's play history, 20 entries per request. It sends the start value,
 * the product-info ids, and either an all flag or a platform filter, and passes itself to the
 * network manager.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class RecordDataObject extends BaseObject {
    private final String GET_ALL_PRAM = "all";
    private final String GET_PLATFORM_PRAM = "platform";
    private final String GET_PRDINFO_PRAM = "prdInfoIds";
    private final String GET_START_PRAM = "start";
    private final String GET_LIMIT_PRAM = "limit";
    private String mRecordType;
    private String mPageNum;

    public RecordDataObject(NetworkManager networkManager, String recordType, String pageNum) {
        super(networkManager);
        mRecordType = recordType;
        mPageNum = pageNum;

    }

    @Override
    public void loadData() {
        Map<String, String> hashMap = new HashMap<String, String>(2);
        // Record type "1" is sent under the all key. Any other value, null included, is sent as
        // the platform filter.
        if ("1".equals(mRecordType)) {
            hashMap.put(GET_ALL_PRAM, mRecordType);
        } else {
            hashMap.put(GET_PLATFORM_PRAM, mRecordType);
        }
        hashMap.put(GET_LIMIT_PRAM, "20");
        hashMap.put(GET_PRDINFO_PRAM, GlobalParam.PRD_INFO_IDS);
        // mPageNum is sent as given under start, with no conversion from page number to offset.
        hashMap.put(GET_START_PRAM, mPageNum);
        networkManager.get("uic/v1/user-play-history/", hashMap, 205, this);
    }
}
