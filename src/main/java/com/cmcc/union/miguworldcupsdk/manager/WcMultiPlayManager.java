/*
 * Drives a single video player shown inside a host FrameLayout. Player callbacks start playback
 * once it is prepared, show or dismiss the message view on buffering events, and report normal
 * completion to an optional Handler. The expected order is construction with the layout and,
 * optionally, the Handler, then initViews to install the touch listener and message view, then
 * bindPlayer to attach a player. A double tap pauses or resumes playback while no message is
 * visible. Ad playback gets no listener.
 */
package com.cmcc.union.miguworldcupsdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.player.BasePlayerListener;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.listener.BaseOnTouchLisenter;
import com.cmcc.valrerex.player.manager.BasePlayManager;
import com.cmcc.valrerex.player.widget.MessageView;
import com.cmcc.union.miguworldcupsdk.R;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.view.MGTimedText;

public class WcMultiPlayManager  extends BasePlayManager {


    /**
     * 播放结束
     **/
    public static final int STATE_PLAY_COMPLETION = 0;

    /**
     * 请求推荐
     **/
    public static final int STATE_REQUEST_RECOMMENT = 1;


    /**
     * Null when built with the three-argument constructor, in which case completion goes
     * unreported.
     */
    private Handler mSectionHandler;
    private String mContentId;
    private Activity mActivity;



    public WcMultiPlayManager(FrameLayout ray, Activity activity,String contentId) {
        super(ray);
        this.mActivity=activity;
        this.mContentId=contentId;
    }

    public WcMultiPlayManager(FrameLayout ray, Handler handler,Activity activity,String contentId) {
        super(ray);
        this.mSectionHandler=handler;
        this.mActivity=activity;
        this.mContentId=contentId;
    }

    @Override
    public BasePlayerListener initPlayerListener() {
        BasePlayerListener basePlayerListener=new BasePlayerListener() {
            @Override
            public void prepared(IMGPlayer imgPlayer) {
                // Start is skipped when getPlayerState reports 6 or 8, but the message view is
                // dismissed in every case, including when no player is bound.
                if (mPlayer != null && mPlayer.getPlayerState() != 6 && mPlayer.getPlayerState() != 8) {
                    mPlayer.start();
                }
                dismissMessage(false);
            }

            @Override
            public void seekComplete(IMGPlayer player) {

            }

            @Override
            public void dotSeekComplete(IMGPlayer player) {

            }

            @Override
            public void playPercent(IMGPlayer player, int percent) {

            }

            @Override
            public void audioRenderDataCallback(IMGPlayer player, byte[] data) {

            }

            @Override
            public boolean playDataCallback(IMGPlayer player, int dataSource, int datatype, byte[] data) {
                return false;
            }

            @Override
            public void completion(IMGPlayer player, int autoFinishCompletion) {
                // Both ids default to empty so the timeout log lines below still build when there
                // is no play session.
                String sessionId="";
                String fluxPlaySession="";
                if(mPlaySession!=null){
                    sessionId=mPlaySession.getSessionId();
                }
                if(mPlaySession!=null){
                    fluxPlaySession=mPlaySession.getVideoSessionId();
                }

                // Only value 0 reaches the Handler. Values 1 and 2 are logged as buffering and
                // loading timeouts and shown as a toast only when the debug switch is on. Any
                // other value does nothing.
                if (autoFinishCompletion==0) {
                    if (mSectionHandler!=null) {
                        mSectionHandler.sendEmptyMessage(STATE_PLAY_COMPLETION);
                    }
                } else if (autoFinishCompletion==1) {
                    LogUtil.i("play","Session Id = " + sessionId + ", Play Session Id = " + fluxPlaySession + ", Status = " + "TIMEOUT_VIDEO_BUFFERING");
                    if(SwitchConfig.getInstance().isDebug()){
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_video_cacha_timeout));
                    }

                } else if (autoFinishCompletion==2) {
                    LogUtil.i("play","Session Id = " + sessionId + ", Play Session Id = " + fluxPlaySession + ", Status = " + "TIMEOUT_VIDEO_LOADING");
                    if(SwitchConfig.getInstance().isDebug()){
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_video_load_timeout));
                    }

                }
            }

            @Override
            public void bufferingUpdate(IMGPlayer player, int percent) {

            }

            @Override
            public boolean info(IMGPlayer player, int what, int extra) {

                // Every other info code is ignored, and the method returns false whatever the
                // code.
                switch (what) {
                    // 开始缓冲
                    case 701:
                        showLoading(false);
                        break;
                    // 缓冲结束
                    case 702:
                        dismissMessage(false);
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public boolean error(IMGPlayer player, int what, int extra) {
                // Errors are only logged; nothing here retries or stops the player.
                LogUtil.e("player error -> "+what+" extra = "+extra);
                return false;
            }

            @Override
            public boolean bitrateChangeReq(IMGPlayer player, int url_index, int bitrate_index) {
                return false;
            }

            @Override
            public void onPreCompletion(IMGPlayer imgPlayer) {

            }

            @Override
            public void onAIInfo(IMGPlayer imgPlayer, int what, String aiEvent) {

            }

            @Override
            public void onDotSeekComplete(IMGPlayer imgPlayer) {

            }

            @Override
            public void timedText(IMGPlayer imgPlayer, MGTimedText mgTimedText) {

            }

            @Override
            public void videoSizeChanged(IMGPlayer imgPlayer, int width, int height, int sarNum, int sarDen) {

            }
        };
        return basePlayerListener;
    }

    /**
     * Of all the gestures, only the double tap has any effect.
     */
    private BaseOnTouchLisenter mOnTouchLisenter = new BaseOnTouchLisenter() {
        @Override
        public void onClick() {

        }

        @Override
        public void onDoubleClick() {
            // Toggling is suppressed while the message view is visible and before any player is
            // bound; the current playing state picks pause or resume.
            if (mMessageView != null && mMessageView.getVisibility() != View.VISIBLE && mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.resume();
                }
            }
        }

        @Override
        public void onXMove(int x) {

        }

        @Override
        public void onYMove(int oldY, int Y) {

        }

        @Override
        public void onYMoveEnd(int oldY, int Y) {

        }

        @Override
        public void onXMoveEnd(int x) {

        }
    };

    public void initViews() {
        // mContext comes from the base class; the message view is created even when there is no
        // layout to hold it.
        mMessageView = new MessageView(mContext, false);
        // The touch listener is installed only when a layout exists, so without one double taps
        // cannot toggle playback.
        if(mFrameLayout != null) {
            mFrameLayout.setOnTouchListener(mOnTouchLisenter);
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mMessageView);
        }
        // Clears the layout again and re-adds the message view, leaving the layout with the
        // message view as its only child.
        if (mFrameLayout != null) {
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mMessageView);
        }
    }
    public void bindPlayer(IxveVik player) {
        // A null player is ignored and any previously bound player stays in place.
        if (player != null) {
            this.mPlayer = player;
            // Passes the same player to mPlayerListener as well, so both refer to the new player.
            mPlayerListener.setPlayer(mPlayer);
        }
    }

    @Override
    public BasePlayerListener initAdPlayerListener() {
        // No ad listener is supplied; callers receive null.
        return null;
    }
}
