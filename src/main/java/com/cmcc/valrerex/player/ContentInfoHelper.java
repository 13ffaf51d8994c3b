/*
 * Loads a video's data in two chained requests and reports each stage through ContentInfoCallback.
 * preparePlayData sends the play-address request. Its success (operation 10000) updates the
 * VideoBean, fires onPlayUrlCallback and only then sends the content-detail request. That
 * request's success (operation 10001) fires onContentInfoCallback. The helper listens to both
 * requests itself, and each callback receives the bean as updated by its step.
 */
package com.cmcc.valrerex.player;

import android.content.Context;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.model.VideoDetailsObject;
import com.cmcc.valrerex.foundation.util.Constants;

import org.json.JSONObject;

/**
 * 内容详情辅助类
 */
public class ContentInfoHelper implements BaseObjectListener {
    private Context mContext;
    private VideoBean mVideo;
    private String mContentId;
    private String mContentType;

    private JSONObject mVideoInfo;
    private ContentInfoCallback mContentInfoCallback;

    /**
     * The content id and type are read once here, so later changes to the passed bean do not
     * change which id is requested.
     */
    public ContentInfoHelper(Context context, VideoBean video) {
        mContext = context;
        mVideo = video;
        mContentId = video.getId();
        mContentType = video.getType();
    }

    /**
     * 准备播放时数据：首先获取视频地址，然后请求内容详情
     */
    public void preparePlayData(ContentInfoCallback callback) {
        mContentInfoCallback = callback;
        // 视频详情 获取视频地址
        NetworkManager manager = RetrofitNetworkManager.getInstance(mContext, Constants.NETWORK_BASE_URL_HTTPS, true);
        VideoDetailsObject videoObject = new VideoDetailsObject(manager);
        videoObject.setListener(this);
        // Live ids longer than 8 characters are cut to their first 9, so a 12-character id becomes
        // 9 characters and a 9-character one is unchanged; the cut value is stored and also used
        // by the later content-detail request.
        if ("LIVE".equals(mContentType) && mContentId != null && mContentId.length() > 8) {
            mContentId = mContentId.substring(0, 9);
        }
        videoObject.getVideoInfo(mContentId,
                false, false, false, null);
    }

    @Override
    public void dataObjectChanged(BaseObject object, int currentOpt) {
        if (object instanceof VideoDetailsObject) {
            switch (currentOpt) {
                case 10000:
                    mVideoInfo = object.getData();
                    mVideo = ((VideoDetailsObject) object).updateVideoInfo(mVideo);
                    if (mContentInfoCallback != null) {
                        mContentInfoCallback.onPlayUrlCallback(mVideo);
                    }
                    // 视频详情 获取内容信息
                    NetworkManager manager = RetrofitNetworkManager.getInstance(mContext, Constants.NETWORK_BASE_URL);
                    VideoDetailsObject videoObject = new VideoDetailsObject(manager);
                    //实例化VideoDetailsObject并绑定数据回调接口
                    videoObject.setListener(this);
                    // 进入VideoDetailsObject方法调用
                    videoObject.getContentInfo(mContentId);
                    break;
                case 10001:
                    mVideo = ((VideoDetailsObject) object).updateContentDetailBean(mVideo);
                    if (mContentInfoCallback != null) {
                        mContentInfoCallback.onContentInfoCallback(mVideo);
                    }
                    break;
            }
        }
    }

    /**
     * A failure still invokes the matching callback, if one is set, with the bean as it stood.
     * After a failed first step the content-detail request is never sent, so onContentInfoCallback
     * does not follow.
     */
    @Override
    public void dataObjectFailed(BaseObject object, int currentOpt, JSONObject jsonObject) {
        if (object instanceof VideoDetailsObject) {
            switch (currentOpt) {
                case 10000:
                    if (mContentInfoCallback != null) {
                        mContentInfoCallback.onPlayUrlCallback(mVideo);
                    }
                    break;
                case 10001:
                    if (mContentInfoCallback != null) {
                        mContentInfoCallback.onContentInfoCallback(mVideo);
                    }
                    break;
            }
        }
    }

    public interface ContentInfoCallback {

        void onContentInfoCallback(VideoBean videoBean);

        void onPlayUrlCallback(VideoBean videoBean);
    }
}
