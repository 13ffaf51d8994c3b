/*
 * Checks whether the user follows given ids and answers per id. `loadData` fetches through
 * `getSyn` with the ids in the path and tag 1704, and `getType` reads the per-id state through
 * Gson. `getTeamState` and `getPlayerState` stream the stored value as a one-element list with
 * tags 1 and 2. `getTeamRelation` and `getPlayerIdRelation` then scan the returned body.data array
 * for a FOLLOW entry.
 */
package com.cmcc.valrerex.foundation.network.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.GGuestGetRelationBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 查询订阅关系
 */

public class GGuestGetRelationObject extends BaseObject {

    private final String GET_CONCERNEDIDS_PRAM = "concernedIds";
    /**
     * Appended unchanged to the path in `loadData`, and sent as the only list element in the
     * stream requests.
     */
    private String mConcernedids;

    private static final String API_PLAYER = "/private/uic_new/getPlayerWhetherFollowed";
    public static final int TAG_PLAYER = 2;

    private static final String API_TEAM = "/private/uic_new/getFollowListWhetherConcerned";
    public static final int TAG_TEAM = 1;


    public GGuestGetRelationObject(NetworkManager networkManager, String ids) {
        super(networkManager);
        mConcernedids = ids;
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>(16);
        // The params map is empty, so only the path carries the ids. For example, ids 12 gives
        // gk/v1/attention/12.
        getSyn("gk/v1/attention/" + mConcernedids, params, 1704);
    }

    //    v1/attention/
    // 查询订阅关系
    public int getType(String id) {
        // Stays -1 whenever no state can be read, including before any response.
        int state = -1;
        try {

            Gson gson = new Gson();
            GGuestGetRelationBean bean = gson.fromJson(getData().toString(), GGuestGetRelationBean.class);
            if (bean != null) {
                if (bean.getBody() != null) {
                    if (bean.getBody().getResult() != null) {
                        // A missing id gives null and `parseInt` then throws, and a non-string
                        // value fails the cast. Both are caught and leave -1. For example, result
                        // {"12":"1"} makes `getType("12")` return 1.
                        String typeStr = (String) bean.getBody().getResult().get(id);
                        state = Integer.parseInt(typeStr);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    // 查询球队状态
    public void getTeamState() {
        Map<String, Object> params = new HashMap<>(1);

        List<String> ids = new ArrayList<>();
        ids.add(mConcernedids);
        // The key is "teamIds" here, while the player request uses "playerId".
        params.put("teamIds", ids);

        byte[] data = null;
        JSONObject object = new JSONObject(params);
        data = object.toString().getBytes();

        stream(API_TEAM, data, null,TAG_TEAM);

    }
    // 查询球员状态
    public void getPlayerState() {
        Map<String, Object> params = new HashMap<>(1);

        List<String> ids = new ArrayList<>();
        ids.add(mConcernedids);
        params.put("playerId", ids);


        byte[] data = null;
        JSONObject object = new JSONObject(params);
        // For example, id 9 gives {"playerId":["9"]}.
        data = object.toString().getBytes();


       stream(API_PLAYER, data, null,TAG_PLAYER);

    }

    /**
     * Scans every entry and returns true at the first one whose teamId equals the argument and
     * whose state is FOLLOW. A matching entry with another state does not stop the scan. A missing
     * body or data array leaves count at 0, so the result is false.
     */
    public boolean getTeamRelation(String teamId) {
        try {
            if (getData() != null) {
                JSONObject object = getData().optJSONObject("body");
                int count = 0;
                JSONArray jsonArray = null;
                if (object != null) {
                    jsonArray = object.optJSONArray("data");
                }
                if (jsonArray != null) {
                    count = jsonArray.length();
                }
                for (int i = 0; i < count; i++) {
                    // A non-object element gives null here. The next call then throws, and the
                    // catch turns that into false.
                    JSONObject one = jsonArray.optJSONObject(i);
                    String playeId = one.optString("teamId");
                    String relation = one.optString("state");
                    if (TextUtils.equals(teamId, playeId)) {
                        if(TextUtils.equals("FOLLOW",relation)){
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Same scan as `getTeamRelation`, keyed by "playerId" instead of "teamId".
     */
    public boolean getPlayerIdRelation(String playerId) {
        try {
            if (getData() != null) {
                JSONObject object = getData().optJSONObject("body");
                int count = 0;
                JSONArray jsonArray = null;
                if (object != null) {
                    jsonArray = object.optJSONArray("data");
                }
                if (jsonArray != null) {
                    count = jsonArray.length();
                }
                for (int i = 0; i < count; i++) {
                    JSONObject one = jsonArray.optJSONObject(i);
                    String playerIdStr = one.optString("playerId");
                    String relation = one.optString("state");
                    if (TextUtils.equals(playerId, playerIdStr)) {
                        if(TextUtils.equals("FOLLOW",relation)){
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
