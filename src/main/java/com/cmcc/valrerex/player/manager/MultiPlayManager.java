/*
 * Runs a multi-function player inside a caller-supplied FrameLayout and keeps the Activity and
 * content id it was built with. initViews installs only a MessageView and the touch listener, so
 * MultiPlayerControlView calls take effect only when mPlayerControlView is non-null, and each call
 * is guarded for that. Player callbacks show or clear the loading message, start playback after
 * preparation, and on a normal end post STATE_PLAY_COMPLETION to the section handler. The owner
 * can then react, for example by calling showRecommendation with a video list. Single taps toggle
 * the controls and fire the close listener, while double taps pause or resume.
 */
package com.cmcc.valrerex.player.manager;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.player.BasePlayerListener;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.listener.BaseOnTouchLisenter;
import com.cmcc.valrerex.player.widget.MessageView;
import com.cmcc.valrerex.player.widget.MultiPlayerControlView;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.view.MGTimedText;

import java.util.ArrayList;

/**
 * Descripton:CMVideo多功能播放器管理类
 */

public class MultiPlayManager extends BasePlayManager {

    /**
     * STATE_PLAY_COMPLETION is the message code posted to mSectionHandler when playback ends
     * normally.
     */
    public static final int STATE_PLAY_COMPLETION = 0;
    public static final int STATE_REQUEST_RECOMMENT = 1;
    /**
     * Set only by the four-argument constructor; with the other constructor, completion posts
     * nothing.
     */
    private Handler mSectionHandler;
    private Activity mActivity;
    private String mContentId;
    /**
     * Public and also settable through setCloseViewListen; it is called on every single tap when
     * non-null.
     */
    public MultiPlayerControlView.CloseViewListen closeViewListen;

    public MultiPlayManager(FrameLayout container, Activity activity, String contentId) {
        super(container);
        this.mActivity = activity;
        this.mContentId = contentId;
    }

    public MultiPlayManager(FrameLayout container, Handler sectionHandler,Activity activity, String contentId) {
        super(container);
        this.mSectionHandler = sectionHandler;
        this.mActivity = activity;
        this.mContentId = contentId;
    }

    @Override
    public BasePlayerListener initPlayerListener() {
        return new BasePlayerListener() {
            @Override
            public boolean info(IMGPlayer player, int what, int extra) {
                // Buffering start shows the loading message and buffering end removes it, and
                // other info codes are ignored.
                switch (what) {
                    // buffering start
                    case IMGPlayer.MEDIA_INFO_BUFFERING_START:
                        showLoading(false);
                        break;
                    // buffering end
                    case IMGPlayer.MEDIA_INFO_BUFFERING_END:
                        dismissMessage(false);
                        break;

                }
                return false;
            }

            @Override
            public void dotSeekComplete(IMGPlayer player) {

            }

            @Override
            public void prepared(IMGPlayer player) {
                // The control view, when present, refreshes its status before playback starts.
                if (mPlayerControlView != null) {
                    ((MultiPlayerControlView) mPlayerControlView).updateStatus();
                }
                if (mPlayer != null) {
                    // start runs only when the player state is neither 6 nor 8, so a prepare
                    // callback in those states leaves playback as it is.
                    if (mPlayer.getPlayerState() != 6 && mPlayer.getPlayerState() != 8) {
                        mPlayer.start();
                    }
                }
                // The message is cleared even when start was skipped.
                dismissMessage(false);
            }

            @Override
            public void videoSizeChanged(IMGPlayer player, int width, int height, int sar_num, int sar_den) {

            }

            @Override
            public void onDotSeekComplete(IMGPlayer player) {

            }

            @Override
            public boolean playDataCallback(IMGPlayer player, int type, int size, byte[] data) {
                return false;
            }

            @Override
            public void audioRenderDataCallback(IMGPlayer player, byte[] data) {

            }

            @Override
            public void completion(IMGPlayer player, int isTimesUp) {
                // Each id falls back to an empty string when no play session exists, so the log
                // lines below still print.
                String PlaySessionId = "";

                if (mPlaySession != null) {
                    PlaySessionId = mPlaySession.getSessionId();
                }
                String VideoSessionId = "";
                if (mPlaySession != null) {
                    VideoSessionId = mPlaySession.getVideoSessionId();
                }
                // A value of 0 posts the completion message, 1 is logged as a buffering timeout
                // and 2 as a loading timeout, and any other value does nothing.
                if (isTimesUp == 0) {
                    // Without a section handler, a normal completion is silent and no
                    // recommendation flow is triggered from here.
                    if (mSectionHandler != null) {
                        mSectionHandler.sendEmptyMessage(STATE_PLAY_COMPLETION);
                    }

                } else if (isTimesUp == 1) {
                    LogUtil.i("play", "Session Id = " + PlaySessionId + ", Play Session Id = "
                            + VideoSessionId + ", Status = TIMEOUT_VIDEO_BUFFERING");
                    // The timeout message appears on screen only in debug mode, while the log line
                    // is written every time.
                    if (SwitchConfig.getInstance().isDebug()){
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_feature_cache_timeout));
                    }
                } else if (isTimesUp == 2) {
                    LogUtil.i("play", "Session Id = " + PlaySessionId + ", Play Session Id = "
                            + VideoSessionId + ", Status = TIMEOUT_VIDEO_LOADING");
                    if (SwitchConfig.getInstance().isDebug()){
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_feature_load_timeout));
                    }
                }

            }

            @Override
            public boolean error(IMGPlayer player, int what, int extra) {
                // Errors are logged with their what and extra codes and nothing more.
                LogUtil.e("player error -> " + what + " extra = " + extra);
                return false;
            }

            @Override
            public boolean bitrateChangeReq(IMGPlayer player, int fromBitrate, int toBitrate) {
                return false;
            }

            @Override
            public void onAIInfo(IMGPlayer player, int what, String content) {

            }

            @Override
            public void bufferingUpdate(IMGPlayer player, int percent) {

            }

            @Override
            public void playPercent(IMGPlayer player, int percent) {

            }

            @Override
            public void seekComplete(IMGPlayer player) {

            }

            @Override
            public void onPreCompletion(IMGPlayer player) {

            }

            @Override
            public void timedText(IMGPlayer player, MGTimedText text) {

            }
        };
    }

    @Override
    public BasePlayerListener initAdPlayerListener() {
        // No ad listener is provided for this manager.
        return null;
    }


    public void initViews() {
        // Unlike the preview manager, no control view is created here, so mPlayerControlView keeps
        // whatever value it already had.
        mMessageView = new MessageView(mContext, false);
        mFrameLayout.setOnTouchListener(mOnTouchLisenter);
        if (mFrameLayout != null) {
            // Existing children are removed so that repeated initViews calls leave a single
            // message view.
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mMessageView);
        }
    }

    public void releaseViews() {
        // Only the touch listener is removed, and the message view remains attached.
        mFrameLayout.setOnTouchListener(null);
    }

    public void bindPlayer(IxveVik player) {
        // A null player is ignored and the previous one stays bound.
        if (player != null) {
            this.mPlayer = player;
            // The listener is given the same player so its prepared callback can start it.
            mPlayerListener.setPlayer(this.mPlayer);
            if (mPlayerControlView != null) {
                ((MultiPlayerControlView) mPlayerControlView).bindPlayer(this.mPlayer);
            }
        }
    }

    public void update(VideoBean video) {
        // The video is kept even when no control view is present to display it.
        mVideo = video;
        if (mPlayerControlView != null) {
            ((MultiPlayerControlView) mPlayerControlView).updateData(video);
        }
    }

    public void setVideoPath(String videoPath) {
        if (mPlayerControlView != null) {
            ((MultiPlayerControlView) mPlayerControlView).setVideoPath(videoPath);
        }
    }

    /**
     * 展示播放完成的推荐
     */
    public void showRecommendation(ArrayList<VideoBean> videoList,MessageView.MessageViewListener listener){
        // Without a message view the call does nothing, and the list and listener are dropped.
        if(mMessageView != null){
            mMessageView.showRecommentVideos(videoList,listener);
        }
    }

    /**
     * 是否正在展示推荐
     */
    public boolean isShowRecommendation(){
        // Returns false when no message view exists; otherwise the message view decides.
        if(mMessageView != null){
            return mMessageView.isRecomment();
        }
        return false;
    }

    public void setCloseViewListen(MultiPlayerControlView.CloseViewListen closeViewListen){
        this.closeViewListen = closeViewListen;
    }


    private BaseOnTouchLisenter mOnTouchLisenter = new BaseOnTouchLisenter() {
        @Override
        public void onDoubleClick() {
            // Double taps toggle pause and resume only while the message view is hidden, so a
            // shown recommendation or loading message blocks them.
            if (mMessageView != null && mMessageView.getVisibility() != View.VISIBLE) {
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                    } else {
                        mPlayer.resume();
                    }
                }
            }
        }

        @Override
        public void onYMove(int isLeft, int Y) {
        }

        @Override
        public void onYMoveEnd(int isLeft, int Y) {
        }

        @Override
        public void onXMove(int X) {
        }

        @Override
        public void onXMoveEnd(int X) {

        }

        // A tap toggles the controls first and then fires the close listener, so both happen on
        // the same tap.
        @Override
        public void onClick() {
            //设置播放器控制器显示或者隐藏
            if (mPlayerControlView != null) {
               ((MultiPlayerControlView) mPlayerControlView).setControlVisibility();
            }
            if(closeViewListen != null){
                closeViewListen.close();
            }
        }
    };
}
