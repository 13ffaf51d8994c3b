/*
 * Adds a follow relation and reads the result back. `loadData` posts concernedUserId to the
 * attention endpoint with tag 1705. `addTeam` and `addPlayer` instead stream the id as a
 * one-element JSON list to team and player endpoints with tags 3 and 4. Each reader inspects a
 * different part of the stored response, so which one applies depends on the request that produced
 * it.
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
 * 增加订阅关系
 */

public class GGuestAddRelationObject extends BaseObject {

    private final String GET_CONCERNED_USERID_PRAM = "concernedUserId";
    protected String mGGuestId;

    private static final String API_PLAYER_ADD = "/private/uic_new/addFollowPlayer";
    /**
     * Tags 3 and 4 are also used by `GGuestCancelRelationObject`. A listener therefore sees the
     * same tag for adding and cancelling and must tell them apart by the object.
     */
    public static final int TAG_PLAYER_ADD = 4;

    private static final String API_TEAM_ADD = "/private/uic_new/addfollowTeam";
    public static final int TAG_TEAM_ADD = 3;


    public GGuestAddRelationObject(NetworkManager networkManager, String id) {
        super(networkManager);
        mGGuestId = id;
    }

    @Override
    public void loadData() {
        Map<String, Object> params = new HashMap<>(16);
        params.put(GET_CONCERNED_USERID_PRAM, mGGuestId);
        post("gk/v1/attention/", params, 1705);
    }


    public boolean isSuccess() {
        if (getData() != null) {
            JSONObject object = getData().optJSONObject("body");
            if (object != null) {
                // `optBoolean` yields false when "success" is missing.
                boolean isAttention = object.optBoolean("success");
                return isAttention;
            }
        }
        return false;
    }

    /**
     * Treats already-followed and unknown-user replies as followed. The body's success flag
     * overwrites the top-level desc check. For example, top-level desc "userid is not exist" with
     * body {success:false, desc:"other"} gives false. The top-level desc decides only when the
     * body is absent.
     */
    public boolean isAttention() {
        boolean result = false;
        if (getData() != null) {
            String desc = getData().optString("desc");
            if("userid is not exist".equals(desc)){
                result = true;
            }


            JSONObject object = getData().optJSONObject("body");
            if (object != null) {
                boolean isAttention = object.optBoolean("success");
                result =  isAttention;
                if(!isAttention){
                    String des = object.optString("desc");
                    if("已关注".equals(des)||"userid is not exist".equals(des)){
                        result =  true;
                    }
                }
            }
        }
        return result;
    }

    public String getMessage() {
        if (getData() != null) {
            return getData().optString("message");
        }
        return "";
    }

    public void addTeam() {
        Map<String, Object> params = new HashMap<>(1);

        List<String> ids = new ArrayList<>();
        ids.add(mGGuestId);
        params.put("teamId", ids);


        byte[] data = null;
        // The list becomes a JSON array, so id 7 gives {"teamId":["7"]}. `getBytes` uses the
        // platform default charset.
        JSONObject object = new JSONObject(params);
        data = object.toString().getBytes();


        stream(API_TEAM_ADD, data, null, TAG_TEAM_ADD);

    }

    public void addPlayer() {
        Map<String, Object> params = new HashMap<>(1);

        List<String> ids = new ArrayList<>();
        ids.add(mGGuestId);
        params.put("playerId", ids);

        byte[] data = null;
        JSONObject object = new JSONObject(params);
        // Same encoding as `addTeam`, under the key "playerId".
        data = object.toString().getBytes();


        stream(API_PLAYER_ADD, data, null, TAG_PLAYER_ADD);

    }

    /**
     * True only when body.resultCode is exactly SUCCESS. A missing body or code gives false.
     */
    public boolean getAttention() {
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

    /**
     * Returns 0 both before any response and when "code" is absent, so 0 does not tell the two
     * apart.
     */
    public int getCode(){
        if (getData() != null) {
            return getData().optInt("code");
        }
        return 0;
    }

}
