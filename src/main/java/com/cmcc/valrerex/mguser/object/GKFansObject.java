/*
 * Builds GET requests for fan and follow data. Each fetch method pairs one of seven relative
 * endpoints with its TAG constant and calls the inherited get with a null second argument. The two
 * list calls page with a fixed size of ten. The id-based calls return without calling get when
 * their buffer is null or empty.
 */
package com.cmcc.valrerex.mguser.object;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

/**
 * @desc:粉丝业务层
 */

public class GKFansObject extends BaseObject {
    private static final String API_FANS_LIST = "/gk/v1/attention/fans";            //粉丝
    private static final String API_FANS_INFO = "/user/v1/user-infos";       //用户信息
    private static final String API_FANS_COUNT = "/gk/v1/attention/getFansNum";      //粉丝数
    private static final String API_FANS_LEVEL = "/gk/v1/attention/getStarLevel";      //用户等级
    private static final String API_FANS_APPEND = "/gk/v1/attention/incrnum";        //今日粉丝新增
    private static final String API_FANS_ATTENTION = "/gk/v1/attention/mine";    //我的关注
    private static final String API_FANS_RELATION = "/gk/v1/attention";       //获取是否关注关系

    public static final int TAG_FANS_LIST = 0;
    public static final int TAG_FANS_INFO = 1;
    public static final int TAG_FANS_COUNT = 2;
    public static final int TAG_FANS_LEVEL = 3;
    public static final int TAG_FANS_APPEND = 4;
    public static final int TAG_FANS_ATTENTION = 5;
    public static final int TAG_FANS_RELATION = 6;

    /**
     * Shared by both paged lists; for example, getFansList(2) requests
     * /gk/v1/attention/fans?pageNum=2&pageSize=10.
     */
    private static final int PAGE_SIZE = 10;

    public GKFansObject(NetworkManager networkManager) {
        super(networkManager);
    }

    /**
     * @desc 获取关注列表
     */
    public void getFollowList(int PageNum) {
        get(API_FANS_ATTENTION + "?pageNum=" + PageNum + "&pageSize=" + PAGE_SIZE, null, TAG_FANS_ATTENTION);

    }

    public void getAppendFans() {
        get(API_FANS_APPEND, null, TAG_FANS_APPEND);

    }


    /**
     * @desc 获取粉丝列表
     */
    public void getFansList(int PageNum) {
        get(API_FANS_LIST + "?pageNum=" + PageNum + "&pageSize=" + PAGE_SIZE, null, TAG_FANS_LIST);

    }

    /**
     * @param userIds 用户id列表
     * @desc 获取用户信息
     */
    public void getFansUserInfo(StringBuffer userIds) {
        // TextUtils.isEmpty treats null and zero length alike, so either one skips the request.
        // Otherwise the buffer text is appended to the query as it is, without URL encoding.
        if (TextUtils.isEmpty(userIds)) {
            return;
        }
        get(API_FANS_INFO + "?userIds=" + userIds, null, TAG_FANS_INFO);
    }

    /**
     * @param userIds 用户id列表
     * @desc 获取粉丝数
     */
    public void getFansCount(StringBuffer userIds) {
        if (TextUtils.isEmpty(userIds)) {
            return;
        }
        get(API_FANS_COUNT + "?userIds=" + userIds, null, TAG_FANS_COUNT);
    }

    /**
     * @param userIds 用户id列表
     * @desc 获取用户等级
     */
    public void getFansLevel(StringBuffer userIds) {
        if (TextUtils.isEmpty(userIds)) {
            return;
        }
        get(API_FANS_LEVEL + "?userIds=" + userIds, null, TAG_FANS_LEVEL);
    }

    public void getrelation(StringBuffer buffer) {
        if (TextUtils.isEmpty(buffer)) {
            return;
        }
        get(API_FANS_RELATION + "/" + buffer, null, TAG_FANS_RELATION);
    }

    @Override
    public void loadData() {
    }
}
