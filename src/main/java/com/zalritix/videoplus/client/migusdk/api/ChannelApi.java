/*
 * Declares one GET, channelList.json relative to the base URL, taking its query parameters from
 * the caller's map and typing the reply as String.
 */
package com.zalritix.videoplus.client.migusdk.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ChannelApi {
    enum ChannelOperation implements ApiOperation{

        channelList("CHANNEL-001", "直播频道列表");

        private String code;
        private String description;

        ChannelOperation(String code, String description) {
            this.code = code;
            this.description = description;
        }
    }

    /**直播频道列表*/
    @GET("channelList.json")
    Observable<String> getChannelList(@QueryMap Map<String, String> params);

}
