/*
 * Runs a paged video search and turns each reply into a list for a callback. getInfo clears the
 * stored list and asks the VideoObject for one page. The VideoObject reports back to this helper
 * as its listener. dataObjectChanged parses the reply with Gson into a VideoBean, records the
 * total hit count, appends the page and hands the whole list to the callback. Request failures, a
 * reply without a body and parse errors end in updateFailed.
 */
package com.cmcc.valrerex.worldcup.model;

import android.text.TextUtils;
import android.util.Log;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.worldcup.model.bean.VideoBean;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class VideoHelper implements BaseObjectListener {
    private VideoObject mVideoObject;
    private VideoCallback mVideoCallbackCallback;
    /**
     * Holds only the results received since the last getInfo call, because each call clears it
     * first.
     */
    private ArrayList<VideoBean.BodyBean.SearchResultBean> infoList;
    private NetworkManager mNetworkManager;
    /**
     * Total hits from the last parsed reply; it stays 0 until one arrives.
     */
    private int totalCount;

    public VideoHelper(VideoCallback callback,NetworkManager networkManager) {
        mVideoCallbackCallback = callback;
        infoList = new ArrayList<>();
        mNetworkManager=networkManager;
        mVideoObject = new VideoObject(mNetworkManager);
        mVideoObject.setListener(this);
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int what) {
        if (baseObject == null) {
            return;
        }
        JSONObject jsonObject = baseObject.getData();
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
            return;
        }
        String json = jsonObject.toString();
        Gson gson = new Gson();
        try {
            // Replies under any other request code are ignored.
            if (what == VideoObject.TAG_VIDEO_LIST) {
                VideoBean videoBean = gson.fromJson(json, VideoBean.class);
                if (videoBean != null) {
                    if (videoBean.getBody() != null){
                        setTotalCount(videoBean.getBody().getTotalCount());
                        // A null result list throws here, and the catch below reports it as a
                        // failure.
                        infoList.addAll(videoBean.getBody().getSearchResult());
                        if (mVideoCallbackCallback != null) {
                            // num is the size of this reply's page alone, while dataList is the
                            // whole stored list.
                            mVideoCallbackCallback.updateUI(infoList, videoBean.getBody().getSearchResult().size());
                        }
                    } else if (mVideoCallbackCallback != null) {
                        mVideoCallbackCallback.updateFailed();
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            if (what == VideoObject.TAG_VIDEO_LIST && mVideoCallbackCallback != null) {
                mVideoCallbackCallback.updateFailed();
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int what, JSONObject exceptionInfo) {
        // The log line reads exceptionInfo, so it must not be null.
        Log.i("loadVedioError",exceptionInfo.toString()+exceptionInfo.isNull("msg"));
        if (VideoObject.TAG_VIDEO_LIST == what) {
            if (mVideoCallbackCallback != null) {
                mVideoCallbackCallback.updateFailed();
            }
        }
    }

    /**
     * The page number is sent as its decimal string, so 3 becomes "3".
     */
    public void getInfo(String keyword,int page) {
        if (mVideoObject != null) {
            if (infoList!=null){
                infoList.clear();
            }
            mVideoObject.getVideoList(keyword,page+"");
        }
    }

    public interface VideoCallback {
        void updateUI(ArrayList<VideoBean.BodyBean.SearchResultBean> dataList, int num);
        void updateFailed();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
