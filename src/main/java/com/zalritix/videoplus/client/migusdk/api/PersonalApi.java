/*
 * Declares three personal-list calls that POST their parameters in the query string and return the
 * raw body as String. All three are marked Local-Cache, so RetrofitClient's cacheInterceptor
 * handles them; their differing Cache-Time values of 0 and -1 are not read by that interceptor.
 */
package com.zalritix.videoplus.client.migusdk.api;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PersonalApi {
    /**
     * Pairs each list operation with a code and a description, both set only by the constructor.
     */
    enum PersonalOperation implements ApiOperation{

        getKandanFreind("ML-001" , "大家在看"),
        getKandanMyself("ML-002" , "今日看单"),
        getKandanRecommond("ML-003" , "猜你想看"),
        getTodayDelete("ML-004" , "删除今日看单");

        private String code;
        private String description;

        PersonalOperation(String code, String description) {
            this.code = code;
            this.description = description;
        }
    }


    /**获取好友号单*/
    @Headers({"Local-Cache:true","Cache-Time:0"})
    @POST("personal/getFriendList")
    Observable<String> getKandanFreind(@QueryMap Map<String, String> params);

    /**获取推荐好友号单*/
    @Headers({"Local-Cache:true","Cache-Time:0"})
    @POST("personal/getRecommendList")
    Observable<String> getKandanRecommond(@QueryMap Map<String, String> params);

    /**获取看单*/
    @Headers({"Local-Cache:true","Cache-Time:-1"})
    @POST("personal/getPersonalList")
    Observable<String> getKandanMyself(@QueryMap Map<String, String> params);


}
