/*
 * Drives the overlay UI of one video player. It puts a control view and a message view into the
 * host frame layout, passes video, user and creator data to the control view, and reacts to player
 * callbacks. Taps on the frame become delayed handler messages, so a lone tap toggles playback and
 * two quick taps send a like. The last video size is kept so the scale mode can be chosen again
 * after rotation. bindPlayer, update and the other forwarders reach the control view only after
 * initViews has created it.
 */
package com.cmcc.valrerex.player.manager;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.player.BasePlayerListener;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.AppStoreUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.ScoreDialogFragment;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.widget.MessageView;
import com.cmcc.valrerex.player.widget.PlaybackControlView;
import com.zendarel.uem.amberio.UEMAgent;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.view.MGTimedText;
import com.ixvevik.player.view.MGVideoView;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlaybackManager extends BasePlayManager {

    /**
     * Window in milliseconds for a second tap. The single-click message is delayed by this much,
     * so a second tap that comes before it fires can cancel it.
     */
    private static final long DOUBLE_CLICK_LIMIT = 300;

    private static final int MSG_ON_CLICK = 0;

    private static final int MSG_ON_DOUBLE_CLICK = 1;

    private Activity mActivity;

    /**
     * Built with the no-argument Handler constructor, which binds to the constructing thread's
     * looper, so the manager must be created on a thread that has one.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Set to true only in info, when the first frame renders; until then a single tap does
     * nothing.
     */
    private boolean mRenderingStarted;
    /**
     * Kept so onConfigurationChanged can re-initialise the control view with the same id.
     */
    private String mGeekUserId;
    /**
     * Last non-zero video size, reused by onConfigurationChanged to pick the scale mode again.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    public PlaybackManager(FrameLayout frameLayout, Activity activity) {
        super(frameLayout);
        this.mActivity = activity;
    }

    /**
     * Creates new views and replaces whatever the frame held, so calling it again discards the
     * earlier views. The message view is added last, so it draws above the controls.
     */
    public void initViews(String geekUserId) {
        this.mGeekUserId = geekUserId;

        mMessageView = new MessageView(mContext, false);
        mPlayerControlView = new PlaybackControlView(mActivity, this);
        ((PlaybackControlView) mPlayerControlView).initView(mActivity, mGeekUserId);

        if (mFrameLayout != null) {
            // The whole frame gets the listener that tells single taps from double taps.
            mFrameLayout.setOnClickListener(mOnClickListener);
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mPlayerControlView);
            mFrameLayout.addView(mMessageView);
        }
    }

    /**
     * A null player is ignored and the earlier player stays bound. The listener gets the player so
     * callbacks such as prepared and completion can act on it.
     */
    public void bindPlayer(IxveVik player) {
        if (player != null) {

            this.mPlayer = player;
            mPlayerListener.setPlayer(mPlayer);

            if (mPlayerControlView != null) {
                ((PlaybackControlView) mPlayerControlView).bindPlayer(mPlayer);
            }

            if (mTouchIndicatorView != null) {
                mTouchIndicatorView.bindPlayer(player);
            }
        }
    }

    /**
     * Zero sizes are rejected so the ratio never divides by zero and the stored size keeps its
     * last usable value. In portrait, 720x1280 gives 0.5625, below 0.75, so fill horizontal;
     * 1080x1080 gives 1.0, so fit. In landscape, 1920x1080 gives 1.78, above 1.33, so fill
     * vertical.
     */
    public void setScaleMode(int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }

        this.mVideoWidth = width;
        this.mVideoHeight = height;

        // The size is stored even when the activity or player is missing, so a later call from
        // onConfigurationChanged can still apply it.
        if (mActivity != null && mPlayer != null) {
            boolean isVertical = DeviceUtil.isScreenOriatationPortrait(mActivity);
            double ratio = (double) width / height;

            if (isVertical) {
                if (ratio < 0.75) {
                    mPlayer.setScaleMode(MGVideoView.MGScaleMode.MG_SCALE_MODE_ASPECT_FILL_HORIZONTAL);
                } else {
                    mPlayer.setScaleMode(MGVideoView.MGScaleMode.MG_SCALE_MODE_FIT);
                }
            } else {
                if (ratio > 1.33) {
                    mPlayer.setScaleMode(MGVideoView.MGScaleMode.MG_SCALE_MODE_ASPECT_FILL_VERTICAL);
                } else {
                    mPlayer.setScaleMode(MGVideoView.MGScaleMode.MG_SCALE_MODE_FIT);
                }
            }
        }
    }

    /**
     * When user is null, mUser falls back to the active account. The control view still gets the
     * argument as passed, while onConfigurationChanged later passes mUser.
     */
    public void update(VideoBean videoBean, User user) {

        this.mVideo = videoBean;
        this.mUser = user;

        if (user == null) {
            mUser = UserService.getInstance(mContext).getActiveAccountInfo();
        }

        if (mPlayerControlView != null) {
            ((PlaybackControlView) mPlayerControlView).updateData(videoBean, user);
        }

        if (mTouchIndicatorView != null) {
            mTouchIndicatorView.update(mVideo);
        }
    }

    public void updateGeekPicture(String url) {
        if (mPlayerControlView != null) {
            ((PlaybackControlView) mPlayerControlView).updateGeekPicture(url);
        }
    }

    public void updateGeekTopic(List<String> topicNames) {
        if (mPlayerControlView != null) {
            ((PlaybackControlView) mPlayerControlView).updateGeekTopic(topicNames);
        }
    }

    public void updateGeekShowHeat(int playCount) {
        if (mPlayerControlView != null) {
            ((PlaybackControlView) mPlayerControlView).updateGeekShowHeat(playCount);
        }
    }

    public void setGeekBadgeVisibility(boolean visible) {
        if (mPlayerControlView != null) {
            ((PlaybackControlView) mPlayerControlView).setGeekBadgeVisibility(visible);
        }
    }

    public void setFollowButtonVisibility(boolean visible) {
        if (mPlayerControlView != null) {
            ((PlaybackControlView) mPlayerControlView).setFollowButtonVisibility(visible);
        }
    }

    public void showBadgeToast(boolean isCancel) {
        if (mPlayerControlView != null) {
            ((PlaybackControlView) mPlayerControlView).showBadgeToast(isCancel);
        }
    }

    /**
     * Orientation changes the layout, so the control view is rebuilt, bound again and given the
     * stored data. The scale mode is then recomputed because its thresholds depend on orientation.
     */
    public void onConfigurationChanged(Configuration newConfig) {

        if (mPlayerControlView != null) {
            ((PlaybackControlView) mPlayerControlView).initView(mActivity, mGeekUserId);
            ((PlaybackControlView) mPlayerControlView).bindPlayer(mPlayer);
            ((PlaybackControlView) mPlayerControlView).updateData(mVideo, mUser);
        }

        setScaleMode(mVideoWidth, mVideoHeight);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The click is reported to the UEM agent before any tap handling.
            UEMAgent.onClick(v);

            // A pending single-click message means this is a second tap within 300 ms. The pending
            // click is dropped and a double click is sent at once; otherwise a single click is
            // scheduled. Taps at 0 and 200 ms give only a like; taps at 0 and 400 ms give two
            // toggles.
            if (mHandler.hasMessages(MSG_ON_CLICK)) {
                mHandler.removeMessages(MSG_ON_CLICK);
                mHandler.sendEmptyMessage(MSG_ON_DOUBLE_CLICK);
            } else {
                mHandler.sendEmptyMessageDelayed(MSG_ON_CLICK, DOUBLE_CLICK_LIMIT);
            }
        }
    };

    @Override
    public void showPrepare(boolean show, int progress) {
        // The base class shows the prepare state first, then the controls are reset to match.
        super.showPrepare(show, progress);

        if (mPlayerControlView != null) {
            ((PlaybackControlView) mPlayerControlView).resetStatus();
        }
    }

    @Override
    public void dismissMessage(boolean updateYinji) {
        // The control status is refreshed after the base class hides the message, so both agree.
        super.dismissMessage(updateYinji);
        if (mPlayerControlView != null) {
            ((PlaybackControlView) mPlayerControlView).updateStatus();
        }
    }

    @Override
    public BasePlayerListener initPlayerListener() {
        // Listener for the main player. Most callbacks are left empty; only prepared, completion,
        // size, error and info events act.
        return new BasePlayerListener() {

            @Override
            public void prepared(IMGPlayer mgPlayer) {
                if (mPlayerControlView != null) {
                    ((PlaybackControlView) mPlayerControlView).updateStatus();
                }

                // Start playback once prepared, unless the player is in state 6 or 8
                if (mPlayer != null && mPlayer.getPlayerState() != 6 && mPlayer.getPlayerState()
                        != 8) {
                    mPlayer.start();
                }
            }

            @Override
            public void completion(IMGPlayer mgPlayer, int status) {
                // Session ids default to empty so the log lines can be built even without a
                // session.
                String sessionId = mPlaySession != null ? mPlaySession.getSessionId() : "";
                String videoSessionId = mPlaySession != null ? mPlaySession.getVideoSessionId() : "";
                // Status 0 calls start again on the same player, counts a completed play and shows
                // the score dialog. The cast requires the activity to be a FragmentActivity.
                if (status == 0) {
                    if (mPlayer != null) {
                        mPlayer.start();
                    }
                    if (mContext != null && mActivity != null) {
                        AppStoreUtil.addPlayCompleteCount(mContext);
                        ScoreDialogFragment.showDialog((FragmentActivity) mActivity);
                    }
                } else if (status == 1) {
                    LogUtil.i("play", "Session Id = " + sessionId + ", Play Session Id = " + videoSessionId
                            + ", Status = TIMEOUT_VIDEO_BUFFERING");
                    if (SwitchConfig.getInstance().isDebug()) {
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_feature_cache_timeout));
                    }
                } else if (status == 2) {
                    LogUtil.i("play", "Session Id = " + sessionId + ", Play Session Id = " + videoSessionId
                            + ", Status = TIMEOUT_VIDEO_LOADING");
                    if (SwitchConfig.getInstance().isDebug()) {
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.mgplayer_feature_load_timeout));
                    }
                }
            }

            @Override
            public void videoSizeChanged(IMGPlayer mgPlayer, int width, int height, int sarNum, int sarDen) {

                // Runs the size through setScaleMode, which skips a zero width or height.
                setScaleMode(width, height);
            }

            @Override
            public boolean error(IMGPlayer mgPlayer, int what, int extra) {
                // Errors are only logged, and false is returned to the player.
                LogUtil.e("PlayManager, PlayerListener error: " + what + " --> " + extra);
                return false;
            }

            @Override
            public boolean info(IMGPlayer mgPlayer, int what, int extra) {
                // Both rendering start and buffering end hide the message. Only rendering start
                // also lets single taps toggle playback.
                switch (what) {
                    case IMGPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        dismissMessage(false);
                        mRenderingStarted = true;
                        break;

                    case IMGPlayer.MEDIA_INFO_BUFFERING_END:
                        dismissMessage(false);
                        break;

                    default:
                        break;
                }

                // False is returned for every info code, whether handled or not.
                return false;
            }

            @Override
            public boolean bitrateChangeReq(IMGPlayer mgPlayer, int curBitrate, int bitrate) {
                return false;
            }

            @Override
            public void bufferingUpdate(IMGPlayer mgPlayer, int percent) {

            }

            @Override
            public void seekComplete(IMGPlayer mgPlayer) {

            }

            @Override
            public void audioRenderDataCallback(IMGPlayer mgPlayer, byte[] data) {

            }

            @Override
            public boolean playDataCallback(IMGPlayer mgPlayer, int dataType, int frameType, byte[] data) {
                return false;
            }

            @Override
            public void onPreCompletion(IMGPlayer mgPlayer) {

            }

            @Override
            public void dotSeekComplete(IMGPlayer mgPlayer) {

            }

            @Override
            public void playPercent(IMGPlayer mgPlayer, int percent) {

            }

            @Override
            public void onAIInfo(IMGPlayer mgPlayer, int what, String aiEvent) {

            }

            @Override
            public void onDotSeekComplete(IMGPlayer mgPlayer) {

            }

            @Override
            public void timedText(IMGPlayer mgPlayer, MGTimedText text) {

            }
        };
    }

    @Override
    public BasePlayerListener initAdPlayerListener() {
        // This manager sets up no ad player listener.
        return null;
    }

    /**
     * Static, and holds the manager through a weak reference, so delayed click messages do not
     * keep the manager alive. Once it is collected, pending messages are dropped.
     */
    static class MyHandler extends Handler {

        WeakReference<PlaybackManager> playbackManagerReference;

        public MyHandler(PlaybackManager playbackManager) {
            playbackManagerReference = new WeakReference<>(playbackManager);
        }

        @Override
        public void handleMessage(Message msg) {

            PlaybackManager playbackManager = playbackManagerReference.get();
            if (playbackManager == null) {
                return;
            }

            switch (msg.what) {
                // A single tap toggles playback only when the control view exists and the first
                // frame has rendered.
                case MSG_ON_CLICK:
                    if (playbackManager.mPlayerControlView != null && playbackManager.mRenderingStarted) {
                        ((PlaybackControlView) playbackManager.mPlayerControlView).switchPlayerStatus();
                    }
                    break;
                // A double tap sends a like whether or not rendering has started.
                case MSG_ON_DOUBLE_CLICK:
                    if (playbackManager.mPlayerControlView != null) {
                        ((PlaybackControlView) playbackManager.mPlayerControlView).doLike();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
