/*
 * Overlay of playback controls for a preview player: a bottom bar with a play/pause button,
 * current and total time texts, and a 0–1000 seek bar. A weakly-referencing Handler runs two
 * loops. One is a progress refresh that reschedules itself every second; the other fades the bar
 * out four seconds after it is shown or tapped. initView must run before the bar can show or track
 * anything, and bindPlayer supplies the player that updateStatus, the play button and seeking act
 * on. Releasing the seek bar seeks the player, using a live seek for live programmes.
 */
package com.cmcc.valrerex.player.widget;

import android.content.Context;
import android.os.Handler;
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
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.player.PlayHelper;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.manager.GKPreviewPlayManager;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.ref.WeakReference;

public class GKPreviewPlayerControlView extends BasePlayerControlView {
    private RelativeLayout mBottomControlLayout;
    private ImageView mPlayButton;
    private TextView mCurrentTimeText;
    private TextView mDurationTimeText;
    private SeekBar mSeekBar;
    private RelativeLayout mRootView;

    /**
     * Intended visibility of the bottom bar. The no-argument setControlVisibility flips it, and
     * onStopTrackingTouch restarts the hide timer only while it is true.
     */
    private boolean mIsShow;

    /**
     * Created during field initialisation, so it binds to the Looper of the thread that constructs
     * the view.
     */
    private MyHandler mHandler = new MyHandler(this);
    private static final int DEFAULT_HIDE_TIMEOUT = 4000;
    private static final int MSG_HIDE_CONTROL = 0;
    private static final int MSG_UPDATE_PROGRESS = 1;
    private IxveVik mPlayer;
    private VideoBean mVideo;
    private GKPreviewPlayManager mPlayManager;
    private String mVideoPath;
    /**
     * When true, the play button itself is hidden during playback and shown when paused. When
     * false, pausing also creates a PlayHelper for the current video.
     */
    private boolean isShowPlay;
    public GKPreviewPlayerControlView(Context context, GKPreviewPlayManager playManager) {
        super(context);
        this.mPlayManager = playManager;
    }

    public void initView() {
        // A repeated call drops the previously inflated layout so its children are not added
        // twice.
        if (mRootView != null) {
            removeAllViews();
        }
        // Inflating with this as the root attaches the layout directly to this view.
        mRootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.gk_preview_control_view, this);
        mBottomControlLayout = bind(R.id.rl_bottom_control);
        mPlayButton = bind(R.id.img_play, this);
        mCurrentTimeText = bind(R.id.tv_current_time);
        mDurationTimeText = bind(R.id.tv_duration_time);
        mSeekBar = bind(R.id.sb_seekbar);
        if (mSeekBar != null) {
            // 1000 steps give per-mille resolution, which updateProgress and the seek listener
            // convert to and from playback positions.
            mSeekBar.setMax(1000);
            mSeekBar.setOnSeekBarChangeListener(mSeekBarListener);
        }
        // Starts with the bar visible, which also schedules the first auto-hide and starts the
        // progress loop.
        setControlVisibility(true);
    }

    /**
     * A null player is ignored and leaves any earlier binding in place. The video is taken from
     * the player, and updateData can replace it later.
     */
    public void bindPlayer(IxveVik player) {
        if (player != null) {
            mPlayer = player;
            mVideo = mPlayer.getVideo();
        }
    }



    public void updateData(VideoBean videoBean) {
        mVideo = videoBean;
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
    }

    public void setFullSeekBar() {
        if (mSeekBar != null) {
            mSeekBar.setProgress(mSeekBar.getMax());
        }
    }

    /**
     * Positions are scaled to 0–1000 in long arithmetic. With duration 200000 and position 50000,
     * the bar gets 1000*50000/200000 = 250; in int arithmetic, a position above 2147483 would
     * overflow the product. A non-positive duration leaves the bar unchanged, but the texts are
     * still written.
     */
    public void updateProgress(int duration, int position) {
        if (mSeekBar != null && duration > 0) {
            long pos = 1000L * position / duration;
            mSeekBar.setProgress((int) pos);
        }
        if (mCurrentTimeText != null) {
            mCurrentTimeText.setText(TimeUtil.time2String(position));
        }
        if (mDurationTimeText != null) {
            mDurationTimeText.setText(TimeUtil.time2String(duration));
        }
    }

    /**
     * Called every second by the progress loop. The bar and times move only while a player and a
     * video are bound and playing; otherwise the button just switches to the play icon.
     */
    public void updateStatus() {
        if (mPlayer != null && mVideo != null && mPlayer.isPlaying()) {
            int duration = mPlayer.getDuration();
            int current = mPlayer.getCurrentPosition();
            updateProgress(duration, current);
            if(mPlayButton != null) {
                if(isShowPlay) {
                    mPlayButton.setVisibility(INVISIBLE);
                }
                mPlayButton.setImageResource(R.drawable.player_pause_ic);
            }
        } else {
            if(isShowPlay) {
                mPlayButton.setVisibility(VISIBLE);
            }
            if(mPlayButton != null) {
                mPlayButton.setImageResource(R.drawable.icon_play_gk);
            }
        }
    }

    public void setControlVisibility() {
        setControlVisibility(!mIsShow);
    }

    /**
     * Fades the bar over 500 ms. The bar becomes visible at the start of a fade-in and gone only
     * at the end of a fade-out, so each fade stays on screen. Pending hide and progress messages
     * are cleared first so neither loop is duplicated. A hide is then scheduled only when showing,
     * and the progress loop restarts immediately either way.
     */
    private void setControlVisibility(boolean isShow) {
        mIsShow = isShow;
        Animation anim;
        if (isShow) {
            anim = new AlphaAnimation(0f, 1f);
        } else {
            anim = new AlphaAnimation(1f, 0f);
        }
        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mBottomControlLayout != null) {
                    if (isShow) {
                        mBottomControlLayout.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mBottomControlLayout != null) {
                    if (!isShow) {
                        mBottomControlLayout.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (mBottomControlLayout != null) {
            mBottomControlLayout.startAnimation(anim);
        }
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

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        // A tap while a hide is pending pushes the hide back by the full four seconds.
        if (mHandler != null && mHandler.hasMessages(MSG_HIDE_CONTROL)) {
            mHandler.removeMessages(MSG_HIDE_CONTROL);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, DEFAULT_HIDE_TIMEOUT);
        }
        int id = view.getId();
        if (id == R.id.img_play) {
            if (mPlayer != null) {
                if (mPlayButton != null) {
                    // Pausing switches to the play icon. Outside show-play mode it also constructs
                    // a PlayHelper with the main activity, the current video and the play manager;
                    // the instance is not kept.
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                        mPlayButton.setImageResource(R.drawable.icon_play_gk);
                        if (!isShowPlay) {
                            new PlayHelper(ApplicationContext.mainActivity,
                                    mVideo, mPlayManager);
                        }
                    } else {
                        // Resuming shows the pause icon and, in show-play mode, hides the button,
                        // matching what updateStatus does during playback.
                        mPlayer.resume();
                        if(isShowPlay) {
                            mPlayButton.setVisibility(INVISIBLE);
                        }
                        mPlayButton.setImageResource(R.drawable.player_pause_ic);
                    }
                }
            }
        }
    }

    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Last computed seek target, updated on every progress change and read when the drag ends.
        int duration, newposition;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Recomputed for programmatic changes from updateProgress as well as for drags, since
            // fromUser is not checked. With duration 200000 and progress 250 it gives
            // 200000*250/1000 = 50000; the 1L factor keeps the product in long.
            if (mPlayer != null) {
                duration = mPlayer.getDuration();
                newposition = (int) (duration * 1L * progress / 1000L);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mHandler != null) {
                // Stops the progress loop so it does not move the thumb during a drag, and the hide
                // timer so hiding does not restart that loop mid-drag.
                mHandler.removeMessages(MSG_UPDATE_PROGRESS);
                mHandler.removeMessages(MSG_HIDE_CONTROL);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            UEMAgent.onStopTrackingTouch(this, seekBar);
            // The hide timer restarts only if the bar is still meant to be visible, because
            // onStartTrackingTouch removed it.
            if (mHandler != null && mIsShow) {
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, DEFAULT_HIDE_TIMEOUT);
            }
            if (mPlayer != null && mHandler != null) {
                // Live programmes use playLiveSeek. Other videos use seekTo and then tell the play
                // manager to dismiss its message.
                if (mVideo != null && mVideo.isLiveProgram()) {
                    mPlayer.playLiveSeek(newposition);
                } else {
                    mPlayer.seekTo(newposition);
                    mPlayManager.dismissMessage(true);
                }
                // Restarts the progress loop that onStartTrackingTouch stopped, after a one-second
                // delay.
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000L);
            }
        }
    };

    /**
     * Static, with a weak reference to the view, so queued delayed messages do not keep the view
     * alive. Once the view has been collected, incoming messages are ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<GKPreviewPlayerControlView> controlViewReference;

        public MyHandler(GKPreviewPlayerControlView controlView) {
            super();
            controlViewReference = new WeakReference<GKPreviewPlayerControlView>(controlView);
        }

        @Override
        public void handleMessage(Message msg) {
            GKPreviewPlayerControlView controlView = controlViewReference.get();
            if (controlView != null) {
                switch (msg.what) {
                    case MSG_HIDE_CONTROL:
                        controlView.setControlVisibility(false);
                        break;
                    // Refreshes the status and reschedules itself one second later, removing any
                    // queued copy first so only one refresh is pending. The loop keeps running
                    // while the bar is hidden and stops only when its messages are removed or the
                    // view is gone.
                    case MSG_UPDATE_PROGRESS:
                        controlView.updateStatus();
                        if (controlView.mHandler != null) {
                            if (controlView.mHandler.hasMessages(MSG_UPDATE_PROGRESS)) {
                                controlView.mHandler.removeMessages(MSG_UPDATE_PROGRESS);
                            }
                            controlView.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000L);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Selects the show-play mode that updateStatus and onClick read; it takes effect at the next
     * status refresh or click.
     */
    public void setShowPlay(boolean showPlay) {
        isShowPlay = showPlay;
    }
}
