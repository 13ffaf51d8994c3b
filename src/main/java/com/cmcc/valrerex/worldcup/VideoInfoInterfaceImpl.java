/*
 * Supplies play URLs and mobile data settings to a World Cup SDK by overriding its default
 * video-info interface. getPlayUrl starts a video details request on a new VideoDetailsObject and
 * records it as the current one. The listener methods accept only events from that object. On
 * success, processData copies the URL, rates, code and message into the caller's VideoDetailData
 * and calls getUrlSuccess once, guarded by mIsCallback. A handler holding a weak reference runs
 * processData when it receives a timeout message. The mobile data methods read and write shared
 * preference keys, and they use FlowPkgHelper to look up order info and the order URL.
 */
package com.cmcc.valrerex.worldcup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.PlayerSetting;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.player.model.VideoDetailsObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.FlowPkgHelper;
import com.cmcc.union.miguworldcupsdk.bean.RatesEntity;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.GetOrderMobileDataUrlCallBack;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.GetPlayUrlCallBack;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterfaceDefaultIml.VideoInfoDefaultInterfaceImp;
import com.valrerex.analitics.control.helper.MGRuntimeInfoHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registered as the listener on each VideoDetailsObject it creates, so the details response and
 * failure come back through dataObjectChanged and dataObjectFailed.
 */
public class VideoInfoInterfaceImpl extends VideoInfoDefaultInterfaceImp implements BaseObjectListener {

    private static final int DEFAULT_TIMEOUT_TIME = 3 * 1000 ; //默认3秒超时
    private static final int MSG_CHECK_TIMEOUT = 0;
    private static final int CODE_200 = 200;
    private static final int CODE_401 = 401;
    private static final int CODE_400 = 400;


    /**
     * Raw JSON of the latest accepted details response; processData reads its "code" and "message"
     * from it.
     */
    private JSONObject mVideoInfo;
    //是否回调了，主要处理超时 和 返回播放串都存在，只允许执行一次回调
    private boolean mIsCallback = false;
    //视频详情状态
    private int mVideoInfoStatus = 0;
    private int mVideoAdStatus = 0;
    //回调使用
    private GetPlayUrlCallBack mGetPlayUrlCallBack;
    /**
     * The SDK object passed to getPlayUrl; processData fills it in place and returns the same
     * instance through getUrlSuccess.
     */
    private VideoDetailData mVideoDetailData;

    /**
     * Starts as a fresh VideoBean carrying only the id on each getPlayUrl call, then is replaced
     * by updateVideoInfo's result; processData takes url, media files and cp name from it.
     */
    private VideoBean mVideo;
    /**
     * The details request started by the latest getPlayUrl call.
     */
    private VideoDetailsObject mCurrentDetailsObject;
    /**
     * Set to true by the handler on a timeout message and cleared when a details response is
     * accepted.
     */
    private boolean mIsTimeout;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this object.
     */
    private Handler mHandler = new MyHanlder(this);


    /**
     * Static, and holds the outer object only weakly, so queued messages do not keep the instance
     * alive; messages that arrive after it is collected are dropped.
     */
    static class MyHanlder extends Handler{
        WeakReference<VideoInfoInterfaceImpl> weakReference;
        public MyHanlder(VideoInfoInterfaceImpl videoInfoInterface){
            weakReference = new WeakReference<VideoInfoInterfaceImpl>(videoInfoInterface);
        }
        @Override
        public void handleMessage(Message msg) {
            VideoInfoInterfaceImpl videoInfoInterface = weakReference.get();
            if (videoInfoInterface != null) {
                // A timeout only reaches the callback through processData, which reports success
                // once details have arrived (status 2) and does nothing otherwise; no failure is
                // reported on timeout.
                if (msg.what == MSG_CHECK_TIMEOUT) {
                    videoInfoInterface.mIsTimeout = true;
                    videoInfoInterface.processData();
                    if (SwitchConfig.getInstance().isDebug()) {
                        // The timeout toast appears only in debug builds.
                        UiUtil.showMessage(MGApplication.getInstance().getString(R.string.app_play_procces_timeout));
                    }
                }
            }
        }
    }


    @Override
    public void dataObjectChanged(BaseObject dataObject, int eventType) {
        // Only event 10000 from the latest VideoDetailsObject counts as the details response; other
        // events are ignored.
        if (dataObject instanceof VideoDetailsObject && eventType == 10000 && dataObject == mCurrentDetailsObject) {
            // Status 2 means details received, 1 means request started, 3 means failed;
            // processData reports only on 2.
            mVideoInfoStatus = 2;
            mIsTimeout = false;
            // Cleared so processData reports this response even if an earlier request already
            // called back.
            mIsCallback = false;
            mVideoInfo = dataObject.getData();
            // Merges the response into the VideoBean built by getPlayUrl and keeps the returned
            // bean.
            mVideo = ((VideoDetailsObject) dataObject).updateVideoInfo(mVideo);
            processData();
        }
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int code, JSONObject object) {
        // The latest request's failure is reported straight to the callback, not through
        // processData, so mIsCallback and pending timeout messages are left as they are.
        if (dataObject instanceof VideoDetailsObject && code == 10000 && dataObject == mCurrentDetailsObject) {
            // Unlike success, failure does not set mIsCallback, so a later accepted response from
            // the same object could still report success.
            mVideoInfoStatus = 3;
            if (SwitchConfig.getInstance().isDebug()) {
                UiUtil.showMessage(MGApplication.getInstance().getString(R.string.app_get_playurl_error));
            }
            if (mGetPlayUrlCallBack != null) {
                mGetPlayUrlCallBack.getUrlFailure();
            }
        }
    }

    @Override
    public void getPlayUrl(VideoDetailData videoDetailData, String mMgPlayInfo, GetPlayUrlCallBack getPlayUrlCallBack) {
        super.getPlayUrl(videoDetailData, mMgPlayInfo, getPlayUrlCallBack);
        // A null detail fails at once, before any field is touched, so the previous request stays
        // current.
        if (videoDetailData == null) {
            if (getPlayUrlCallBack != null) {
                getPlayUrlCallBack.getUrlFailure();
            }
            return;
        }
        mVideoDetailData = videoDetailData;
        mGetPlayUrlCallBack = getPlayUrlCallBack;
        mVideo = new VideoBean();
        mVideo.setId(videoDetailData.getId());
        mVideoInfoStatus = 1;
        NetworkManager networkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application.getApplicationContext(), Constants.NETWORK_BASE_URL_HTTPS, true);
        VideoDetailsObject videoDetailsObject = new VideoDetailsObject(networkManager);
        videoDetailsObject.setListener(this);
        // Replacing the current object makes the identity checks in the listener methods ignore
        // late events from earlier requests.
        mCurrentDetailsObject = videoDetailsObject;
        // A null or empty play info string uses the plain details request; otherwise the play info
        // is sent with getOriginVideoInfo.
        if(TextUtils.isEmpty(mMgPlayInfo)){
            videoDetailsObject.getVideoInfo(videoDetailData.getId(), false, false, false, videoDetailData.getMgdbId());
        }else{
            videoDetailsObject.getOriginVideoInfo(videoDetailData.getId(), mMgPlayInfo, false, false, false, videoDetailData.getMgdbId());
        }
    }


    @Override
    public String getMobileDataInfo() {
        super.getMobileDataInfo();
        // With null callbacks, getOrderInfo's result is not delivered here; the return value comes
        // from the stored key_threshold read right after the call.
        FlowPkgHelper flowPkgHelper = new FlowPkgHelper(null, null);
        flowPkgHelper.getOrderInfo();

        // A missing key defaults to -3. The mapping is: -3 or -2 means failure, -1 not booked, 0
        // run out, and any positive value booked. Other negatives, for example -5, fall through to
        // the final failure.
        int tempType = SharedPreferencesHelper.getInstance(ApplicationContext.application.getApplicationContext()).
                getIntValue("key_threshold", -3);
        if (tempType == -3 || tempType == -2) {
            return "CHECK_MOBIL_DATA_FAILURE";
        } else if (tempType == -1) {
            return "CHECK_MOBIL_DATA_NO_BOOKED";
        } else if (tempType == 0) {
            return "CHECK_MOBIL_DATA_RUN_OUT";
        } else if (tempType > 0) {
            return "CHECK_MOBIL_DATA_BOOKED";
        }
        return "CHECK_MOBIL_DATA_FAILURE";
    }

    @Override
    public void getOrderMobileDataUrl(final GetOrderMobileDataUrlCallBack callBack) {
        super.getOrderMobileDataUrl(callBack);
        // Non-empty order data is passed to getOrderUrlSuccess; null or empty data calls
        // getUrlFailure's counterpart getOrderUrlFailure; a null callBack is ignored.
        FlowPkgHelper flowPkgHelper = new FlowPkgHelper(new FlowPkgHelper.FlowPkgCallback() {
            @Override
            public void onAppOrderCallback(String data) {
                if (callBack != null) {
                    if (!TextUtils.isEmpty(data)) {
                        callBack.getOrderUrlSuccess(data);
                    } else {
                        callBack.getOrderUrlFailure();
                    }
                }
            }
        }, null);
        flowPkgHelper.getAppOrder();
    }


    /**
     * Synchronized because it is entered from both the handler and the listener; it returns early
     * once a callback has been made, and acts only when status is 2.
     */
    private synchronized void processData() {
        if (mIsCallback) {//如果回调了，就不执行下面的逻辑
            return;
        }
        //视频详情获取成功
        if (mVideoInfoStatus == 2) {
            //开始处理视频返回数据
            String message = "";
            // Defaults stay if parsing throws. For example, {"code":200} with no "message" sets
            // code to 200, then getString throws, so message stays "". A null mVideoInfo leaves
            // both defaults.
            int code = -1;
            try {
                code = mVideoInfo.getInt("code");
                message = mVideoInfo.getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If either object is null, the success callback still runs, with whatever
            // mVideoDetailData holds.
            if (mVideoDetailData != null && mVideo != null) {
                mVideoDetailData.setUrl(mVideo.getUrl());
                mVideoDetailData.setNeedClothHat(mVideo.isNeedClothHat());
                // 设置预录专用的视频播放时间
                mVideoDetailData.setPreRecord(mVideo.getPreRecord());
                // 视频详情中的code，message
                mVideoDetailData.setCode(String.valueOf(code));
                mVideoDetailData.setMessage(message);
                // 视频详情中获取的清晰度信息。
                if (mVideo.getCurrentMediaFile() != null) {
                    mVideoDetailData.setRateType(mVideo.getCurrentMediaFile().getRateType());
                    mVideoDetailData.setRateName(mVideo.getCurrentMediaFile().getRateDesc());
                }
                // 将视频详情中的清晰度列表赋值给mVideoDetailData
                List<RatesEntity> ratesList = new ArrayList<>();
                // Each media file becomes one RatesEntity in the same order, with need-VIP taken
                // from the file's auth flag.
                for (VideoInfoBean.BodyBean.MediaFilesBean mediaFilesBean : mVideo.getMediaFiles()) {
                    RatesEntity rateItem = new RatesEntity();
                    rateItem.setNeedVip(mediaFilesBean.isNeedAuth());
                    rateItem.setRateName(mediaFilesBean.getRateDesc());
                    rateItem.setRateValue(mediaFilesBean.getRateType());
                    ratesList.add(rateItem);
                }
                mVideoDetailData.setRates(ratesList);
                // Stores an empty string instead of a null or empty cp name.
                mVideoDetailData.setCpName(TextUtils.isEmpty(mVideo.getCpName()) ? "" : mVideo.getCpName());
            }
            // Sets mIsCallback before getUrlSuccess, so a timeout or a repeat call cannot report
            // again until dataObjectChanged clears it.
            removeTimeoutMessages();
            if (mGetPlayUrlCallBack != null) {
                mGetPlayUrlCallBack.getUrlSuccess(mVideoDetailData);
            }
        }
    }

    private void removeTimeoutMessages() {
        /* 移除检查超时timeout的消息 */
        mIsCallback = true;
        // Marks the callback as done and drops any queued timeout message so the handler cannot
        // run processData afterwards.
        if (mHandler != null && mHandler.hasMessages(MSG_CHECK_TIMEOUT)) {
            mHandler.removeMessages(MSG_CHECK_TIMEOUT);
        }
    }


    @Override
    public boolean isMobileDataOpen() {
        // key_4g_title_type defaults to 1. A value of 2 means closed, 1 means open only when the
        // flow alert is not shown, and any other value, such as 3 written below, means open.
        int tempType = SharedPreferencesHelper.getInstance(MGRuntimeInfoHelper.getApplicationContext()).
                getIntValue("key_4g_title_type", 1);
        if (tempType == 2) {
            return false;
        } else if (tempType == 1) {
            return !PlayerSetting.isShowFlowAlert();
        } else {
            return true;
        }
    }

    @Override
    public void setMobileDataSwitch(boolean value) {
        Context context = MGRuntimeInfoHelper.getApplicationContext();
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
        // Turning the switch off writes 1, which hands the decision back to PlayerSetting's flow
        // alert; turning it on writes 3, which makes isMobileDataOpen return true.
        if (!value) {
            sharedPreferencesHelper.setValue("key_4g_title_type", 1);
        } else {
            sharedPreferencesHelper.setValue("key_4g_title_type", 3);
        }
    }
}
