/*
 * Manages the overlays stacked in one FrameLayout over a player: a message view for loading, tips,
 * alerts and toasts, the player control view, ad control views, and a TV control view for casting.
 * Each message or ad overlay hides the player control view, and dismissMessage shows it again
 * unless the ad control view is still visible. The loading overlay is posted through mHandler,
 * either at once after a delay or after a native image ad has been fetched through
 * loadingListener; mLoadingAdPending decides whether a late ad result is still wanted. Casting
 * runs from showTvControlView, which picks a bitrate, asks PlayHelper for a URL, and then has
 * showMaxPullRate write the video info into the TVManager singleton. The picture-in-picture
 * methods enter 16:9 mode and install previous, play/pause and next broadcast actions.
 */
package com.cmcc.valrerex.player.manager;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Rational;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.ad.MiGuAdObject;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.BasePlayerListener;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.PlaySession;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean.BodyBean.MediaFilesBean;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.player.PlayHelper;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.widget.AIAdControlView;
import com.cmcc.valrerex.player.widget.AdControlView;
import com.cmcc.valrerex.player.widget.BasePlayerControlView;
import com.cmcc.valrerex.player.widget.BaseTvControlView;
import com.cmcc.valrerex.player.widget.MessageView;
import com.cmcc.valrerex.player.widget.MiGuDanmakuView;
import com.cmcc.valrerex.player.widget.ProgressBarView;
import com.cmcc.valrerex.player.widget.TouchIndicatorView;
import com.cmcc.valrerex.player.widget.TranscribeVideoView;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public abstract class BasePlayManager {

    /**
     * Callbacks from the manager to its host; in this class only onDismissShowTv and
     * onAdCompletion are invoked.
     */
    public interface PlayListener {
        void retry();

        void onVideoChange(VideoBean currentVideo, boolean hide);

        void onAdCompletion();

        void onRateChanged(boolean flag);

        void onRateChange(MediaFilesBean mediaFilesBean);

        void onDismissShowTv();

        void onPlayTvEnd();

        void onStopConnectTvCallback(int type);
    }

    /**
     * Action of the broadcast intents behind the picture-in-picture buttons; the receiver tells
     * the buttons apart by the EXTRA_CONTROL_TYPE extra.
     */
    public static final String ACTION_MEDIA_CONTROL = "media_control";
    public static final String EXTRA_CONTROL_TYPE = "control_type";
    /**
     * Request codes for the picture-in-picture PendingIntents. All three intents share one action,
     * and Android ignores extras when matching PendingIntents, so distinct codes are what keep
     * previous, toggle and next from collapsing into a single PendingIntent.
     */
    public static final int REQUEST_PLAY = 1;
    public static final int REQUEST_PAUSE = 2;
    public static final int REQUEST_PREVIOUS = 3;
    public static final int REQUEST_NEXT = 4;
    /**
     * Values stored under EXTRA_CONTROL_TYPE, matching the request code of the same button.
     */
    public static final int CONTROL_TYPE_PLAY = 1;
    public static final int CONTROL_TYPE_PAUSE = 2;
    public static final int CONTROL_TYPE_PREVIOUS = 3;
    public static final int CONTROL_TYPE_NEXT = 4;
    /**
     * Message codes for mHandler: MSG_SHOW_LOADING shows the loading overlay and MSG_SHOW_LOCK_UI
     * unlocks the activity UI after a cast rate switch.
     */
    private static final int MSG_SHOW_LOADING = 0;
    private static final int MSG_SHOW_LOCK_UI = 1;
    /**
     * Despite the name, this 1000 ms value is used both as the unlock delay and as the default
     * delay before the plain loading overlay appears.
     */
    private static final int MSG_SHOW_LOCK_UI_TIMEOUT = 1000;
    protected Context mContext;
    protected FrameLayout mFrameLayout;
    protected VideoBean mVideo;
    protected User mUser;
    protected IxveVik mPlayer;
    protected PlaySession mPlaySession;
    protected MediaFilesBean mMediaFilesBean;
    protected ActionBean mActionBean;
    protected PlayListener mPlayListener;
    protected BasePlayerListener mPlayerListener;
    protected BasePlayerListener mAdPlayerListener;
    public BasePlayerControlView mPlayerControlView;
    protected BaseTvControlView mTvControlView;
    protected TranscribeVideoView mTranscribeVideoView;
    protected ProgressBarView mBarView;
    protected MessageView mMessageView;
    protected AdControlView mAdControlView;
    protected AIAdControlView mAiAdControlView;
    protected TouchIndicatorView mTouchIndicatorView;
    protected MiGuDanmakuView mDanmakuView;
    /**
     * Lists owned by this manager and reused across calls to showAdControlView, which clears them
     * and refills them from the caller's lists.
     */
    protected List<MIGUVideoAdDataRef> mVideoAdDataList;
    protected List<MIGUVideoAdDataRef> mSowingAdDataList;
    /**
     * Time of the last accepted cast request, used by showTvControlView to ignore a second request
     * within one second.
     */
    private Long mClickTime = 0L;
    /**
     * Cover image handed to most message view overlays; an empty string until setCoverUrl is
     * called.
     */
    protected String mCoverUrl = "";
    /**
     * Assigned only in showTvControlView, so the UI lock and unlock and getLoadingAD see null
     * until a cast has been started.
     */
    private Activity mActivity = null;
    /**
     * Created without an explicit Looper, so the handler binds to the looper of the thread that
     * builds the manager, and its messages run on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // Releases the lock taken in showTvControlView; the cast rate callback posts this
                // message 1000 ms after it runs.
                case MSG_SHOW_LOCK_UI:
                    if (null != mActivity) {
                        ((BaseActivity) mActivity).unlockUI();
                    }
                    break;
                case MSG_SHOW_LOADING:
                    if (mMessageView != null) {
                        // Reads the bundle written by sendMessageShowProgress; the list is null
                        // for the plain loading path.
                        boolean needLoadingAd = message.getData().getBoolean("needLoadingAd");
                        ArrayList<MIGUNativeDefaultImgDataRef> data = message.getData().getParcelableArrayList("data");
                        MIGUNativeDefaultImgDataRef nativeDefaultImgDataRef = null;
                        // Only the first ad in the list is shown, and an empty or null list means
                        // the overlay has no ad.
                        if (null != data && data.size() != 0) {
                            nativeDefaultImgDataRef = data.get(0);
                        }
                        // PlayManager and CardPlayManager get the loading variant that shows
                        // network speed; every other subclass gets the plain loading view.
                        if (BasePlayManager.this instanceof PlayManager || BasePlayManager.this instanceof CardPlayManager) {
                            mMessageView.showNetSpeedLoading(needLoadingAd, nativeDefaultImgDataRef, mIsBuffOver);
                        } else {
                            mMessageView.showLoading(needLoadingAd, nativeDefaultImgDataRef, mIsBuffOver);
                        }
                    }
                    break;
                default:
                    // Unknown codes return false so the message is not reported as handled.
                    return false;
            }
            return true;
        }
    });
    /**
     * Receives the result of the native ad request made in getLoadingAD and turns it into a
     * loading overlay.
     */
    BaseObjectListener loadingListener = new BaseObjectListener() {
        @Override
        public void dataObjectChanged(BaseObject object, int iType) {
            // dismissMessage clears this flag, so an ad that arrives after the loading was
            // dismissed is dropped instead of covering the player again.
            if (!mLoadingAdPending) {
                return;
            }
            if (object instanceof MiGuAdObject) {
                MiGuAdObject miGuAdObject = (MiGuAdObject) object;
                MIGUNativeAdDataRef nativeAdDataRef = miGuAdObject.getNativeAdData();
                if (nativeAdDataRef == null) {
                    return;
                }
                // Only material style 0 is handled. For any other style, or for a null ad, nothing
                // is shown and no loading message is scheduled.
                if (nativeAdDataRef.getMaterialStyle() == 0) {//暂只支持图片类型
                    MIGUNativeDefaultImgDataRef adData = (MIGUNativeDefaultImgDataRef) nativeAdDataRef;
                    if (adData != null) {
                        if (mMessageView != null) {
                            // Shows the prepare view with the ad and a highlight color right away.
                            // The loading overlay with the same ad then follows after 500 ms, half
                            // the default delay.
                            mMessageView.showPrepare(mCoverUrl, true, R.color.color_DBC18C, adData);
                            if (mPlayerControlView != null) {
                                mPlayerControlView.setVisibility(View.GONE);
                            }
                        }
                        ArrayList<MIGUNativeDefaultImgDataRef> data = new ArrayList<>();
                        data.add(adData);
                        sendMessageShowProgress(data, true, 500);
                    }
                    return;
                }
            }
        }

        @Override
        public void dataObjectFailed(BaseObject object, int iType, JSONObject errorMsg) {
            // When the ad request fails and loading is still wanted, this falls back to the plain
            // loading overlay after the usual 1000 ms.
            if (mLoadingAdPending) {
                sendMessageShowProgress(null, false, MSG_SHOW_LOCK_UI_TIMEOUT);
            }
            LogUtil.e("errorMsg===" + errorMsg.toString());
        }
    };
    /**
     * Passed into every loading overlay so the view can show whether the buffer is full; set
     * through setIsBuffOver.
     */
    private boolean mIsBuffOver = false;
    /**
     * True from getLoadingAD until dismissMessage, so it marks the time span in which an ad result
     * may still be shown.
     */
    private boolean mLoadingAdPending = false;

    /**
     * The two abstract init methods run inside this base constructor, before the subclass's field
     * initializers and constructor body. Their implementations must not depend on subclass fields.
     */
    public BasePlayManager(FrameLayout frameLayout) {
        this.mFrameLayout = frameLayout;
        // Holds the application context rather than an activity, so this field does not keep an
        // activity alive.
        mContext = ApplicationContext.application;
        mPlayerListener = initPlayerListener();
        mAdPlayerListener = initAdPlayerListener();
    }

    public PlaySession getPlaySession() {
        return mPlaySession;
    }

    /**
     * Forwards the session to both player listeners so that content and ad playback report against
     * the same session.
     */
    public void setPlaySession(PlaySession playSession) {
        this.mPlaySession = playSession;
        if (mPlayerListener != null) {
            this.mPlayerListener.setPlaySession(playSession);
        }
        if (mAdPlayerListener != null) {
            this.mAdPlayerListener.setPlaySession(playSession);
        }
    }

    public PlayListener getPlayListener() {
        return mPlayListener;
    }

    public BasePlayerListener getPlayerListener() {
        return mPlayerListener;
    }

    public BasePlayerListener getAdPlayerListener() {
        return mAdPlayerListener;
    }

    public abstract BasePlayerListener initPlayerListener();

    public abstract BasePlayerListener initAdPlayerListener();

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public MediaFilesBean getMediaFilesBean() {
        return mMediaFilesBean;
    }

    /**
     * Once a bean is stored, a second non-null bean is ignored, and only null can reset the field.
     * For example, setting A and then B keeps A, while setting A, then null, then B keeps B.
     */
    public void setMediaFilesBean(MediaFilesBean bean) {
        if (mMediaFilesBean != null && bean != null)
            return;
        this.mMediaFilesBean = bean;
    }

    public void showTips(String message) {
        if (null != mMessageView) {
            mMessageView.showTips(mCoverUrl, message);
            if (mPlayerControlView != null) {
                mPlayerControlView.setVisibility(View.GONE);
            }
        }
    }

    public void showAlert(String title, String content, MessageView.MessageViewListener messageViewListener) {
        if (null != mMessageView) {
            mMessageView.showAlert(mCoverUrl, title, content, messageViewListener);
            if (mPlayerControlView != null) {
                mPlayerControlView.setVisibility(View.GONE);
            }
        }
    }

    public void showAlert(String title, String content, int contentGravity, MessageView.MessageViewListener messageViewListener) {
        if (null != mMessageView) {
            mMessageView.showAlert(mCoverUrl, title, content, contentGravity, messageViewListener);
            if (mPlayerControlView != null) {
                mPlayerControlView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With an ad, the overlay waits for loadingListener. Without one, the plain loading overlay is
     * queued for 1000 ms later, so a dismissMessage call within that second cancels it before it
     * shows.
     */
    public void showLoading(boolean needLoadingAd) {
        if (needLoadingAd) {
            getLoadingAD();
        } else {
            sendMessageShowProgress(null, needLoadingAd, MSG_SHOW_LOCK_UI_TIMEOUT);
        }
    }

    /**
     * Each call queues a new MSG_SHOW_LOADING message without removing earlier ones.
     * dismissMessage is what removes all pending ones.
     */
    private void sendMessageShowProgress(ArrayList data,
                                         boolean needLoadingAd, long timeOutMilliseconds) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data", data);
        bundle.putBoolean("needLoadingAd", needLoadingAd);
        Message m = new Message();
        m.what = MSG_SHOW_LOADING;
        m.setData(bundle);
        mHandler.sendMessageDelayed(m, timeOutMilliseconds);
    }


    /**
     * loading获取广告
     */
    public void getLoadingAD() {
        MiGuAdObject miGuAdObject = new MiGuAdObject(RetrofitNetworkManager.getInstance(ApplicationContext.application));
        if (mVideo != null) {
            // For live videos whose id is longer than nine characters, only the first nine are
            // sent as the content id; a 12-character id sends its first 9. Other ids, including
            // short or empty ones, are sent unchanged.
            if (TextUtils.equals(mVideo.getType(), "LIVE") && !TextUtils.isEmpty(mVideo.getId()) && mVideo.getId().length() > 9) {
                miGuAdObject.setContentId(mVideo.getId().substring(0, 9));
            } else {
                miGuAdObject.setContentId(mVideo.getId());
            }
        }
        // Set before the request starts so that a fast callback still passes the check in
        // loadingListener.
        mLoadingAdPending = true;
        miGuAdObject.setListener(loadingListener);
        miGuAdObject.loadNativeAd(mActivity, "AD_UNIT_ID_PLACEHOLDER");
    }

    public void setVideoBean(VideoBean video) {
        this.mVideo = video;
    }

    /**
     * 设置缓冲区域是否满了
     *
     * @param buffOver
     */
    public void setIsBuffOver(boolean buffOver) {
        this.mIsBuffOver = buffOver;
    }

    /**
     * Shows the prepare overlay with a progress indicator and the default white color.
     */
    public void showPrepare() {
        showPrepare(true);
    }

    public void showPrepare(boolean showProgress) {
        showPrepare(showProgress, R.color.color_FFFFFF);
    }

    /**
     * Unlike the ad path in loadingListener, this passes no ad to the prepare view.
     */
    public void showPrepare(boolean showProgress, int colorId) {
        if (null != mMessageView) {
            mMessageView.showPrepare(mCoverUrl, showProgress, colorId, null);
            if (mPlayerControlView != null) {
                mPlayerControlView.setVisibility(View.GONE);
            }
        }
    }

    public void changePrepareColor(int colorId) {
        if (null != mMessageView) {
            mMessageView.changePrepareColor(colorId);
        }
    }

    public void showFlowAlert(VideoBean data, MessageView.MessageViewListener messageViewListener) {
        if (null != mMessageView) {
            mMessageView.showFlowAlert(mCoverUrl, data, messageViewListener);
            if (mPlayerControlView != null) {
                mPlayerControlView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the other alert methods, any exception thrown while showing this overlay is caught
     * and printed rather than passed to the caller.
     */
    public void showFlowAlertV2(boolean who, VideoBean data, MessageView.MessageViewListener messageViewListener) {
        try {
            if (null != mMessageView) {
                mMessageView.showFlowAlertV2(who, mCoverUrl, data, messageViewListener);
                if (mPlayerControlView != null) {
                    mPlayerControlView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFreeToast() {
        if (null != mMessageView) {
            mMessageView.showFreeToast();
        }
    }

    public void showPayAlert(MessageView.MessageViewListener messageViewListener, String title, String desc, String resId, String paySource, String... textType) {
        if (null != mMessageView) {
            mMessageView.showPayAlert(mCoverUrl, messageViewListener, title, desc, resId, paySource, textType);
            if (mPlayerControlView != null) {
                mPlayerControlView.setVisibility(View.GONE);
            }
        }
    }

    public void showTollAlert(MessageView.MessageViewListener messageViewListener, boolean vip, int tollType) {
        if (null != mMessageView) {
            mMessageView.showTollAlert(messageViewListener, vip, tollType);
            if (mPlayerControlView != null) {
                mPlayerControlView.setVisibility(View.GONE);
            }
        }
    }

    public void showTollAlert(MessageView.MessageViewListener messageViewListener, boolean vip, int tollType, String reason) {
        if (null != mMessageView) {
            mMessageView.showTollAlert(messageViewListener, vip, tollType, reason);
            if (mPlayerControlView != null) {
                mPlayerControlView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏loading
     *
     * @param needDismissAll
     */
    public void dismissMessage(boolean needDismissAll) {
        // Clearing the flag first means an ad result still in flight can no longer show anything,
        // and removing the queued messages keeps a delayed loading overlay from appearing after
        // this dismissal.
        mLoadingAdPending = false;
        if (null != mHandler && mHandler.hasMessages(MSG_SHOW_LOADING)) {
            mHandler.removeMessages(MSG_SHOW_LOADING);
        }
        if (null != mMessageView) {
            if (needDismissAll) {
                mMessageView.dismissAllMessage();
            } else {
                mMessageView.dismissMessage();
            }
        }
        // Brings back the player controls only when no ad control view is showing, so dismissing a
        // message during an ad does not put the controls over the ad.
        if (null != mPlayerControlView && (mAdControlView == null || mAdControlView.getVisibility() != View.VISIBLE)) {
            mPlayerControlView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnDismissShowTvListener() {
        if (mPlayListener != null)
            mPlayListener.onDismissShowTv();

    }

    /**
     * Empty hook; subclasses override it when their controls track progress.
     */
    public void updateControlProgress(int message) {
    }

    public void onReturnControlViewTvDelegate() {
        if (null != mTvControlView) {
            mTvControlView.onReturnTvDelegate();
        }
    }

    public void dimissTvControlView() {
        if (null != mTvControlView) {
            mTvControlView.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing unless a video is set, an activity is given and TVManager has a selected
     * device. The activity is stored for the later UI unlock.
     */
    public void showTvControlView(final Activity act, final boolean videoResetPlayer) {
        if (mVideo != null && act != null && TVManager.getInstance().getCurSelectDevice(act) != null) {
            mActivity = act;
            long timeNow = System.currentTimeMillis();
            // Debounce: a call is accepted only when more than 1000 ms have passed since the last
            // accepted call. With the last call at 5000, a call at 5800 gives 4800 > 5000, which
            // is false, so it is ignored; a call at 6001 gives 5001 > 5000 and is accepted.
            if ((timeNow - 1000) > mClickTime) {
                mClickTime = System.currentTimeMillis();
                if (null != mActivity) {
                    ((BaseActivity) mActivity).lockUI("");
                }

                // Stays empty when there are no media files or no eligible rate, and is passed to
                // PlayHelper in either case.
                String tmpStrRateDesc = "";
                //对码率进行排序
                List<MediaFilesBean> mediaFiles = mVideo.getMediaFiles();
                User userInfo = UserService.getInstance(mContext).getActiveAccountInfo();

                if (mediaFiles != null && mediaFiles.size() != 0) {
                    // Sorts the video's media list in place, ascending by the numeric rate type,
                    // so that the last entry holds the highest rate; the comparator returns -1
                    // when either side is null or has an empty rate type.
                    Collections.sort(mediaFiles, new Comparator<MediaFilesBean>() {
                        @Override
                        public int compare(MediaFilesBean lhs, MediaFilesBean rhs) {
                            if (lhs != null && rhs != null && !TextUtils.isEmpty(lhs.getRateType()) && !TextUtils.isEmpty(rhs.getRateType())
                                    && Integer.valueOf(lhs.getRateType()) > Integer.valueOf(rhs.getRateType())) {
                                return 1;
                            } else if (lhs != null && rhs != null && !TextUtils.isEmpty(lhs.getRateType()) && !TextUtils.isEmpty(rhs.getRateType())
                                    && Integer.valueOf(lhs.getRateType()) == Integer.valueOf(rhs.getRateType()))
                                return 0;
                            else
                                return -1;
                        }
                    });
                    //如果是VIP 获取最大码率 普通用户获取不需要鉴权的最大码率
                    if (userInfo != null && userInfo.isVip() && !TextUtils.equals("2", userInfo.getUserType())) {
                        // VIP users whose user type is not "2" get the highest rate, the last
                        // entry after sorting.
                        MediaFilesBean bean = mediaFiles.get(mediaFiles.size() - 1);
                        if (null != bean) {
                            tmpStrRateDesc = bean.getRateType();//最大码率
                        }
                    } else {
                        // Everyone else walks up the sorted list and stops at the first entry that
                        // needs authorization, keeping the last entry before it. For rates 1, 2
                        // and 3 where 3 needs authorization, the result is "2". If the first entry
                        // needs authorization, the result stays empty.
                        for (int i = 0; i < mediaFiles.size(); i++) {
                            MediaFilesBean bean = mediaFiles.get(i);
                            if (null != bean) {
                                if (bean.isNeedAuth()) {
                                    break;
                                } else {
                                    tmpStrRateDesc = bean.getRateType();//最大码率
                                }
                            }
                        }
                    }
                }
                // PlayHelper resolves the chosen rate into a playable video and reports back
                // through switchRate, which is where the cast actually starts.
                PlayHelper playHelper = new PlayHelper(act, mVideo, null);
                playHelper.prepareRateData(tmpStrRateDesc, true, new PlayHelper.RateCallback() {
                    @Override
                    public void switchRate(VideoBean data) {
                        try {
                            // Replaces any pending unlock with a new one 1000 ms from now, so the
                            // UI locked above is released one second after the rate is resolved.
                            if (mHandler != null) {
                                if (mHandler.hasMessages(MSG_SHOW_LOCK_UI)) {
                                    mHandler.removeMessages(MSG_SHOW_LOCK_UI);
                                }

                                mHandler.sendEmptyMessageDelayed(MSG_SHOW_LOCK_UI, MSG_SHOW_LOCK_UI_TIMEOUT);
                            }
                            // If the resolved video has no URL or media file, the cast uses the
                            // URL and rate of the current video instead.
                            if (data == null || TextUtils.isEmpty(data.getUrl()) || data.getCurrentMediaFile() == null) {
                                showMaxPullRate(mVideo.getUrl(), mVideo.getCurrentMediaFile().getSimpleRateDesc(), mVideo.getCurrentMediaFile().getRateType(), act, videoResetPlayer);

                            } else {
                                showMaxPullRate(data.getUrl(), data.getCurrentMediaFile().getSimpleRateDesc(), data.getCurrentMediaFile().getRateType(), act, videoResetPlayer);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the cast video info from mVideo and the chosen stream, stores or updates it in
     * TVManager, and shows the TV control view.
     */
    private void showMaxPullRate(String strUrl, String strRateDesc, String rateType, Activity act, boolean videoResetPlayer) {
        if (mVideo != null) {
            long currentPostion = 0;
            long totalDuration = 0;
            if (null != mPlayer) {
                // Starts the cast from the beginning when videoResetPlayer is true, and otherwise
                // from the player's current position.
                currentPostion = videoResetPlayer ? 0L : mPlayer.getCurrentPosition();
                totalDuration = mPlayer.getDuration();
            } else {
                // Without a player, the duration comes from mVideo scaled by 1000; a value of 90
                // becomes 90000.
                totalDuration = mVideo.getDuration() * 1000L;
            }
            String playName = "";
            //影片名，直播播放频道名
            if ("LIVE".equals(mVideo.getType())) {
                playName = mVideo.getPlayName();
            } else {
                playName = mVideo.getContName();
            }
            MiracastVideoInfo mMiracastVideoInfo = new MiracastVideoInfo(currentPostion, 0L
                    , totalDuration, mVideo.isLiveProgram(), strUrl, strRateDesc, mVideo.getType(), mVideo.getId(), mVideo.getAssertId(), mVideo.getNodeId(),
                    playName, mVideo.getProgramType(), mVideo.getMediaFiles(), mVideo.getContents(), mVideo.getNodeId(), rateType, mVideo.getTitleValue() + "", mVideo.getEndValue() + "", mVideo.getEpsAssetID());
            // An existing info object in TVManager is updated in place rather than replaced. For
            // the same video id it keeps its earlier rate description, and for a different video
            // it takes the new one.
            if (TVManager.getInstance().getmMiracastVideoInfo() != null) {
                String tmpDesc = !TextUtils.equals(mVideo.getId(), TVManager.getInstance().getmMiracastVideoInfo().getmVideoId()) ? strRateDesc : TVManager.getInstance().getmMiracastVideoInfo().getmVideoProgramRateDesc();
                TVManager.getInstance().getmMiracastVideoInfo().updateVideoInfo(currentPostion, 0L
                        , totalDuration, mVideo.isLiveProgram(), strUrl, tmpDesc, mVideo.getType(), mVideo.getId(), mVideo.getAssertId(), mVideo.getNodeId(),
                        playName, mVideo.getProgramType(), mVideo.getMediaFiles(), mVideo.getContents(), mVideo.getNodeId(), rateType, mVideo.getTitleValue() + "", mVideo.getEndValue() + "", mVideo.getEpsAssetID());
            } else {
                TVManager.getInstance().setmMiracastVideoInfo(mMiracastVideoInfo);
            }
            // The cast start flag and the episode, content and type ids are recorded only when a
            // TV control view exists.
            if (mTvControlView != null) {
                mTvControlView.initBaseView(act, TVManager.getInstance().getCurSelectDevice(act), TVManager.getInstance().getmMiracastVideoInfo());
                mTvControlView.setVisibility(View.VISIBLE);
                TVManager.getInstance().setmStartTVPlay(true);
                TVManager.getInstance().setbSetEpisodeTvId(mVideo.getNodeId());
                TVManager.getInstance().setmContentId(mVideo.getId());
                TVManager.getInstance().setmVideoType(mVideo.getType());
            }
        }
    }

    /**
     * Forwards the resume to the TV control view; unlike the other forwarding methods, this one
     * has no null check.
     */
    public void onResume() {
        mTvControlView.onResume();
    }


    /**
     * 展示广告控制UI
     *
     * @param ixveVik
     * @param videoDataList 自定义广告列表 片头片尾
     * @param sowingDataList
     * @param needPlay
     */
    public void showAdControlView(IxveVik ixveVik, List<MIGUVideoAdDataRef> videoDataList, List<MIGUVideoAdDataRef> sowingDataList, boolean needPlay) {
        // The caller's lists are copied into the manager's own lists, so a null argument leaves an
        // empty list, and later changes to the caller's lists do not reach the ad view.
        if (mVideoAdDataList == null) {
            mVideoAdDataList = new ArrayList<>();
        } else {
            mVideoAdDataList.clear();
        }
        if (mSowingAdDataList == null) {
            mSowingAdDataList = new ArrayList<>();
        } else {
            mSowingAdDataList.clear();
        }
        if (videoDataList != null) {
            mVideoAdDataList.addAll(videoDataList);
        }
        if (sowingDataList != null) {
            mSowingAdDataList.addAll(sowingDataList);
        }
        if (mAdControlView != null) {
            mAdControlView.updateDataList(mVideoAdDataList, mSowingAdDataList);
            mAdControlView.show(ixveVik, needPlay);
            if (mPlayerControlView != null) {
                mPlayerControlView.setVisibility(View.GONE);
            }
        }
    }

    public void onAdStart() {
        if (mAdControlView != null) {
            mAdControlView.onStart();
        }
    }

    public void onAdOver() {
        if (mAdControlView != null) {
            mAdControlView.onAdOver();
        }
    }

    public void onAdResume() {
        if (mAdControlView != null) {
            mAdControlView.onResume();
        }
    }

    public void onAdPause() {
        if (mAdControlView != null) {
            mAdControlView.onPause();
        }
    }

    /**
     * Acts only while the player controls are hidden or absent, which means an ad still covers the
     * player. If the controls are already visible, the call is ignored, so the listener is not
     * notified twice.
     */
    public void onAdCompletion() {
        if (mPlayerControlView == null || mPlayerControlView.getVisibility() != View.VISIBLE) {
            hideAdControlView();
            if (getPlayListener() != null) {
                getPlayListener().onAdCompletion();
            }
        }
    }

    public void hideAdControlView() {
        if (mAdControlView != null) {
            mAdControlView.hide();
            if (mPlayerControlView != null) {
                mPlayerControlView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showAdAlert(MIGUNativeDefaultImgDataRef adDataRef) {
        // The ad alert is shown only when a player exists and is not playing.
        if (mMessageView != null && mPlayer != null && !mPlayer.isPlaying()) {
            mMessageView.showAdAlert(adDataRef);
        }
    }

    public void dismissAdAlert() {
        // Goes through dismissMessage(true), which also cancels pending loading messages and any
        // awaited loading ad.
        if (null != mMessageView && mMessageView.isShowAd()) {
            dismissMessage(true);
        }
    }

    public void showAIAdAlert(MIGUNativeDefaultImgDataRef adDataRef) {
        if (mAiAdControlView != null) {
            mAiAdControlView.addView(adDataRef);
        }
    }

    public void showAdSignAlert(MIGUNativeDefaultImgDataRef adDataRef) {
        if (mAiAdControlView != null) {
            mAiAdControlView.addSignView(adDataRef);
        }
    }

    public void showToastView(CharSequence message, MessageView.MessageViewListener listener) {
        if (mMessageView != null)
            mMessageView.showToastView(message, listener);
    }

    public void showToastViewV2(CharSequence message, int type, MessageView.MessageViewListener listener) {
        if (mMessageView != null)
            mMessageView.showToastViewV2(message, type, listener);
    }

    public void showToastButtonView(int type, CharSequence message, CharSequence btnText, MessageView.MessageViewListener listener) {
        if (mMessageView != null)
            mMessageView.showToastButtonView(type, message, btnText, listener);
    }

    public int getMessageType() {
        if (mMessageView != null) {
            return mMessageView.getMessageType();
        }
        // Reports the idle type when no message view exists.
        return MessageView.TYPE_IDEL;
    }

    public void hideAllViews() {
        if (null != mFrameLayout) {
            mFrameLayout.setVisibility(View.GONE);
        }
    }

    public void showAllViews() {
        if (null != mFrameLayout) {
            mFrameLayout.setVisibility(View.VISIBLE);
        }
    }


    /****************************** 画中画逻辑处理 ************************************/
    public void minimize(Activity act) {
        // Needs a player. Picture-in-picture mode is entered only on Android O or later with a
        // non-null activity, but the actions are refreshed in any case.
        if (mPlayer == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Fixed 16:9 ratio for the picture-in-picture window, whatever the video's own size.
            Rational aspectRatio = new Rational(16, 9);
            PictureInPictureParams.Builder pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
            pictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build();
            if (null != act) {
                act.enterPictureInPictureMode(pictureInPictureParamsBuilder.build());
            }
        }
        updatePictureInPictureActions(act);
    }

    public void updatePictureInPictureActions(Activity activity) {
        if (mPlayer == null) {
            return;
        }
        // The middle action depends on isPlaying at call time: pause with REQUEST_PAUSE while
        // playing, play with REQUEST_PLAY otherwise. The icon stays as built until this method
        // runs again.
        final ArrayList<RemoteAction> actions = new ArrayList<RemoteAction>();
        final boolean isPlaying = mPlayer.isPlaying();
        int controlType = isPlaying ? CONTROL_TYPE_PAUSE : CONTROL_TYPE_PLAY;
        int requestCode = isPlaying ? REQUEST_PAUSE : REQUEST_PLAY;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent intent;
            PendingIntent previousIntent;
            PendingIntent nextIntent;
            // From Android 12, a PendingIntent must declare whether it is mutable, so
            // FLAG_IMMUTABLE is passed there; older releases get 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                intent = PendingIntent.getBroadcast(activity, requestCode, new Intent(ACTION_MEDIA_CONTROL)
                        .putExtra(EXTRA_CONTROL_TYPE, controlType), PendingIntent.FLAG_IMMUTABLE);
                previousIntent = PendingIntent.getBroadcast(activity, REQUEST_PREVIOUS, new Intent(
                        ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_PREVIOUS), PendingIntent.FLAG_IMMUTABLE);
                nextIntent = PendingIntent.getBroadcast(activity, REQUEST_NEXT, new Intent(
                        ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_NEXT), PendingIntent.FLAG_IMMUTABLE);
            } else {
                intent = PendingIntent.getBroadcast(activity, requestCode, new Intent(ACTION_MEDIA_CONTROL)
                        .putExtra(EXTRA_CONTROL_TYPE, controlType), 0);
                previousIntent = PendingIntent.getBroadcast(activity, REQUEST_PREVIOUS, new Intent(
                        ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_PREVIOUS), 0);
                nextIntent = PendingIntent.getBroadcast(activity, REQUEST_NEXT, new Intent(
                        ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_NEXT), 0);
            }
            Icon playIcon = Icon.createWithResource(activity, R.drawable.pip_player_play);
            Icon pauseIcon = Icon.createWithResource(activity, R.drawable.pip_player_pause);
            Icon previousIcon = Icon.createWithResource(activity, R.drawable.pip_player_previous);
            Icon nextIcon = Icon.createWithResource(activity, R.drawable.pip_player_next);
            // Actions are added in the order previous, play or pause, next.
            actions.add(new RemoteAction(previousIcon, "PREVIONS", "PREVIONS", previousIntent));
            if (controlType == CONTROL_TYPE_PLAY) {
                actions.add(new RemoteAction(playIcon, "PLAY", "PLAY", intent));
            } else {
                actions.add(new RemoteAction(pauseIcon, "PAUSE", "PAUSE", intent));
            }
            actions.add(new RemoteAction(nextIcon, "NEXT", "NEXT", nextIntent));
            Rational aspectRatio = new Rational(16, 9);
            PictureInPictureParams.Builder pictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
            pictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build();
            // Applying the new params to the activity replaces the actions that were set earlier.
            pictureInPictureParamsBuilder.setActions(actions);
            activity.setPictureInPictureParams(pictureInPictureParamsBuilder.build());
        }

    }
}
