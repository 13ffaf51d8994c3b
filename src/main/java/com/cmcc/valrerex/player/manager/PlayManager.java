/*
 * Runs the overlay layer of a video player and turns playback events for the main content and its
 * ads into UI changes. The constructor stores the activity. initViews builds the overlay views and
 * stacks them in mFrameLayout. bindPlayer hands the player to the views that query it, and update
 * supplies the current VideoBean and User. Several later methods cast mPlayerControlView without a
 * null check, so they expect that call order. Two BasePlayerListener instances handle player
 * callbacks with retries, pay prompts, orientation changes and ad start/over tracking. A touch
 * listener maps taps and drags to showing the controls, pausing, seeking, brightness and volume,
 * and the fields from BasePlayManager are the state all of these share.
 */
package com.cmcc.valrerex.player.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.BasePlayerListener;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.SqmManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.redpacket.RedPacketManager;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.AppStoreUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.ScoreDialogFragment;
import com.cmcc.valrerex.player.DanmakuHandlerManager;
import com.cmcc.valrerex.player.IPlayDetailView;
import com.cmcc.valrerex.player.PayAlertHelper;
import com.cmcc.valrerex.player.PlayHelper;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.SeekBarHandler;
import com.cmcc.valrerex.player.TranscribeHandler;
import com.cmcc.valrerex.player.bean.AIAdDataBean;
import com.cmcc.valrerex.player.listener.BaseOnTouchLisenter;
import com.cmcc.valrerex.player.widget.AIAdControlView;
import com.cmcc.valrerex.player.widget.AdControlView;
import com.cmcc.valrerex.player.widget.BaseTvControlView;
import com.cmcc.valrerex.player.widget.MessageView;
import com.cmcc.valrerex.player.widget.MiGuDanmakuView;
import com.cmcc.valrerex.player.widget.PlayerControlView;
import com.cmcc.valrerex.player.widget.ProgressBarView;
import com.cmcc.valrerex.player.widget.TouchIndicatorView;
import com.cmcc.valrerex.player.widget.TranscribeVideoView;
import com.zendarel.uem.amberio.UEMAgent;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.misc.ITrackInfo;
import com.ixvevik.player.view.MGTimedText;

import java.util.List;

/**
 * Supplies initPlayerListener, initAdPlayerListener, updateControlProgress and onResume over
 * BasePlayManager. Fields used here but not declared here, such as mPlayer, mVideo, mUser,
 * mFrameLayout and the overlay views, are declared in that base class.
 */
public class PlayManager extends BasePlayManager {

    /**
     * Host activity. It is the parent for views that need an Activity, the pay and score dialogs,
     * orientation requests and finish() calls, and the target of the vertical full-screen calls.
     */
    private Activity mActivity;
    /**
     * Pause flag exposed through isIsOnPause and setIsOnPause; no method of this class reads it to
     * change its own behavior.
     */
    public boolean mIsOnPause;
    private RedPacketManager mRedPacketManager;
    /**
     * These three flags are captured in initViews and passed again to PlayerControlView.initView
     * on every configuration change, so they keep their first values unless initViews runs again.
     */
    private boolean mIsFullScreen;
    private boolean mIsPlayCache;
    private NetworkManager mNetworkManager;
    /**
     * Account read once in initViews. Only the double-tap pause path uses it, for the pause ad
     * request; it is separate from mUser, which update sets.
     */
    private User mCurrentUser;
    /**
     * Must be set through setmMiniSeekbar before initViews, because initViews passes the current
     * value to the control view only once.
     */
    private SeekBar mMiniSeekbar;
    /**
     * Set through setVerticalFullScreen and passed to the PlayerControlView constructor. On the
     * first rendered frame of a video that is not vertical, a true value makes the control view
     * leave vertical full screen.
     */
    private boolean isVerticalFullScreen = false;

    public boolean isVerticalFullScreen() {
        return isVerticalFullScreen;
    }

    //初始化变量
    public void initViews(PlayListener playListener,
                          NetworkManager networkManager,
                          boolean isFullScreen,
                          boolean isPlayCache,
                          ActionBean actionBean,
                          RedPacketManager redPacketManager,
                          List<View> views,
                          FrameLayout layout) {
        // The arguments are kept in fields because onConfigurationChanged later rebuilds the
        // control view from these same values.
        mPlayListener = playListener;
        mIsFullScreen = isFullScreen;
        mIsPlayCache = isPlayCache;
        mNetworkManager = networkManager;
        mActionBean = actionBean;
        mRedPacketManager = redPacketManager;
        // The active account is read at setup time; a later login or logout does not change
        // mCurrentUser until initViews runs again.
        mCurrentUser = UserService.getInstance(mContext).getActiveAccountInfo();
        mPlayerContainer = layout;
        mDanmakuView = new MiGuDanmakuView(mContext);
        // Reads the stored danmaku transparency, 0.5 when no value is stored. Multiplying by 10
        // and dividing by 10f returns the same float: 0.5 * 10 = 5.0, and 5.0 / 10f = 0.5.
        float tran = SharedPreferencesHelper.getInstance(mContext).getFloatValue("key_danmaku_tran", 0.5f) * 10 / 10f;
        mDanmakuView.change(tran, 0, 0);
        // MessageView and AIAdControlView receive the activity rather than mContext, so mActivity
        // must already be set by the constructor.
        mMessageView = new MessageView(mActivity, true);
        mBarView = new ProgressBarView(mContext);
        mTranscribeVideoView = new TranscribeVideoView(mContext, PlayManager.this);
        mAiAdControlView = new AIAdControlView(mContext, mActivity);
        mTouchIndicatorView = new TouchIndicatorView(mContext);
        // The control view gets seekbarListen, so seek-bar counts and end times reach mBarView
        // through the setProgress and endTime callbacks declared below.
        mPlayerControlView = new PlayerControlView(mContext, PlayManager.this, seekbarListen,isVerticalFullScreen);
        ((PlayerControlView) mPlayerControlView).setmMiniSeekbar(mMiniSeekbar);
        mAdControlView = new AdControlView(mActivity, this);
        // Anonymous TV-cast panel whose callbacks forward to the play listener or pause local
        // playback.
        mTvControlView = new BaseTvControlView(mActivity) {
            @Override
            public void onStopConnectTv(int hour) {
                // The panel hides itself before reporting the chosen hour, so the callback runs
                // with the panel already gone.
                mTvControlView.setVisibility(GONE);
                if (getPlayListener() != null) {
                    getPlayListener().onStopConnectTvCallback(hour);
                }
            }

            @Override
            public void onPlayTvEnd() {
                if (getPlayListener() != null) {
                    getPlayListener().onPlayTvEnd();
                }
            }

            @Override
            public void onStartConnectTv() {
                // Local playback pauses when casting starts. The null check covers a connection
                // that starts before bindPlayer has supplied a player.
                if (mPlayer != null) {
                    mPlayer.pause();
                }
            }
        };
        // The list is stored so that onConfigurationChanged can pass the same front views to
        // initView again.
        frontViews = views;
        ((PlayerControlView) mPlayerControlView).initView(mActivity, getPlayListener(), mNetworkManager, mIsFullScreen, mIsPlayCache, mActionBean, mRedPacketManager, frontViews, mPlayerContainer);
        // The control view starts hidden; the single-tap handler of mOnTouchLisenter later toggles
        // it through setControlVisibility.
        mPlayerControlView.setVisibility(View.GONE);
        mTouchIndicatorView.initView(mActivity, PlayManager.this);
        mAdControlView.initView();
        mAdControlView.hide();
        mAdControlView.setActionBean(actionBean);
        // A FrameLayout draws later children on top, so the order of adds puts the ad controls
        // uppermost, then player controls, touch indicator, messages, TV panel, AI ad, transcribe
        // view, progress bar and danmaku at the bottom. removeAllViews first keeps a repeated
        // initViews from stacking duplicates, and the same layout receives the gesture listener.
        if (mFrameLayout != null) {
            mFrameLayout.setOnTouchListener(mOnTouchLisenter);
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mDanmakuView);
            mFrameLayout.addView(mBarView);
            mFrameLayout.addView(mTranscribeVideoView);
            mFrameLayout.addView(mAiAdControlView);
            mFrameLayout.addView(mTvControlView);
            mFrameLayout.addView(mMessageView);
            mFrameLayout.addView(mTouchIndicatorView);
            mFrameLayout.addView(mPlayerControlView);
            mFrameLayout.addView(mAdControlView);
        }
        // The AI ad view receives the values given earlier through setLocation and setContentId,
        // so those setters must run before initViews for it to receive them.
        if (mAiAdControlView != null) {
            mAiAdControlView.setLocation(location);
            mAiAdControlView.setContentId(mContentId);
        }

    }

    //释放布局
    public void releaseViews() {
        // Only detaches the gesture listener; the overlay views stay in mFrameLayout and keep
        // their bound player.
        mFrameLayout.setOnTouchListener(null);
    }

    /**
     * A null player is ignored and the previous binding stays in place. Otherwise the player goes
     * first to mPlayerListener, then to every overlay view that reads playback state.
     */
    public void bindPlayer(IxveVik player) {
        if (player != null) {
            mPlayer = player;
            mPlayerListener.setPlayer(mPlayer);
            if (mPlayerControlView != null) {
                ((PlayerControlView) mPlayerControlView).bindPlayer(mPlayer);
            }

            if (mTouchIndicatorView != null) {
                mTouchIndicatorView.bindPlayer(mPlayer);
            }
            if (mBarView != null) {
                mBarView.setIxveVik(mPlayer);
            }
            if (mMessageView != null) {
                mMessageView.setmPlayer(mPlayer);
            }
        }
    }
    /**
     * Stores video and user in the shared fields. onConfigurationChanged, both listeners,
     * setDanmaku and startTrancilbeVideo read them later.
     */
    public void update(VideoBean videoBean, User user) {
        mVideo = videoBean;
        mUser = user;

        if (mPlayerControlView != null) {
            ((PlayerControlView) mPlayerControlView).updateData(videoBean, user);
        }
        if (null != mTouchIndicatorView) {
            mTouchIndicatorView.update(mVideo);
        }
    }

    /**
     * On each orientation change the control view runs initView again with the stored arguments,
     * then is bound to mPlayer and refreshed with mVideo and mUser. bindPlayer and update should
     * therefore have run first. Only portrait also clears the right padding and removes the
     * progress bar and transcribe overlays; landscape skips those steps.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (null != mPlayerControlView) {
            boolean isPortrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
            if (isPortrait) {
                ((PlayerControlView) mPlayerControlView).setPaddingRight(0);
                if (mBarView!=null){
                    mBarView.deleteView();
                }
                if (mTranscribeVideoView!=null){
                    mTranscribeVideoView.deleteView();
                }
            }
            // The AI ad picture is resized for both orientations, with the portrait flag choosing
            // the size.
            if (mAiAdControlView != null) {
                mAiAdControlView.setPicSize(isPortrait);
            }
            ((PlayerControlView) mPlayerControlView).initView(mActivity, getPlayListener(), mNetworkManager, mIsFullScreen, mIsPlayCache, mActionBean, mRedPacketManager, frontViews, mPlayerContainer);

            ((PlayerControlView) mPlayerControlView).bindPlayer(mPlayer);
            ((PlayerControlView) mPlayerControlView).updateData(mVideo, mUser);
            ((PlayerControlView) mPlayerControlView).hideTaskAlertDialog();
        }
    }

    /**
     * No null check: initViews must have created the control view before this is called.
     */
    public void checkShowPopWindow() {
        ((PlayerControlView) mPlayerControlView).checkShowPopWindow();
    }

    public void onBackPressed() {
        if (null != mPlayerControlView) {
            ((PlayerControlView) mPlayerControlView).onBackPressed();
        }
    }

    /**
     * Forwards the position to the touch indicator, which draws the drag-seek preview.
     */
    public void updateIndicatorProgress(int duration) {
        if (null != mTouchIndicatorView) {
            mTouchIndicatorView.updateIndicatorProgress(duration);
        }
    }

    /**
     * Passes the player's total duration as the first argument and the given value as the second.
     * Nothing happens until a player is bound.
     */
    @Override
    public void updateControlProgress(int duration) {
        if (mPlayer != null) {
            if (null != mPlayerControlView) {
                ((PlayerControlView) mPlayerControlView).updateProgress(mPlayer.getDuration(), duration);
            }

        }
    }

    /**
     * Forwards the final drag position to the touch indicator.
     */
    public void changeProgressStop(int duration) {
        if (null != mTouchIndicatorView) {
            mTouchIndicatorView.changeProgressStop(duration);
        }
    }



    /**
     * Calls release on the view rather than hide; hideDanmaku is the path that stops the feed and
     * hides the view.
     */
    public void closeDanmaku() {
        if (null != mDanmakuView) {
            mDanmakuView.release();
        }
    }
    /**
     * Each call starts the feed with a new RetrofitNetworkManager on Constants.DANMAKU_URL.
     * setDanmaku then sends the ids of the current video, and the view is shown. With no handler
     * manager set, only the ids step is skipped and the view is still shown.
     */
    public void showDanmaku() {
        if (null != mDanmakuHandlerManager) {
            RetrofitNetworkManager rsCdnApi = new RetrofitNetworkManager(Constants.DANMAKU_URL);
            mDanmakuHandlerManager.startDanmaku(rsCdnApi);
        }
        setDanmaku();
        if (null != mDanmakuView) {
            mDanmakuView.show();
        }

    }
    /**
     * Reverses showDanmaku: it ends the feed first, then hides the view.
     */
    public void hideDanmaku() {
        if (null != mDanmakuHandlerManager) {
            mDanmakuHandlerManager.endDanmaku();
        }
        if (null != mDanmakuView) {
            mDanmakuView.hide();
        }

    }

    public boolean isIsOnPause() {
        return mIsOnPause;
    }

    public void setIsOnPause(boolean mIsOnPause) {
        this.mIsOnPause = mIsOnPause;
    }




    /**
     * Listener for the main content. Only prepared, completion, error, info and onBitrateChangeReq
     * do work; the other callbacks are empty or return false.
     */
    @Override
    public BasePlayerListener initPlayerListener() {
        return new BasePlayerListener() {
            @Override
            public void prepared(IMGPlayer mp) {
                LogUtil.d("zhx, PlayerListener --> prepared: has ad active is " + mPlayer.hasAdActive());
                // The content starts only when no ad is active and the player state is neither 6
                // nor 8. The control view status is refreshed in every case.
                if (mPlayer != null && !mPlayer.hasAdActive()) {
                    if (mPlayer.getPlayerState() != 6
                            && mPlayer.getPlayerState() != 8) {
                        mPlayer.start();
                    }
                }

                if (mPlayerControlView != null) {
                    ((PlayerControlView) mPlayerControlView).updateStatus();
                }

            }


            @Override
            public void bufferingUpdate(IMGPlayer mp, int percent) {
            }


            public void completion(IMGPlayer mp, int errorCode) {
                LogUtil.d("zhx, PlayerListener --> completion: extra = " + errorCode);
                // Both session ids default to an empty string when there is no play session and
                // are used only in the timeout log lines.
                String playId = "";
                if (mPlaySession != null) {
                    playId = mPlaySession.getSessionId();
                }

                String videoJid = "";
                if (mPlaySession != null) {
                    videoJid = mPlaySession.getVideoSessionId();
                }

                if (mPlayerControlView != null) {
                    ((PlayerControlView) mPlayerControlView).updateStatus();
                }

                // A code of 0 is a normal end. A non-trial video asks the listener for the next
                // one with onVideoChange(null, true). A trial video pauses and shows the pay
                // alert, whose replay callback clears the message and reloads the same video with
                // the series-pay flag it reports.
                if (errorCode == 0) {

                    if (getPlayListener() != null && mVideo != null) {
                        if (!mVideo.isTrial()) {
                            getPlayListener().onVideoChange(null, true);
                        } else {
                            mPlayer.pause();
                            PayAlertHelper payAlertHelper = new PayAlertHelper(mActivity, PlayManager.this, mVideo, new PayAlertHelper.PlayCallback() {
                                @Override
                                public void replay(boolean isSeriesPay) {
                                    dismissMessage(true);
                                    if (mPlayListener != null) {
                                        mPlayListener.onVideoChange(mVideo, isSeriesPay);
                                    }
                                }
                            });
                            payAlertHelper.showAlert(false);
                        }
                    }

                    if (mVideo.isTrial()) {
                        mPlayer.getCurrentPosition();
                    }
                    // Counts a completed play and offers the score dialog; the cast requires the
                    // host activity to be a FragmentActivity.
                    if (mContext != null && mActivity != null) {
                        AppStoreUtil.addPlayCompleteCount(mContext);
                        ScoreDialogFragment.showDialog((FragmentActivity)mActivity);
                    }
                } else if (errorCode == 1) {

                    // A code of 1 is logged as a buffering timeout. Debug builds also show an
                    // extra message, and every build shows a retry message. Only a click on the
                    // view with id text_but triggers retry.
                    LogUtil.i("play", "Session Id = " + playId + ", Play Session Id = " + videoJid
                            + ", Status = " + "TIMEOUT_VIDEO_BUFFERING");
                    if (SwitchConfig.getInstance().isDebug()) {
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_feature_cache_timeout));
                    }

                    showToastButtonView(1,
                            ApplicationContext.application.getString(R.string.mgplayer_net_connect_fail_check_retry),
                            ApplicationContext.application.getString(R.string.mgplayer_click_retry),
                            new MessageView.MessageViewListener() {
                                @Override
                                public void onClick(View view) {
                                    UEMAgent.onClick(view);
                                    if (view.getId() == R.id.text_but) {
                                        if (getPlayListener() != null) {
                                            getPlayListener().retry();
                                        }
                                    }
                                }
                            });

                } else if (errorCode == 2) {

                    // A code of 2 is logged as a loading timeout and handled like the code 1
                    // branch, with a different message. Other codes skip straight to the
                    // auto-close check.
                    LogUtil.i("play", "Session Id = " + playId + ", Play Session Id = " + videoJid
                            + ", Status = " + "TIMEOUT_VIDEO_LOADING");
                    if (SwitchConfig.getInstance().isDebug()) {
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_feature_load_timeout));
                    }

                    showToastButtonView(1,
                            ApplicationContext.application.getString(R.string.mgplayer_load_timeout_refresh_retry),
                            ApplicationContext.application.getString(R.string.mgplayer_click_retry),
                            new MessageView.MessageViewListener() {
                                @Override
                                public void onClick(View view) {
                                    UEMAgent.onClick(view);
                                    if (view.getId() == R.id.text_but) {
                                        if (getPlayListener() != null) {
                                            getPlayListener().retry();
                                        }
                                    }
                                }
                            });

                }
                // Auto close fires only when the boolean flag is true and the stored item equals
                // "auto". The flag is cleared before finish, so the close happens once per
                // setting. This check runs after every completion, whatever the code.
                SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(mContext);
                boolean isAuto = sharedPreferencesHelper.getBoolean("key_auto_close", false);
                boolean isEnd = "auto".equals(sharedPreferencesHelper.getValue("item_auto_close"));
                if (isAuto && isEnd) {
                    UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_time_end));
                    sharedPreferencesHelper.setValue("key_auto_close", false);
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }

                // isInPictureInPictureMode exists only from API 26 (O). A video that ends while in
                // picture-in-picture closes its activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (mActivity != null) {
                        if (mActivity.isInPictureInPictureMode()) {
                            mActivity.finish();
                        }
                    }
                }
            }


            // Playback errors show a message with the error code formatted in and a click-anywhere
            // retry. Returning false leaves the error unhandled for the player.
            public boolean error(IMGPlayer mp, int what, int extra) {
                LogUtil.e("PlayManager, PlayerListener error: " + what + " --> " + extra);

                String result = ApplicationContext.application.getString(R.string.mgplayer_play_abnormal_refresh, what);
                SpannableString spannableString = new SpannableString(result);
                // Only characters at indices 5 to 8, four in all, get the color. setSpan throws
                // when the end index is past the text, so the formatted string must be at least 9
                // characters long.
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_199CDF)),
                        5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                showToastView(spannableString, new MessageView.MessageViewListener() {
                    @Override
                    public void onClick(View view) {
                        UEMAgent.onClick(view);
                        if (getPlayListener() != null) {
                            getPlayListener().retry();
                        }
                    }
                });
                return false;
            }

            // Info events for the main content; codes other than those listed fall through, and
            // the method always returns false.
            public boolean info(IMGPlayer mp, int what, int extra) {
                switch (what) {
                    case IMGPlayer.MEDIA_INFO_BUFFERING_START:
                        // Buffering start clears the buff-over flag and shows loading; buffering
                        // end sets it and dismisses the message without the flag passed to
                        // toast-type messages.
                        setIsBuffOver(false);
                        showLoading(false);
                        LogUtil.d("zhx, PlayerListener --> MEDIA_INFO_BUFFERING_START");
                        break;
                    case IMGPlayer.MEDIA_INFO_BUFFERING_END:
                        setIsBuffOver(true);
                        dismissMessage(false);
                        LogUtil.d("zhx, PlayerListener --> MEDIA_INFO_BUFFERING_END");
                        break;
                    case IMGPlayer.MEDIA_INFO_VIDEO_RENDERING_START:

                        // A toast-type message is dismissed with true and any other type with
                        // false. The same first frame also delivers subtitle tracks, the guide,
                        // the task entrance and the PiP button.
                        if (MessageView.TYPE_TOAST == getMessageType()) {
                            dismissMessage(true);
                        } else {
                            dismissMessage(false);
                        }

                        ITrackInfo[] info = mp.getSubtitleTracks();

                        if (mPlayerControlView != null) {
                            ((PlayerControlView) mPlayerControlView).updateSubtitleTrackInfos(info);
                            ((PlayerControlView) mPlayerControlView).setStartedPlay(true);

                            //设置新手引导页
                            ((PlayerControlView) mPlayerControlView).showFullGuideView();

                            //返回视频第一帧时显示任务提示框
                            ((PlayerControlView) mPlayerControlView).showTaskEntrancePortrait();


                            //设置画中画按钮的展示
                            ((PlayerControlView) mPlayerControlView).initPIPButton();
                            //返回第一帧时设置切换的 横竖屏
                            if (mPlayer != null && mPlayer.isVerticalFullScreen()){
                                // Vertical content forces portrait, but only while the activity is
                                // alive, because requesting an orientation on a finishing activity
                                // is pointless.
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                            }else {
                                // A video that is not vertical, arriving while vertical full
                                // screen is on, restores user-controlled rotation, re-enables the
                                // orientation listener when present, and leaves vertical full
                                // screen.
                                if (isVerticalFullScreen){
                                    if (mActivity != null && !mActivity.isFinishing()) {
                                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                                    }
                                    if (((PlayerControlView)mPlayerControlView).mOrientationListener!=null) {
                                        ((PlayerControlView) mPlayerControlView).mOrientationListener.enable();
                                    }
                                    ((PlayerControlView)mPlayerControlView).exitVerticalFullScreen();
                                }
                            }
                        }
                        break;
                    // The 10301 branch treats extra >= 0 as success and shows tip1 with the
                    // current media file's rate. A negative extra shows tip2 with the current rate
                    // and the rate from getMediaFilesBean, using an empty string when either is
                    // missing.
                    case 10301:

                        if (extra >= 0) {
                            ITrackInfo[] infoSub = mp.getSubtitleTracks();
                            if (mPlayerControlView != null && mVideo != null) {
                                ((PlayerControlView) mPlayerControlView).updateSubtitleTrackInfos(infoSub);
                                String tip = ApplicationContext.application.getString(R.string.mgplayer_play_manager_exchange_tip1,
                                        mVideo.getCurrentMediaFile() == null ? "" : mVideo.getCurrentMediaFile().getSimpleRateDesc());
                                ((PlayerControlView) mPlayerControlView).displaySwitchRate(tip, true);

                            }
                        } else {
                            if (mPlayerControlView != null && mPlayerControlView instanceof PlayerControlView) {
                                if (mVideo != null) {
                                    VideoInfoBean.BodyBean.MediaFilesBean mediaFilesBean = getMediaFilesBean();
                                    String rate = mediaFilesBean != null ? mediaFilesBean.getSimpleRateDesc() : "";
                                    String tip = ApplicationContext.application.getString(R.string.mgplayer_play_manager_exchange_tip2,
                                            mVideo.getCurrentMediaFile() == null ? "" : mVideo.getCurrentMediaFile().getSimpleRateDesc(), rate);
                                    ((PlayerControlView) mPlayerControlView).displaySwitchRate(tip, true);
                                }
                            }
                        }

                        // After either outcome the rate button is re-enabled, and the listener
                        // learns the result as extra >= 0.
                        if (null != ((PlayerControlView) mPlayerControlView).getRateButton()) {
                            ((PlayerControlView) mPlayerControlView).getRateButton().setEnabled(true);
                        }
                        LogUtil.i("zhx, 清晰度切换完成");
                        if (null != getPlayListener()) {
                            getPlayListener().onRateChanged(extra >= 0);
                        }
                        break;
                }
                return false;

            }


            @Override
            public void timedText(IMGPlayer mp, MGTimedText text) {
            }

            @Override
            public boolean bitrateChangeReq(IMGPlayer mp, int reqBitrate, int errCode) {
                return false;
            }

            @Override
            public boolean onBitrateChangeReq(IMGPlayer mp, int reqBitrate, int errCode) {
                // Hints are suppressed while the stored preference says the TV control view is
                // current. Error code 28000001 shows hint 0 and 28000002 shows hint 1; any other
                // code shows nothing, and false is always returned.
                if (!SharedPreferencesHelper.getInstance(mContext).getBoolean(BaseSharedPreferenceHolder.PlayerKey.CUR_VIEW_IS_BASETVCONTROLVIEW,false)){
                    if (errCode == 28000001 && mPlayerControlView != null) {
                        ((PlayerControlView) mPlayerControlView).showSwitchRateHint(0);
                    } else if (errCode == 28000002 && mPlayerControlView != null) {
                        ((PlayerControlView) mPlayerControlView).showSwitchRateHint(1);
                    }
                }

                return false;
            }


            @Override
            public void playPercent(IMGPlayer mp, int percent) {

            }

            @Override
            public void dotSeekComplete(IMGPlayer mp) {
            }

            @Override
            public void videoSizeChanged(IMGPlayer mp, int width, int height, int sar_num, int sar_den) {

            }

            @Override
            public void seekComplete(IMGPlayer mp) {

            }

            @Override
            public void onPreCompletion(IMGPlayer mp) {

            }

            @Override
            public void onDotSeekComplete(IMGPlayer mp) {

            }

            @Override
            public void onAIInfo(IMGPlayer mp, int type, String info) {

            }

            @Override
            public void audioRenderDataCallback(IMGPlayer mp, byte[] data) {
            }

            @Override
            public boolean playDataCallback(IMGPlayer mp, int uResult, int agentType, byte[] data) {
                return false;
            }
        };
    }
    
    /**
     * Listener for the ad player. It starts ads, records ad start and over on the ad data lists,
     * and falls back to loading when the content is not ready.
     */
    @Override
    public BasePlayerListener initAdPlayerListener() {
        return new BasePlayerListener() {
            @Override
            public void prepared(IMGPlayer mp) {
                LogUtil.d("zhx, AdPlayerListener --> prepared:" + mp.toString());
                if (mPlayer != null) {
                    // Ads are not started when the player state is 6 or 8, the same states that
                    // block the content start.
                    if (mPlayer.getPlayerState() == 6
                            || mPlayer.getPlayerState() == 8) {
                        return;
                    }
                    mPlayer.startAd();
                }
            }

            @Override
            public void bufferingUpdate(IMGPlayer mp, int percent) {
            }

            @Override
            public void completion(IMGPlayer mp, int errorCode) {
                LogUtil.d("zhx, AdPlayerListener --> completion: extra = " + errorCode);
                String playId = "";
                if (mPlaySession != null) {
                    playId = mPlaySession.getSessionId();
                }

                String videoJid = "";
                if (mPlaySession != null) {
                    videoJid = mPlaySession.getAdSessionId();
                }

                // The ad session id is handed to SqmManager before branching, so every outcome
                // records it.
                SqmManager.getInstance().setAdJid(videoJid);

                // Every branch calls onAdCompletion. Only a normal end (code 0) also calls
                // onAdOver, and timeouts and unknown codes show a debug-only message.
                if (errorCode == 0) {
                    onAdCompletion();
                    onAdOver();
                }else if (errorCode == 1) {

                    LogUtil.i("play", "Session Id = " + playId + ", Play Session Id = " + videoJid
                            + ", Status = " + "TIMEOUT_AD_BUFFERING");
                    onAdCompletion();
                    if (SwitchConfig.getInstance().isDebug()) {
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_ad_cache_timeut_jump));
                    }

                } else if (errorCode == 2) {
                    LogUtil.i("play", "Session Id = " + playId + ", Play Session Id = " + videoJid
                            + ", Status = " + "TIMEOUT_AD_LOADING");
                    onAdCompletion();
                    if (SwitchConfig.getInstance().isDebug()) {
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_ad_load_timeout_jump));
                    }
                } else {
                    onAdCompletion();
                    if (SwitchConfig.getInstance().isDebug()) {
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_ad_play_timeout_jump));
                    }
                }
                // After an ad ends, a player whose state is not 4 still needs its content
                // prepared, so loading is shown.
                if(mPlayer!=null&&mPlayer.getPlayerState()!=4){
                    LogUtil.d("zhx, AdPlayerListener completion: 正片未Prepared需要显示Loading");
                    showLoading(false);
                }
            }

            @Override
            public void onPreCompletion(IMGPlayer mp) {

            }

            @Override
            public void playPercent(IMGPlayer mp, int percent) {
                LogUtil.d("zhx, AdPlayerListener --> percent = " + percent);
            }

            @Override
            public void dotSeekComplete(IMGPlayer mp) {

            }

            @Override
            public boolean error(IMGPlayer mp, int what, int extra) {
                if (mPlayer != null) {
                    // The player's ad index is 1-based, so 1 is subtracted. Video ads come first
                    // and sowing ads follow. For example, with 2 video ads and a current index of
                    // 4, adIndex is 3, which is not below 2, so sowing ad 3 - 2 = 1 gets onOver.
                    // With no video ads, adIndex indexes the sowing list directly.
                    int adIndex = mPlayer.getCurrentAdIndex() - 1;
                    if (adIndex >= 0) {
                        if (mVideoAdDataList == null || mVideoAdDataList.size() == 0) {
                            if (mSowingAdDataList != null && mSowingAdDataList.size() > 0) {
                                if (adIndex < mSowingAdDataList.size()) {
                                    mSowingAdDataList.get(adIndex).onOver();
                                }
                            }
                        } else {
                            if (adIndex < mVideoAdDataList.size()) {
                                mVideoAdDataList.get(adIndex).onOver();
                            } else {
                                if (mSowingAdDataList != null && mSowingAdDataList.size() > 0) {
                                    if (adIndex - mVideoAdDataList.size() < mSowingAdDataList.size()) {
                                        mSowingAdDataList.get(adIndex - mVideoAdDataList.size()).onOver();
                                    }
                                }
                            }
                        }
                    }
                }
                LogUtil.e("zhx, AdPlayerListener error: " + what + " --> " + extra);

                // A failed ad then takes the same path as a finished one: completion, plus loading
                // when the content is not at state 4.
                onAdCompletion();
                if (mPlayer != null && mPlayer.getPlayerState() != 4) {
                    LogUtil.d("zhx, AdPlayerListener error: 正片未Prepared需要显示Loading");
                    showLoading(false);
                }

                // Unlike the completion timeouts, this message is shown in every build, not only
                // debug.
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_ad_play_timeout_has_jump));
                return false;
            }

            @Override
            public boolean info(IMGPlayer mp, int what, int extra) {

                switch (what) {
                    case IMGPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        if (mPlayer != null) {
                            // Same index mapping as in error: 1-based ad index minus one, video
                            // ads first, then sowing ads. Here onStart is called instead of
                            // onOver.
                            int adIndex = mPlayer.getCurrentAdIndex() - 1;
                            if (adIndex >= 0) {
                                if (mVideoAdDataList == null || mVideoAdDataList.size() == 0) {
                                    if (mSowingAdDataList != null && mSowingAdDataList.size() > 0) {
                                        mSowingAdDataList.get(adIndex).onStart();
                                    }
                                } else {
                                    if (adIndex < mVideoAdDataList.size()) {
                                        mVideoAdDataList.get(adIndex).onStart();
                                    } else {
                                        if (mSowingAdDataList != null && mSowingAdDataList.size() > 0) {
                                            mSowingAdDataList.get(adIndex - mVideoAdDataList.size()).onStart();
                                        }
                                    }
                                }
                            }

                        }
                        // The first ad frame clears any pending message before onAdStart.
                        dismissMessage(false);
                        onAdStart();
                        LogUtil.d("zhx, AdPlayerListener --> MEDIA_INFO_VIDEO_RENDERING_START");
                        break;
                    case IMGPlayer.MEDIA_INFO_BUFFERING_START:
                        LogUtil.d("zhx, AdPlayerListener --> MEDIA_INFO_BUFFERING_START");
                        break;
                    case IMGPlayer.MEDIA_INFO_BUFFERING_END:
                        LogUtil.d("zhx, AdPlayerListener --> MEDIA_INFO_BUFFERING_END");
                        break;
                }
                return false;
            }

            @Override
            public void timedText(IMGPlayer mp, MGTimedText text) {
            }

            @Override
            public boolean bitrateChangeReq(IMGPlayer mp, int reqBitrate, int errCode) {
                return false;
            }

            @Override
            public void videoSizeChanged(IMGPlayer mp, int width, int height, int sarNum, int sarDen) {

            }

            @Override
            public void seekComplete(IMGPlayer mp) {

            }

            @Override
            public void onDotSeekComplete(IMGPlayer mp) {

            }

            @Override
            public void onAIInfo(IMGPlayer mp, int type, String info) {

            }



            @Override
            public void audioRenderDataCallback(IMGPlayer mp, byte[] data) {
            }

            @Override
            public boolean playDataCallback(IMGPlayer mp, int uResult, int agentType, byte[] data) {
                return false;
            }
        };
    }

    
    /**
     * Gesture handler attached to mFrameLayout in initViews. Each move handler ends by calling
     * showUpadteProgress on the control view, whether or not the gesture was applied.
     */
    private BaseOnTouchLisenter mOnTouchLisenter = new BaseOnTouchLisenter() {
        @Override
        public void onClick() {
            if (mPlayerControlView != null) {
                ((PlayerControlView) mPlayerControlView).setControlVisibility();
            }
        }

        // A double tap does nothing without a touch indicator, with locked or missing controls,
        // with a visible message that is not an ad, or with no player.
        @Override
        public void onDoubleClick() {
            if (null == mTouchIndicatorView) {
                return;
            }
            if (null == mPlayerControlView || ((PlayerControlView) mPlayerControlView).isLocked()) {
                return;
            }
            if (null != mMessageView && !mMessageView.isDismiss() && !mMessageView.isShowAd()) {
                return;
            }

            if (mPlayer == null) {
                return;
            }

            // Pausing also requests a pause ad for the account read in initViews; resuming clears
            // the message.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                PlayHelper playHelper = new PlayHelper(mActivity, mVideo, PlayManager.this);
                playHelper.getPauseAd(mCurrentUser);
            } else {
                mPlayer.resume();
                dismissMessage(true);
            }
        }

        @Override
        public void onXMove(int movePosition) {

            // A horizontal drag seeks only with unlocked controls and no blocking message; an ad
            // message still allows it. It also dismisses any ad alert.
            if (null != mTouchIndicatorView && null != mPlayerControlView
                    && !((PlayerControlView) mPlayerControlView).isLocked()
                    && (null == mMessageView || mMessageView.isDismiss() || mMessageView.isShowAd())) {
                mTouchIndicatorView.changeProgressBegin(movePosition);
                dismissAdAlert();
            }
            ((PlayerControlView) mPlayerControlView).showUpadteProgress();
        }

        @Override
        public void onXMoveEnd(int movePosition) {
            // The end of a drag also applies when the progress indicator is visible. A seek that
            // began under those conditions can then finish even if a message appeared meanwhile.
            if (null != mTouchIndicatorView && null != mPlayerControlView
                    && !((PlayerControlView) mPlayerControlView).isLocked()
                    && (null == mMessageView || mMessageView.isDismiss() || mTouchIndicatorView.isProgressVisible())) {
                mTouchIndicatorView.changeProgressEnd(movePosition);
            }
            ((PlayerControlView) mPlayerControlView).showUpadteProgress();
        }

        @Override
        public void onYMove(int location, int movePosition) {
            // Vertical drags need a fully dismissed message; unlike the horizontal drags, a
            // showing ad message blocks them. Any location other than 0 or 1 changes nothing.
            if (null != mTouchIndicatorView && null != mPlayerControlView
                    && !((PlayerControlView) mPlayerControlView).isLocked()
                    && (null == mMessageView || mMessageView.isDismiss())) {
                // 0: left half adjusts brightness, 1: right half adjusts volume
                if (location == 0) {
                    mTouchIndicatorView.changeBrightnessBegin(movePosition);
                } else if (location == 1) {
                    mTouchIndicatorView.changeVolumeBegin(movePosition);
                }
            }
            ((PlayerControlView) mPlayerControlView).showUpadteProgress();
        }

        @Override
        public void onYMoveEnd(int location, int movePosition) {
            // The end of a drag is also accepted while the brightness or volume indicator is
            // visible, so a started adjustment can finish.
            if (null != mTouchIndicatorView && null != mPlayerControlView
                    && !((PlayerControlView) mPlayerControlView).isLocked()
                    && (null == mMessageView || mMessageView.isDismiss() || mTouchIndicatorView.isBrightnessOrVolumeVisible())) {
                if (location == 0) {
                    mTouchIndicatorView.changeBrightnessEnd();
                } else if (location == 1) {
                    mTouchIndicatorView.changeVolumeEnd();
                }
            }
            ((PlayerControlView) mPlayerControlView).showUpadteProgress();

        }
    };
    /**
     * Receives seek-bar counts from the handler given to PlayerControlView and mirrors them on
     * mBarView.
     */
    private SeekBarHandler.SeekbarListen seekbarListen = new SeekBarHandler.SeekbarListen() {
        @Override
        public void setProgress(int startCount) {
            if (mBarView != null) {
                mBarView.setProgress(startCount);
                // Each count updates the bar, and a count of exactly 2 also shows the first tip
                // text.
                if (startCount == 2) {
                    mBarView.showText(ApplicationContext.application.getString(R.string.mgplayer_play_seek_bar_showtip1), false);
                }
            }
            LogUtil.i("lwb  count:" + startCount);
        }

        @Override
        public void endTime(int time) {
            LogUtil.i("lwb  over:");
            if (mBarView != null) {
                mBarView.resetProgress(time);

                // A time below 2 shows tip2 and anything from 2 up shows tip3. The bar is reset
                // with the time first.
                if (time < 2) {
                    mBarView.showText(ApplicationContext.application.getString(R.string.mgplayer_play_seek_bar_showtip2), true);
                } else {
                    mBarView.showText(ApplicationContext.application.getString(R.string.mgplayer_play_seek_bar_showtip3), true);
                }
            }
        }

    };
    /**
     * AI ad results held for callers through the getter and setter; this class never reads them
     * itself.
     */
    private List<AIAdDataBean.BodyBean.ResultsBean> resultsBeans;

    public List<AIAdDataBean.BodyBean.ResultsBean> getResultsBeans() {
        return resultsBeans;
    }

    public void setResultsBeans(List<AIAdDataBean.BodyBean.ResultsBean> resultsBeans) {
        this.resultsBeans = resultsBeans;
    }



    /**
     * Passes the video's id, type, share texts, share URL and image to the progress bar view;
     * videoBean must not be null.
     */
    public void upDataBarView(VideoBean videoBean) {
        if (null != mBarView) {
            mBarView.getShareParameter(mActivity, videoBean.getId(), videoBean.getType(), videoBean.getShareTitle(),
                    videoBean.getShareSubTitle(), videoBean.getShareUrl(), videoBean.getImgUrl());
        }
    }

    /**
     * Removes the AI ad view entry for the given content id.
     */
    public void closeAIAdAlert(String contentId) {
        if (null != mAiAdControlView) {
            mAiAdControlView.deleteAIAdView(contentId);
        }
    }

    /**
     * Transcription callbacks. A live start ends transcription, and the count and end callbacks
     * drive mTranscribeVideoView.
     */
    private TranscribeHandler.TranscribeListen transcribeListen =new TranscribeHandler.TranscribeListen() {
        @Override
        public void startLive() {
            endTrancilbeVideo();
        }

        @Override
        public void startSetProgress(int count) {
            final int prog =count;
            if(mTranscribeVideoView!=null){
                mTranscribeVideoView.setProgress(prog);
            }
        }

        @Override
        public void endTimeCount(int time) {
            if(mTranscribeVideoView!=null){
                // Resets the transcribe view with the final time and the player's current
                // position.
                mTranscribeVideoView.resetProgress(time,mPlayer.getCurrentPosition());
            }
        }
    };

    /**
     * Runs only for live programs with a bound player; mVideo must be set by update first. The
     * handler starts with !isLiveSeek, then gets the listener, and the view receives the same flag
     * before it starts and updates from the current position.
     */
    public void startTrancilbeVideo() {
        if(mVideo.isLiveProgram()) {
            if(mPlayer!=null) {
                boolean isSeek= mPlayer.isLiveSeek();
                LogUtil.i("lwb isseek:"+isSeek);
                TranscribeHandler.getInstance().startTrancribe(!isSeek);
                TranscribeHandler.getInstance().setTranscribeListen(transcribeListen);
                if(mTranscribeVideoView!=null){
                    mTranscribeVideoView.setData(mPlayer,mVideo.getId(),mVideo.getUrl(),!isSeek,mActivity,
                            mVideo.getType(),mVideo.getShareTitle(),mVideo.getShareSubTitle(),mVideo.getsTime(),mVideo.getImgUrl(),
                            mVideo.getAssertId());
                    mTranscribeVideoView.startStranscribe();
                    mTranscribeVideoView.startUpdataView(mPlayer.getCurrentPosition());
                }
            }
        }
    }


    /**
     * Stops transcription in the shared TranscribeHandler instance; the view is left as it is.
     */
    public void endTrancilbeVideo(){
            TranscribeHandler.getInstance().endTrancribe();
    }

    private DanmakuHandlerManager mDanmakuHandlerManager;
    private FrameLayout mPlayerContainer;
    /**
     * cid and numid are only used for LIVE danmaku requests in setDanmaku and must be set before
     * showDanmaku to take effect.
     */
    private String cid;
    private String numid;
    private String location;
    private String mContentId;
    private List<View> frontViews;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setNumid(String numid) {
        this.numid = numid;
    }

    public String getCid() {
        return cid;
    }

    public String getNumid() {
        return numid;
    }

    public DanmakuHandlerManager getDanmakuHandlerManager() {
        return mDanmakuHandlerManager;
    }

    public void setDanmakuHandlerManager(DanmakuHandlerManager danmakuHandlerManager) {
        mDanmakuHandlerManager =danmakuHandlerManager;
    }

    /**
     * LIVE videos send cid and numid with the live flag true. Other videos send the node id and
     * video id with false. The user id is null when no user is set, and nothing is sent until both
     * mVideo and the handler manager exist.
     */
    public void setDanmaku(){
        if (mVideo!=null && mDanmakuHandlerManager != null) {
            if("LIVE".equals(mVideo.getType())){
                if (mUser!=null) {
                    mDanmakuHandlerManager.upData(mUser.getUid(), cid, numid, true);
                }else{
                    mDanmakuHandlerManager.upData(null, cid, numid, true);
                }
            }else {
                if (mUser!=null){
                    mDanmakuHandlerManager.upData(mUser.getUid(), mVideo.getNodeId(), mVideo.getId(), false);
                }else{
                    mDanmakuHandlerManager.upData(null, mVideo.getNodeId(), mVideo.getId(), false);
                }
            }
        }
    }

    /**
     * Casts without a null check, so initViews must have created the control view.
     */
    public void destroyPlayManager(){
        ((PlayerControlView) mPlayerControlView).destoryPlayerControlView();
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setContentId(String mContentId) {
        this.mContentId = mContentId;
    }

    /**
     * After the base resume, the landscape task entrance is shown on the control view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != mPlayerControlView && mPlayerControlView instanceof PlayerControlView) {
            ((PlayerControlView) mPlayerControlView).showTaskEntranceLandscape();
        }
    }

    /**
     * The layout goes to the base constructor. The activity is stored here because initViews
     * creates several views from it.
     */
    public PlayManager(Activity activity, FrameLayout frameLayout) {
        super(frameLayout);
        mActivity = activity;
    }
    public void setmMiniSeekbar(SeekBar mMiniSeekbar) {
        this.mMiniSeekbar = mMiniSeekbar;
    }
    public void setVerticalFullScreen(boolean verticalFullScreen) {
        isVerticalFullScreen = verticalFullScreen;
    }
    /**
     * Delegates to the activity only when it implements IPlayDetailView and is not finishing;
     * otherwise it returns false without changing anything.
     */
    public boolean enterVerticalFullScreen(){
        if (mActivity instanceof IPlayDetailView){
            if (!mActivity.isFinishing()){
                return ((IPlayDetailView)mActivity).onEnterVerticalFullScreen();
            }
        }
        return false;
    }
    /**
     * Mirror of enterVerticalFullScreen: returns the activity's result, or false when the activity
     * can't handle it.
     */
    public boolean exitVerticalFullScreen(){
        if (mActivity instanceof IPlayDetailView){
            if (!mActivity.isFinishing()){
                return ((IPlayDetailView)mActivity).onExitVerticalFullScreen();
            }
        }
        return false;
    }
}
