/*
 * Prepares one video for playback and decides whether to start the video, play pre-roll ads, or
 * show a tip or pay alert. preparePlayData resets the per-request state and starts a play-URL
 * request and a content-info request through VideoDetailsObject. Off Wi-Fi it also starts a
 * flow-package lookup, and it posts a 3000 ms timeout message. Responses come back through
 * dataObjectChanged and dataObjectFailed, which record mVideoInfoStatus and mVideoAdStatus and may
 * start ad and shield requests. processData reads that shared state and reaches a single outcome
 * per preparePlayData; it then sets mIsCallback, which makes later calls return at once.
 * prepareRateData runs apart from this flow, with its own listener, and reports through a
 * RateCallback.
 */
package com.cmcc.valrerex.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.ad.MiGuAdObject;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.PlaySession;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.player.model.ShieldObject;
import com.cmcc.valrerex.foundation.player.model.VideoDetailsObject;
import com.cmcc.valrerex.foundation.redpacket.RedPacketFrameAdHandler;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.bean.AIAdDataBean;
import com.cmcc.valrerex.player.manager.BasePlayManager;
import com.cmcc.valrerex.player.widget.MessageView;
import com.google.gson.Gson;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * 播放初始化业务逻辑
 */

public class PlayHelper implements BaseObjectListener {

    /**
     * Phase states for the play-URL and pre-roll ad requests. INIT means a request is in flight.
     * For the ad phase, UNKNOW means no ad request was made, which processData treats as play the
     * video directly.
     */
    public static final int STATUS_UNKNOW = 0;
    public static final int STATUS_INIT = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAIL = 3;

    /**
     * Mode given to preparePlayData. Only NORMAL lets a successful play-URL response go on to
     * request a pre-roll ad.
     */
    public static final int PREPARE_MODE_NORMAL = 0;
    public static final int PREPARE_MODE_NO_AD = 1;

    /**
     * Message codes handled by MyHanlder: the delayed timeout check, and the logistics ad load
     * queued after the play URL arrives.
     */
    private static final int MSG_CHECK_TIMEOUT = 0;
    private static final int MSG_SEND_AD_LOGISTIC = 1;

    /**
     * Values compared with the "code" field of the play-URL response in processData. 200 moves on
     * to the URL checks; each other listed code gets its own tip or alert, and unlisted codes show
     * the server message.
     */
    private static final int CODE_400 = 400;
    private static final int CODE_401 = 401;
    private static final int CODE_409 = 409;
    private static final int CODE_412 = 412;
    private static final int CODE_411 = 411;
    private static final int CODE_200 = 200;

    /**
     * Delay in milliseconds before MSG_CHECK_TIMEOUT fires. Once the play URL is known, a slow ad
     * request can then hold back playback for no longer than this.
     */
    private static final int DEFAULT_TIMEOUT_TIME = 3000;
    /**
     * Ad slot identifiers passed to the MiGuAdObject loaders. Live videos use ID_VIDEO_LIVE_AD for
     * the pre-roll in place of ID_VIDEO_AD.
     */
    public static final String ID_VIDEO_AD = "18442514CFDE2B1F702A6E0FEC8D9D90";
    public static final String ID_SOWING_VIDEO_AD = "DC5FD4E616BF6D6B90B479402B0F1832";
    public static final String ID_PAUSE_AD = "A99A993DF821D2265EB6C77AF736DF1A";

    /**
     * Logistics slots used by MyHanlder: the GK slot when the video has a non-empty id, the OTHER
     * slot when it does not.
     */
    public static final String ID_GK_PLAY_LOGISTICS_AD = "F4723913D091EBDD96B857AB76D9CEB9";
    public static final String ID_OTHER_PLAY_LOGISTICS_AD = "4AA91E8B150769456AD602E4FD4BF377";

    public static final String ID_VIDEO_LIVE_AD = "D3DCDD1B46CC04A69C5E05A304D39E15";

    private int durations;
    private User mUser;

    /**
     * Raw play-URL response, stored on status 10000; processData reads its "code" and "message"
     * fields.
     */
    private JSONObject mVideoInfo;
    /**
     * Pre-roll list (ad status 1) and sowing list (ad status 4), handed together to playVideoAd.
     * Either one may still be null when the other triggers playback.
     */
    private List<MIGUVideoAdDataRef> mVideoAdDataList;
    private List<MIGUVideoAdDataRef> mSowingAdDataList;

    /**
     * These two states decide processData's outcome. They are written only from the listener
     * callbacks, getVideoInfo, getVideoAd and preparePlayData.
     */
    private int mVideoInfoStatus = STATUS_UNKNOW;
    private int mVideoAdStatus = STATUS_UNKNOW;

    private Activity mActivity;
    private PlayCallback mPlayCallback;
    private Context mContext;
    private VideoBean mVideo;
    private BasePlayManager mPlayManager;

    private Handler mHandler;
    /**
     * Set by the timeout message. Once true, processData stops waiting for ads: it plays ads if
     * they already succeeded and plays the video in every other case.
     */
    private boolean mIsTimeout;
    /**
     * Returned by getThreshold; starts at 0.
     */
    private int mThreshold = 0;

    private NetworkManager mNetworkManager;

    /**
     * Content-info response JSON, stored on status 10001.
     */
    public JSONObject videoData;
    private int mMode;
    /**
     * True once processData has reached an outcome, set through removeTimeoutMessages.
     * preparePlayData resets it so the next request can decide again.
     */
    private boolean mIsCallback;
    /**
     * Guards the red-packet start time so it is set only from the first successful play-URL
     * response of this instance.
     */
    private boolean isServerTimeSet = false;

    /**
     * The no-argument Handler binds to the calling thread's Looper, so the helper must be created
     * on a thread that has one. Timeout and logistics messages run on that thread.
     */
    public PlayHelper(Activity activity, VideoBean video, BasePlayManager playManager) {
        mHandler = new MyHanlder(this);

        mContext = ApplicationContext.application ;
        mActivity = activity;
        mVideo = video;
        mPlayManager = playManager;

        // Shared network manager used by all the ad loaders in this class.
        mNetworkManager = RetrofitNetworkManager.getInstance(mContext);
    }

    /**
     * @param mode 模式，正常0，不加载广告1
     *             用户登录状态信息
     */
    public void preparePlayData(int mode, User user, PlayCallback callback) {
        // Passes a null rate type, so getVideoInfo calls the getVideoInfo overload that takes no
        // rate.
        preparePlayData(mode, null, user, callback);

    }

    /**
     * 数据请求和补充
     *
     * @param mode     模式，正常0，不加载广告1
     * @param rateType 请求播放地址时的码率
     *                 用户登录状态信息
     */
    public void preparePlayData(int mode, String rateType, User user, PlayCallback callback) {
        // Stores the mode, user and callback before any request starts, because responses read
        // these fields.
        mMode = mode;
        mUser = user;
        mPlayCallback = callback;

        // Resets the outcome guard and ad state. If no ad request follows, UNKNOW makes
        // processData play the video straight away. mVideoInfoStatus becomes INIT inside
        // getVideoInfo, but only when mVideo is non-null.
        mIsCallback = false;
        mVideoAdStatus = STATUS_UNKNOW;



        // Cleared before the new requests so a timeout from an earlier call does not count for
        // this one.
        mIsTimeout = false;
        getVideoInfo(rateType);

        getFlowPkgOrderInfo();

        // Any pending timeout is removed first, so only one countdown is live, and it is measured
        // from this call.
        if (mHandler != null) {
            if (mHandler.hasMessages(MSG_CHECK_TIMEOUT)) {
                mHandler.removeMessages(MSG_CHECK_TIMEOUT);
            }

            mHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, DEFAULT_TIMEOUT_TIME);
        }
    }

    /**
     * Requests the video at a new rate over the HTTPS manager and reports the result through
     * callback.switchRate. The current and target rates are recorded in Amber first. For OTT the
     * response is always merged into mVideo. Otherwise a trial answer for a rate that needs auth
     * yields a separate VideoBean, so mVideo keeps its current rate.
     */
    public void prepareRateData(final String rateType, final boolean ott, final RateCallback callback) {

        // The previous rate is saved only when the current media file has one; mAfterRate is
        // always the requested rate.
        if (mVideo != null && mVideo.getCurrentMediaFile() != null && mVideo.getCurrentMediaFile().getRateType() != null) {
            Amber.mBeforeRate = mVideo.getCurrentMediaFile().getRateType();
        }
        Amber.mAfterRate = rateType;

        NetworkManager networkManager = RetrofitNetworkManager.getInstance(mContext, Constants.NETWORK_BASE_URL_HTTPS, true);
        VideoDetailsObject videoDetailsObject = new VideoDetailsObject(networkManager);

        videoDetailsObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject dataObject, int status) {
                if (dataObject instanceof VideoDetailsObject) {
                    if (ott) {
                        mVideo = ((VideoDetailsObject) dataObject).updateVideoInfo(mVideo);
                        if (callback != null) {
                            callback.switchRate(mVideo);
                        }
                    } else {
                        // needAuth comes from the first media file whose rate type equals the
                        // requested one. It stays false when none matches or the list is empty.
                        boolean needAuth = false;
                        if (mVideo != null && mVideo.getMediaFiles() != null && !mVideo.getMediaFiles().isEmpty()) {

                            for (VideoInfoBean.BodyBean.MediaFilesBean mediaFilesBean : mVideo.getMediaFiles()) {
                                if (TextUtils.equals(rateType, mediaFilesBean.getRateType())) {
                                    needAuth = mediaFilesBean.isNeedAuth();
                                    break;
                                }
                            }

                        }


                        // Example: the requested rate needs auth and the server answers urlType
                        // "trial", so _switchable becomes false. A parse error, or a missing body
                        // or urlInfo, leaves it true, and mVideo is then updated.
                        boolean _switchable = true;

                        try {
                            VideoInfoBean videoInfoBean = new Gson().fromJson(dataObject.getData().toString(), VideoInfoBean.class);
                            if (videoInfoBean != null && videoInfoBean.getBody() != null && videoInfoBean.getBody().getUrlInfo() != null) {
                                String urlType = videoInfoBean.getBody().getUrlInfo().getUrlType();
                                if (needAuth && "trial".equals(urlType)) {
                                    _switchable = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        VideoBean videoBean;
                        if (!_switchable) {
                            // Builds the result on a fresh VideoBean, so the trial answer does not
                            // replace the media data in mVideo.
                            videoBean = ((VideoDetailsObject) dataObject).updateVideoInfo(new VideoBean());
                        } else {
                            mVideo = ((VideoDetailsObject) dataObject).updateVideoInfo(mVideo);
                            videoBean = mVideo;
                        }

                        if (callback != null) {
                            callback.switchRate(videoBean);
                        }
                    }
                }
            }

            @Override
            public void dataObjectFailed(BaseObject dataObject, int status, JSONObject error) {
                // 码率切换
                SwitchConfig.getInstance().isDebug();
                // A null VideoBean tells the callback that the switch failed.
                if (callback != null) {
                    callback.switchRate(null);
                }
            }
        });

        videoDetailsObject.getVideoInfo(mVideo.getId(), rateType, false, false, ott, null);
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int status) {
        if (dataObject instanceof VideoDetailsObject) {
            switch (status) {
                // Status and JSON are stored before the callbacks run, so a processData reached
                // from here sees them. The step then queues the logistics ad and either requests a
                // pre-roll ad or goes straight to processData.
                case 10000:
                    LogUtil.i("play", "Session Id = " + getSessionId() + ", Status = GET_PLAY_URL, Result = SUCCESS");
                    mVideoInfoStatus = STATUS_SUCCESS;

                    mVideoInfo = dataObject.getData();
                    mVideo = ((VideoDetailsObject) dataObject).updateVideoInfo(mVideo);
                    if (mPlayCallback != null) {
                        mPlayCallback.updateVideoBean(mVideo, 10000);
                        mPlayCallback.onPlayUrlCallback(mVideo);
                    }

                    // The logistics load is posted through the handler rather than run inline, so
                    // it happens after this callback returns, on the handler's thread.
                    Message message = mHandler.obtainMessage(MSG_SEND_AD_LOGISTIC);
                    message.obj = mVideo;
                    mHandler.sendMessage(message);
                    if (!isServerTimeSet) {
                        isServerTimeSet = true;
                        RedPacketFrameAdHandler.getInstance().setStartServerTime(
                                ApplicationContext.serviceTimeFromResponseHeader);
                    }

                    // 不加载广告，点播不试看加载广告
                    if (mMode == PREPARE_MODE_NORMAL && mVideo != null && !TextUtils.equals(mVideo.getUrlType(), "trial")) {
                        AdDurationUtil.getAdDuration(mVideo.getType(),
                                mVideo.getLevel(), mVideo.getDuration());

                        getVideoAd(mUser, (int) mVideo.getDuration());
                        mPlayCallback.requestRedPacketFrameAd();
                    } else {
                        processData();
                    }
                    break;
                // Content info is merged into mVideo and reported. Because this can arrive before
                // or after the play URL, it also checks for a live trial program without a pay
                // name, and for that case stops playback with a pay alert.
                case 10001:
                    LogUtil.i("play", "Session Id = " + getSessionId() + ", Status = GET_CONTENT_INFO, Result = SUCCESS");
                    videoData = dataObject.getData();
                    mVideo = ((VideoDetailsObject) dataObject).updateContentDetailBean(mVideo);
                    if (mPlayCallback != null) {
                        mPlayCallback.updateVideoBean(mVideo, 10001);
                        mPlayCallback.onContentInfoCallback(mVideo, false);
                    }
                    if (mVideo.isLiveProgram() && mVideo.isTrial() && TextUtils.isEmpty(mVideo.getPayName())) {
                        // removeTimeoutMessages also sets mIsCallback, so a later processData
                        // returns without starting playback. The alert's replay asks the play
                        // listener to load the video again.
                        removeTimeoutMessages();
                        mVideo.setUrl("");
                        PayAlertHelper payAlertHelper = new PayAlertHelper(mActivity, mPlayManager, mVideo, new PayAlertHelper.PlayCallback() {
                            @Override
                            public void replay(boolean isPaySucess) {
                                if (mPlayManager != null && mPlayManager.getPlayListener() != null) {


                                    mPlayManager.getPlayListener().onVideoChange(mVideo, true);
                                }
                            }
                        });


                        payAlertHelper.showAlert(false);
                    }

                    // 获取内容信息之后，获取审核策略开关
                    NetworkManager shieldNetwork = RetrofitNetworkManager.getInstance(mContext, Constants.NETWORK_BASE_URL);
                    ShieldObject shieldObject = new ShieldObject(shieldNetwork,
                            TextUtils.isEmpty(mVideo.getNodeId()) ? mVideo.getId() : mVideo.getNodeId(),
                            mVideo.getKeywords());
                    shieldObject.setListener(this);
                    shieldObject.setCacheExpiration(300000);
                    shieldObject.refresh();
                    break;
                default:
                    break;
            }
        } else if (dataObject instanceof MiGuAdObject) {

            switch (status) {
                // Status 0: a native ad whose material style is 0 is cast to the default-image
                // type and shown as an ad alert.
                case 0:
                    MIGUNativeAdDataRef miguNativeAdDataRef =
                            ((MiGuAdObject) dataObject).getNativeAdData();

                    if (miguNativeAdDataRef != null && miguNativeAdDataRef.getMaterialStyle() == 0) {
                        MIGUNativeDefaultImgDataRef materialData = (MIGUNativeDefaultImgDataRef) miguNativeAdDataRef;
                        if (mPlayManager != null) {
                            mPlayManager.showAdAlert(materialData);
                        }
                    }
                    break;
                // Status 1: stores the pre-roll list and marks ads as succeeded. processData plays
                // them now if the play URL is already resolved, or later when it arrives.
                case 1:
                    LogUtil.i("play", "Session Id = " + getSessionId() + ", Status = GET_AD_DATA, Result = SUCCESS");
                    mVideoAdDataList = ((MiGuAdObject) dataObject).getVideoAdDataList();
                    mVideoAdStatus = STATUS_SUCCESS;

                    processData();
                    break;
                // Status 2: a style-0 native ad is shown as an AI ad alert.
                case 2:
                    MIGUNativeAdDataRef miguNativeAdDataRef1 =
                            ((MiGuAdObject) dataObject).getNativeAdData();

                    if (miguNativeAdDataRef1 != null && miguNativeAdDataRef1.getMaterialStyle() == 0) {
                        MIGUNativeDefaultImgDataRef materialData = (MIGUNativeDefaultImgDataRef) miguNativeAdDataRef1;
                        if (materialData != null && mPlayManager != null) {
                            mPlayManager.showAIAdAlert(materialData);
                        }
                    }
                    break;
                // Status 3: a style-0 native ad is shown as a corner sign, and its duration is
                // passed to CornerSignAdHandler.
                case 3:
                    MIGUNativeAdDataRef miguNativeAdDataRef2 =
                            ((MiGuAdObject) dataObject).getNativeAdData();

                    if (miguNativeAdDataRef2 != null && miguNativeAdDataRef2.getMaterialStyle() == 0) {
                        MIGUNativeDefaultImgDataRef materialData = (MIGUNativeDefaultImgDataRef) miguNativeAdDataRef2;
                        if (materialData != null && mPlayManager != null) {
                            mPlayManager.showAdSignAlert(materialData);
                            CornerSignAdHandler.getInstance().isShowAdTime(materialData.getDuration());
                        }
                    }

                    break;

                // Sowing ads also set the ad status to SUCCESS, so this list can trigger
                // playVideoAd even when the pre-roll list is null.
                case 4:
                    mVideoAdStatus = STATUS_SUCCESS;
                    LogUtil.i("play", "Session Id = " + getSessionId() + ", Status = GET_AD_DATA, Result = SUCCESS");
                    mSowingAdDataList = ((MiGuAdObject) dataObject).getVideoAdDataList();
                    processData();
                    break;
                default:
                    break;
            }

        } else if (dataObject instanceof ShieldObject) {
            switch (status) {
                // With code 200 and a body, the comment and share switches are taken from the body
                // and reported. Any other reply turns both off without calling the callback; only
                // the failure path reports that case.
                case 9999:
                    JSONObject shieldJSONObject = dataObject.getData();

                    if (shieldJSONObject != null && shieldJSONObject.optInt("code") == 200) {
                        JSONObject jsonObject = shieldJSONObject.optJSONObject("body");
                        if (jsonObject != null) {
                            mVideo.setCommentSwitch(jsonObject.optBoolean("commentSwitch"));
                            mVideo.setShareSwitch(jsonObject.optBoolean("shareSwitch"));
                            mPlayCallback.onShieldInfoCallback(mVideo, status);
                        }
                    } else {
                        mVideo.setCommentSwitch(false);
                        mVideo.setShareSwitch(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int status, JSONObject errObject) {
        if (dataObject instanceof VideoDetailsObject) {
            switch (status) {
                // The failed state makes the trailing processData show the generic video error
                // tip.
                case 10000:
                    LogUtil.i("play", "Session Id = " + getSessionId() + ", Status = GET_PLAY_URL, Result = FAIL");
                    mVideoInfoStatus = STATUS_FAIL;

                    if (SwitchConfig.getInstance().isDebug()) {
                        UiUtil.showMessage(mActivity.getString(R.string.mgplayer_get_video_play_url_fail));
                    }
                    if (mPlayCallback != null) {
                        mPlayCallback.updateVideoBean(mVideo, status);
                        mPlayCallback.onPlayUrlCallback(mVideo);
                    }
                    break;
                case 10001:
                    LogUtil.i("play", "Session Id = " + getSessionId() + ", Status = GET_CONTENT_INFO, Result = FAIL");

                    if (SwitchConfig.getInstance().isDebug()) {
                        UiUtil.showMessage(mActivity.getString(R.string.mgplayer_get_video_detail_fail));
                    }
                    if (mPlayCallback != null) {
                        mPlayCallback.updateVideoBean(mVideo, status);
                        // The true flag tells the callback that content info failed. mVideo is
                        // passed as it stands, without merged content details.
                        mPlayCallback.onContentInfoCallback(mVideo, true);
                    }
                    break;
                default:
                    break;
            }
        } else if (dataObject instanceof MiGuAdObject) {
            LogUtil.i("play", "Session Id = " + getSessionId() + ", Status = GET_AD_DATA, Result = FAIL");
            switch (status) {
                // STATUS_INIT equals 1, the same status the success path uses for the pre-roll
                // list. Marking ads as FAIL makes processData play the video.
                case PlayHelper.STATUS_INIT:
                    LogUtil.i("play", "Session Id = " + getSessionId() + ", Status = GET_AD_DATA, Result = SUCCESS");
                    mVideoAdStatus = STATUS_FAIL;

                    processData();
                    break;
                case 4:
                    SwitchConfig.getInstance().isDebug();
                    processData();
                    break;
                default:
                    break;
            }
        } else if (dataObject instanceof ShieldObject) {
            switch (status) {
                case 9999:
                    mVideo.setCommentSwitch(false);
                    mVideo.setShareSwitch(false);
                    // 获取配置失败，默认不可评论，不可分享
                    if (mPlayCallback != null) {
                        mPlayCallback.onShieldInfoCallback(mVideo, status);
                    }
                    break;
                default:
                    break;
            }
        }

        // Status 1 is skipped here because its branch has already called processData.
        if (PlayHelper.STATUS_INIT != status) {
            processData();
        }
    }

    // -----------------------------------------------内部实现-----------------------------------------------

    /**
     * 获取视频信息
     */
    private void getVideoInfo(String rateType) {
        // Without a video, no request is made and mVideoInfoStatus keeps its previous value.
        if (mVideo == null) {
            return;
        }

        // While INIT, processData takes no step for this request, even after the timeout. Nothing
        // can start playback before the play URL arrives.
        mVideoInfoStatus = STATUS_INIT;

        String baseUrl = Constants.NETWORK_BASE_URL_HTTPS;

        // When the stored environment config equals the marker string, the play-URL request goes
        // to an alternate base URL instead of the HTTPS base.
        String envSet = SharedPreferencesHelper.getInstance(ApplicationContext.application)
                .getValue("key_environment_config");
        if (!TextUtils.isEmpty(envSet) && "*#prs#*".equals(envSet)) {
            baseUrl = "http://203.0.113.10:8083";
        }

        // Two request objects report to this listener. The HTTPS one fetches the play URL (status
        // 10000); the HTTP one fetches content info (status 10001).
        NetworkManager networkManagerHttps = RetrofitNetworkManager.getInstance(mContext, baseUrl, true);
        VideoDetailsObject videoObjectHttps = new VideoDetailsObject(networkManagerHttps);
        videoObjectHttps.setListener(this);

        NetworkManager networkManagerHttp = RetrofitNetworkManager.getInstance(mContext, Constants.NETWORK_BASE_URL);
        VideoDetailsObject videoObjectHttp = new VideoDetailsObject(networkManagerHttp);
        videoObjectHttp.setListener(this);
        LogUtil.i("play", "Session Id = " + getSessionId() + ", Status = GET_PLAY_URL");
        LogUtil.i("play", "Session Id = " + getSessionId() + ", Status = GET_CONTENT_INFO");
        // For LIVE videos, an id longer than eight characters is cut to its first nine. Example:
        // "123456789012" becomes "123456789". The trimmed id is used only for content info when
        // there is no album id; the play-URL request always sends the full id.
        String contentId = mVideo.getId();
        if ("LIVE".equals(mVideo.getType())) {
            // 直播ID截取前九位
            if (contentId != null && contentId.length() > 8) {
                contentId = contentId.substring(0, 9);
            }
        }
        // A non-empty rate type selects the overload that requests that rate.
        if (!TextUtils.isEmpty(rateType)) {
            videoObjectHttps.getVideoInfo(mVideo.getId(), rateType, false, false, false, null);
        } else {
            videoObjectHttps.getVideoInfo(mVideo.getId(), false, false, false, null);
        }
        // The album id takes precedence over the video's own id for content info.
        if (!TextUtils.isEmpty(mVideo.getAlbumId())) {
            videoObjectHttp.getContentInfo(mVideo.getAlbumId());
        } else {
            videoObjectHttp.getContentInfo(contentId);
        }

    }

    /**
     * 开机贴片广告
     */
    private void getVideoAd(User user, int duration) {
        // 判断是否为VIP，如果为VIP不加载广告
        // 判断是否是VR视频，如果是则不加载广告
        if (isVip(user) || "VR".equals(mVideo.getType())) {
            // VIP users and VR videos skip the ad request. Ad status stays UNKNOW, so processData
            // plays the video.
            processData();
        } else {
            LogUtil.i("play", "Session Id = " + getSessionId() + ", Status = GET_AD_DATA");
            // INIT makes processData wait until the ad response arrives or the 3000 ms timeout
            // fires.
            mVideoAdStatus = STATUS_INIT;

            final MiGuAdObject mMiGuAdObject = new MiGuAdObject(mNetworkManager);
            if (mVideo != null) {
                mMiGuAdObject.setContentId(getContentIdForAd(mVideo));
            }
            mMiGuAdObject.setListener(this);

            // Live videos load from the live pre-roll slot and other videos from the standard one,
            // both with the video duration.
            if ("LIVE".equals(mVideo.getType())) {
                mMiGuAdObject.loadVideoAd(mActivity, ID_VIDEO_LIVE_AD, duration);
            } else {
                mMiGuAdObject.loadVideoAd(mActivity, ID_VIDEO_AD, duration);
            }
        }
    }

    private void getFlowPkgOrderInfo() {
        // Runs only when the device is not on Wi-Fi. The helper gets the current play session, but
        // no reference to this class, so its result does not come back here.
        if (!NetworkUtil.isWifi(mContext)) {
            PlaySession playSession = null;
            if (mPlayManager != null) {
                playSession = mPlayManager.getPlaySession();
            }
            FlowPkgHelper helper = new FlowPkgHelper(null, playSession);
            helper.getOrderInfo();
        }
    }

    /**
     * 轮播贴片广告
     */
    public void getSowingAd(int duration) {
        // 判断是否是VR视频，如果是则不加载广告
        if (!"VR".equals(mVideo.getType())) {
            // VR videos get no sowing ad. Other videos load one for the given duration, keyed by
            // the content id from getContentIdForAd.
            final MiGuAdObject mMiGuAdObject = new MiGuAdObject(mNetworkManager);
            if (mVideo != null) {
                mMiGuAdObject.setContentId(getContentIdForAd(mVideo));
            }
            mMiGuAdObject.setListener(this);
            mMiGuAdObject.loadSowingVideoAd(mActivity, ID_SOWING_VIDEO_AD, duration);
        }
    }

    /**
     * 暂停图片广告
     */
    public void getPauseAd(User user) {
        // Loads the pause native ad, passing the content id and duration when a video is set.
        final MiGuAdObject mMiGuAdObject = new MiGuAdObject(mNetworkManager);
        if (mVideo != null) {
            mMiGuAdObject.setContentId(getContentIdForAd(mVideo));
            mMiGuAdObject.setDuration((int) mVideo.getDuration());
        }
        mMiGuAdObject.setListener(this);
        mMiGuAdObject.loadNativeAd(mActivity, ID_PAUSE_AD);
    }

    /**
     * 智能广告
     */
    public void getAIAd(AIAdDataBean.BodyBean.ResultsBean item, String title, String desc) {
        // With an item, the keyword is its group id and one slot is used. Without an item, the
        // keyword is the title and a different slot is used.
        final MiGuAdObject mMiGuAdObject = new MiGuAdObject(mNetworkManager);
        mMiGuAdObject.setListener(this);
        if (mVideo != null) {
            mMiGuAdObject.setContentId(getContentIdForAd(mVideo));
        }
        if (item != null) {
            mMiGuAdObject.setContentKeyword(item.getGroupId());
            mMiGuAdObject.loadNativeAd(mActivity, "C233CE74C093F760964C31B94676C197");
        } else {
            mMiGuAdObject.setContentKeyword(title);
            mMiGuAdObject.loadNativeAd(mActivity, "B43360FC42458B85A611E7FE0C56E45C");
        }
    }

    /**
     * 角标广告
     */
    public void getAsSign() {
        // Corner-sign ad request, tagged with content id and duration when a video is set.
        MiGuAdObject mMiGuAdObject = new MiGuAdObject(mNetworkManager);
        if (mVideo != null) {
            mMiGuAdObject.setContentId(getContentIdForAd(mVideo));
            mMiGuAdObject.setDuration((int) mVideo.getDuration());
        }
        mMiGuAdObject.setListener(this);
        mMiGuAdObject.loadNativeAd(mActivity, "1147955CBA18945928501A5EC3F62CBA");
    }

    /**
     * Opens the member center through the router with a location and a membership reason. The
     * video id is added inside a try, so a failure there still lets the jump happen. It is reached
     * from the VIP alert shown for trial videos with no URL.
     */
    private void jumpMemberCenter() {
        // 跳转会员中心
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "MEMBER_CENTER";
        action.params.location = RouterUtils.getLocation("PLAY_DETAIL", "PLAY_GROUP", "ITEM");
        action.params.extra.put("reason", "MEMBERSHIP_PACKAGE");

        // 会员中心需要视频ID
        try {
            action.params.contentID = mVideo.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RouterRule.getInstance().processAction(mContext, action);
    }

    /**
     * 删除超时处理消息
     */
    private void removeTimeoutMessages() {
        // Setting mIsCallback here is what makes an outcome final. Every branch of processData
        // that decides something calls this method.
        mIsCallback = true;

        if (mHandler != null && mHandler.hasMessages(MSG_CHECK_TIMEOUT)) {
            mHandler.removeMessages(MSG_CHECK_TIMEOUT);
        }
    }

    /**
     * Returns an empty string when there is no play session; the value is used only in log lines.
     */
    private String getSessionId() {
        if (mPlayManager != null && mPlayManager.getPlaySession() != null) {
            return mPlayManager.getPlaySession().getSessionId();
        } else {
            return "";
        }
    }

    /**
     * 获取广告加载时长阈值
     */
    public int getThreshold() {
        return mThreshold;
    }

    /**
     * 判断用户是否为VIP身份
     */
    private boolean isVip(User mUser) {
        // Uses the given user, or the active account when it is null. A user is VIP when userType
        // parses to an integer above 0. Example: "2" gives true; "0" or a non-numeric value gives
        // false.
        User user;
        if (mUser != null) {
            user = mUser;
        } else {
            UserService mService = UserService.getInstance(mContext);
            user = mService.getActiveAccountInfo();
        }

        String strUserType = user.getUserType();
        try {
            int type = Integer.parseInt(strUserType);
            return type > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取视频Id:如果是直播截取前九位
     */
    public static String getContentIdForAd(VideoBean videoBean) {
        // Static helper that returns "" for a null video. A LIVE id longer than nine characters is
        // cut to nine; for example, a twelve-character id keeps its first nine. A nine-character
        // id comes out unchanged, as in getVideoInfo.
        String contentId = "";
        if (videoBean != null) {
            contentId = videoBean.getId();
            if (TextUtils.equals(videoBean.getType(), "LIVE")) {
                if (!TextUtils.isEmpty(contentId) && contentId.length() > 9) {
                    contentId = contentId.substring(0, 9);
                }
            }
        }
        return contentId;
    }

    // -----------------------------------------------定位处理播放状态-----------------------------------------------
    private synchronized void processData() {
        // The central decision point, called after each response and on timeout. It is
        // synchronized so that callbacks and the timeout decide in turn, and it returns at once
        // after an outcome has been reached.
        if (mIsCallback) {
            return;
        }

        LogUtil.d("zhx, mVideoInfoStatus: " + mVideoInfoStatus + "  mIsTimeout: " + mIsTimeout + "  mVideoAdStatus: " + mVideoAdStatus);

        // Only a finished play-URL request, either SUCCESS or FAIL, leads to any action.
        if (mVideoInfoStatus == STATUS_SUCCESS) {
            // 判断播放地址信息
            // 获取播放地址
            int retCode = -1;
            String message = "";
            try {
                retCode = mVideoInfo.getInt("code");
                message = mVideoInfo.getString("message");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (retCode == CODE_200) {
                if (mVideo == null) {
                    return;
                }
                // The same live-trial pay alert as in the content-info path. Whichever path runs
                // first sets mIsCallback and ends the decision.
                if (mVideo.isLiveProgram() && mVideo.isTrial() && TextUtils.isEmpty(mVideo.getPayName())) {

                    removeTimeoutMessages();
                    mVideo.setUrl("");
                    PayAlertHelper payAlertHelper = new PayAlertHelper(mActivity, mPlayManager, mVideo, new PayAlertHelper.PlayCallback() {
                        @Override
                        public void replay(boolean isPaySucess) {
                            if (mPlayManager != null && mPlayManager.getPlayListener() != null) {

                                mPlayManager.getPlayListener().onVideoChange(mVideo, true);
                            }
                        }
                    });


                    payAlertHelper.showAlert(false);
                    return;
                }

                // 播放地址
                if (!TextUtils.isEmpty(mVideo.getUrl())) {
                    if (!mIsTimeout) {
                        if (mVideoAdStatus == STATUS_UNKNOW) {
                            // 不需要广告
                            removeTimeoutMessages();
                            if (mPlayCallback != null) {
                                mPlayCallback.playVideo();
                            }
                            LogUtil.d("zhx, PlayHelper: 不需要获取广告-->播放视频。");

                        } else if (mVideoAdStatus == STATUS_SUCCESS) {
                            // 播放广告
                            removeTimeoutMessages();
                            if (mPlayCallback != null) {
                                mPlayCallback.playVideoAd(mVideoAdDataList, mSowingAdDataList);
                            }
                            LogUtil.d("zhx, PlayHelper: 广告获取成功-->播放广告。");

                        } else if (mVideoAdStatus == STATUS_FAIL) {
                            // 播放视频
                            removeTimeoutMessages();
                            if (mPlayCallback != null) {
                                mPlayCallback.playVideo();
                            }
                            LogUtil.d("zhx, PlayHelper: 广告获取失败-->播放视频。");
                        }
                    } else {
                        if (mVideoAdStatus == STATUS_SUCCESS) {
                            // 播放广告
                            removeTimeoutMessages();
                            if (mPlayCallback != null) {
                                mPlayCallback.playVideoAd(mVideoAdDataList, mSowingAdDataList);
                            }
                            LogUtil.d("zhx, PlayHelper: 超时/广告获取成功-->播放广告。");

                        } else {
                            // 播放视频
                            removeTimeoutMessages();
                            if (mPlayCallback != null) {
                                mPlayCallback.playVideo();
                            }
                            LogUtil.d("zhx, PlayHelper: 超时/广告获取失败/任我看获取失败-->播放视频。");
                        }
                    }
                } else {
                    // 播放地址为空
                    removeTimeoutMessages();
                    // 播放器内试看
                    if (mVideo.isTrial()) {
                        String title = mContext.getString(R.string.alert_vip);
                        String yesTxt = mContext.getString(R.string.alert_vip_continue);
                        // 跳转会员中心
                        mPlayManager.showAlert(title, yesTxt, new MessageView.MessageViewListener() {
                            @Override
                            public void onClick(View view) {
                                UEMAgent.onClick(view);
                                jumpMemberCenter();
                            }
                        });
                        LogUtil.d("zhx, PlayHelper: 播放地址为空/试看-->提示开通会员。");
                    } else {
                        LogUtil.d("zhx, PlayHelper: 播放地址为空/非试看-->提示节目异常。");
                    }
                }
            } else if (retCode == CODE_401) {
                // 请求校验失败
                removeTimeoutMessages();
                mPlayManager.showTips(message);
                LogUtil.d("zhx, PlayHelper: Code 401-->请求校验失败。");
            } else if (retCode == CODE_400) {
                // 提示下线
                removeTimeoutMessages();
                mPlayManager.showTips(message);
                LogUtil.d("zhx, PlayHelper: Code 400-->提示节目下线。");
            } else if (retCode == CODE_411) {
                // 提示需要移动用户才能访问
                removeTimeoutMessages();
                mPlayManager.showTips(mActivity.getString(R.string.mgplayer_copyright_limit_txt3));
                LogUtil.d("zhx, PlayHelper: Code 411-->提示需要移动用户才能访问。");
            } else if (retCode == CODE_409) {
                // 提示单点登录
                removeTimeoutMessages();

                // Code 409 shows a pay alert with no replay callback.
                PayAlertHelper payAlertHelper = new PayAlertHelper(mActivity, mPlayManager, mVideo, null);
                payAlertHelper.showAlert(false);


            } else if (retCode == CODE_412) {
                // 提示需要登录才能访问
                removeTimeoutMessages();
                // Code 412 clears the URL before the alert, and the alert's replay reloads the
                // video through the play listener.
                mVideo.setUrl("");
                PayAlertHelper payAlertHelper = new PayAlertHelper(mActivity, mPlayManager, mVideo, new PayAlertHelper.PlayCallback() {
                    @Override
                    public void replay(boolean isPaySucess) {
                        if (mPlayManager != null && mPlayManager.getPlayListener() != null) {

                            mPlayManager.getPlayListener().onVideoChange(mVideo, true);
                        }
                    }
                });


                payAlertHelper.showAlert(false);

                LogUtil.d("zhx, PlayHelper: Code 412-->提示需要登录才能访问。");
            } else {
                // 提示节目异常
                removeTimeoutMessages();
                mPlayManager.showTips(message);
                LogUtil.d("zhx, PlayHelper: Code other-->提示节目异常。");
            }
        } else if (mVideoInfoStatus == STATUS_FAIL) {
            // 播放地址获取失败,提示节目异常
            removeTimeoutMessages();
            String message = mContext.getString(R.string.alert_video_error);
            mPlayManager.showTips(message);
            LogUtil.d("zhx, PlayHelper: 获取播放地址失败-->提示节目异常。");
        }
    }

    public void setDurations(int duration) {
        durations = duration;
    }

    /**
     * Implemented by the player screen. updateVideoBean receives 10000 or 10001, or the failure
     * status. onContentInfoCallback's flag is true on failure.
     */
    public interface PlayCallback {
        void playVideo();

        void playVideoAd(List<MIGUVideoAdDataRef> videoAdList, List<MIGUVideoAdDataRef> sowingAdList);

        void updateVideoBean(VideoBean videoBean, int status);

        void onContentInfoCallback(VideoBean videoBean, boolean isFail);

        void onPlayUrlCallback(VideoBean videoBean);

        void onShieldInfoCallback(VideoBean videoBean, int status);

        void requestRedPacketFrameAd();
    }

    /**
     * Receives the updated video, or null when the rate request failed.
     */
    public interface RateCallback {
        void switchRate(VideoBean tVideo);
    }

    /**
     * Holds the helper through a WeakReference, so the pending 3000 ms timeout does not keep it
     * alive. Messages that arrive after the helper has been collected are dropped.
     */
    static class MyHanlder extends Handler {
        WeakReference<PlayHelper> playHelperReference;

        public MyHanlder(PlayHelper playHelper) {
            playHelperReference = new WeakReference<PlayHelper>(playHelper);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayHelper playHelper = playHelperReference.get();
            if (playHelper != null) {
                switch (msg.what) {
                    // Logistics load with its own ad object, a null network manager and no
                    // listener, so nothing from it comes back to this class.
                    case MSG_SEND_AD_LOGISTIC:
                        if (msg.obj != null) {
                            VideoBean videoBean = (VideoBean) msg.obj;
                            MiGuAdObject miGuAdObject = new MiGuAdObject(null);
                            String contentId = videoBean.getId();
                            if (TextUtils.isEmpty(contentId)) {
                                miGuAdObject.loadNativeAd(null, ID_OTHER_PLAY_LOGISTICS_AD);
                            } else {
                                miGuAdObject.setContentId(videoBean.getId());
                                miGuAdObject.loadNativeAd(null, ID_GK_PLAY_LOGISTICS_AD);
                            }
                        }
                        break;

                    // Marks the timeout and forces a decision. Ads that are still loading are
                    // given up on if the play URL is ready.
                    case MSG_CHECK_TIMEOUT:
                        LogUtil.i("play", "Session Id = " + playHelper.getSessionId() + ", Status = TIMEOUT_PLAY_INFO");
                        playHelper.mIsTimeout = true;
                        playHelper.processData();
                        break;

                }
            }
        }
    }
}
