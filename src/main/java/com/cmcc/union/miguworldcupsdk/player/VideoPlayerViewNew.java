/*
 * Builds and drives the overlay views that sit over a video `Player`: a loading spinner, a
 * URL-fetch failure message, buffering and no-network panels, a completion panel, and a pre-live
 * countdown page. `createView` must run first, because it inflates the layout and caches every
 * child view in fields; the other methods null-check those fields, so calls made earlier do
 * nothing. A static `PlayerHandler` that holds this object weakly runs a 15-second URL timeout
 * check and a self-rescheduling one-second buffering poll, which can escalate to the no-network
 * panel. `showCountDown` starts a `MyCountDownTimer` from the server and start times and picks one
 * of three countdown layouts. For the team layout it reads or fetches team data, which drives the
 * reserve and praise buttons. When the timer finishes it posts an `EventBus` event.
 */
package com.cmcc.union.miguworldcupsdk.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.bean.TeamInfoBean;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.comp.IxveVikInfoObject;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.UserInterface;
import com.cmcc.union.miguworldcupsdk.networkobject.PraiseObject;
import com.cmcc.union.miguworldcupsdk.util.AlarmUtil;
import com.cmcc.union.miguworldcupsdk.util.DateUtil;
import com.cmcc.union.miguworldcupsdk.util.DeviceUtils;
import com.cmcc.union.miguworldcupsdk.util.HandlerUtil;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.cmcc.valrerex.layout.view.WorldCupPraiseView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import static com.cmcc.valrerex.foundation.util.ApplicationContext.application;

public class VideoPlayerViewNew {
    /**
     * Message codes handled by `PlayerHandler`: 5 is the once-a-second buffering poll, 4 is the
     * URL timeout check (public so callers can refer to it), and 8 shows the no-network panel two
     * seconds after a poll finds no connection.
     */
    private static final int MSG_CHECK_BUFFER = 5;
    public static final int MSG_CHECK_TIMEOUT = 4;
    private static final int MSG_NO_INTERNET = 8;
    private Activity mActivity;

    private RelativeLayout mRootView;

    private ImageView mCountdownImgBack;
    private SimpleDraweeView countDownBg;
    private RelativeLayout mCountdownLayout;
    private TextView tv_count_down_title;

    /**
     * Layout with four separate day, hour, minute and second fields. `onTick` fills it when the
     * timer's flag is true.
     */
    private LinearLayout mHasPreVideoLayout;
    private TextView mCountdownDay;
    private TextView mCountdownH;
    private TextView mCountdownM;
    private TextView mCountdownS;

    /**
     * `onTick` fills these four fields only in its team-layout branch. `mCountdownText` is filled
     * instead when `mNoPreVideoLayout` itself is visible.
     */
    private LinearLayout mNoPreVideoLayout;
    private TextView mNoPreCountdownDay;
    private TextView mNoPreCountdownH;
    private TextView mNoPreCountdownM;
    private TextView mNoPreCountdownS;
    private TextView mCountdownText;

    private TextView mRePlayPreVideoText;

    //三种情况
    private RelativeLayout mTeamLayout;
    private TextView mTeamTitleText;//headerview的title text
    private TextView mTeamMiddleTitle;//辩论队主标题
    private TextView mMiddleKeywords;//关键字
    private ImageView mMiddleBook;
    /**
     * Its tag holds the reservation count as a decimal string. `setupTeamLayout` sets it, and
     * `updateBookUI` adds or subtracts one from it.
     */
    private TextView mMiddleBookNumber;
    private TextView mLeftTeamName;
    private ImageView mLeftPraise;
    private SimpleDraweeView mLeftTeamImg;
    private SimpleDraweeView mRightTeamImg;
    private ImageView mRightPraise;
    private TextView mRightTeamName;
    private WorldCupPraiseView mProgress;

    //无图片book状态
    private TextView mNoPreVideoBook;
    /**
     * Same tag-held count as `mMiddleBookNumber`, but for the no-picture book layout. It is set in
     * `setupNoPictureBookLayout`.
     */
    private TextView mNoPreVideoBookNumber;
    private TextView mAgainstTitle;

    private LinearLayout mLoadingLayout;
    private RelativeLayout mCompletionLayout;
    //点击播放时的loading
    private RelativeLayout mLoadingPanel;

    private SpinKitView mSpinKitLoadingView;
    private LinearLayout mGetVideoFailLayout;
    private ImageView mLoadingImg, mBuffingImg;
    private TextView mLoadingText;
    //无网络 & 重新加载文本
    private LinearLayout mNoInternetLayout;
    private TextView mReconnectInternetText;
    private TextView miguTextView;
    private RelativeLayout rootLayout;
    private TextView getVideoFailText;

    //缓冲
    private LinearLayout mBufferingLayout;//包含文字“重新加载” 和icon图片

    private LinearLayout mMobileDataPlayTextLayout;
    private TextView mMobileDataPlayText;

    private Player mPlayer;
    private TextView mOrderMobileDataText;
    /**
     * One listener shared by the back icon, the replay text and both mobile-data texts. The caller
     * tells them apart by view.
     */
    private View.OnClickListener mCountDownLayoutListener;
    private VideoDetailData mVideo;

    private MyCountDownTimer mCountDownTimer;
    /**
     * True from the moment a countdown timer starts until `timerCancel` or `onFinish`.
     * `isCountDownProcess` reports it.
     */
    private boolean mCountDownIsProcess;
    private WrapinterfaceHelper mWrapinterfaceHelper;
    private UserInterface mUserInterface;
    private UserInfo mUserInfo;
    /**
     * Mirrors the last state passed to `updateBookUI`. `bookClick` reads it to decide between
     * booking and cancelling.
     */
    private boolean isBook;
    /**
     * Set when either team arrives with supported "1" or a praise succeeds. Once true,
     * `praiseClick` refuses further praise with a message.
     */
    private boolean isPraise;


    /**
     * Only stores its collaborators; no view exists until `createView` runs. `mUserInterface` may
     * be null, and every later use checks it.
     */
    public VideoPlayerViewNew(Activity activity, Player vv, VideoDetailData data, View.OnClickListener listener){
        mActivity = activity;
        mPlayer = vv;
        mCountDownLayoutListener = listener;
        mVideo = data;
        mWrapinterfaceHelper = new WrapinterfaceHelper();
        mUserInterface = mWrapinterfaceHelper.getUserInterface();
    }

    /**
     * Inflates with a null parent, so the caller must attach the returned view. Every field lookup
     * below depends on the ids in that layout.
     */
    public RelativeLayout createView(){
        mRootView = (RelativeLayout) LayoutInflater.from(mActivity)
                .inflate(R.layout.video_player_layout_new, null);

        //根布局
        rootLayout = (RelativeLayout) mRootView.findViewById(R.id.root_layout);

        //倒计时回退
        mCountdownImgBack = (ImageView) mRootView.findViewById(R.id.img_back);

        //倒计时布局
        mCountdownLayout = (RelativeLayout)mRootView.findViewById(R.id.rl_count_down);
        tv_count_down_title = (TextView)mRootView.findViewById(R.id.tv_count_down_title);
        mHasPreVideoLayout = (LinearLayout)mRootView.findViewById(R.id.have_pre_video_layout);
        mNoPreVideoLayout = (LinearLayout)mRootView.findViewById(R.id.no_pre_video_layout);
        mTeamLayout = (RelativeLayout)mRootView.findViewById(R.id.no_pre_video_team_layout);
        mCountdownDay = (TextView) mRootView.findViewById(R.id.count_down_day);
        mCountdownH = (TextView) mRootView.findViewById(R.id.count_down_h);
        mCountdownM = (TextView) mRootView.findViewById(R.id.count_down_m);
        mCountdownS = (TextView) mRootView.findViewById(R.id.count_down_s);

        mNoPreCountdownDay = (TextView) mRootView.findViewById(R.id.no_pre_count_down_day);
        mNoPreCountdownH = (TextView) mRootView.findViewById(R.id.no_pre_count_down_h);
        mNoPreCountdownM = (TextView) mRootView.findViewById(R.id.no_pre_count_down_m);
        mNoPreCountdownS = (TextView) mRootView.findViewById(R.id.no_pre_count_down_s);
        mCountdownText = (TextView)mRootView.findViewById(R.id.count_down_text);

        mMobileDataPlayTextLayout = (LinearLayout)mRootView.findViewById(R.id.mobile_data_play_layout);
        mMobileDataPlayText = (TextView)mRootView.findViewById(R.id.mobile_data_play_text);
        mOrderMobileDataText = (TextView)mRootView.findViewById(R.id.order_mobile_data_text);
        mMobileDataPlayText.setOnClickListener(mCountDownLayoutListener);
        mOrderMobileDataText.setOnClickListener(mCountDownLayoutListener);

        mCountdownImgBack.setOnClickListener(mCountDownLayoutListener);
        mRePlayPreVideoText = (TextView)mRootView.findViewById(R.id.replay_pre_video);
        mRePlayPreVideoText.setOnClickListener(mCountDownLayoutListener);

        countDownBg = (SimpleDraweeView)mRootView.findViewById(R.id.count_down_bg);
        // The (1, 1) size is overwritten at once. The background starts at small-player height and
        // full device width, matching the non-full-screen branch of `onConfigurationChanged`.
        RelativeLayout.LayoutParams teamBgs = new RelativeLayout.LayoutParams(1, 1);
        teamBgs.height = WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT;
        teamBgs.width = DeviceUtils.getDeviceWidth(mActivity);
        countDownBg.setLayoutParams(teamBgs);
        // The network image is loaded and made visible only when the video has a non-empty pad
        // image. `onConfigurationChanged` and `setPreBg` later act on this view only if it is
        // visible.
        if(null!=mVideo && !TextUtils.isEmpty(mVideo.getPadImg())){
            FrescoUtils.setImageNetworkResource(countDownBg, Uri.parse(mVideo.getPadImg()));
            countDownBg.setVisibility(View.VISIBLE);
        }

        mAgainstTitle = (TextView)mRootView.findViewById(R.id.against_title);
        mNoPreVideoBook = (TextView)mRootView.findViewById(R.id.no_pre_video_book);
        mNoPreVideoBookNumber = (TextView)mRootView.findViewById(R.id.no_pre_video_book_number);

        mTeamTitleText = (TextView)mRootView.findViewById(R.id.team_title_text);

        //辩论队部分
        mTeamMiddleTitle = (TextView)mRootView.findViewById(R.id.middle_title);
        mMiddleKeywords = (TextView)mRootView.findViewById(R.id.middle_keywords);
        mMiddleBook = (ImageView)mRootView.findViewById(R.id.middle_book);
        mMiddleBookNumber = (TextView)mRootView.findViewById(R.id.middle_book_num);
        mLeftTeamName=(TextView)mRootView.findViewById(R.id.left_team_name);
        mRightTeamName=(TextView)mRootView.findViewById(R.id.right_team_name);
        mLeftTeamImg=(SimpleDraweeView)mRootView.findViewById(R.id.left_team_img);
        mRightTeamImg=(SimpleDraweeView)mRootView.findViewById(R.id.right_team_img);
        mLeftPraise=(ImageView)mRootView.findViewById(R.id.left_team_praise);
        mRightPraise=(ImageView)mRootView.findViewById(R.id.right_team_praise);
        mProgress=(WorldCupPraiseView)mRootView.findViewById(R.id.team_bottom_progress);

        //加载部分
        mLoadingPanel = (RelativeLayout)mRootView.findViewById(R.id.loadingPanel);
        mLoadingLayout = (LinearLayout)mRootView.findViewById(R.id.loading_layout);//loading布局
        mSpinKitLoadingView = (SpinKitView)mRootView.findViewById(R.id.spin_kit);
        mGetVideoFailLayout = (LinearLayout)mRootView.findViewById(R.id.get_video_fail_layout);//获取视频失败布局
        mLoadingImg = (ImageView)mRootView.findViewById(R.id.loading_img);
        mLoadingText = (TextView)mRootView.findViewById(R.id.loading_text);

        //无网络部分
        mNoInternetLayout = (LinearLayout)mRootView.findViewById(R.id.no_internet_layout);
        mBufferingLayout = (LinearLayout)mRootView.findViewById(R.id.buffering_layout);
        mBuffingImg = (ImageView)mRootView.findViewById(R.id.buffering_img);
        mReconnectInternetText = (TextView)mRootView.findViewById(R.id.reconnect_internet_text);

        miguTextView = (TextView)mRootView.findViewById(R.id.migu_text_view);
        getVideoFailText = (TextView)mRootView.findViewById(R.id.get_video_fail_text);
        mCompletionLayout = (RelativeLayout)mRootView.findViewById(R.id.play_completion_layout);

        // Needs `mVideo` to be non-null at this point. Panel backgrounds are picked by the
        // activity type.
        setbglargerImg(mVideo.getActivityType());

        return mRootView;
    }

    public RelativeLayout getRootView(){
        return mRootView;
    }

    /**
     * 改变播放结束时的显示状态
     * @param isShow
     */
    public void showCompletionLayout(boolean isShow){
        if( null != mCompletionLayout){
            if(isShow){
                mCompletionLayout.setVisibility(View.VISIBLE);
            }else{
                mCompletionLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 断开网络时文本显示状态
     * @param isShow
     */
    public void setMiguTextShow(boolean isShow){
        if( null != miguTextView){
            if(isShow){
                miguTextView.setVisibility(View.VISIBLE);
            }else{
                miguTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载部分设置
     */
    public void setLoadingVisible() {
        if (mLoadingPanel == null || mLoadingLayout == null || mGetVideoFailLayout == null) {
            return;
        }
        mLoadingPanel.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mGetVideoFailLayout.setVisibility(View.GONE);
        SimpleDraweeView imgCircleLoading = (SimpleDraweeView)mRootView.findViewById(R.id.img_circle_loading);
        Uri uri1 = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(com.cmcc.valrerex.player.R.drawable.loadingcircle))
                .build();
        DraweeController ctl = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(uri1)
                .build();
        imgCircleLoading.setController(ctl);
    }


    /**
     * 换loading和progress的颜色
     */
    public void changeLoadingText() {
        if (null != mSpinKitLoadingView && null != mActivity) {
            mSpinKitLoadingView.setColor(mActivity.getResources().getColor(R.color.white));
        }
    }

    /**
     * 加载部分设置 -- 获取视频失败
     */
    public void setGetUrlFailVisible(String getUrlErrorDesc) {
        if (mLoadingPanel == null || mLoadingLayout == null || mGetVideoFailLayout == null || getVideoFailText == null) {
            return;
        }
        mLoadingPanel.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        mGetVideoFailLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(getUrlErrorDesc)) {
            getVideoFailText.setText(application.getString(R.string.wdcup_video_not_find));
        } else {
            getVideoFailText.setText(getUrlErrorDesc);
        }
    }

    /**
     * Hiding the panel also defuses a pending timeout message, because that handler acts only
     * while the panel is visible.
     */
    public void setLoadingPanelGone() {
        if (mLoadingPanel != null) {
            mLoadingPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 获取url超时检测
     */
    public void sendTimeOutMessage(){
        mPlayerHandler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, 15000L);//发送超时消息
    }

    public void removeTimeOutMessage(){
        if (mPlayerHandler.hasMessages(MSG_CHECK_TIMEOUT)) {
            mPlayerHandler.removeMessages(MSG_CHECK_TIMEOUT);
        }
    }

    /**
     * Static, and holding the view only through a `WeakReference`, so queued delayed messages do
     * not keep this object reachable. Each message is dropped once the object has been collected.
     */
    static class PlayerHandler extends Handler {
        private final WeakReference<VideoPlayerViewNew> mVideoPlayerViewReference;
        public PlayerHandler(VideoPlayerViewNew view) {
            mVideoPlayerViewReference = new WeakReference<VideoPlayerViewNew>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            final VideoPlayerViewNew view = mVideoPlayerViewReference.get();
            if( null == view){
                return;
            }

            switch (msg.what) {
                // Acts only if the loading panel is still showing 15 s after `sendTimeOutMessage`.
                // That is, it acts only when nothing has hidden the panel or already shown the
                // failure text.
                case MSG_CHECK_TIMEOUT: {
                    //此处判断是否还处于loading状态
                    if (view.mLoadingPanel != null && view.mLoadingPanel.getVisibility() == View.VISIBLE) {
                        //播放地址失败
                        view.setGetUrlFailVisible("");
                    }
                    break;
                }
                // While the player reports both buffering and playing, the buffering panel is
                // shown. Otherwise both panels are hidden. The poll then re-posts itself after
                // 1000 ms.
                case MSG_CHECK_BUFFER: {
                    if (null != view.mPlayer && view.mBufferingLayout != null && view.mNoInternetLayout != null
                            && view.mRootView != null) {
                        //缓冲
                        if (view.mPlayer.getIfBuffering() && view.mPlayer.isPlaying()) {
                            view.mBufferingLayout.setVisibility(View.VISIBLE);
                            SimpleDraweeView imgBufferingLoading = (SimpleDraweeView)view.mRootView.findViewById(R.id.img_circle_loading2);
                            Uri uri = new Uri.Builder()
                                    .scheme("res")
                                    .path(String.valueOf(com.cmcc.valrerex.player.R.drawable.loadingcircle))
                                    .build();
                            DraweeController ctl = Fresco.newDraweeControllerBuilder()
                                    .setAutoPlayAnimations(true)
                                    .setUri(uri)
                                    .build();
                            imgBufferingLoading.setController(ctl);

                            view.mNoInternetLayout.setVisibility(View.GONE);
                            //如果没有网络
                            if (!DeviceUtils.isNetworkAvaliable(MiguWCConfig.getApplication())) {
                                sendEmptyMessageDelayed(MSG_NO_INTERNET,2000);//两秒之后还如果是这个状态 则出现断网的问题。
                                view.mPlayer.pause();
                                return;
                            }
                        } else {
                            view.mBufferingLayout.setVisibility(View.GONE);
                            view.mNoInternetLayout.setVisibility(View.GONE);
                        }
                    }
                    // Clearing before re-posting keeps at most one poll pending. This holds even
                    // if `sendBufferMessage` queued another one meanwhile.
                    if (hasMessages(MSG_CHECK_BUFFER)) {
                        removeMessages(MSG_CHECK_BUFFER);
                    }
                    sendEmptyMessageDelayed(MSG_CHECK_BUFFER, 1000);
                    break;
                }

                // Swaps the buffering panel for the no-network panel and binds its retry text,
                // replacing any earlier listener. Retry clears pending polls and marks the player
                // as buffering. It then polls at once and restarts playback.
                case MSG_NO_INTERNET:{
                    if (null != view.mBufferingLayout && view.mNoInternetLayout != null && view.mReconnectInternetText != null) {
                        view.mBufferingLayout.setVisibility(View.GONE);
                        view.mNoInternetLayout.setVisibility(View.VISIBLE);
                        view.mReconnectInternetText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                if (hasMessages(MSG_CHECK_BUFFER)) {
                                    removeMessages(MSG_CHECK_BUFFER);
                                }
                                view.mPlayer.setIfBuffering(true);
                                sendEmptyMessage(MSG_CHECK_BUFFER);
                                view.mPlayer.start();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * A field initializer, so it runs during construction. The no-argument `Handler` binds to the
     * constructing thread's `Looper`, so that thread must have one.
     */
    private PlayerHandler mPlayerHandler = new PlayerHandler(this);

    /**
     * Resizes the background only while it is visible. Full screen uses the screen's width and
     * height; otherwise it uses small-player height by device width, the same as `createView`.
     */
    public void onConfigurationChanged(boolean isFullScreen) {
        if (isFullScreen) {
            if(null!=countDownBg && countDownBg.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams teamBgs = new RelativeLayout.LayoutParams(1, 1);
                teamBgs.height = DeviceUtil.getScreenHeight();
                teamBgs.width = DeviceUtil.getScreenWidth();
                countDownBg.setLayoutParams(teamBgs);
            }
        } else {
            if(null!=countDownBg && countDownBg.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams teamBgs = new RelativeLayout.LayoutParams(1, 1);
                teamBgs.height = WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT;
                teamBgs.width = DeviceUtils.getDeviceWidth(mActivity);
                countDownBg.setLayoutParams(teamBgs);
            }
        }

    }

    /**
     * 控制倒计时 回退 图标的显示隐藏
     */
    public void showOrHideCountdownImgBack(boolean isShow){
        if(null != mCountdownImgBack){
            mCountdownImgBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 再来一场 & 有视频回看 & 无图 显示倒计时页面
     * @param hasPreVideo 是否有视频回看
     */
    public void showCountDownLayout(boolean hasPreVideo){
        if(null!=mCountdownLayout){
            //设置倒计时页面的背景 和 有视频回看无图/有图样式 vs 无视频回看无图样式
            setPreBg(mVideo.getActivityType(), hasPreVideo);
            mCountdownLayout.setVisibility(View.VISIBLE);
        }

        //设置倒计时背景图标显示
        if(null != mCountdownImgBack && null != mActivity){
            // The back icon is shown only in landscape orientation.
            showOrHideCountdownImgBack(mActivity.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE);
        }

        // 展示有视频回看 or 直接展示再来一场布局
        if(hasPreVideo){
            if(null != mHasPreVideoLayout){
                mHasPreVideoLayout.setVisibility(View.VISIBLE);
            }
            if(null != mNoPreVideoLayout){
                mNoPreVideoLayout.setVisibility(View.GONE);
            }

            //有视频回看则显示 “回看上一集直播” 否则为代码中的其他状态
            if(null != mRePlayPreVideoText){
                mRePlayPreVideoText.setVisibility(View.VISIBLE);
            }

            if(null != mTeamLayout){
                mTeamLayout.setVisibility(View.GONE);
            }
        }else{
            if(null != mHasPreVideoLayout){
                mHasPreVideoLayout.setVisibility(View.GONE);
            }
            if(null != mNoPreVideoLayout){
                mNoPreVideoLayout.setVisibility(View.VISIBLE);
            }

            if(null != mRePlayPreVideoText){
                mRePlayPreVideoText.setVisibility(View.GONE);
            }
        }

        // Whatever the branch, the mobile-data prompt is hidden here.
        if(null != mMobileDataPlayTextLayout){
            mMobileDataPlayTextLayout.setVisibility(View.GONE);
        }

    }

    /**
     * False before `createView` as well as when the prompt is hidden or gone.
     */
    public boolean isMobileLayoutVisibility(){
        return (null != mMobileDataPlayTextLayout && mMobileDataPlayTextLayout.getVisibility() == View.VISIBLE);
    }

    public void hideCountDownLayout(){
        if(null != mCountdownLayout){
            mCountdownLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Re-shows the countdown page and leaves its inner layouts as they were.
     */
    public void getPreVideoFail(){
        if( null != mCountdownLayout){
            mCountdownLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 再来一场 & 有视频回看 & 无图 显示倒计时页面
     * @param hasReservation 有无运营配置
     * @param isMobileDataDisplay 是否显示（流量文案）“请在WLAN下观看视频，省流量" 的布局
     * @param hasPreVideo 是否回看上一集直播
     */
    public void showCountDown(boolean hasReservation, boolean isMobileDataDisplay,boolean hasPreVideo){
        if( null != mCountdownLayout){
            //设置倒计时页面的背景 和 有视频回看无图/有图样式 vs 无视频回看无图样式
            setPreBg(mVideo.getActivityType(), hasPreVideo);
            mCountdownLayout.setVisibility(View.VISIBLE);
        }
        try {
            //获取当前时间和直播开始的时间
            long currentTime = mVideo.getServerTime();
            long startTime = mVideo.getStartTime();
            if (startTime > currentTime) {
                String activityType = mVideo.getActivityType();
                //有无图片
                if ("0".equals(activityType)) {
                    //有图的情况有以下两种
                    if (hasReservation && null != mHasPreVideoLayout && null != mNoPreVideoLayout) { //有运营配置
                        mNoPreVideoLayout.setVisibility(View.GONE);
                        mHasPreVideoLayout.setVisibility(View.VISIBLE);//有视频回看和预约按钮
                    } else {
                        // `mNoPreVideoLayout` is not changed here; the setup method that
                        // `getTeamInfo` picks sets it. `getTeamInfo` is reached only when
                        // `mHasPreVideoLayout` exists.
                        if(null != mHasPreVideoLayout){
                            mHasPreVideoLayout.setVisibility(View.GONE);
                            //无运营需请求接口获取头部文案等数据
                            getTeamInfo();
                        }

                    }
                    //无图的直接展示
                } else if ("1".equals(activityType)) {
                    if (null != mHasPreVideoLayout && null != mNoPreVideoLayout) {
                        mNoPreVideoLayout.setVisibility(View.GONE);
                        mHasPreVideoLayout.setVisibility(View.VISIBLE);//直接展示无视频回看和预约按钮
                        // Forced true so that the timer below writes the four-field layout for
                        // type "1".
                        hasReservation = true;
                    }
                }

                if(null != mMobileDataPlayTextLayout){
                    if(isMobileDataDisplay){
                        mMobileDataPlayTextLayout.setVisibility(View.VISIBLE);
                    }else{
                        mMobileDataPlayTextLayout.setVisibility(View.GONE);
                    }
                }

                if(null != mRePlayPreVideoText){
                    if(hasPreVideo){
                        mRePlayPreVideoText.setVisibility(View.VISIBLE);
                    }else{
                        mRePlayPreVideoText.setVisibility(View.GONE);
                    }
                }


                // The third argument becomes the timer's `mHasPreVideo`, which selects the
                // four-field display in `onTick`.
                mCountDownTimer = new MyCountDownTimer(startTime - currentTime, 1000, hasReservation);
                mCountDownTimer.start();
                mCountDownIsProcess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works when no timer was ever created. Either way it clears the running flag.
     */
    public void timerCancel(){
        if(null != mCountDownTimer){
            mCountDownTimer.cancel();//取消计时器
        }
        mCountDownIsProcess = false;
    }

    /**
     * 是否终端计时
     * @return
     */
    public boolean isCountDownProcess(){
        return mCountDownIsProcess;
    }

    /**
     * 获取对战信息（运营视频页面显示需要）
     */
    private void getTeamInfo() {
        if(mActivity != null && mActivity instanceof WorldCupPlayDetailActivity) {
            TeamInfoBean.Body teamInfo = ((WorldCupPlayDetailActivity) mActivity).getTeamInfo();
            if (null != teamInfo && null != teamInfo.getConfrontTeams() && teamInfo.getConfrontTeams().size() == 2) {
                if(TextUtils.isEmpty(teamInfo.getConfrontTeams().get(0).getImage())){
                    setupNoPictureBookLayout(teamInfo, teamInfo.getConfrontTeams().get(0),
                            teamInfo.getConfrontTeams().get(1));
                } else {
                    setupTeamLayout(teamInfo, teamInfo.getConfrontTeams().get(0),
                            teamInfo.getConfrontTeams().get(1));
                }
                return;
            }
        }

        if (null == mVideo || TextUtils.isEmpty(mVideo.getMgdbId())) {
            return;
        }
        final NetworkManager manager = RetrofitNetworkManager.getInstance(application);
        // The id is spliced into the JSON text. If it contains a quote or a backslash, parsing
        // fails and an empty object is sent instead.
        String body = "{\"mgdbId\": \"" + mVideo.getMgdbId() + "\"}";
        JSONObject object;
        try {
            object = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
            object = new JSONObject();
        }
        IxveVikInfoObject teamInfoObject = new IxveVikInfoObject(manager, object);
        teamInfoObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(final BaseObject obj, int type) {
                if (null !=obj && null != obj.getData() && obj.getData().toString() != null) {
                    final IxveVikInfoObject object = (IxveVikInfoObject) obj;
                    final TeamInfoBean teamInfoBean = object.teamInfoBean;
                    // Repeats the cached path's check that there are exactly two teams, and also
                    // rejects a null entry. A failed request only logs.
                    if (null != teamInfoBean.getBody() && teamInfoBean.getBody().getConfrontTeams() != null && teamInfoBean.getBody().getConfrontTeams().size() == 2) {
                        TeamInfoBean.Body.Team aTeam = teamInfoBean.getBody().getConfrontTeams().get(0);
                        TeamInfoBean.Body.Team bTeam = teamInfoBean.getBody().getConfrontTeams().get(1);
                        if (null == aTeam || null == bTeam) {
                            return;
                        }
                        if (TextUtils.isEmpty(aTeam.getImage())) {
                            setupNoPictureBookLayout(teamInfoBean.getBody(), aTeam, bTeam);
                        } else {
                            setupTeamLayout(teamInfoBean.getBody(), aTeam, bTeam);
                        }
                    }
                }
            }

            @Override
            public void dataObjectFailed(BaseObject obj, int type, JSONObject data) {
                Log.e("getTeamFailure", "error");
            }
        });
        teamInfoObject.refresh();
    }

    /**
     * Title and keyword read failures leave both as "", and an empty value leaves the existing
     * text in place. The no-pre layout is hidden and the team layout is shown.
     */
    private void setupTeamLayout(TeamInfoBean.Body body, final TeamInfoBean.Body.Team aTeam, final TeamInfoBean.Body.Team bTeam) {
        String title = "";
        String titleKeyword = "";
        try{
            title = body.getTitle();
            titleKeyword = body.getKeyword();
        }catch(Exception e){
        }
        if (null != mNoPreVideoLayout) {
            mNoPreVideoLayout.setVisibility(View.GONE);
        }
        if(null != mTeamLayout){
            mTeamLayout.setVisibility(View.VISIBLE);//显示辩论队布局
        }
        if (null != mTeamMiddleTitle && !TextUtils.isEmpty(title)) {
            mTeamMiddleTitle.setText(title);
        }
        if (null != mMiddleKeywords && !TextUtils.isEmpty(titleKeyword)) {
            mMiddleKeywords.setText(titleKeyword);
        }
        if (null != mMiddleBook) {
            if(mUserInterface != null){
                mUserInfo = mUserInterface.getloginUserInfo(mActivity);
            }
            // The button shows booked only when a user with a non-empty uid is logged in and an
            // alarm exists for this mgdbId. Any count change `updateBookUI` makes here is replaced
            // by the server count written just below.
            if (null != mUserInfo && !TextUtils.isEmpty(mUserInfo.getUid()) && AlarmUtil.hasVideoAlarm(mVideo.getMgdbId())) {
                updateBookUI(true);
            } else {
                updateBookUI(false);
            }
            mMiddleBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    bookClick();
                }
            });
        }
        if (null != mMiddleBookNumber && !TextUtils.isEmpty(body.getReservations())) {
            mMiddleBookNumber.setText(DeviceUtils.formatNum(Long.valueOf(body.getReservations())) + application.getString(R.string.wdcup_people_has_subscribe));
            mMiddleBookNumber.setTag(body.getReservations());
        }
        // Each team image opens the team detail page. It stores the id (empty when null) under key
        // 1 and the name under key 2 for that activity class name, then dispatches the
        // `JUMP_INNER_NEW_PAGE` action with its page id set.
        if (null != mLeftTeamImg && !TextUtils.isEmpty(aTeam.getImage())) {
            FrescoUtils.setImageNetworkResource(mLeftTeamImg,Uri.parse(aTeam.getImage()));
            mLeftTeamImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 1, null == aTeam.getId() ? "" : aTeam.getId());
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 2, aTeam.getName());
                    ActionBean bean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    bean.params.pageID = "PPTV_TEAM_DETAIL";
                    RouterRule.getInstance().processAction(mActivity, bean);
                }
            });
        }
        if (null != mLeftTeamName && !TextUtils.isEmpty(aTeam.getName())) {
            mLeftTeamName.setText(aTeam.getName());
        }
        if (null != mRightTeamImg && !TextUtils.isEmpty(bTeam.getImage())) {
            FrescoUtils.setImageNetworkResource(mRightTeamImg, Uri.parse(bTeam.getImage()));
            mRightTeamImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 1, null == bTeam.getId() ? "" : bTeam.getId());
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 2, bTeam.getName());
                    ActionBean bean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    bean.params.pageID = "PPTV_TEAM_DETAIL";
                    RouterRule.getInstance().processAction(mActivity, bean);
                }
            });
        }
        if (null != mLeftPraise) {
            // The team id travels in the view's tag, so the click handler reads it from the
            // clicked view. A supported value of "1" pre-marks the icon and blocks further praise.
            mLeftPraise.setTag(R.id.tag_team_id, TextUtils.isEmpty(aTeam.getId()) ? "" : aTeam.getId());
            mLeftPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    praiseClick(true, (String) v.getTag(R.id.tag_team_id));
                }
            });
            if ("1".equals(aTeam.getSupported())) {
                mLeftPraise.setImageResource(R.drawable.player_praised_red);
                isPraise = true;
            }
        }
        if (null != mRightPraise) {
            mRightPraise.setTag(R.id.tag_team_id, TextUtils.isEmpty(bTeam.getId()) ? "" : bTeam.getId());
            mRightPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    praiseClick(false, (String) v.getTag(R.id.tag_team_id));
                }
            });
            if ("1".equals(bTeam.getSupported())) {
                mRightPraise.setImageResource(R.drawable.player_praised_blue);
                isPraise = true;
            }
        }
        if (null != mRightTeamName && !TextUtils.isEmpty(bTeam.getName())) {
            mRightTeamName.setText(bTeam.getName());
        }
    }

    /**
     * Refreshes `mUserInfo` from the login interface and keeps the earlier value when the lookup
     * returns null. A user without a uid is sent to login. An already-praised state shows a
     * message and stops. Otherwise a praise request is sent for this mgdbId and team id.
     */
    private void praiseClick(final boolean isLeft, final String teamId) {
        if (mUserInterface != null && mUserInterface.getloginUserInfo(mActivity) != null){
            mUserInfo = mUserInterface.getloginUserInfo(mActivity);
        }
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getUid())){
            if (isPraise) {
                UiUtils.show_msg(mActivity,application.getString(R.string.wdcup_match_has_help));
                return;
            }
            RetrofitNetworkManager praiseManager = new RetrofitNetworkManager("https://video-service.example/");
            PraiseObject praiseObject = new PraiseObject(praiseManager, mVideo.getMgdbId(), teamId, mActivity, new PraiseObject.PraiseCallBack() {
                @Override
                public void praiseSuccess(final TeamInfoBean info) {
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            // A success counts only when the clicked side now reports supported
                            // "1". It then bumps that side of the progress view, sets `isPraise`
                            // and swaps the icon. A reply without exactly two teams shows the
                            // failure message.
                            if (null != info.getBody() && info.getBody().getConfrontTeams() != null && info.getBody().getConfrontTeams().size() == 2) {
                                TeamInfoBean.Body.Team aTeam = info.getBody().getConfrontTeams().get(0);
                                TeamInfoBean.Body.Team bTeam = info.getBody().getConfrontTeams().get(1);
                                if (isLeft && "1".equals(aTeam.getSupported())) {
                                    if (mProgress != null && mLeftPraise != null) {
                                        mProgress.setINum();
                                        isPraise = true;
                                        mLeftPraise.setImageResource(R.drawable.player_praised_red);
                                    }
                                } else if (!isLeft && "1".equals(bTeam.getSupported())) {
                                    if (mProgress != null && mRightPraise != null) {
                                        mProgress.setONum();
                                        isPraise = true;
                                        mRightPraise.setImageResource(R.drawable.player_praised_blue);
                                    }
                                }
                            } else {
                                UiUtils.show_msg(mActivity, mActivity.getString(R.string.wdcup_match_help_fail));
                            }
                        }
                    });
                }

                @Override
                public void praiseFailure() {
                    UiUtils.show_msg(mActivity, mActivity.getString(R.string.wdcup_match_help_fail));
                }
            });
            praiseObject.refresh();
        } else {
            if(mUserInterface != null){
                mUserInterface.startlogin(mActivity);
                UiUtils.show_msg(mActivity,application.getString(R.string.wdcup_please_login_first));
            }
        }
    }

    /**
     * Toggles on `isBook`. Cancelling removes the alarm for this mgdbId; booking sets one with the
     * title and start time. Either way `updateBookUI` follows. Without a logged-in uid, it shows
     * the login prompt and starts login.
     */
    private void bookClick() {
        if (mUserInterface != null && mUserInterface.getloginUserInfo(mActivity) != null){
            mUserInfo = mUserInterface.getloginUserInfo(mActivity);
        }
        if (null != mUserInfo && !TextUtils.isEmpty(mUserInfo.getUid())) {
            if (isBook) {
                AlarmUtil.cancelBook(mVideo.getMgdbId());
                updateBookUI(false);
            } else {
                AlarmUtil.book(mVideo.getMgdbId(), mVideo.getTitle(), mVideo.getStartTime());
                updateBookUI(true);
            }
        } else {
            if(mUserInterface != null){
                UiUtils.show_msg(mActivity,application.getString(R.string.wdcup_please_login_first));
                mUserInterface.startlogin(mActivity);
            }
        }
    }

    /**
     * Sets the button text, color and icon, and `isBook`, then shifts each tag-held count by one.
     * For example, booking with tag "120" shows `formatNum(121)` and stores "121". Cancelling with
     * tag "0" displays 0, since the display is clamped, but stores "-1", so a later booking
     * returns to 0.
     */
    private void updateBookUI(boolean isBook) {
        if (isBook) {
            if (null != mNoPreVideoBook) {
                mNoPreVideoBook.setText(mActivity.getString(R.string.wdcup_has_subscribe));
                mNoPreVideoBook.setTextColor(mActivity.getResources().getColor(R.color.opacity_45_FFFFFF));
            }
            if (null != mMiddleBook) {
                mMiddleBook.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.icon_reserve_end_pp));
            }
            this.isBook = true;
            if (null != mNoPreVideoBookNumber && !TextUtils.isEmpty((String) mNoPreVideoBookNumber.getTag())) {
                long book = Long.valueOf((String) mNoPreVideoBookNumber.getTag()) + 1;
                mNoPreVideoBookNumber.setText(DeviceUtils.formatNum(book) + application.getString(R.string.wdcup_people_has_subscribe));
                mNoPreVideoBookNumber.setTag(String.valueOf(book));
            }
            if (null != mMiddleBookNumber && !TextUtils.isEmpty((String) mMiddleBookNumber.getTag())) {
                long book = Long.valueOf((String) mMiddleBookNumber.getTag()) + 1;
                mMiddleBookNumber.setText(DeviceUtils.formatNum(book) + application.getString(R.string.wdcup_people_has_subscribe));
                mMiddleBookNumber.setTag(String.valueOf(book));
            }
        } else {
            if (null != mNoPreVideoBook) {
                mNoPreVideoBook.setText(mActivity.getString(R.string.wdcup_subscribe));
                mNoPreVideoBook.setTextColor(mActivity.getResources().getColor(R.color.white));
            }
            if (null != mMiddleBook) {
                mMiddleBook.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.icon_reserve_start_pp));
            }
            this.isBook = false;
            if (null != mNoPreVideoBookNumber && !TextUtils.isEmpty((String) mNoPreVideoBookNumber.getTag())) {
                long book = Long.valueOf((String) mNoPreVideoBookNumber.getTag()) - 1;
                mNoPreVideoBookNumber.setText(DeviceUtils.formatNum(book < 0 ? 0 : book) + application.getString(R.string.wdcup_people_has_subscribe));
                mNoPreVideoBookNumber.setTag(String.valueOf(book));
            }
            if (null != mMiddleBookNumber && !TextUtils.isEmpty((String) mMiddleBookNumber.getTag())) {
                long book = Long.valueOf((String) mMiddleBookNumber.getTag()) - 1;
                mMiddleBookNumber.setText(DeviceUtils.formatNum(book < 0 ? 0 : book) + application.getString(R.string.wdcup_people_has_subscribe));
                mMiddleBookNumber.setTag(String.valueOf(book));
            }
        }
    }

    /**
     * Hides the team layout and shows the no-pre layout. The title joins the names with no spaces.
     * For example, names "A" and "B" with keyword "Final" give "AVSBFinal"; a null name appears as
     * "null". Booking state and count follow the same rules as `setupTeamLayout`.
     */
    private void setupNoPictureBookLayout(TeamInfoBean.Body body, TeamInfoBean.Body.Team aTeam, TeamInfoBean.Body.Team bTeam) {
        if (null != mTeamLayout) {
            mTeamLayout.setVisibility(View.GONE);
        }
        if (null != mNoPreVideoLayout) {
            mNoPreVideoLayout.setVisibility(View.VISIBLE);
        }
        if (null != mAgainstTitle) {
            String title = aTeam.getName() + "VS" + bTeam.getName() + (TextUtils.isEmpty(body.getKeyword()) ? "" : body.getKeyword());
            mAgainstTitle.setText(title);
        }
        if (null != mNoPreVideoBook) {
            if(mUserInterface != null){
                mUserInfo = mUserInterface.getloginUserInfo(mActivity);
            }
            if (null != mUserInfo && !TextUtils.isEmpty(mUserInfo.getUid()) && AlarmUtil.hasVideoAlarm(mVideo.getMgdbId())) {
                updateBookUI(true);
            } else {
                updateBookUI(false);
            }
            mNoPreVideoBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    bookClick();
                }
            });
        }
        if (null != mNoPreVideoBookNumber && !TextUtils.isEmpty(body.getReservations())) {
            mNoPreVideoBookNumber.setText(DeviceUtils.formatNum(Long.valueOf(body.getReservations())) + application.getString(R.string.wdcup_people_has_subscribe));
            mNoPreVideoBookNumber.setTag(body.getReservations());
        }
    }

    /**
     * Always drops a pending no-network message. The buffering panel is hidden only when a poll
     * was actually pending.
     */
    public void removeBufferMessage() {
        if(null != mPlayerHandler) {
            mPlayerHandler.removeMessages(MSG_NO_INTERNET);
            if (mPlayerHandler.hasMessages(MSG_CHECK_BUFFER)) {
                mPlayerHandler.removeMessages(MSG_CHECK_BUFFER);
                if (mBufferingLayout != null) {
                    if (mBufferingLayout.getVisibility() == View.VISIBLE)
                        mBufferingLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Starts the poll only if none is pending, so repeated calls do not stack several one-second
     * loops.
     */
    public void sendBufferMessage() {
        if(null != mPlayerHandler){
            if (!mPlayerHandler.hasMessages(MSG_CHECK_BUFFER)) {
                mPlayerHandler.sendEmptyMessage(MSG_CHECK_BUFFER);
            }
        }
    }

    /**
     *  根据类型设置大图（暂时只有无图才显示大图）
     * @param type
     */
    private void setbglargerImg(String type) {
        if ("0".equals(type)) {
            if (null != mCompletionLayout){
                mCompletionLayout.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.player_default_bg));}
            if (null != mLoadingPanel){
                mLoadingPanel.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.player_default_bg));}
            if (null != mNoInternetLayout){
                mNoInternetLayout.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.player_default_bg));}
        } else if ("1".equals(type)) {
            if (null != mCompletionLayout){
                mCompletionLayout.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.bg_player_cover_layer));}
            if (null != mLoadingPanel){
                mLoadingPanel.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.bg_player_cover_layer));}
            if (null != mNoInternetLayout){
                mNoInternetLayout.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.bg_player_cover_layer));}
        }
    }

    /**
     * 有图选背景图，无图浅色背景图
     * @param type
     */
    private void setPreBg(String type,boolean hasPreVideo) {
        if ("0".equals(type)) {//有图
            if(null != mCountdownLayout && null != tv_count_down_title){
                mCountdownLayout.setBackground(ContextCompat.getDrawable(mActivity,R.drawable.player_default_bg));
                tv_count_down_title.setText(mActivity.getString(R.string.wdcup_live_will_start));
            }
            if (null != mHasPreVideoLayout){
                mHasPreVideoLayout.setBackground(ContextCompat.getDrawable(mActivity,R.color.color_50_000000));
            }
        } else if ("1".equals(type)) {//无图
            if(hasPreVideo){//有回看
                if (null != mHasPreVideoLayout && null != tv_count_down_title) {
                    mHasPreVideoLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_player_cover_layer));
                    tv_count_down_title.setText(mActivity.getString(R.string.wdcup_live_will_start));
                }
            }else{//无回看无图
                if (null != mCountdownLayout && null != tv_count_down_title){
                    mCountdownLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_miguhui));
                    tv_count_down_title.setText(mActivity.getString(R.string.wdcup_leave_start_has));
                    if (null != mVideo && !TextUtils.isEmpty(mVideo.getPadImg()) && null != countDownBg && countDownBg.getVisibility()==View.VISIBLE
                            && null != mHasPreVideoLayout) {
                        mHasPreVideoLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_player_cover_layer));
                    }
                }
            }

        }
    }

    /**
     * Inner and non-static, so each tick writes directly into the enclosing object's countdown
     * views.
     */
    class MyCountDownTimer extends CountDownTimer {
        private boolean mHasPreVideo;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, boolean hasPreVideo) {
            super(millisInFuture, countDownInterval);
            mHasPreVideo = hasPreVideo;
        }

        /**
         * Only a four-element list is used, read as day, hour, minute and second. The flag selects
         * the four-field layout. Otherwise a visible no-pre layout gets one spanned string, and
         * otherwise a visible team layout gets the four `mNoPreCountdown` fields. An exception
         * skips only this tick.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                List list = DateUtil.formatDate(millisUntilFinished);
                if (null != list && list.size() == 4) {
                    //有图片的处理
                    if(mHasPreVideo && null != mCountdownDay && null != mCountdownH && null != mCountdownM && null != mCountdownS){
                        // Appending "" turns each list element into text, whatever its type.
                        mCountdownDay.setText(list.get(0) + "");

                        mCountdownH.setText(list.get(1) + "");

                        mCountdownM.setText(list.get(2) + "");

                        mCountdownS.setText(list.get(3) + "");
                        //无图片的处理
                    } else if(null != mNoPreVideoLayout && mNoPreVideoLayout.getVisibility() == View.VISIBLE && null != mCountdownText) {
                        // Each number is enlarged 1.8 times, with spans starting one character
                        // after each unit, so every unit is taken as one character long. For
                        // example, with units d, h, m and s and values 1, 02, 03 and 04, the text
                        // "1d02h03m04s" gets spans over "1", "02", "03" and "04".
                        String countdown = list.get(0) + application.getString(R.string.wdcup_unit_day) + list.get(1) + application.getString(R.string.wdcup_unit_hour) +
                                list.get(2) + application.getString(R.string.wdcup_unit_min) + list.get(3) + application.getString(R.string.wdcup_unit_second);
                        SpannableString ss = new SpannableString(countdown);
                        ss.setSpan(new RelativeSizeSpan(1.8f), 0, countdown.indexOf(application.getString(R.string.wdcup_unit_day)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new RelativeSizeSpan(1.8f), countdown.indexOf(application.getString(R.string.wdcup_unit_day)) + 1, countdown.indexOf(application.getString(R.string.wdcup_unit_hour)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new RelativeSizeSpan(1.8f), countdown.indexOf(application.getString(R.string.wdcup_unit_hour)) + 1, countdown.indexOf(application.getString(R.string.wdcup_unit_min)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new RelativeSizeSpan(1.8f), countdown.indexOf(application.getString(R.string.wdcup_unit_min)) + 1, countdown.indexOf(application.getString(R.string.wdcup_unit_second)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mCountdownText.setText(ss);
                        //有队伍的处理
                    } else if(null != mTeamLayout && mTeamLayout.getVisibility() == View.VISIBLE && null != mTeamTitleText){
                        mNoPreCountdownDay.setText(list.get(0) + "");
                        mNoPreCountdownH.setText(list.get(1) + "");
                        mNoPreCountdownM.setText(list.get(2)+"");
                        mNoPreCountdownS.setText(list.get(3)+"");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            mCountDownIsProcess = false;
            //倒计时结束时回调监听
            EventBus.getDefault().post(new EventType<String>("AFTER_COUNT_DOWN_START_PLAY"));
        }
    }
}
