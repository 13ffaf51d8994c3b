/*
 * Updates the user's portrait by putting the user's uid and the image string to the user-info
 * path. This is the same path and tag that UserInfosObject uses for general info updates.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;

public class UserPortraitObject extends BaseObject {
    private User mUser;
    private String mbitmap;

    public UserPortraitObject(NetworkManager networkManager, User user, String bitmap) {
        super(networkManager);
        mUser = user;
        mbitmap = bitmap;
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", mUser.getUid());
        map.put("picture", mbitmap);
        put("user/v1/user-info/", map, 904);
    }
}
