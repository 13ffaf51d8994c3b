/*
 * Sends an unfollow request for one user id and reads the result back. The request has the same
 * shape as the follow request, a JSON body whose only key is followerId, but it streams to the
 * cancel-follow path. isSuccess and getMessage read the body object of the reply.
 */
package com.cmcc.valrerex.foundation.network.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 取消关注用户
 */

public class GGuestSocialCancelRelationObject extends BaseObject {
    protected String mGGuestId;

    public GGuestSocialCancelRelationObject(NetworkManager networkManager,
                                            String GGuestId) {
        super(networkManager);
        this.mGGuestId = GGuestId;
    }

    @Override
    public void loadData() {
        networkManager.addCommonHeader("clientType", "VIDEO");
        Map<String, String> addInfo = new HashMap<>(1);
        // The key is followerId here too, so the same id value serves both follow and unfollow.
        addInfo.put("followerId", mGGuestId);
        JSONObject object = new JSONObject(addInfo);
        this.stream("/private/social/cancelFollow", object.toString().getBytes(), null, 0);
    }

    /**
     * Only an exact SUCCESS in body.resultCode counts. Missing data, a missing body or an empty
     * code fall through to false.
     */
    public boolean isSuccess() {
        if (getData() != null) {
            JSONObject jobj = getData().optJSONObject("body");
            if (jobj != null && !TextUtils.isEmpty(jobj.optString("resultCode"))) {
                return "SUCCESS".equals(jobj.optString("resultCode"));
            }
        }
        return false;
    }
    /**
     * Gives resultDesc when it is present and non-empty, otherwise an empty string, never null.
     */
    public String getMessage() {
        String message = "";
        if (getData() != null) {
            JSONObject jobj = getData().optJSONObject("body");
            if (jobj != null && !TextUtils.isEmpty(jobj.optString("resultDesc"))) {
                message = jobj.optString("resultDesc");
            }
        }
        return message;
    }
}
