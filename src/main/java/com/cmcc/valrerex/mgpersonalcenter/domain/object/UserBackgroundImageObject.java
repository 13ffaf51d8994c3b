/*
 * Uploads a user background image given as a string. It sends the string under miguvideopictures
 * in a put request to the album update path.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;

public class UserBackgroundImageObject extends BaseObject {
    private User mUser;
    private String mbitmap;

    public UserBackgroundImageObject(NetworkManager networkManager, User user, String bitmap) {
        super(networkManager);
        mUser = user;
        mbitmap = bitmap;
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // The image string is passed through unchanged, so any encoding is the caller's job.
        map.put("miguvideopictures", mbitmap);
        put("user/v1/updatealum/", map, 904);
    }
}
