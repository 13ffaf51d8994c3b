/*
 * Requests user info for the author id that was stored in shared preferences under
 * CUR_PLAY_GK_VIDEO_AUTHOR.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.layout.SectionObject;

/**
 * 获取用户信息
 */
public class ProducerInfoObject extends SectionObject {


    public ProducerInfoObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        // The id is read on every load, so each request uses the author most recently saved under
        // that key, and it is appended to the userIds query as is.
        String userId = SharedPreferencesHelper.getInstance(ApplicationContext.application).getValue(BaseSharedPreferenceHolder.PlayerKey.CUR_PLAY_GK_VIDEO_AUTHOR);
        get("/user/v1/user-infos/?userIds="+userId, null, 0);
    }
}
