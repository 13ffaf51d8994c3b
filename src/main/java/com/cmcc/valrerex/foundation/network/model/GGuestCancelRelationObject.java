/*
 * Removes a follow relation and reads the result. `loadData` calls `del` with concernedUserId and
 * tag 1706. `cancelTeam` and `cancelPlayer` stream the id as a one-element JSON list to team and
 * player endpoints with tags 3 and 4. `isSuccess` and `isNotAttention` read body.success, while
 * `getNotAttention` reads body.resultCode.
 */
package com.cmcc.valrerex.foundation.network.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/***
 * 删除订阅关系
 */

public class GGuestCancelRelationObject extends BaseObject {

    private final String GET_CONCERNED_USERID_PRAM = "concernedUserId";
    protected String mGGuestId;

    private static final String API_PLAYER_CANCEL = "/private/uic_new/cancelFollowPlayer";
    /**
     * Same tag values as the add-side constants, so the tag alone does not say whether a follow
     * was added or removed.
     */
    public static final int TAG_PLAYER_CANCEL = 4;
    private static final String API_TEAM_CANCEL = "/private/uic_new/cancelFollowTeam";
    public static final int TAG_TEAM_CANCEL = 3;

    public GGuestCancelRelationObject(NetworkManager networkManager, String id) {
        super(networkManager);
        mGGuestId = id;
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>(16);
        params.put(GET_CONCERNED_USERID_PRAM, mGGuestId);
        del("gk/v1/attention/", params, 1706);
    }

    public boolean isSuccess() {
        if (getData() != null) {
            JSONObject object = getData().optJSONObject("body");
            if (object != null) {
                // A missing "success" reads as false.
                boolean isAttention = object.optBoolean("success");
                return isAttention;
            }
        }
        return false;
    }

    /**
     * Counts a missing record or an unknown user as a successful cancel. With success false, desc
     * "not found attentionRecord" still returns true, while any other desc returns false. A
     * missing body also gives false, and there is no top-level desc check.
     */
    public boolean isNotAttention() {
        if (getData() != null) {
            JSONObject object = getData().optJSONObject("body");
            if (object != null) {
                boolean isAttention = object.optBoolean("success");
                boolean result =  isAttention;
                if(!isAttention){
                    String des = object.optString("desc");
                    if("not found attentionRecord".equals(des)||"userid is not exist".equals(des)){
                        result =  true;
                    }
                }
                return result;
            }
        }
        return false;
    }

    public void cancelTeam() {
        Map<String, Object> params = new HashMap<>(1);

        List<String> ids = new ArrayList<>();
        ids.add(mGGuestId);
        params.put("teamId", ids);


        byte[] data = null;
        JSONObject object = new JSONObject(params);
        // For example, id 7 gives {"teamId":["7"]}, encoded with the platform default charset.
        data = object.toString().getBytes();


        stream(API_TEAM_CANCEL, data, null, TAG_TEAM_CANCEL);

    }

    public void cancelPlayer() {
        Map<String, Object> params = new HashMap<>(1);

        List<String> ids = new ArrayList<>();
        ids.add(mGGuestId);
        params.put("playerId", ids);

        byte[] data = null;
        JSONObject object = new JSONObject(params);
        // Same encoding as `cancelTeam`, under the key "playerId".
        data = object.toString().getBytes();


        stream(API_PLAYER_CANCEL, data, null, TAG_PLAYER_CANCEL);

    }


    /**
     * Returns an empty string before a response or when "message" is absent.
     */
    public String getMessage() {
        if (getData() != null) {
            return getData().optString("message");
        }
        return "";
    }

    /**
     * True only when body.resultCode is exactly SUCCESS, the same rule as `getAttention` on the
     * add side.
     */
    public boolean getNotAttention() {
        if (getData() != null) {
            JSONObject object = getData().optJSONObject("body");
            if (object != null) {
                String code = object.optString("resultCode");
                if(TextUtils.equals("SUCCESS",code)){
                    return true;
                }
            }
        }
        return false;
    }

}
