/*
 * Runs an inline card video player: it builds the message, control and TV-cast overlays inside the
 * host FrameLayout, attaches an IxveVik player to them and turns player events into overlay
 * updates, Handler messages and listener callbacks. A normal finish and the end of a post-roll ad
 * both post STATE_PLAY_COMPLETION to the section Handler, with any stale copy removed first. An
 * orientation change moves the control and message views between the card frame and a full-screen
 * ViewGroup supplied by the caller, and mIsFullScreen then gates rate-switch UI, brightness and
 * touch gestures. Flag setters such as setAutoPlay, setAd, setShowPlay, setName,
 * setMuteCenterVertical and setShowJumpDetailPageBtn must be called before initViews, because only
 * initViews reads them; bindPlayer and update come after it.
 */
package com.cmcc.valrerex.player.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.player.BasePlayerListener;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.AppStoreUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.listener.BaseOnTouchLisenter;
import com.cmcc.valrerex.player.widget.BaseTvControlView;
import com.cmcc.valrerex.player.widget.CardPlayerControlView;
import com.cmcc.valrerex.player.widget.MessageView;
import com.cmcc.valrerex.player.widget.TopicCardPlayControlView;
import com.cmcc.valrerex.player.widget.TouchIndicatorView;
import com.zendarel.uem.amberio.UEMAgent;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.view.MGTimedText;

import java.util.ArrayList;

/**
 * 卡片播放器管理类，提供视频的初始化、播放管理、接口扩展等
 */

public class CardPlayManager extends BasePlayManager {

    /**
     * Used to build the control and TV views, to read string resources for debug toasts and to
     * read the window brightness on entering landscape.
     */
    private Activity mActivity;
    /**
     * The what code of the message addProbeIntercepter sends to mSectionHandler, with the location
     * string as obj.
     */
    public static final int ACTION_ADD_PROBE_INTERCEPTER = 0x2;//添加视频播放关联的probe拦截信息
    public static final int PAGE_FLAG = 4; //频道页分发埋点页面标识
    /**
     * Passed into the control view constructors by initViews; only the five-argument constructor
     * sets it, so it is null otherwise.
     */
    private CardPlayerControlView.INotifyVideo mListener;

    //是否播放完成
    public static final int STATE_PLAY_COMPLETION = 0x0;
    /**
     * Null when the two-argument constructor is used, so every call on it is null-checked; this
     * class itself calls only onRateChangedResult, changeBrightness and renderingStart.
     */
    private CardPlayControlListener mCardPlayControlListener;
    /**
     * Receives the completion and probe messages; when it is null, those messages are silently
     * dropped.
     */
    private Handler mSectionHandler;
    /**
     * Written only by onPlayOrientationChanged; rate-switch UI, brightness forwarding and every
     * gesture except single tap do nothing while it is false.
     */
    private boolean mIsFullScreen;//是否全屏播放
    /**
     * Kept so that initViews can hand it to a control view built later; only the non-topic
     * CardPlayerControlView receives it.
     */
    private CardHotLineSectionListener cardHotLineSectionListener;
    /**
     * When true, initViews builds a TopicCardPlayControlView with a jump-detail click handler, and
     * single taps stop toggling the controls.
     */
    private boolean isShowJumpDetailPageBtn = false;
    private View.OnClickListener mJumpDetailClickListener;
    private String mType;
    private boolean isAd;
    private boolean isShowPlay;//是否显示播放按钮

    /**
     * Forwarded to the control view only inside initViews.
     */
    private String name;

    /**
     * 控制是否静音播放
     */
    public static boolean mIsMutePlay = true;

    /**
     * 是否消费过流量
     */
    public static boolean isFlowed = false;

    /**
     * 当前一不一样静音播放
     */
    public static int currentMuteType = -1;
    /**
     * Read only in initViews; changing it afterwards does not reach an existing control view.
     */
    private boolean isAutoPlay;//是否自动播放

    /**
     * Applied only to the non-topic control view and only during initViews.
     */
    private boolean isMuteCenterVertical;//静音按钮是否垂直居中

    /**
     * 请求建议 || 无网络状态 || 播放完成
     */
    public static final int STATE_REQUEST_RECOMMENT = 0x1;
    /**
     * Stored here and read back through isImmersionPlay; setImmersionPlay also tells the control
     * view to refresh.
     */
    private boolean mIsImmersionPlay;//沉浸式播放

    /**
     * Set on the first rendering-start event and never cleared in this class, so renderingStart
     * fires at most once for each manager instance.
     */
    private boolean mRrenderingStart;//是否已回调首帧渲染

    /**
     * Optional hook; every call on it is null-checked.
     */
    public OnAdVideoCallback mOnAdVideoCallback;

    /**
     * onAdStart runs on every first-frame render event, without the once-only guard; onAdComplete
     * runs on any completion status and on any error; adVideoCallbacl runs on a single tap that
     * toggles the controls.
     */
    public interface OnAdVideoCallback {
        void onAdStart();

        void onAdComplete();

        void adVideoCallbacl();
    }

    //当前倍速播放
    private int mSpeedMode = -1;

    /**
     * Passed to the touch indicator only when the indicator is created, so a later call does not
     * update an existing indicator; changeProgressStop reads it at call time.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    private String location;

    /**
     * Only stored and returned by getPlaybackRateSetting; the value stays -1 until set.
     */
    public void setPlaybackRateSetting(int mSpeedMode) {
        this.mSpeedMode = mSpeedMode;
    }

    public int getPlaybackRateSetting(){
        return mSpeedMode;
    }

    /**
     * Must be called before initViews, which picks the control view type from this flag.
     */
    public void setShowJumpDetailPageBtn(boolean showJumpDetailPageBtn) {
        isShowJumpDetailPageBtn = showJumpDetailPageBtn;
    }

    /**
     * With no Handler or listeners, completion and probe messages are not posted and control
     * callbacks are skipped.
     */
    public CardPlayManager(Activity mActivity, FrameLayout frameLayout) {
        super(frameLayout);
        this.mActivity = mActivity;
    }

    /**
     * Wires the section Handler for completion and probe messages, but the INotifyVideo listener
     * stays null.
     */
    public CardPlayManager(Activity mActivity, FrameLayout frameLayout, Handler handler, CardPlayControlListener mCardPlayControlListener) {
        super(frameLayout);
        this.mActivity = mActivity;
        this.mSectionHandler = handler;
        this.mCardPlayControlListener = mCardPlayControlListener;
    }

    /**
     * The only constructor that supplies the INotifyVideo listener used by the control views.
     */
    public CardPlayManager(Activity mActivity, FrameLayout frameLayout, Handler handler, CardPlayerControlView.INotifyVideo listener, CardPlayControlListener mCardPlayControlListener) {
        super(frameLayout);
        this.mActivity = mActivity;
        this.mSectionHandler = handler;
        this.mListener = listener;
        this.mCardPlayControlListener = mCardPlayControlListener;
    }

    /**
     * Returns the callback set that reacts to player events; most callbacks are empty, and the
     * boolean ones return false.
     */
    @Override
    public BasePlayerListener initPlayerListener() {
        return new BasePlayerListener() {
            @Override
            public void prepared(IMGPlayer mp) {
                // Refreshes the control view's state first, so buttons reflect the prepared stream
                // before playback starts.
                if (mPlayerControlView != null) {
                    ((CardPlayerControlView) mPlayerControlView).updateStatus();
                }
                // Auto-starts after preparation unless the player reports state 6 or 8.
                if (mPlayer != null && mPlayer.getPlayerState() != 6
                        && mPlayer.getPlayerState() != 8) {
                    mPlayer.start();
                }
                // Clears any loading message once the stream is ready.
                dismissMessage(false);
            }

            @Override
            public void bufferingUpdate(IMGPlayer mp, int percent) {
            }

            @Override
            public void seekComplete(IMGPlayer mp) {
            }

            @Override
            public void completion(IMGPlayer mp, int status) {
                // The ids default to empty strings, so the timeout logs print empty values rather
                // than null when there is no session.
                String sessionId = "";
                String videoSessionId = "";
                if (mPlaySession != null) {
                    sessionId = mPlaySession.getSessionId();
                }
                if (mPlaySession != null) {
                    videoSessionId = mPlaySession.getVideoSessionId();
                }
                // status is a code here, not a progress value. 0 is a normal finish,
                // and 1 and 2 are the buffering and loading timeouts named in the logs. Only 0
                // posts the completion message and counts a finished play.
                if (status == 0) {
                    // Removing any pending message before sending keeps at most one
                    // STATE_PLAY_COMPLETION queued, so a quick double finish is handled once.
                    if (mSectionHandler != null) {
                        if (mSectionHandler.hasMessages(STATE_PLAY_COMPLETION)) {
                            mSectionHandler.removeMessages(STATE_PLAY_COMPLETION);
                        }
                        mSectionHandler.sendEmptyMessage(STATE_PLAY_COMPLETION);
                    }
                    // Counts a finished play only for status 0.
                    if (mContext != null) {
                        AppStoreUtil.addPlayCompleteCount(mContext);
                    }
                } else if (status == 1) {
                    LogUtil.i("play", "Session Id = " + sessionId + ", Play Session Id = " + videoSessionId + ", Status = TIMEOUT_VIDEO_BUFFERING");
                    // The timeout toast appears only when the debug switch is on; otherwise the
                    // timeout is only logged.
                    if (SwitchConfig.getInstance().isDebug()) {
                        UiUtil.showMessage(mActivity.getResources().getString(R.string.foundation_loading_timeout));
                    }
                } else if (status == 2) {
                    LogUtil.i("play", "Session Id = " + sessionId + ", Play Session Id = " + videoSessionId + ", Status = TIMEOUT_VIDEO_LOADING");
                    if (SwitchConfig.getInstance().isDebug()) {
                        UiUtil.showMessage(mActivity.getResources().getString(R.string.foundation_loading_timeout));
                    }
                }

                // Runs for every status, including both timeouts, so the ad hook hears of any end.
                if (mOnAdVideoCallback != null) {
                    mOnAdVideoCallback.onAdComplete();
                }
            }

            @Override
            public boolean info(IMGPlayer player, int what, int extra) {
                // Buffering start and end show and hide the loading message; the other branches
                // cover quality switching and the first rendered frame.
                switch (what) {
                    case IMGPlayer.MEDIA_INFO_BUFFERING_START://缓冲开始
                        showLoading(false);
                        break;
                    case IMGPlayer.MEDIA_INFO_BUFFERING_END://缓冲结束
                        dismissMessage(false);
                        break;
                    case IMGPlayer.MEDIA_INFO_QUALITY_SWITCH_COMPLETE://清晰度切换结果
                        // A non-negative extra counts as a successful switch; switchRateEnd shows
                        // the result only in full screen.
                        if (extra >= 0) {//清晰度切换成功
                            if (mVideo != null && mVideo.getCurrentMediaFile() != null) {
                                String newRate = mVideo.getCurrentMediaFile().getSimpleRateDesc();
                                switchRateEnd(true, "", newRate);
                            }
                            // Re-applies the current mute state to the new stream, but only when
                            // the player is already muted.
                            if (mPlayer != null && mPlayer.isMute()) {
                                mPlayer.setMute(mPlayer.isMute());
                            }
                        } else {//清晰度切换失败
                            if (mVideo != null) {
                                // The failure message uses getMediaFilesBean()'s rate as the old
                                // rate, or an empty string when it returns null, and the current
                                // media file's rate as the new rate.
                                VideoInfoBean.BodyBean.MediaFilesBean lastBean = getMediaFilesBean();
                                String oldRate = "";
                                if (lastBean != null) {
                                    oldRate = lastBean.getSimpleRateDesc();
                                }
                                if (mVideo.getCurrentMediaFile() != null) {
                                    String newRate = mVideo.getCurrentMediaFile().getSimpleRateDesc();
                                    switchRateEnd(false, oldRate, newRate);
                                }
                            }
                        }
                        LogUtil.i("CardPlayManager, 清晰度切换完成");
                        if (mCardPlayControlListener != null) {
                            // The listener hears the result even in portrait, where switchRateEnd
                            // shows nothing.
                            mCardPlayControlListener.onRateChangedResult(extra >= 0);
                        }
                        break;
                    case IMGPlayer.MEDIA_INFO_VIDEO_RENDERING_START://首帧渲染开始
                        if (mOnAdVideoCallback != null) {
                            mOnAdVideoCallback.onAdStart();
                        }

                        // renderingStart is sent only for the first render event; later render
                        // events still reach onAdStart.
                        if (mCardPlayControlListener != null&&!mRrenderingStart) mCardPlayControlListener.renderingStart();
                        mRrenderingStart =true;
                        break;

                }
                // Returns false for every info code, handled or not.
                return false;
            }

            @Override
            public boolean error(IMGPlayer mp, int framework_err, int impl_err) {
                // Logs both error codes, ends the ad hook and returns false; no message is shown
                // here.
                LogUtil.e("player error -> " + framework_err + " extra = " + impl_err);
                if (mOnAdVideoCallback != null) {
                    mOnAdVideoCallback.onAdComplete();
                }
                return false;
            }

            // This and the callbacks below are no-ops; the boolean ones return false.
            @Override
            public boolean bitrateChangeReq(IMGPlayer mp, int level, int startIdx) {
                return false;
            }

            @Override
            public void timedText(IMGPlayer mp, MGTimedText text) {

            }

            @Override
            public void dotSeekComplete(IMGPlayer mp) {

            }

            @Override
            public void videoSizeChanged(IMGPlayer mp, int width, int height, int sarNum, int sarDen) {

            }

            @Override
            public void playPercent(IMGPlayer mp, int percent) {

            }


            @Override
            public boolean playDataCallback(IMGPlayer mp, int dataType, int frameType, byte[] data) {
                return false;
            }

            @Override
            public void audioRenderDataCallback(IMGPlayer mp, byte[] data) {

            }

            @Override
            public void onPreCompletion(IMGPlayer mp) {

            }

            @Override
            public void onAIInfo(IMGPlayer mp, int what, String aiEvent) {

            }
        };

    }

    /**
     * Card playback has no separate ad player listener, so null is returned.
     */
    @Override
    public BasePlayerListener initAdPlayerListener() {
        return null;
    }

    /**
     * Rebuilds every overlay; removeAllViews drops views from a previous call, and the add order
     * stacks the message view at the bottom, the controls above it and the TV view on top.
     */
    public void initViews() {
        // The false argument is passed to MessageView's constructor as is.
        mMessageView = new MessageView(mContext, false);
        // The TV button's cast (showTvControlView) shows this view over the card.
        mTvControlView = new BaseTvControlView(mActivity) {
            @Override
            public void onStopConnectTv(int hour) {
                // The hour argument is ignored; stopping a cast only hides the overlay.
                mTvControlView.setVisibility(GONE);
            }

            @Override
            public void onPlayTvEnd() {
            }

            @Override
            public void onStartConnectTv() {
                // Pauses local playback when casting starts.
                if (mPlayer != null) {
                    mPlayer.pause();
                }
            }
        };
        // The topic variant does not receive the mute-centering flag or the hot-line listener; the
        // other flags below are applied to both variants.
        if (isShowJumpDetailPageBtn) {
            mPlayerControlView = new TopicCardPlayControlView(mActivity, mContext, this, mListener, mCardPlayControlListener);
        } else {
            mPlayerControlView = new CardPlayerControlView(mActivity, mContext, this, mListener, mCardPlayControlListener);
            ((CardPlayerControlView) mPlayerControlView).setMuteCenterVertical(isMuteCenterVertical);
            ((CardPlayerControlView) mPlayerControlView).setCardHotLineSectionListener(cardHotLineSectionListener);
        }
        ((CardPlayerControlView) mPlayerControlView).setAutoPlay(isAutoPlay);
        ((CardPlayerControlView) mPlayerControlView).setAd(isAd);
        ((CardPlayerControlView) mPlayerControlView).setShowPlay(isShowPlay);
        ((CardPlayerControlView) mPlayerControlView).setName(name);
        ((CardPlayerControlView) mPlayerControlView).initView();

        // The wrapper reads mJumpDetailClickListener at click time, so setJumpDetailClickListener
        // may be called after initViews; UEMAgent.onClick records the click before it is
        // delegated.
        if (isShowJumpDetailPageBtn) {
            ((CardPlayerControlView) mPlayerControlView).setJumpDetailClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (mJumpDetailClickListener != null) {
                        mJumpDetailClickListener.onClick(v);
                    }
                }
            });
        }
        // The same touch listener is later attached to the full-screen ViewGroup, so gestures
        // behave the same in both places, subject to the mIsFullScreen checks.
        if (mFrameLayout != null) {
            mFrameLayout.setOnTouchListener(mOnTouchLisenter);
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mMessageView);
            mFrameLayout.addView(mPlayerControlView);
            mFrameLayout.addView(mTvControlView);
        }
    }

    /**
     * Stores the action in the inherited field; this class does not read it itself.
     */
    public void setActionBean(ActionBean actionBean) {
        this.mActionBean = actionBean;
    }

    public ActionBean getActionBean() {
        return this.mActionBean;
    }

    /**
     * Sends the location to the section Handler as ACTION_ADD_PROBE_INTERCEPTER; it does nothing
     * when there is no Handler.
     */
    public void addProbeIntercepter(String location) {
        if (mSectionHandler != null) {
            Message msg = new Message();
            msg.what = ACTION_ADD_PROBE_INTERCEPTER;
            msg.obj = location;
            mSectionHandler.sendMessage(msg);
        }
    }

    /**
     * Detaches the card frame's touch listener, so taps no longer toggle the controls there.
     */
    public void releaseViews() {
        //点击全屏后及时取消监听事件
        mFrameLayout.setOnTouchListener(null);
    }

    /**
     * A null player is ignored and the previous one stays bound; the touch indicator is bound here
     * only if it already exists.
     */
    public void bindPlayer(IxveVik player) {
        if (player != null) {
            mPlayer = player;
            mPlayerListener.setPlayer(mPlayer);
            if (mPlayerControlView != null) {
                ((CardPlayerControlView) mPlayerControlView).bindPlayer(mPlayer);
            }
            if (mTouchIndicatorView != null) {
                mTouchIndicatorView.bindPlayer(mPlayer);
            }
        }
    }

    /**
     * 更新视频元数据信息
     *
     * @param videoBean 视频元数据信息
     */
    public void update(VideoBean videoBean) {
        // Keeps the bean for later orientation changes, which re-apply it to the rebuilt control
        // view.
        this.mVideo = videoBean;
        if (mPlayerControlView != null) {
            ((CardPlayerControlView) mPlayerControlView).updateData(videoBean);
        }
        if (mTouchIndicatorView != null) {
            mTouchIndicatorView.update(mVideo);
        }
    }

    /**
     * 显示推荐视频列表
     *
     * @param videoBeans 此期数据
     */
    public void showRecommendation(ArrayList<VideoBean> videoBeans, MessageView.MessageViewListener messageViewListener) {
        // Does nothing before initViews has created the message view.
        if (mMessageView != null) {
            mMessageView.showRecommentVideos(videoBeans, messageViewListener);
        }
    }

    /**
     * 当前是否有推荐视频
     *
     * @return 是否有推荐视频
     */
    public boolean isShowRecommendation() {
        // Returns false before initViews, because there is no message view to ask.
        if (mMessageView != null) {
            return mMessageView.isRecomment();
        }
        return false;
    }

    /**
     * 当前是否显示广告
     *
     * @return 是否显示广告
     */
    public boolean isShowAd() {
        // Returns false before initViews, for the same reason.
        if (mMessageView != null) {
            return mMessageView.isShowAd();
        }
        return false;
    }

    /**
     * 设置沉浸式播放
     */
    public void setImmersionPlay(boolean immersionPlay) {
        // Refreshes only a CardPlayerControlView; the flag is stored in every case.
        mIsImmersionPlay = immersionPlay;
        if (mPlayerControlView instanceof CardPlayerControlView) {
            ((CardPlayerControlView) mPlayerControlView).updateImmersionPlay();
        }

    }

    public boolean isImmersionPlay() {
        return mIsImmersionPlay;
    }

    /**
     * Must be set before initViews to take effect.
     */
    public void setShowPlay(boolean showPlay) {
        isShowPlay = showPlay;
    }

    /**
     * 设置视频名称
     *
     * @param name name
     */
    public void setName(String name) {
        // Must be set before initViews, which passes it to the control view.
        this.name = name;
    }


    //--- control view ---

    public void displayerMuteBut(boolean isDisplayerMuteBut) {
        // Forwards only to a CardPlayerControlView; otherwise the call does nothing.
        if (mPlayerControlView != null && mPlayerControlView instanceof CardPlayerControlView) {
            ((CardPlayerControlView) mPlayerControlView).displayerMuteBut(isDisplayerMuteBut);
        }
    }

    /**
     * Same forwarding rule as displayerMuteBut.
     */
    public void setMuteButtonSelect(boolean isMuteButtonSelect) {
        if (mPlayerControlView != null && mPlayerControlView instanceof CardPlayerControlView) {
            ((CardPlayerControlView) mPlayerControlView).setMuteButtonSelect(isMuteButtonSelect);
        }
    }

    /**
     * 开始切换清晰度
     */
    public void switchRateStart(String rateDesc) {
        // Shows the switch-in-progress UI only in full screen, because the portrait card has no
        // rate UI.
        if (mPlayerControlView != null && mIsFullScreen && mPlayerControlView instanceof CardPlayerControlView) {
            ((CardPlayerControlView) mPlayerControlView).switchRateStart(rateDesc);
        }
    }

    /**
     * 结束清晰度切换
     */
    public void switchRateEnd(boolean result, String oldRate, String newRate) {
        // Shares the full-screen gate with switchRateStart; the player's info callback calls this
        // method with its result.
        if (mPlayerControlView != null && mIsFullScreen && mPlayerControlView instanceof CardPlayerControlView) {
            ((CardPlayerControlView) mPlayerControlView).switchRateEnd(result, oldRate, newRate);
        }

    }


    //----  touch indicator ---

    /**
     * 更新滑动提示进度
     *
     * @param backwordTime 快进时间
     */
    public void updateIndicatorProgress(int backwordTime) {
        // Does nothing until the first landscape entry has created the indicator.
        if (mTouchIndicatorView != null) {
            mTouchIndicatorView.updateIndicatorProgress(backwordTime);
        }
    }

    /**
     * 改变进度结束
     *
     * @param percent 百分比
     */
    public void changeProgressStop(int percent) {
        // Without an indicator, that is before any landscape entry, it saves the current position
        // as a string under ON_END_TRACKING_TOUCH and reports a seek probe with the location and
        // the video ids; percent is not used in that path.
        if (mTouchIndicatorView != null) {
            mTouchIndicatorView.changeProgressStop(percent);
        } else {
            if (mPlayer != null && mVideo != null) {
                SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue(
                        "ON_END_TRACKING_TOUCH", mPlayer.getCurrentPosition() + "");
                ActionToProbeHelper.TouchSeekBarPro(location, mVideo.getId(), mVideo.getMgdbId());
            }
        }
    }

    @Override
    public void updateControlProgress(int percent) {
        // Hands the player's duration along with the percent, so the control view can derive a
        // time, for example 50 percent of a 120000 duration.
        if (mPlayer != null && mPlayerControlView != null) {
            ((CardPlayerControlView) mPlayerControlView).updateProgress(mPlayer.getDuration(), percent);
        }
    }

    /**
     * 处理横竖屏切换
     */
    public void onPlayOrientationChanged(ViewGroup viewGroup, int orientation) {
        // Landscape path: the views leave the card frame and move into viewGroup; calling
        // removeView before each addView avoids Android's exception for adding a child that
        // already has a parent, including on a repeated landscape call.
        if (orientation == 2) {//横屏切换
            mIsFullScreen = true;
            if (viewGroup != null && mPlayerControlView != null
                    && mPlayerControlView instanceof CardPlayerControlView) {
                // Removed before initView and updateData rebuild the controls for the full-screen
                // layout.
                mFrameLayout.removeView(mPlayerControlView);
                mFrameLayout.removeView(mMessageView);
                ((CardPlayerControlView) mPlayerControlView).initView();
                ((CardPlayerControlView) mPlayerControlView).updateData(mVideo);
                // Makes the full-screen container clickable and focusable while it hosts the
                // overlays.
                viewGroup.setClickable(true);
                viewGroup.setFocusable(true);
                // The touch indicator is built on the first landscape entry and reused after that.
                // bindPlayer also passes each new player on to it.
                // update() does refresh its video.
                if (mTouchIndicatorView == null) {
                    mTouchIndicatorView = new TouchIndicatorView(mContext);
                    mTouchIndicatorView.initView(mActivity, this);
                    mTouchIndicatorView.update(mVideo);
                    mTouchIndicatorView.bindPlayer(mPlayer);
                    mTouchIndicatorView.setLocation(location);
                }
                // Adds the views so that the message view sits on top, the indicator in the middle
                // and the controls at the bottom.
                viewGroup.setOnTouchListener(mOnTouchLisenter);
                viewGroup.removeView(mPlayerControlView);
                viewGroup.removeView(mTouchIndicatorView);
                viewGroup.removeView(mMessageView);
                viewGroup.addView(mPlayerControlView);
                viewGroup.addView(mTouchIndicatorView);
                viewGroup.addView(mMessageView);
                // Forwards the window's current brightness, which may be the -1 no-override value,
                // and this reaches the listener only because mIsFullScreen was set above.
                if (mActivity != null) {
                    Window window = mActivity.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        float screenBrightness = attributes.screenBrightness;
                        changeBrightness(screenBrightness);
                    }
                }
            }
        } else if (orientation == 1) {//竖屏切换
            // Portrait path: the indicator leaves viewGroup but is not added to the card frame, so
            // swipe feedback exists only in landscape; orientation values other than 1 and 2
            // change nothing.
            mIsFullScreen = false;
            if (viewGroup != null && mPlayerControlView != null && mPlayerControlView instanceof CardPlayerControlView) {
                viewGroup.removeView(mPlayerControlView);
                viewGroup.removeView(mTouchIndicatorView);
                viewGroup.removeView(mMessageView);
                ((CardPlayerControlView) mPlayerControlView).initView();
                ((CardPlayerControlView) mPlayerControlView).updateData(mVideo);
                // Clears the container's clickable and focusable flags and its touch listener, so
                // it stops taking input once it is empty.
                viewGroup.setClickable(false);
                viewGroup.setFocusable(false);
                viewGroup.setOnTouchListener(null);
                // Removed first, so re-adding puts the controls back above the message view no
                // matter where they were.
                mFrameLayout.removeView(mPlayerControlView);
                mFrameLayout.removeView(mMessageView);
                mFrameLayout.addView(mPlayerControlView);
                mFrameLayout.addView(mMessageView);
            }
        }
    }

    /***
     * 设置屏亮度
     */
    public void changeBrightness(float screenBrightness) {
        // Forwards only in full screen; portrait cards never change the brightness.
        if (mCardPlayControlListener != null && mIsFullScreen) {
            mCardPlayControlListener.changeBrightness(screenBrightness);
        }
    }

    /**
     * Pass null to stop ad callbacks.
     */
    public void setOnAdVideoCallback(OnAdVideoCallback onAdVideoCallback) {
        mOnAdVideoCallback = onAdVideoCallback;
    }

    /**
     * Read only by initViews.
     */
    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    /**
     * Read only by initViews, and only for the non-topic control view.
     */
    public void setMuteCenterVertical(boolean muteCenterVertical) {
        isMuteCenterVertical = muteCenterVertical;
    }

    public boolean isAd() {
        return isAd;
    }

    /**
     * Read only by initViews; isAd returns the stored value even after that.
     */
    public void setAd(boolean ad) {
        isAd = ad;
    }

    /**
     * Read by the jump-detail click wrapper each time it is clicked.
     */
    public void setJumpDetailClickListener(View.OnClickListener jumpDetailClickListener) {
        mJumpDetailClickListener = jumpDetailClickListener;
    }

    /**
     * Only stored; this class does not read mType.
     */
    public void setSectionType(String type) {
        mType = type;
    }

    /**
     * Shared by the card frame and the full-screen container; each handler checks mIsFullScreen
     * and the message view itself.
     */
    private BaseOnTouchLisenter mOnTouchLisenter = new BaseOnTouchLisenter() {
        @Override
        public void onClick() {
            // Topic cards ignore single taps; the ad hook runs only when the controls were
            // actually toggled.
            if (mPlayerControlView != null && !isShowJumpDetailPageBtn) {
                ((CardPlayerControlView) mPlayerControlView).setControlVisibility();
                if (mOnAdVideoCallback != null) {
                    mOnAdVideoCallback.adVideoCallbacl();
                }
            }
        }

        @Override
        public void onDoubleClick() {
            // Toggles play and pause only in full screen while no message is showing.
            if (mMessageView != null && mMessageView.isDismiss()) {
                if (mIsFullScreen) {
                    if (mPlayer != null) {
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                        } else {
                            mPlayer.resume();
                        }
                    }
                }
            }

        }

        @Override
        public void onXMove(int pos) {
            // Starts the seek preview only while no message covers the player.
            if (mIsFullScreen && mMessageView != null && mMessageView.isDismiss()) {
                if (mTouchIndicatorView != null) {
                    mTouchIndicatorView.changeProgressBegin(pos);
                }
            }
        }

        @Override
        public void onXMoveEnd(int pos) {
            // Ends a seek only if its preview is visible, so a drag that never began a preview
            // does not seek.
            if (mIsFullScreen && mTouchIndicatorView != null && mTouchIndicatorView.isProgressVisible()) {
                if (mTouchIndicatorView != null) {
                    mTouchIndicatorView.changeProgressEnd(pos);
                }
            }
        }

        @Override
        public void onYMove(int type, int pos) {
            // Besides type 0 and type 1, the toolbar drops to half opacity while the drag lasts.
            if (mIsFullScreen && mMessageView != null && mMessageView.isDismiss()) {
                if (mTouchIndicatorView != null) {
                    //0 调节亮度，1 调节音量
                    if (type == 0) {
                        mTouchIndicatorView.changeBrightnessBegin(pos);
                    } else if (type == 1) {
                        mTouchIndicatorView.changeVolumeBegin(pos);
                    }
                    if (mIsFullScreen && mPlayerControlView instanceof CardPlayerControlView) {
                        ((CardPlayerControlView) mPlayerControlView).setToolbarAlpha(0.5f);
                    }
                }
            }
        }

        @Override
        public void onYMoveEnd(int type, int pos) {
            // Ends the change and restores full toolbar opacity only when a brightness or volume
            // overlay is showing.
            if (mIsFullScreen && mTouchIndicatorView != null && mTouchIndicatorView.isBrightnessOrVolumeVisible()) {
                if (mTouchIndicatorView != null) {
                    if (type == 0) {
                        mTouchIndicatorView.changeBrightnessEnd();
                    } else if (type == 1) {
                        mTouchIndicatorView.changeVolumeEnd();
                    }
                    if (mIsFullScreen && mPlayerControlView instanceof CardPlayerControlView) {
                        ((CardPlayerControlView) mPlayerControlView).setToolbarAlpha(1.0f);
                    }
                }
            }
        }

    };

    /**
     * 后贴片广告结束回调
     */
    public interface PostPatchADEndCallBack {
        /**
         * Invoked when the post-roll ad ends; this manager's own implementation is
         * mPostPatchADEndCallBack.
         */
        void onPostPatchADEnd();
    }

    /**
     * Sets the player to state 7, then posts STATE_PLAY_COMPLETION carrying the video's asset id
     * as obj, or null with no video; unlike the normal finish, this message has an obj.
     */
    public PostPatchADEndCallBack mPostPatchADEndCallBack = new PostPatchADEndCallBack() {

        @Override
        public void onPostPatchADEnd() {
            if (mPlayer != null) {
                mPlayer.setPlayerState(7);
            }
            if (mSectionHandler != null) {
                if (mSectionHandler.hasMessages(STATE_PLAY_COMPLETION)) {
                    mSectionHandler.removeMessages(STATE_PLAY_COMPLETION);
                }
                Message msg = Message.obtain(mSectionHandler, STATE_PLAY_COMPLETION, mVideo != null ? mVideo.getAssertId() : null);
                mSectionHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Hand this to the ad flow so that the end of the post-roll ad completes the card.
     */
    public PostPatchADEndCallBack getPostPatchADEndCallBack() {
        return mPostPatchADEndCallBack;
    }

    /**
     * Not stored, so it must be called after initViews, unlike setCardHotLineSectionListener,
     * which also keeps its listener.
     */
    public void setCardProgressListener(CardProgressListener progressListener) {
        if (mPlayerControlView != null && mPlayerControlView instanceof CardPlayerControlView) {
            ((CardPlayerControlView) mPlayerControlView).setCardProgressListener(progressListener);
        }
    }

    /**
     * Callbacks from the card player to its host; see the field comment for which ones this class
     * calls.
     */
    public interface CardPlayControlListener {
        void enterFullScreen();

        void quitFullScreen();

        void onRateChange(VideoInfoBean.BodyBean.MediaFilesBean mediaFile);

        void onRateChangedResult(boolean succes);

        void changeBrightness(float screenBrightness);

        String getLocation();

        boolean isMuteStartPlay();

        void renderingStart();

    }

    /**
     * Only passed through to the control view by setCardProgressListener.
     */
    public interface CardProgressListener {
        void onProgress(int percent);

        void onProgressShow();

        void onProgresshide();
    }


    /**
     * 精彩回顾接口  最新一期的上一期  上一期的下一期切换
     */
    public interface CardHotLineSectionListener {
        /**
         * Handed to the non-topic control view; this class calls none of these methods itself.
         */
        public void showLike(View view);

        public void showCollect(View view);

        public void showWatchLongVideoButton(View view);

        public void lastEpisode();

        public void nextEpisode();

        public void watchLongVideo();

        public void doCollect(ImageView alwaysHotImageView);

        public void onLikeClick(View view);

        public void rePlay();

        public void showEpisode(View view);

        public void showViewCountOrGkeAuthorInfo(View view);
    }

    /**
     * Forwards the listener to an existing control view and also stores it, so it works before or
     * after initViews.
     */
    public void setCardHotLineSectionListener(CardHotLineSectionListener cardHotLineSectionListener) {
        if (mPlayerControlView != null && mPlayerControlView instanceof CardPlayerControlView) {
            ((CardPlayerControlView) mPlayerControlView).setCardHotLineSectionListener(cardHotLineSectionListener);
        }
        this.cardHotLineSectionListener = cardHotLineSectionListener;

    }

    /**
     * Tears down the control view and the touch indicator if present; the player itself is not
     * released here.
     */
    public void destroyPlayManager() {
        if (mPlayerControlView instanceof CardPlayerControlView) {
            ((CardPlayerControlView) mPlayerControlView).destoryPlayerControlView();
        }
        if (mTouchIndicatorView != null) {
            mTouchIndicatorView.destroyTouchIndicatorView();
        }
    }

    /**
     * Only pauses playback; it does not reset the state or the views.
     */
    public void onPause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

}
