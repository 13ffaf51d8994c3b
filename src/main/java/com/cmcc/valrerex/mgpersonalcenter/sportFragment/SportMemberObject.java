/*
 * Requests the user's sport membership terms from user/v1/member-info/ with api id 903, or a
 * related member query with id 906. The id tells the listener which reply arrived.
 */
package com.cmcc.valrerex.mgpersonalcenter.sportFragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

/**
 * 查询运动会员最大有效期
 */
public class SportMemberObject extends SectionObject {
    public SportMemberObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        String api = "user/v1/member-info/";
        get(api, null, 903);
    }

    /**
     * Sends the same request with the same api id as loadData.
     */
    public void loadDataSameThread() {
        String api = "user/v1/member-info/";
        get(api, null, 903);
    }

    public void loadWCDataSameThread() {
        String api = "user/v1/wcauthen/wcmember";
        get(api, null, 906);
    }
}
