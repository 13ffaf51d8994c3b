/*
 * Issues paged fan and follow list requests for a user through separate methods, since loadData
 * does nothing. Each request goes through get with one of this class's TAG constants, and every
 * page holds 20 entries. The fan and follower lists send a URL-encoded JSON request parameter. The
 * team and player lists put the user id, page number and page size into the path instead.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GKFansFollowObject extends BaseObject {


    private static final String API_FANS_LIST = "/private/social/getFansList";
    private static final String API_FANS_ATTENTION = "/private/social/getFollowerList";
    private static final String API_PLAYER_ATTENTION = "/private/uic_new/getFollowPlayerList";
    private static final String API_TEAM_ATTENTION = "/private/uic_new/getFollowList";
    /**
     * This page size is shared by all four list requests; for example, the team list for user u,
     * page 1, becomes /private/uic_new/getFollowList/u/1/20.
     */
    private static final int PAGE_SIZE = 20;
    public static final int TAG_FANS_LIST = 0;
    public static final int TAG_FANS_ATTENTION = 1;
    public static final int TAG_GET_NEW_FANS_NUM = 2;
    public static final int TAG_PLAYER_ATTENTION = 3;
    public static final int TAG_TEAM_ATTENTION = 4;

    public static String NORELATION = "NORELATION";
    public static String FUNSEACHOTHER = "FUNSEACHOTHER";
    public static String MYFANS = "MYFANS";
    public static String MYFOLLOW = "MYFOLLOW";
    public static final String FOLLOW_STATE = "FOLLOW";
    public static final String UNFOLLOW_STATE = "UNFOLLOW";

    public GKFansFollowObject(NetworkManager networkManager) {
        super(networkManager);
    }

    public void getFollowList(int pageNum, String userId) {
        // clientType VIDEO is set on the manager before the follower, fan and new-fan requests;
        // the team and player requests do not set it.
        networkManager.addCommonHeader("clientType", "VIDEO");
        JsonObject object = new JsonObject();
        object.addProperty("otherUserId", userId);
        // pageNum and pageSize go in as JSON numbers here, so page 2 gives
        // {"otherUserId":"u","pageNum":2,"pageSize":20}.
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", PAGE_SIZE);
        String request;
        try {
            // If UTF-8 encoding is refused, the raw JSON text is sent unencoded instead of the
            // request being dropped.
            request = URLEncoder.encode(object.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            request = object.toString();
            e.printStackTrace();
        }
        get(API_FANS_ATTENTION + "?request=" + request, null, TAG_FANS_ATTENTION);
    }

    public void getFansList(int pageNum, String userId) {
        networkManager.addCommonHeader("clientType", "VIDEO");
        JsonObject object = new JsonObject();
        object.addProperty("otherUserId", userId);
        // Unlike getFollowList, these page values are sent as JSON strings, for example
        // "pageNum":"2","pageSize":"20".
        object.addProperty("pageNum", pageNum + "");
        object.addProperty("pageSize", PAGE_SIZE + "");
        String request;
        try {
            request = URLEncoder.encode(object.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            request = object.toString();
            e.printStackTrace();
        }
        get(API_FANS_LIST + "?request=" + request, null, TAG_FANS_LIST);
    }


    /**
     * Requests the new-fans count with no parameters, tagged TAG_GET_NEW_FANS_NUM.
     */
    public void readFansList() {
        networkManager.addCommonHeader("clientType", "VIDEO");
        get("private/social/getNewFansNum", null, TAG_GET_NEW_FANS_NUM);

    }

    //请求关注球队列表
    public void getFollowTeamList(int pageNum, String userId) {
        get(API_TEAM_ATTENTION + "/" + userId + "/" + pageNum + "/" + PAGE_SIZE, null, TAG_TEAM_ATTENTION);

    }

    //请求关注球员列表
    public void getFollowPlayerList(int pageNum, String userId) {
        get(API_PLAYER_ATTENTION + "/" + userId + "/" + pageNum + "/" + PAGE_SIZE, null, TAG_PLAYER_ATTENTION);
    }

    /**
     * Left empty, so requests start only from the explicit list methods above.
     */
    @Override
    public void loadData() {

    }
}
