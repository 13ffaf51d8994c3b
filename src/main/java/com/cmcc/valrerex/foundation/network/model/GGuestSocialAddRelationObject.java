/*
 * Sends a follow request for one user id and reads the outcome from the reply. The constructor
 * stores the id, and loadData builds a one-key JSON body and streams it to the add-follow path.
 * After a response arrives, isSuccess and getMessage read the body object of the inherited data.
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
 * 关注用户
 */

public class GGuestSocialAddRelationObject extends BaseObject {
    protected String mGGuestId;

    public GGuestSocialAddRelationObject(NetworkManager networkManager,
                                         String GGuestId) {
        super(networkManager);
        this.mGGuestId = GGuestId;
    }

    @Override
    public void loadData() {
        networkManager.addCommonHeader("clientType", "VIDEO");
        Map<String, String> addInfo = new HashMap<>(1);
        addInfo.put("followerId", mGGuestId);
        JSONObject object = new JSONObject(addInfo);
        // The JSON text becomes bytes in the platform default charset, and 0 is passed as the
        // integer argument of stream.
        this.stream("/private/social/addfollowUser", object.toString().getBytes(), null, 0);
    }

    /**
     * Returns true only when body.resultCode is exactly SUCCESS. No data, no body object or an
     * empty code all give false, and a code such as FAIL also gives false.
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
     * Returns body.resultDesc, or an empty string when there is no data, no body or an empty
     * description, so it never returns null.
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
