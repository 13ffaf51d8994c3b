/*
 * Sends add and delete requests for a favorite entry identified by id. Each posts a JSON body
 * through BaseObject's postBodySyn with a tag that tells the two replies apart, and isSuccess then
 * reports the result from the stored reply. The constructor adds the current user's userId as a
 * common header on the NetworkManager when one exists, and delFavorite repeats this just before
 * posting.
 */
package com.cmcc.valrerex.foundation.player.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddToFavoriteObject extends BaseObject {

    public static final int TAG_ADD_FAVORITE = 0;
    public static final int TAG_DEL_FAVORITE = 1;

    public String id;
    public String mContentId;


    public AddToFavoriteObject(NetworkManager networkManager, String id, String contentId) {
        super(networkManager);
        this.id = id;
        mContentId = contentId;
        AuthUserBean authUserBean= ApplicationContext.getAuthUserBean();
        // getAuthUserBean() is dereferenced with no check, so it must return a non-null bean; an
        // empty userId simply leaves the header unset.
        if(!TextUtils.isEmpty(authUserBean.userId)) {
            this.networkManager.addCommonHeader("userId", authUserBean.userId);
        }
    }

    /**
     * This body is empty, so requests go out only through addFavorite and delFavorite.
     */
    @Override
    public void loadData() {
    }

    public void addFavorite(String type) {
        Map<String, String> request = new HashMap<>();
        // With a null id no request is made, so this call does not update what isSuccess reads.
        if (id != null) {
            request.put("mId", id);
            request.put("type", type);
            request.put("contentId",mContentId);
            request.put("platform", "0022");
            request.put("source", "MOBILE");
            postBodySyn("private/uic_new/favorites/addFavorites", new JSONObject(request).toString(), TAG_ADD_FAVORITE);
        }
    }

    public void delFavorite(String type) {
        AuthUserBean authUserBean= ApplicationContext.getAuthUserBean();
        if(!TextUtils.isEmpty(authUserBean.userId)) {
            networkManager.addCommonHeader("userId", authUserBean.userId);
        }
        Map<String, String> request = new HashMap<>();
        if (id != null) {
            request.put("mId", id);
            request.put("type", type);
            request.put("platforms", "[\"0022\"]");
            postBodySyn("private/uic_new/favorites/deleteFavorites", new JSONObject(request).toString(), TAG_DEL_FAVORITE);
        }
    }

    public boolean isSuccess() {
        if (data != null) {
            // optInt yields 0 for a missing or non-numeric code, so only an explicit 200 counts as
            // success.
            return data.optInt("code") == 200;
        }
        return false;
    }
}
