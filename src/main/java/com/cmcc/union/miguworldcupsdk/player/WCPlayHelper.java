/*
 * Fetches a video's play details from the network and copies them into the caller's
 * VideoDetailData, then reports success or failure through GetPlayUrlCallBack. It also answers
 * data-plan questions from stored preferences and FlowPkgHelper. getPlayUrl resets the state and
 * sends the request; dataObjectChanged or dataObjectFailed receive the reply. processData then
 * copies the fields over, marks the result as delivered and calls back. mVideoInfoStatus,
 * mIsCallback and the handler are shared between the network callbacks and the timeout message,
 * and processData is synchronized over them.
 */
package com.cmcc.union.miguworldcupsdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.PlayerSetting;
import com.cmcc.valrerex.foundation.player.SqmManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.player.model.VideoDetailsObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.FlowPkgHelper;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.RatesEntity;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.GetOrderMobileDataUrlCallBack;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.GetPlayUrlCallBack;
import com.valrerex.analitics.control.helper.MGRuntimeInfoHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WCPlayHelper implements BaseObjectListener {
    private VideoBean mVideo;
    private VideoDetailData mVideoDetailData;
    private GetPlayUrlCallBack mGetPlayUrlCallBack;
    /**
     * Request state: 0 before any request, 1 while a request is pending, 2 after a successful
     * reply and 3 after a failed one.
     */
    private int mVideoInfoStatus = 0;
    private JSONObject mVideoInfo;
    private int mVideoAdStatus = 0;
    private static final int DEFAULT_TIMEOUT_TIME = 3000;
    private boolean mIsTimeout;
    /**
     * Set once a result has been delivered, so that processData passes the result to the callback
     * at most once until a new reply resets it.
     */
    private boolean mIsCallback;

    private static final int MSG_CHECK_TIMEOUT = 0;
    private static final int CODE_200 = 200;
    private static final int CODE_401 = 401;
    private static final int CODE_400 = 400;

    /**
     * The static handler holds this helper only weakly, so a pending timeout message does not keep
     * the helper alive.
     */
    private Handler mHandler = new MyHanlder(this);

    @Override
    public void dataObjectChanged(BaseObject object, int requestCode) {
        if (object instanceof VideoDetailsObject) {
            // Only replies tagged with request code 10000 are handled; other requests reported to
            // this listener are ignored.
            if (requestCode == 10000) {
                mVideoInfoStatus = 2;
                mIsTimeout = false;
                // Resetting the delivered flag lets processData report this new reply even if an
                // earlier one was already delivered.
                mIsCallback = false;
                mVideoInfo = object.getData();
                // updateVideoInfo returns the bean to keep, and it replaces the one created in
                // getPlayUrl.
                mVideo = ((VideoDetailsObject) object).updateVideoInfo(mVideo);
                processData();
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject object, int requestCode, JSONObject jsonObject) {
        if (object instanceof VideoDetailsObject) {
            if (requestCode == 10000) {
                // On failure the status becomes 3, the failure callback fires, and processData is
                // not called.
                mVideoInfoStatus = 3;
                if (SwitchConfig.getInstance().isDebug()) {
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_get_playurl_fail));
                }
                if (mGetPlayUrlCallBack != null) {
                    mGetPlayUrlCallBack.getUrlFailure();
                }
            }
        }
    }

    static class MyHanlder extends Handler {
        WeakReference<WCPlayHelper> weakReference;

        public MyHanlder(WCPlayHelper helper) {
            weakReference = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            WCPlayHelper helper = weakReference.get();
            if (helper != null) {
                // A timeout marks mIsTimeout and runs processData. processData only delivers when
                // a successful reply is already stored (status 2), so a timeout before the reply
                // sends no callback.
                if (msg.what == MSG_CHECK_TIMEOUT) {
                    helper.mIsTimeout = true;
                    helper.processData();
                    if (SwitchConfig.getInstance().isDebug())
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_play_flow_timeout));
                }
            }
        }
    }


    /**
     * Starts an asynchronous detail request for the video. The result comes back through this
     * listener's methods and then the given callback.
     */
    public void getPlayUrl(VideoDetailData videoDetailData, String originvideoid, GetPlayUrlCallBack callBack) {
        // A null video fails at once, leaving all stored state unchanged.
        if (videoDetailData == null) {
            if (callBack != null) callBack.getUrlFailure();
            return;
        }
        mVideoDetailData = videoDetailData;
        mGetPlayUrlCallBack = callBack;
        mVideo = new VideoBean();
        mVideo.setId(videoDetailData.getId());
        // The status is set to pending before the request, and the bean holds only the id until
        // the reply fills it in.
        mVideoInfoStatus = 1;
        SharedPreferencesHelper pref = SharedPreferencesHelper.getInstance(ApplicationContext.application);
        String host = pref.getValue("key_environment_config");
        Context context = ApplicationContext.application.getApplicationContext();
        String url = Constants.NETWORK_BASE_URL_HTTPS;
        // When the stored environment setting equals that exact marker string, requests go to an
        // alternative base address instead of Constants.NETWORK_BASE_URL_HTTPS.
        if (!TextUtils.isEmpty(host) && "*#prs#*".equals(host)) {
            url = "http://203.0.113.10:8083";
        }
        NetworkManager networkManager = RetrofitNetworkManager.getInstance(context, url, true);
        VideoDetailsObject videoDetailsObject = new VideoDetailsObject(networkManager);
        videoDetailsObject.setListener(this);
        // Without an origin video id, a normal detail request flagged for this player is sent;
        // otherwise the origin-video request is used with both ids.
        if (TextUtils.isEmpty(originvideoid)) {
            videoDetailsObject.setWcPlay(true);
            videoDetailsObject.getVideoInfo(videoDetailData.getId(), false, false, false, videoDetailData.getMgdbId());
        } else {
            videoDetailsObject.getOriginVideoInfo(videoDetailData.getId(), originvideoid, false, false, false, videoDetailData.getMgdbId());
        }
    }

    /**
     * 流量包接口，流量包中的code
     */
    public String getMobileDataInfo() {
        // Starts FlowPkgHelper's order-info query, then maps the stored key_threshold preference
        // to a status string.
        FlowPkgHelper flowPkgHelper = new FlowPkgHelper(null, null);
        flowPkgHelper.getOrderInfo(true);

        int threshold = SharedPreferencesHelper.getInstance(ApplicationContext.application.getApplicationContext()).getIntValue("key_threshold", -3);
        // A missing key reads as -3. Both -3 and -2 mean failure, -1 means not booked, 0 means
        // used up, and any positive value means booked. Any other negative value, for example -5,
        // also gives failure.
        if (threshold == -3 || threshold == -2) {
            return "CHECK_MOBIL_DATA_FAILURE";
        } else if (threshold == -1) {
            return "CHECK_MOBIL_DATA_NO_BOOKED";
        } else if (threshold == 0) {
            return "CHECK_MOBIL_DATA_RUN_OUT";
        } else if (threshold > 0) {
            return "CHECK_MOBIL_DATA_BOOKED";
        } else {
            return "CHECK_MOBIL_DATA_FAILURE";
        }
    }

    /**
     * 获取免流量订购链接
     */
    public void getOrderMobileDataUrl(final GetOrderMobileDataUrlCallBack callBack) {
        // Asks FlowPkgHelper for an order link. A non-empty URL is passed to getOrderUrlSuccess,
        // while a null or empty URL gives getOrderUrlFailure; with a null callBack nothing is
        // reported.
        FlowPkgHelper flowPkgHelper = new FlowPkgHelper(new FlowPkgHelper.FlowPkgCallback() {
            @Override
            public void onAppOrderCallback(String url) {
                if (callBack != null) {
                    if (!TextUtils.isEmpty(url)) {
                        callBack.getOrderUrlSuccess(url);
                    } else {
                        callBack.getOrderUrlFailure();
                    }
                }
            }
        }, null);
        flowPkgHelper.getAppOrder();
    }

    /**
     * Synchronized because it is reached both from the network reply and from the handler's
     * timeout message, and both read and update mIsCallback.
     */
    private synchronized void processData() {
        if (mIsCallback) {
            return;
        }
        if (mVideoInfoStatus == 2) {
            int vcode = -1;
            String vmessage = "";
            // If the reply lacks a field, the defaults stay in place: with no code, vcode remains
            // -1 and message remains empty. If only message is missing, the parsed code is kept.
            try {
                vcode = mVideoInfo.getInt("code");
                vmessage = mVideoInfo.getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copies the playback fields from the updated bean into the caller's VideoDetailData.
            // It also hands the bean to SqmManager.
            if (mVideoDetailData != null && mVideo != null) {
                SqmManager.getInstance().setVideo(mVideo);
                mVideoDetailData.setContName(mVideo.getContName());
                mVideoDetailData.setUrl(mVideo.getUrl());
                mVideoDetailData.setNeedClothHat(mVideo.isNeedClothHat());
                mVideoDetailData.setCode(String.valueOf(vcode));
                mVideoDetailData.setMessage(vmessage);
                mVideoDetailData.setUrlType(mVideo.getUrlType());
                mVideoDetailData.setType(mVideo.getType());
                mVideoDetailData.setPreRecord(mVideo.getPreRecord());
                // The rate, usage and media fields are copied only when a current media file
                // exists; otherwise their previous values remain.
                if (mVideo.getCurrentMediaFile() != null) {
                    mVideoDetailData.setRateType(mVideo.getCurrentMediaFile().getRateType());
                    mVideoDetailData.setRateName(mVideo.getCurrentMediaFile().getRateDesc());
                    mVideoDetailData.setUsageCode(mVideo.getCurrentMediaFile().getUsageCode());
                    mVideoDetailData.setMediaType(mVideo.getCurrentMediaFile().getMediaType());
                }

                if (mVideo.getAuth() != null) {
                    mVideoDetailData.setAuthResult(mVideo.getAuth().getAuthResult());
                }
                // Builds one RatesEntity for each media file, holding its auth flag, description
                // and rate type. With no media files an empty list replaces any previous rates.
                List<RatesEntity> list = new ArrayList<>();
                if (mVideo.getMediaFiles() != null) {
                    for (VideoInfoBean.BodyBean.MediaFilesBean bean : mVideo.getMediaFiles()) {
                        RatesEntity entity = new RatesEntity();
                        entity.setNeedVip(bean.isNeedAuth());
                        entity.setRateName(bean.getRateDesc());
                        entity.setRateValue(bean.getRateType());
                        list.add(entity);
                    }
                }
                mVideoDetailData.setRates(list);
                // An empty cpName from the reply leaves the existing cpName unchanged.
                if (!TextUtils.isEmpty(mVideo.getCpName())) {
                    mVideoDetailData.setCpName(mVideo.getCpName());
                }
            }
            // The result is marked as delivered and pending timeouts are cleared before calling
            // back, so a later timeout cannot deliver a second time.
            removeTimeoutMessages();
            if (mGetPlayUrlCallBack != null) mGetPlayUrlCallBack.getUrlSuccess(mVideoDetailData);
        }
    }

    private void removeTimeoutMessages() {
        // Setting the flag here is what makes processData return early on any later call until
        // dataObjectChanged resets it.
        mIsCallback = true;
        if (mHandler != null && mHandler.hasMessages(MSG_CHECK_TIMEOUT)) {
            mHandler.removeMessages(MSG_CHECK_TIMEOUT);
        }
    }

    /**
     * 判断是否处于通知状态
     */
    public boolean isMobileDataOpen() {
        // Reads the stored key_4g_title_type, which defaults to 1. A value of 2 returns false, 1
        // returns the inverse of PlayerSetting.isShowFlowAlert, and any other value, such as the 3
        // written by setMobileDataSwitch(true), returns true.
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(MGRuntimeInfoHelper.getApplicationContext());
        int switchState = helper.getIntValue("key_4g_title_type", 1);
        if (switchState == 2) {
            return false;
        } else if (switchState == 1) {
            return !PlayerSetting.isShowFlowAlert();
        } else {
            return true;
        }
    }

    /**
     * 移动数据设置开关
     *
     * @param open true: 打开 false：关闭
     */
    public void setMobileDataSwitch(boolean open) {
        // Turning the switch off writes 1, so isMobileDataOpen then depends on
        // PlayerSetting.isShowFlowAlert rather than returning a fixed false.
        SharedPreferencesHelper prefHelpr = SharedPreferencesHelper.getInstance(MGRuntimeInfoHelper.getApplicationContext());
        if (!open) {
            prefHelpr.setValue("key_4g_title_type", 1);
        } else {
            prefHelpr.setValue("key_4g_title_type", 3);
        }
    }

}
