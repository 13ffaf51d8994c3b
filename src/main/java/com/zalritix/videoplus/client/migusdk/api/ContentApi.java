/*
 * Declares one content exchange call, a GET whose query comes from the caller's map and whose
 * reply is a JsonBaseResult holding a list of YstApiUtils.MContent.
 */
package com.zalritix.videoplus.client.migusdk.api;

import com.zalritix.videoplus.client.migusdk.bean.JsonBaseResult;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ContentApi {


    enum ContentOperation implements ApiOperation {

        convertContent("COS-001", "内容兑换");

        private String code;
        private String description;

        ContentOperation(String code, String description) {
            this.code = code;
            this.description = description;
        }
    }

    @GET("epg/migu/convertContent.shtml")
    Observable<JsonBaseResult<List<YstApiUtils.MContent>>> convertContent2(@QueryMap Map<String, String> params);

}
