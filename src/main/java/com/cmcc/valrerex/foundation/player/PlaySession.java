/*
 * Keeps three identifiers for one playback: a general session id, an ad session id and a video
 * session id. The general id comes from a plain string or from a video bean's id plus the current
 * time. The ad and video ids are built from the device UUID, the current time and a suffix. The
 * constructor builds the video id at once with suffix "V", but the ad id stays empty until
 * setAdSessionId is called. The string constants are tags for playback stages and timeouts, and
 * nothing in this class reads them.
 */
package com.cmcc.valrerex.foundation.player;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.DeviceUtil;

import java.util.Calendar;

public class PlaySession {


    /**
     * Each tag's value is the same text as its own name, so tags can be compared or logged as
     * plain strings.
     */
    public static final String GET_FLOW_PKG_INFO = "GET_FLOW_PKG_INFO";
    public static final String GET_PLAY_URL = "GET_PLAY_URL";
    public static final String SET_VIDEO_PATH = "SET_VIDEO_PATH";
    public static final String GET_AD_DATA = "GET_AD_DATA";
    public static final String PREPARED = "PREPARED";
    public static final String VIDEO_RENDERING_START = "VIDEO_RENDERING_START";
    public static final String BUFFERING_START = "BUFFERING_START";
    public static final String BUFFERING_END = "BUFFERING_END";
    public static final String GET_CONTENT_INFO = "GET_CONTENT_INFO";
    public static final String ERROR = "ERROR";
    public static final String COMPLETION = "COMPLETION";
    public static final String TIMEOUT_FLOW_PKG_INFO = "TIMEOUT_FLOW_PKG_INFO";
    public static final String TIMEOUT_VIDEO_LOADING = "TIMEOUT_VIDEO_LOADING";
    public static final String TIMEOUT_VIDEO_BUFFERING = "TIMEOUT_VIDEO_BUFFERING";
    public static final String TIMEOUT_AD_BUFFERING = "TIMEOUT_AD_BUFFERING";
    public static final String TIMEOUT_AD_LOADING = "TIMEOUT_AD_LOADING";
    public static final String TIMEOUT_PLAY_INFO = "TIMEOUT_PLAY_INFO";

    private String mSessionId = "";
    private String mAdSessionId = "";
    private String mVideoSessionId = "";

    public PlaySession(){
        setVideoSessionId("V");
    }

    public void setSessionId(String sessionId){
        mSessionId = sessionId;
    }

    public void setSessionId(VideoBean videoBean){
        // Falls back to "0" when the bean is null or has an empty id. For example, id "123" at
        // time 5000 ms gives "123-5000", and a null bean at the same time gives "0-5000".
        String id = (videoBean != null && !TextUtils.isEmpty(videoBean.getId())) ? videoBean.getId() : "0";
        mSessionId = id + "-" + System.currentTimeMillis();
    }

    public String getSessionId(){
        return mSessionId;
    }

    public String getPlaySessionId(boolean playAd){
        // With playAd true this returns "" until setAdSessionId has run at least once, since the
        // constructor only builds the video id.
        return playAd ? mAdSessionId : mVideoSessionId;
    }

    public void setAdSessionId(){
        // The UUID, the milliseconds and "_AD" are joined with no separator, so the suffix is the
        // only part that tells an ad id from a video id.
        mAdSessionId = DeviceUtil.getUUID() +
                Calendar.getInstance().getTimeInMillis() + "_AD";
    }

    public String getAdSessionId(){
        return mAdSessionId;
    }

    public void setVideoSessionId(String videoType){
        // videoType is appended as the suffix; the constructor passes "V".
        mVideoSessionId = DeviceUtil.getUUID() +
                Calendar.getInstance().getTimeInMillis() + videoType;
    }

    public String getVideoSessionId(){
        return mVideoSessionId;
    }

}
