/*
 * Builds the request for the signed-in user's favorites list. The constructor adds the user id as
 * a common header on the network manager when the id is non-empty. loadData then sends fixed type
 * and platform filters and the global product-info ids through the inherited getSyn.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

public class GetCollectListObject extends BaseObject {
    private final String GET_ALL_PRAM = "all";
    private final String GET_TYPE_PRAM = "type";
    private final String GET_PLATFORM_PRAM = "platforms";
    private final String GET_PRDINFO_PRAM = "prdInfoIds";

    public GetCollectListObject(NetworkManager networkManager) {
        super(networkManager);
        AuthUserBean authUserBean = ApplicationContext.getAuthUserBean();
        // TextUtils.isEmpty treats null and an empty string alike, so either one leaves the header
        // unset.
        if (!TextUtils.isEmpty(authUserBean.userId)) {
            networkManager.addCommonHeader("userId",
                    authUserBean.userId);
        }
    }

    @Override
    public void loadData() {
        Map<String, String> hashMap = new HashMap<>(3);
        hashMap.put(GET_TYPE_PRAM, "1,3,6");
        hashMap.put(GET_PLATFORM_PRAM, "0022");
        hashMap.put(GET_PRDINFO_PRAM, GlobalParam.PRD_INFO_IDS);
        getSyn("private/uic_new/favorites/getFavorites", hashMap, 201);
    }
}
