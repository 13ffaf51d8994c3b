/*
 * Declares two invitation GETs, one reporting an invite and one checking invite state, both parsed
 * into FriendShareInviteBean. Neither is marked Local-Cache, so cacheInterceptor passes them
 * through unchanged.
 */
package com.zalritix.videoplus.client.migusdk.api;

import com.zalritix.videoplus.client.migusdk.bean.FriendShareInviteBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ShareApi {
    enum ShareOperation implements ApiOperation{

        sendInviteAward("SHARE-003" , "上报邀请信息接口"),
        getInviteAwardState("SHARE-004", "推荐有礼获取推荐状态"),
        getShortMsgContent("SHARE-006", "获取邀请短信h5内容");

        private String code;
        private String description;

        ShareOperation(String code, String description) {
            this.code = code;
            this.description = description;
        }
    }


    /**
     * All query parameters come from the caller's map; none are added here.
     */
    @GET("user/share/invite")
    Observable<FriendShareInviteBean> sendInviteAward(@QueryMap Map<String, String> params);

    @GET("user/share/checkInvitation")
    Observable<FriendShareInviteBean> getInviteAwardState(@QueryMap Map<String, String> params);

}
