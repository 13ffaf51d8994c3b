/*
 * Sends like requests for an object under a program id and reads like state from the stored
 * response data. doLike posts and cancellike puts to the same comment path, while the count,
 * status and GK comment count requests use get, each with its own tag. The readers parse getData()
 * as JSON into beans with Gson and do not check which request produced that data.
 */
package com.cmcc.valrerex.player.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.player.bean.LikeBean;
import com.cmcc.valrerex.player.bean.LikeCountBean;
import com.cmcc.valrerex.player.bean.LikeGKDetailBean;
import com.cmcc.valrerex.player.bean.LikeStatusBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 点赞相关数据管理
 */
public class LikeObject extends BaseObject {
    public static final int TAG_DO_LIKE     = 0;
    public static final int TAG_CANCEL_LIKE = 1;
    public static final int TAG_LIKE_COUNT  = 2;
    public static final int TAG_LIKE_STATUS = 3;
    public static final int TAG_LIKE_COMMENT_STATUS = 4;

    private static final String API_LIKE = "/interaction/v1/migulike";
    private static final String API_GK_LIKE = "/interaction/v2/comment/";//点赞
    private static final String API_LIKE_COUNT = "/interaction/v1/migulike/likecount";
    private static final String API_IS_LIKE = "/interaction/v1//migulike/islike";
    private static final String API_GK_COMMENT_COUNT = "/interaction/v2/gk-comment-count";//点赞极客详情


    public LikeObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }

    public void doLike(String pid, String objectId)
    {
        // For pid "p1" and objectId "o9", this posts to /interaction/v2/comment/p1/o9 with no body
        // parameters.
        post(API_GK_LIKE + pid + "/" + objectId, null, TAG_DO_LIKE);
    }
    public void cancellike(String pid, String objectId)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // Uses the same path as doLike; on the client side the only differences are put instead of
        // post and the empty map.
        put(API_GK_LIKE + pid + "/" + objectId, params, TAG_CANCEL_LIKE);
    }

    public void getLikeCount(String pid, String objectId)
    {
        get(API_LIKE_COUNT + "/" + pid + "/" + objectId, null, TAG_LIKE_COUNT);
    }

    public void getLikeStatus(String pid, String objectId)
    {
        get(API_IS_LIKE + "/" + pid + "/" + objectId, null, TAG_LIKE_STATUS);
    }
    public void getLikeGKCommentCount(String programId)
    {
        get(API_GK_COMMENT_COUNT + "/" + programId, null, TAG_LIKE_COMMENT_STATUS);
    }

    /**
     * 是否点赞
     *
     * @param pid
     * @return
     */
    public boolean isLike(String pid)
    {
        // The body is read as a map from pid to Boolean. A pid absent from the map yields null,
        // whose unboxing throws inside the try, so the result is false, the same as for a missing
        // body.
        if (getData() != null)
        {
            try
            {
                LikeStatusBean result = new Gson().fromJson(getData().toString(), LikeStatusBean.class);
                if (result != null && result.getBody() != null)
                {
                    Map<String, Boolean> lists = result.getBody();
                    return lists.get(pid);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Follows the same pattern with counts: missing data, a missing body, a missing counts map or
     * a missing pid all end in 0.
     */
    public long getCount(String pid)
    {
        if (getData() != null)
        {
            try
            {
                LikeCountBean result = new Gson().fromJson(getData().toString(), LikeCountBean.class);
                if (result != null && result.getBody() != null && result.getBody().getCounts() != null)
                {
                    Map<String, Long> lists = result.getBody().getCounts();
                    return lists.get(pid);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns null when there is no data or Gson cannot parse it.
     */
    public LikeBean getLikeBean()
    {
        if (getData() != null)
        {
            try
            {
                return new Gson().fromJson(getData().toString(), LikeBean.class);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }
    public LikeGKDetailBean getLikeGKDetailBean()
    {
        if (getData() != null)
        {
            try
            {
                return new Gson().fromJson(getData().toString(), LikeGKDetailBean.class);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }
}
