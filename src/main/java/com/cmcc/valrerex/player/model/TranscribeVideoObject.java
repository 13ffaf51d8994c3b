/*
 * Asks the server to clip a stretch of a live or on-demand stream. getVideoAdress gathers the
 * source and timing into a map, serializes it with Gson to UTF-8 JSON bytes, and streams them to
 * the clip endpoint under tag 0. loadData does nothing, so a request goes out only through
 * getVideoAdress.
 */
package com.cmcc.valrerex.player.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class TranscribeVideoObject extends BaseObject {

    private String url = "/vod2/customize/clipVideo";// 剪辑视频
    private String LIVE = "live";
    private String VOD = "vod";

    public TranscribeVideoObject(NetworkManager networkManager) {
        super(networkManager);
    }



    public void getVideoAdress(String srcUrl, long startTimeInMill, long endTimeInMill,long utcTime,String programId, long pts, boolean isLive,String mmsId) {

        Map<String, Object> params = new HashMap<>();
        params.put("srcUrl", srcUrl);
        params.put("startTimeInMill", startTimeInMill);
        params.put("utcTime", utcTime);
        params.put("programId", programId);
        params.put("pts", pts);
        // For live sources the end time is sent as 0, whatever endTimeInMill holds.
        if (isLive) {
            params.put("type", LIVE);
            params.put("endTimeInMill", 0);
        } else {
            params.put("type", VOD);
            params.put("endTimeInMill", endTimeInMill);
        }
        params.put("mmsId",mmsId);
        Gson gson = new Gson();

        LogUtil.i("lwb url:"+srcUrl);

        byte[] bytes = null;
        try {
            // UTF-8 must be supported on every Java platform, so the catch is not expected to run;
            // if it did, null bytes would be streamed.
            bytes = gson.toJson(params).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        stream(this.url, bytes, null, 0);
    }


    @Override
    public void loadData() {

    }
}
