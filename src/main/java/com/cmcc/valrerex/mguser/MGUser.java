/*
 * Holds one user's session token, member data and three lists, and reports login state from the
 * token alone. onUserLoggedIn and onTokenExpired are the only methods here that change the token.
 */
package com.cmcc.valrerex.mguser;

import android.content.Context;

import com.cmcc.valrerex.mguser.data.PersonalMemberData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class MGUser {
    private PersonalMemberData personalMemberData;
    private String token;
    private List watchHistory = new ArrayList<>();
    private List watchList = new LinkedList<>();
    private List cachedContent = new LinkedList<>();


    static MGUser currentUser() {
        return null;
    }

    public String getToken() {
        return token;
    }

    /**
     * 判断用户是否已经登陆
     */
    public boolean hasLoggedIn() {
        // Any non-null token counts, including the empty string that onUserLoggedIn stores, so a
        // login followed by onTokenExpired turns this from true back to false.
        return token != null;
    }

    public void onTokenExpired() {

        token = null;
    }

    public void onUserLoggedIn(Object userData) {
        token = "";
    }

    public JSONObject getUserInfo() {
        return null;
    }

    public void showLoginActivity(String tag, String pageId) {

    }

    public void logout() {

    }

    public void updateUserInfo(Context context) {

    }

    /**
     * 当前用户观看历史
     *
     * @return 返回用户可编辑的播放历史
     */
    public List getWatchHistory() {
        return null;
    }

    /**
     * @return 返回用户可编辑的收藏列表
     */
    public List getWatchList() {
        return null;
    }

    /**
     * @return 返回用户可以编辑的缓存列表
     */
    public List getCacheContent() {
        return null;
    }

    /**
     * @return 判断当前用户的收藏列表播放列表等是否可编辑
     */
    public boolean editable() {
        return true;
    }


}
