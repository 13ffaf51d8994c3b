/*
 * Playback-control overlay for the player set through bindPlayer, with a play/pause button, seek
 * bar, time labels and fading control layouts. initView inflates the layout and shows the
 * controls, which schedules a 4 s auto-hide and starts a progress refresh that MyHandler repeats
 * every second. Moving the seek bar only records a target position; the seek happens when the
 * touch ends, and live programs use playLiveSeek. Clicks restart a pending hide timer and toggle
 * pause and resume. The MultiPlayManager is told to dismiss its message after a non-live seek and,
 * when it shows a recommendation, on resume.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.manager.MultiPlayManager;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.ref.WeakReference;

public class MultiPlayerControlView extends BasePlayerControlView {

    /**
     * MyHandler holds this view only through a WeakReference, so pending delayed messages do not
     * keep it reachable.
     */
    private MyHandler mHandler = new MyHandler(this);
    private static final int MSG_HIDE_CONTROL = 0;
    private static final int MSG_UPDATE_PROGRESS = 1;

    /**
     * Delay in ms before the controls hide after being shown or after a click.
     */
    private static final int DEFAULT_HIDE_TIMEOUT = 4000;

    /**
     * True while the controls are shown or fading in; it is set at the start of
     * setControlVisibility, before the animation runs.
     */
    private boolean mIsShow;

    private RelativeLayout mRootView;
    private RelativeLayout mBottomControlLayout;
    private RelativeLayout mControlLayout;
    private ImageView mPlayButton, mClose, mChange;
    private TextView mCurrentTimeText, mDurationTimeText;
    private SeekBar mSeekBar;
    private IxveVik mPlayer;
    private VideoBean mVideo;
    private String mVideoPath;
    private MultiPlayManager mPlayManager;
    private String mContentId;
    private Activity mActivity;

    /**
     * Only stores the manager, activity and content id; no controls exist until initView is
     * called.
     */
    public MultiPlayerControlView(Context context, MultiPlayManager manager, Activity activity, String contentId) {
        super(context);
        mPlayManager = manager;
        mActivity = activity;
        mContentId = contentId;
    }

    /**
     * Calling this again removes the previously inflated children before inflating a fresh copy
     * into this view.
     */
    public void initView() {
        if (mRootView != null) {
            removeAllViews();
        }
        mRootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.multi_player_control_view, this);
        mBottomControlLayout = (RelativeLayout) bind(R.id.rl_bottom_control);
        mControlLayout = (RelativeLayout) bind(R.id.rl_control);
        mPlayButton = (ImageView) bind(R.id.iv_play, this);
        mCurrentTimeText = (TextView) bind(R.id.tv_current_time);
        mDurationTimeText = (TextView) bind(R.id.tv_duration_time);
        mSeekBar = (SeekBar) bind(R.id.sb_seekbar);
        if (mSeekBar != null) {
            // Progress runs from 0 to 1000, so each step is a thousandth of the duration.
            mSeekBar.setMax(1000);
            mSeekBar.setOnSeekBarChangeListener(mSeekBarListener);
        }
        setControlVisibility(true);
    }

    /**
     * A null player is ignored and the previous one is kept.
     */
    public void bindPlayer(IxveVik player) {
        if (player != null) {
            mPlayer = player;
            mVideo = player.getVideo();
        }
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
    }

    public void updateData(VideoBean videoBean) {
        mVideo = videoBean;
    }

    /**
     * Maps the position onto the 0-1000 scale using long math: 30000 ms of 120000 ms gives 250. A
     * zero duration leaves the bar alone but still updates both labels.
     */
    public void updateProgress(int duration, int currentTime) {
        if (mSeekBar != null && duration > 0) {
            int progress = (int) (currentTime * 1000L / duration);
            mSeekBar.setProgress(progress);
        }

        if (mCurrentTimeText != null) {
            mCurrentTimeText.setText(TimeUtil.time2String(currentTime));
        }
        if (mDurationTimeText != null) {
            mDurationTimeText.setText(TimeUtil.time2String(duration));
        }

    }

    /**
     * Called each second by MyHandler; shows progress and the pause icon only while playing,
     * otherwise only the play icon.
     */
    public void updateStatus() {
        if (mPlayer != null && mVideo != null && mPlayer.isPlaying()) {
            int duration = mPlayer.getDuration();
            int currentPosition = mPlayer.getCurrentPosition();
            updateProgress(duration, currentPosition);
            if (mPlayButton != null) {
                mPlayButton.setImageResource(R.drawable.player_pause_ic);
            }

        } else {
            if (mPlayButton != null) {
                mPlayButton.setImageResource(R.drawable.player_play_ic);
            }
        }
    }

    /**
     * Toggles relative to the current mIsShow.
     */
    public void setControlVisibility() {
        setControlVisibility(!mIsShow);
    }

    /**
     * Fades the bottom bar over 500 ms. When showing, the layouts become visible at animation
     * start; when hiding, the bottom bar goes at the end and the control layout 500 ms later. Both
     * pending messages are then cleared, a hide is scheduled only when showing, and a refresh is
     * sent at once.
     */
    private void setControlVisibility(boolean isShow) {
        mIsShow = isShow;
        final boolean tmpIsShow = isShow;
        Animation alphaAnimation;
        if (isShow) {
            alphaAnimation = new AlphaAnimation(0f, 1.0f);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0f);
        }
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mBottomControlLayout != null && tmpIsShow) {
                    mBottomControlLayout.setVisibility(VISIBLE);
                }
                if (mControlLayout != null && tmpIsShow) {
                    mControlLayout.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mBottomControlLayout != null && !tmpIsShow) {
                    mBottomControlLayout.setVisibility(GONE);
                }
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mControlLayout != null && !tmpIsShow) {
                            mControlLayout.setVisibility(GONE);
                        }
                    }
                }, 500);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Only the bottom bar is animated; the control layout just switches visibility.
        if (mBottomControlLayout != null) {
            mBottomControlLayout.startAnimation(alphaAnimation);
        }

        // Clearing both messages first leaves a single pending hide and a single refresh loop.
        if (mHandler != null) {
            if (mHandler.hasMessages(MSG_HIDE_CONTROL)) {
                mHandler.removeMessages(MSG_HIDE_CONTROL);
            }
            if (mHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
                mHandler.removeMessages(MSG_UPDATE_PROGRESS);
            }
            if (isShow) {
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, DEFAULT_HIDE_TIMEOUT);
            }
            mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * Keeps the target between callbacks: onProgressChanged computes it and onStopTrackingTouch
     * seeks to it.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        int duration;
        int newposition;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mPlayer == null) {
                return;
            }
            duration = mPlayer.getDuration();
            // Converts progress back to ms, e.g. progress 250 of a 120000 ms duration gives 30000;
            // the long multiply avoids int overflow on long durations.
            newposition = (int) ((duration * 1L * progress) / 1000L);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the refresh loop while dragging so updateProgress does not move the thumb
            // under the finger.
            if (mHandler != null) {
                mHandler.removeMessages(MSG_UPDATE_PROGRESS);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            UEMAgent.onStopTrackingTouch(this, seekBar);
            // The refresh loop restarts 1 s after the seek, since onStartTrackingTouch removed it.
            if (mPlayer != null && mHandler != null) {
                if (mVideo != null && mVideo.isLiveProgram()) {
                    mPlayer.playLiveSeek(newposition);
                } else {
                    mPlayer.seekTo(newposition);
                    mPlayManager.dismissMessage(true);
                }
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
            }
        }
    };

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        // A click postpones auto-hide only when a hide is already pending.
        if (mHandler != null && mHandler.hasMessages(MSG_HIDE_CONTROL)) {
            mHandler.removeMessages(MSG_HIDE_CONTROL);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, DEFAULT_HIDE_TIMEOUT);
        }
        if (view.getId() == R.id.iv_play) {
            if (mPlayer != null && mPlayButton != null) {
                // Pause and resume set the matching icon right away instead of waiting for the
                // next refresh.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    mPlayButton.setImageResource(R.drawable.player_play_ic);
                } else {
                    mPlayer.resume();
                    if (mPlayManager.isShowRecommendation()) {
                        mPlayManager.dismissMessage(true);
                    }
                    mPlayButton.setImageResource(R.drawable.player_pause_ic);
                }
            }
        }
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Static, so it holds no implicit outer reference; once the view is collected, messages are
     * dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<MultiPlayerControlView> controlViewReference;

        public MyHandler(MultiPlayerControlView controlView) {
            controlViewReference = new WeakReference<>(controlView);
        }

        @Override
        public void handleMessage(Message msg) {
            MultiPlayerControlView controlView = controlViewReference.get();
            if (controlView != null) {
                switch (msg.what) {
                    case MSG_HIDE_CONTROL: {
                        controlView.setControlVisibility(false);
                    }
                    break;
                    // Each refresh reschedules itself 1 s later, after removing any duplicate, so
                    // the loop runs until something removes the message.
                    case MSG_UPDATE_PROGRESS: {
                        controlView.updateStatus();
                        if (controlView.mHandler != null) {
                            if (controlView.mHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
                                controlView.mHandler.removeMessages(MSG_UPDATE_PROGRESS);
                            }
                            controlView.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                        }
                    }
                    break;
                }
            }
        }
    }

    public interface CloseViewListen{
        void close();
    }

    public CloseViewListen closeViewListen;

    public void setCloseViewListen(CloseViewListen closeViewListen){
        this.closeViewListen = closeViewListen;
    }
}
