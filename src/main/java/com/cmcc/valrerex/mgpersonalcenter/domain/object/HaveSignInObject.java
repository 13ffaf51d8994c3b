/*
 * Asks for a user's sign-in days for one activity interface id. It sends the interface id and the
 * user's uid through the network manager and passes this object along with the request.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class HaveSignInObject extends BaseObject {
    private User mUser;
    private String mIntfId;

    public HaveSignInObject(NetworkManager networkManager, User user, String intfId) {
        super(networkManager);
        mUser = user;
        mIntfId = intfId;
    }

    @Override
    public void loadData() {
        loadAsynData();
    }

    private void loadAsynData() {
        Map<String, String> pams = new HashMap<>(1);
        // An empty or null interface id falls back to a fixed default id.
        pams.put("intfId", TextUtils.isEmpty(mIntfId)?"15305167004722189279705443935856":mIntfId);
        pams.put("userId", mUser.getUid());
        networkManager.get("promactivity/activity/getSignDay", pams, 901, this);
    }
}
