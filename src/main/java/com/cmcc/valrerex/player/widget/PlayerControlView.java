/*
 * Builds and drives the player controls over the shared state mVideo, mUser, mPlayer and
 * mIsLocked. initView inflates the layout and is called again after each orientation change;
 * layoutForOrientation, updateData and bindPlayer then fill the fresh views from that state. A
 * MyHandler runs three timed jobs: a progress refresh every second, hiding the controls after five
 * seconds, and hiding the rate hint after three. Taps reach onClick, which opens popups whose
 * choices go back through mPlayListener or mPlayManager, and the orientation listener turns the
 * screen with the sensor while respecting turns asked for with buttons. destoryPlayerControlView
 * stops the handler, the listener and any open popup at the end.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.bean.ContentListBean;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.redpacket.RedPacketManager;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.PayAlertHelper;
import com.cmcc.valrerex.player.SeekBarHandler;
import com.cmcc.valrerex.player.activity.DanmakuInputActivity;
import com.cmcc.valrerex.player.manager.BasePlayManager;
import com.cmcc.valrerex.player.manager.PlayManager;
import com.zendarel.uem.amberio.UEMAgent;
import com.ixvevik.player.misc.ITrackInfo;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The controls over the detail page's player: back and title, play and pause, the seek bar with
 * its times, episodes, speed, rate, subtitles, bullet comments, the more menu, lock,
 * picture-in-picture, casting to a TV and full screen. It also lays out the player for the orientation: in
 * landscape the player container fills the screen and the views in front of the page (given to
 * initView) are hidden; in portrait the container takes a 16:9 band at the top, or the whole
 * screen in vertical full screen.
 */
public class PlayerControlView extends BasePlayerControlView {
    /**
     * Message codes that MyHandler dispatches on; the two timeouts below are in milliseconds.
     */
    private static final int MSG_HIDE_CONTROL = 0;
    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_HIDE_SWITCH_RATE = 2;
    private static final int DEFAULT_HIDE_TIMEOUT = 5000;
    private static final int SWITCH_RATE_TIMEOUT = 3000;
    /**
     * Track type of timed-text (subtitle) tracks, as the player reports it.
     */
    private static final int TRACK_TYPE_TIMEDTEXT = 2;
    private static final String KEY_FULL_GUIDE = "key_player_full_guide";
    private static final String KEY_SPEED_GUIDE = "key_play_speed_play";
    /**
     * The index into this array is the speed mode passed between the speed popup, onSelectedSpeed
     * and getSpeedMode. Index 0 is normal speed, which the label shows as the plain default text
     * rather than "1.0X".
     */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};

    /**
     * Turns the screen with the device once the first frame is shown. A turn the user asked for
     * with the full-screen button holds until the device is held the same way.
     */
    public OrientationEventListener mOrientationListener;

    private Activity mActivity;
    private PlayManager mPlayManager;
    private BasePlayManager.PlayListener mPlayListener;
    private List<View> mFrontViews;
    private FrameLayout mPlayerContainer;
    private IxveVik mPlayer;
    private VideoBean mVideo;
    private User mUser;
    private ITrackInfo[] mSubtitleTrackInfos;
    private SharedPreferencesHelper mSpHelper;

    /**
     * Starts from the constructor argument and changes only when PlayManager accepts an enter or
     * exit request.
     */
    private boolean mIsVerticalFullScreen;
    private boolean mIsFullScreen;
    /**
     * True when a cached file plays; it hides the rate, bullet-comment, more and
     * picture-in-picture buttons.
     */
    private boolean mIsPlayCache;
    /**
     * Survives initView rebuilds. While it is set, back does nothing, the sensor does not turn the
     * screen, and the top and bottom bars stay hidden.
     */
    private boolean mIsLocked;
    /**
     * Whether the controls are meant to be shown; a tap flips it. While locked it can be true with
     * the bars hidden, because only the lock button then shows.
     */
    private boolean mIsShow;
    private boolean mStartedPlay;
    /**
     * -1 means no turn asked for with a button is pending. Otherwise it holds the requested
     * ActivityInfo orientation, which the sensor listener waits to see matched.
     */
    private int mSensorWaitOrientation = -1;

    private RelativeLayout mRootView;
    private View mTopLayout;
    private View mBottomLayout;
    private TextView mTitleText;
    private ImageView mPlayButton;
    private TextView mCurrentTimeText;
    private TextView mDurationTimeText;
    private SeekBar mSeekBar;
    private SeekBar mMiniSeekbar;
    private TextView mEpisodeButton;
    private TextView mSpeedButton;
    private TextView mRateButton;
    private TextView mSubtitleButton;
    private ImageView mDanmakuButton;
    private TextView mDanmakuInputButton;
    private ImageView mFullScreenButton;
    private ImageView mLockButton;
    private ImageView mPIPButton;
    private View mMoreButton;
    private TextView mSwitchRateText;
    private View mFullGuideView;
    private PopupWindow mPopupWindow;

    /**
     * Holds this view only weakly, so queued delayed messages do not keep the view reachable. It
     * uses the default constructor, so it runs on the looper of the thread that creates the view.
     */
    private MyHandler mHandler = new MyHandler(this);

    public PlayerControlView(Context context, PlayManager playManager, SeekBarHandler.SeekbarListen seekbarListen,
                             boolean isVerticalFullScreen) {
        super(context);
        mPlayManager = playManager;
        mIsVerticalFullScreen = isVerticalFullScreen;
        // Backs the one-time guide flags and the admin flag that is read when casting.
        mSpHelper = SharedPreferencesHelper.getInstance(ApplicationContext.application);
    }

    public void setmMiniSeekbar(SeekBar miniSeekbar) {
        mMiniSeekbar = miniSeekbar;
        if (mMiniSeekbar != null) {
            // Uses the same 0..1000 scale as the main seek bar, so updateProgress can set one
            // value on both.
            mMiniSeekbar.setMax(1000);
        }
    }

    /**
     * Runs again on every orientation change: the old layout is dropped, the new one inflated, and
     * the player container and the front views are laid out for the orientation.
     */
    public void initView(Activity activity, BasePlayManager.PlayListener playListener, NetworkManager networkManager,
                         boolean isFullScreen, boolean isPlayCache, ActionBean actionBean,
                         RedPacketManager redPacketManager, List<View> frontViews, FrameLayout playerContainer) {
        mActivity = activity;
        mPlayListener = playListener;
        mIsFullScreen = isFullScreen;
        mIsPlayCache = isPlayCache;
        mFrontViews = frontViews;
        mPlayerContainer = playerContainer;

        // On a rebuild the old views are removed first; otherwise the inflate below would add a
        // second copy of the layout into this view.
        if (mRootView != null) {
            removeAllViews();
        }
        // With a root given, inflate attaches the layout to this view and returns that root, so
        // mRootView is this control view itself.
        mRootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.player_control_view, this);

        // The ids bound with this as second argument are exactly the ones onClick dispatches on.
        mTopLayout = bind(R.id.rl_top_control);
        mBottomLayout = bind(R.id.rl_bottom_control);
        bind(R.id.iv_back, this);
        mTitleText = (TextView) bind(R.id.tv_title);
        mPlayButton = (ImageView) bind(R.id.iv_play, this);
        mCurrentTimeText = (TextView) bind(R.id.tv_current_time);
        mDurationTimeText = (TextView) bind(R.id.tv_duration_time);
        mSeekBar = (SeekBar) bind(R.id.sb_seekbar);
        mEpisodeButton = (TextView) bind(R.id.tv_episode, this);
        mSpeedButton = (TextView) bind(R.id.tv_speed_play, this);
        mRateButton = (TextView) bind(R.id.tv_change_quality_text, this);
        mSubtitleButton = (TextView) bind(R.id.tv_subtitle, this);
        mDanmakuButton = (ImageView) bind(R.id.iv_danmaku, this);
        mDanmakuInputButton = (TextView) bind(R.id.tv_danmaku_input, this);
        mFullScreenButton = (ImageView) bind(R.id.iv_full_screen, this);
        mLockButton = (ImageView) bind(R.id.iv_lock, this);
        mPIPButton = (ImageView) bind(R.id.iv_pip, this);
        bind(R.id.iv_tv, this);
        mMoreButton = bind(R.id.iv_more, this);
        mSwitchRateText = (TextView) bind(R.id.tv_switch_rate, this);
        mFullGuideView = bind(R.id.rl_full_guide, this);

        // Attaching the listener again on each rebuild ties drags on the new bar to the same
        // player logic.
        if (mSeekBar != null) {
            mSeekBar.setMax(1000);
            mSeekBar.setOnSeekBarChangeListener(mSeekBarListener);
        }
        // Created once and kept across rebuilds. Because it needs an activity, a first initView
        // without one leaves it null until a later call.
        if (mOrientationListener == null && mActivity != null) {
            mOrientationListener = new ScreenOrientationListener(mActivity);
        }

        // The layout is set for the orientation first, then the stored video and user are applied
        // to the new views. Visibility comes last so the kept lock state applies: when locked,
        // show is false, so even the lock button stays hidden until the next tap.
        layoutForOrientation();
        initPIPButton();
        updateData(mVideo, mUser);
        setControlVisibility(!mIsLocked);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void layoutForOrientation() {
        boolean landscape = isLandscape();
        // fill is true in landscape or in vertical full screen; only then are the front views
        // hidden and the container given the full height.
        boolean fill = landscape || mIsVerticalFullScreen;
        if (mFrontViews != null) {
            for (View view : mFrontViews) {
                if (view != null) {
                    view.setVisibility(fill ? GONE : VISIBLE);
                }
            }
        }
        if (mPlayerContainer != null && mPlayerContainer.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = mPlayerContainer.getLayoutParams();
            // The portrait band uses integer math: a screen width of 1080 gives 1080 * 9 / 16 =
            // 607.
            params.height = fill ? ViewGroup.LayoutParams.MATCH_PARENT : DeviceUtil.getScreenWidth() * 9 / 16;
            mPlayerContainer.setLayoutParams(params);
        }
        // Only landscape hides the status bar; vertical full screen keeps it.
        if (mActivity != null) {
            if (landscape) {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (mFullScreenButton != null) {
            mFullScreenButton.setImageResource(fill ? R.drawable.quit_full_screen : R.drawable.migu_full_screen);
        }
        if (mLockButton != null) {
            // This sets the lock button's first state for the orientation; setControlVisibility
            // later ties it to whether the controls show as well.
            mLockButton.setVisibility(landscape ? VISIBLE : GONE);
        }
        // The bullet-comment input, speed and subtitle choices take room only in landscape.
        if (mDanmakuInputButton != null) {
            mDanmakuInputButton.setVisibility(landscape && !mIsPlayCache ? VISIBLE : GONE);
        }
        if (mSpeedButton != null) {
            // Uses the same rule as updateData's speed check, so keep the two in step.
            mSpeedButton.setVisibility(landscape && mVideo != null && !mVideo.isLiveProgram() ? VISIBLE : GONE);
            updateSpeedText();
        }
    }

    /**
     * A null player is ignored and the previous one is kept. Binding starts updateStatus, which
     * then re-posts itself every second.
     */
    public void bindPlayer(IxveVik player) {
        if (player != null) {
            mPlayer = player;
            updateSpeedText();
            updateStatus();
        }
    }

    /**
     * initView calls this with the stored values to re-apply them to the fresh views, so it must
     * cope with a null video or user.
     */
    public void updateData(VideoBean video, User user) {
        mVideo = video;
        mUser = user;
        if (mTitleText != null) {
            mTitleText.setText(mVideo == null ? "" : mVideo.getContName());
        }
        if (mRateButton != null) {
            // A cached file plays as it is, so there is nothing to switch to.
            if (!mIsPlayCache && mVideo != null && mVideo.getCurrentMediaFile() != null
                    && !TextUtils.isEmpty(mVideo.getCurrentMediaFile().getSimpleRateDesc())) {
                mRateButton.setText(mVideo.getCurrentMediaFile().getSimpleRateDesc());
                mRateButton.setVisibility(VISIBLE);
            } else {
                mRateButton.setVisibility(GONE);
            }
        }
        if (mEpisodeButton != null) {
            // The episode button appears only with two or more contents; a single entry leaves
            // nothing to switch to.
            boolean hasEpisodes = mVideo != null && mVideo.getContents() != null && mVideo.getContents().size() > 1;
            mEpisodeButton.setVisibility(hasEpisodes ? VISIBLE : GONE);
        }
        if (mDanmakuButton != null) {
            mDanmakuButton.setVisibility(mIsPlayCache ? GONE : VISIBLE);
        }
        if (mMoreButton != null) {
            mMoreButton.setVisibility(mIsPlayCache ? GONE : VISIBLE);
        }
        if (mSpeedButton != null) {
            mSpeedButton.setVisibility(isLandscape() && mVideo != null && !mVideo.isLiveProgram() ? VISIBLE : GONE);
        }
        updateSubtitleButton();
    }

    /**
     * The tracks are also set on the video so they travel with it. An empty array hides the
     * subtitle button just as null does.
     */
    public void updateSubtitleTrackInfos(ITrackInfo[] trackInfos) {
        mSubtitleTrackInfos = trackInfos;
        if (mVideo != null) {
            mVideo.setSubtitleTrackInfos(trackInfos);
        }
        updateSubtitleButton();
    }

    private void updateSubtitleButton() {
        if (mSubtitleButton != null) {
            mSubtitleButton.setVisibility(mSubtitleTrackInfos != null && mSubtitleTrackInfos.length > 0 ? VISIBLE : GONE);
        }
    }

    public void setStartedPlay(boolean startedPlay) {
        mStartedPlay = startedPlay;
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    public TextView getRateButton() {
        return mRateButton;
    }

    /**
     * Does nothing before initView has inflated the layout, because mRootView is still null then.
     */
    public void setPaddingRight(int paddingRight) {
        if (mRootView != null) {
            mRootView.setPadding(mRootView.getPaddingLeft(), mRootView.getPaddingTop(), paddingRight,
                    mRootView.getPaddingBottom());
        }
    }

    /**
     * Refreshes the play button and the progress, and repeats itself every second.
     */
    public void updateStatus() {
        // Without a player the button always shows the play icon.
        if (mPlayer != null) {
            updateProgress(mPlayer.getDuration(), mPlayer.getCurrentPosition());
            if (mPlayButton != null) {
                mPlayButton.setImageResource(mPlayer.isPlaying() ? R.drawable.player_pause_ic : R.drawable.player_play_ic);
            }
        } else if (mPlayButton != null) {
            mPlayButton.setImageResource(R.drawable.player_play_ic);
        }
        if (mHandler != null) {
            // The pending refresh is removed before re-sending, so repeated calls keep one queued
            // refresh instead of stacking several.
            mHandler.removeMessages(MSG_UPDATE_PROGRESS);
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
        }
    }

    /**
     * Shows position out of duration, both in milliseconds, on the seek bars (scale 0..1000) and
     * the time texts.
     */
    public void updateProgress(int duration, int position) {
        // A zero or negative duration leaves both bars unchanged, but the time texts are still
        // updated.
        if (duration > 0) {
            // Long math avoids int overflow, since 1000 * position passes the int range after
            // about 2,147,483 ms. For example, position 90,000 of duration 3,600,000 gives
            // progress 25.
            int progress = (int) (1000L * position / duration);
            if (mSeekBar != null) {
                mSeekBar.setProgress(progress);
            }
            if (mMiniSeekbar != null) {
                mMiniSeekbar.setProgress(progress);
            }
        }
        if (mCurrentTimeText != null) {
            mCurrentTimeText.setText(TimeUtil.time2String(position));
        }
        if (mDurationTimeText != null) {
            mDurationTimeText.setText(TimeUtil.time2String(duration));
        }
    }

    /**
     * Called while a drag on the player moves the progress, brightness or volume: the controls
     * stay in view for the whole drag.
     */
    public void showUpadteProgress() {
        if (!mIsLocked) {
            setControlVisibility(true);
        }
    }

    /**
     * A tap on the player: shows or hides the controls. While locked only the lock button shows.
     */
    public void setControlVisibility() {
        setControlVisibility(!mIsShow);
    }

    private void setControlVisibility(boolean show) {
        mIsShow = show;
        // Locked keeps the bars hidden even when show is true.
        int visibility = show && !mIsLocked ? VISIBLE : GONE;
        if (mTopLayout != null) {
            mTopLayout.setVisibility(visibility);
        }
        if (mBottomLayout != null) {
            mBottomLayout.setVisibility(visibility);
        }
        if (mLockButton != null) {
            // The lock button follows show rather than the lock, so it stays reachable while
            // locked in landscape.
            mLockButton.setVisibility(show && isLandscape() ? VISIBLE : GONE);
        }
        if (mMiniSeekbar != null) {
            // In portrait the mini bar stands in for the hidden bottom bar; in landscape it never
            // shows.
            mMiniSeekbar.setVisibility(visibility == VISIBLE || isLandscape() ? GONE : VISIBLE);
        }
        if (mHandler != null) {
            // Every call cancels the pending auto-hide, and showing starts a fresh 5-second timer,
            // so each show pushes the hide back.
            mHandler.removeMessages(MSG_HIDE_CONTROL);
            if (show) {
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, DEFAULT_HIDE_TIMEOUT);
            }
        }
    }

    public void displaySwitchRate(String text, boolean show) {
        if (mSwitchRateText != null) {
            // The tag is cleared first so a plain message is not taken as a rate to switch to when
            // tapped.
            mSwitchRateText.setTag(null);
            mSwitchRateText.setText(text);
            mSwitchRateText.setVisibility(show ? VISIBLE : GONE);
            if (mHandler != null) {
                mHandler.removeMessages(MSG_HIDE_SWITCH_RATE);
                if (show) {
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_SWITCH_RATE, SWITCH_RATE_TIMEOUT);
                }
            }
        }
    }

    /**
     * The player asks for another rate: type 0 when playback stutters (the next lower rate is
     * offered), 1 when the network allows more (the next higher rate is offered). A tap on the hint
     * switches to the offered rate.
     */
    public void showSwitchRateHint(int type) {
        if (mVideo == null || mVideo.getMediaFiles() == null || mVideo.getCurrentMediaFile() == null) {
            return;
        }
        List<VideoInfoBean.BodyBean.MediaFilesBean> rates = mVideo.getMediaFiles();
        // current is the index of the playing rate in the media files, matched by rateType. If no
        // rate matches, it stays -1 and nothing is shown.
        int current = -1;
        for (int i = 0; i < rates.size(); i++) {
            if (TextUtils.equals(rates.get(i).getRateType(), mVideo.getCurrentMediaFile().getRateType())) {
                current = i;
                break;
            }
        }
        // Lower and higher mean one step down or up in list order. For example, with three rates
        // and current 0, type 0 gives target -1 and returns, while type 1 gives target 1.
        int target = type == 0 ? current - 1 : current + 1;
        if (current < 0 || target < 0 || target >= rates.size()) {
            return;
        }
        VideoInfoBean.BodyBean.MediaFilesBean rate = rates.get(target);
        String text = getResources().getString(type == 0 ? R.string.mgplayer_switch_rate_lower_hint
                : R.string.mgplayer_switch_rate_higher_hint, rate.getSimpleRateDesc());
        displaySwitchRate(text, true);
        if (mSwitchRateText != null) {
            // Set after displaySwitchRate has cleared it; onClick reads it back when the hint is
            // tapped.
            mSwitchRateText.setTag(rate);
        }
    }

    /**
     * The first-time guide over the full-screen controls, shown once in landscape.
     */
    public void showFullGuideView() {
        // The flag is stored only when the guide is tapped away, so the guide comes back on each
        // landscape entry until it is dismissed.
        if (mFullGuideView != null && isLandscape() && !mSpHelper.getBoolean(KEY_FULL_GUIDE, false)) {
            mFullGuideView.setVisibility(VISIBLE);
        }
    }

    /**
     * The speed guide points at the speed button once, when the button is in view.
     */
    public void checkShowPopWindow() {
        // Needs setStartedPlay(true) first. Unlike the full guide, this flag is saved as soon as
        // the popup is shown, so it appears at most once.
        if (mActivity == null || mActivity.isFinishing() || !mStartedPlay || mSpHelper.getBoolean(KEY_SPEED_GUIDE, false)) {
            return;
        }
        if (mSpeedButton != null && mSpeedButton.getVisibility() == VISIBLE && getVisibility() == VISIBLE) {
            SpeedPopupGuideWindow guideWindow = new SpeedPopupGuideWindow(mActivity, mSpeedButton);
            guideWindow.show();
            mSpHelper.setValue(KEY_SPEED_GUIDE, true);
        }
    }

    public void showTaskEntrancePortrait() {
    }

    public void showTaskEntranceLandscape() {
    }

    public void hideTaskAlertDialog() {
    }

    /**
     * Picture-in-picture needs API 26.
     */
    public void initPIPButton() {
        // Cached playback hides the button as well.
        if (mPIPButton != null) {
            mPIPButton.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !mIsPlayCache ? VISIBLE : GONE);
        }
    }

    /**
     * Leaves the portrait full screen of a vertical video: the page below the player comes back.
     */
    public void exitVerticalFullScreen() {
        // The state changes only when PlayManager reports the change took effect; otherwise layout
        // and flags stay as they were.
        if (mIsVerticalFullScreen && mPlayManager != null && mPlayManager.exitVerticalFullScreen()) {
            mIsVerticalFullScreen = false;
            mPlayManager.setVerticalFullScreen(false);
            layoutForOrientation();
        }
    }

    private void enterVerticalFullScreen() {
        // The same contract as exitVerticalFullScreen applies in the other direction.
        if (!mIsVerticalFullScreen && mPlayManager != null && mPlayManager.enterVerticalFullScreen()) {
            mIsVerticalFullScreen = true;
            mPlayManager.setVerticalFullScreen(true);
            layoutForOrientation();
        }
    }

    /**
     * Back leaves landscape first, then the vertical full screen, then the page. A page opened
     * straight into full screen is left at once.
     */
    public void onBackPressed() {
        if (mActivity == null) {
            return;
        }
        // While locked, back does nothing, so the user must unlock first.
        if (mIsLocked) {
            return;
        }
        if (isLandscape() && !mIsFullScreen) {
            // This goes through requestOrientation, so the sensor then waits for the device to be
            // held upright before it turns the screen again.
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mIsVerticalFullScreen && !mIsFullScreen) {
            exitVerticalFullScreen();
        } else {
            mActivity.finish();
        }
    }

    private void requestOrientation(int orientation) {
        if (mActivity != null && !mActivity.isFinishing()) {
            // The choice is recorded before it is applied so the sensor listener does not undo it
            // at once. Nothing happens while the activity is finishing.
            mSensorWaitOrientation = orientation;
            mActivity.setRequestedOrientation(orientation);
        }
    }

    private void onSelectedSpeed(int mode) {
        // An out-of-range mode leaves the rate as it was but still refreshes the label.
        if (mPlayer != null && mode >= 0 && mode < SPEEDS.length) {
            mPlayer.setPlaybackRate(SPEEDS[mode]);
        }
        updateSpeedText();
    }

    private int getSpeedMode() {
        if (mPlayer != null) {
            for (int i = 0; i < SPEEDS.length; i++) {
                // Compares floats exactly. A rate that is not in SPEEDS, or a missing player,
                // gives -1.
                if (SPEEDS[i] == mPlayer.getPlaybackRate()) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void updateSpeedText() {
        if (mSpeedButton != null) {
            int mode = getSpeedMode();
            // Mode 0 and -1 both show the default text; for example, mode 2 shows "1.5X".
            if (mode > 0) {
                mSpeedButton.setText(SPEEDS[mode] + "X");
            } else {
                mSpeedButton.setText(R.string.mgplayer_control_speed);
            }
        }
    }

    private String getProbeLocation() {
        // Two checks choose one of four names; for example, a LIVE video in portrait gives
        // PLAY_LIVE_DETAIL.
        boolean live = mVideo != null && TextUtils.equals("LIVE", mVideo.getType());
        if (isLandscape()) {
            return live ? "PLAY_LIVE_DETAIL_FULL_SCREEN" : "PLAY_DETAIL_FULL_SCREEN";
        }
        return live ? "PLAY_LIVE_DETAIL" : "PLAY_DETAIL";
    }

    private void showPopup(PopupWindow popupWindow) {
        // Only the latest popup is kept, so destoryPlayerControlView can dismiss it; the controls
        // hide while it is open.
        mPopupWindow = popupWindow;
        setControlVisibility(false);
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        // A tap restarts the auto-hide only if one is pending, so taps while the controls are
        // hidden do not start one.
        if (mHandler != null && mHandler.hasMessages(MSG_HIDE_CONTROL)) {
            mHandler.removeMessages(MSG_HIDE_CONTROL);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, DEFAULT_HIDE_TIMEOUT);
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_play) {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    if (mPlayManager != null) {
                        mPlayManager.dismissMessage(true);
                    }
                    mPlayer.resume();
                }
                // Refreshes the play icon at once instead of waiting for the next one-second
                // update.
                updateStatus();
            }
        } else if (id == R.id.iv_full_screen) {
            // The cases are tried in order. Landscape returns to portrait, and vertical full
            // screen is left. A player whose isVerticalFullScreen is true enters vertical full
            // screen. Anything else turns to sensor landscape, so either landscape side works.
            if (isLandscape()) {
                requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (mIsVerticalFullScreen) {
                exitVerticalFullScreen();
            } else if (mPlayer != null && mPlayer.isVerticalFullScreen()) {
                enterVerticalFullScreen();
            } else {
                requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } else if (id == R.id.iv_lock) {
            // The controls are shown again so the new state applies at once: locking hides the
            // bars, unlocking brings them back, and the lock button stays.
            mIsLocked = !mIsLocked;
            view.setSelected(mIsLocked);
            setControlVisibility(true);
        } else if (id == R.id.tv_change_quality_text) {
            // Ignored while the player is still changing quality, so a second switch cannot start
            // on top of the first.
            if (mVideo == null || (mPlayer != null && mPlayer.isQualityChanging())) {
                return;
            }
            AbstractRatePopupWindow rateWindow = new AbstractRatePopupWindow(mActivity, this,
                    mVideo.getCurrentMediaFile(), mVideo.getMediaFiles(), mIsVerticalFullScreen) {
                @Override
                public void onItemClick(VideoInfoBean.BodyBean.MediaFilesBean rate) {
                    switchRate(rate);
                }
            };
            rateWindow.setLocation(getProbeLocation());
            rateWindow.setContentId(mVideo.getId());
            rateWindow.show();
            showPopup(rateWindow);
            RouterRule.getInstance().addProbeIntercepter(getProbeLocation(), "INTERACTION_RATE", mVideo.getId());
        } else if (id == R.id.tv_subtitle) {
            // Needs both the track list and a player, because the popup is given the currently
            // selected timed-text track.
            if (mSubtitleTrackInfos == null || mPlayer == null) {
                return;
            }
            AbstractSubtitlePopupWindow subtitleWindow = new AbstractSubtitlePopupWindow(mActivity, this,
                    mSubtitleTrackInfos, mPlayer.getSelectedTrack(TRACK_TYPE_TIMEDTEXT)) {
                @Override
                public void onItemClick(ITrackInfo trackInfo, String title) {
                    if (mPlayer != null) {
                        mPlayer.selectSubtitle(trackInfo.getTrackIndex());
                    }
                    // An empty title leaves the button text unchanged.
                    if (mSubtitleButton != null && !TextUtils.isEmpty(title)) {
                        mSubtitleButton.setText(title);
                    }
                }
            };
            subtitleWindow.show();
            showPopup(subtitleWindow);
        } else if (id == R.id.tv_speed_play) {
            AbstractDoubleSpeedPopupWindow speedWindow = new AbstractDoubleSpeedPopupWindow(mActivity, this, getSpeedMode(),
                    new AbstractDoubleSpeedPopupWindow.SelectCallBack() {
                        @Override
                        public void onSelected(int mode) {
                            onSelectedSpeed(mode);
                        }
                    });
            speedWindow.show();
            showPopup(speedWindow);
        } else if (id == R.id.tv_episode) {
            if (mVideo == null || mVideo.getContents() == null) {
                return;
            }
            AbstractListPopupWindow listWindow = new AbstractListPopupWindow(mActivity, this, mVideo.getContents(),
                    mVideo.getId(), mVideo.getTotalCount()) {
                @Override
                public void onItemClick(ContentListBean contentListBean) {
                    changeEpisode(contentListBean);
                }
            };
            listWindow.show();
            showPopup(listWindow);
        } else if (id == R.id.iv_more) {
            if (mPlayer == null) {
                return;
            }
            AbstractMorePopupWindow moreWindow = new AbstractMorePopupWindow(mActivity, this, mPlayer, mPlayManager,
                    mVideo, mUser, mIsVerticalFullScreen);
            moreWindow.show();
            showPopup(moreWindow);
        } else if (id == R.id.iv_danmaku) {
            // The button's selected state is the only record of whether bullet comments are on; no
            // field keeps it.
            boolean open = !view.isSelected();
            view.setSelected(open);
            if (mPlayManager != null) {
                if (open) {
                    mPlayManager.showDanmaku();
                } else {
                    mPlayManager.hideDanmaku();
                }
            }
        } else if (id == R.id.tv_danmaku_input) {
            startDanmakuInput();
        } else if (id == R.id.iv_tv) {
            processTvStateOnClick();
        } else if (id == R.id.iv_pip) {
            if (mPlayManager != null) {
                mPlayManager.minimize(mActivity);
            }
        } else if (id == R.id.tv_switch_rate) {
            // Any tap hides the hint, but only a hint carrying a rate tag also switches.
            Object tag = view.getTag();
            if (tag instanceof VideoInfoBean.BodyBean.MediaFilesBean) {
                switchRate((VideoInfoBean.BodyBean.MediaFilesBean) tag);
            }
            view.setVisibility(GONE);
        } else if (id == R.id.rl_full_guide) {
            view.setVisibility(GONE);
            // Saving the flag here keeps showFullGuideView from showing the guide again.
            mSpHelper.setValue(KEY_FULL_GUIDE, true);
        }
    }

    /**
     * Casting, as the feed card's TV button does: without the TV licence a message says so; a
     * programme that may be cast pauses here and plays on the TV picked before, or the TV search
     * opens to pick one; a trial programme is refused; one of a copyright kept off the TV is
     * offered the order.
     */
    private void processTvStateOnClick() {
        // The licence flag is a string compared with "true", so any other value, null included,
        // blocks casting.
        if (!TextUtils.equals(VariableConstant.getInstance().getTvCopyright(), "true")) {
            UiUtil.showMessage(mActivity.getResources().getString(R.string.unable_to_screen));
            return;
        }
        if (mVideo == null || mPlayManager == null) {
            return;
        }
        boolean startStatus = !mVideo.isTrial() && mVideo.getCopyrightType() != 4;
        if (startStatus || mSpHelper.getBoolean("key_admin_user", false)) {
            // Live programmes report their play name in the probe; others report the content name.
            String name = "LIVE".equals(mVideo.getType()) ? mVideo.getPlayName() : mVideo.getContName();
            ActionToProbeHelper.playTvPro(getProbeLocation(), mVideo.getId(), mVideo.getMgdbId());
            Probe.tryMiracastSendProbe2(getContext(), mVideo.getId(), mVideo.getType(), name, mVideo.getProgramType(), mVideo.isLive());
            if (mVideo.isTrial()) {
                UiUtil.showMessage(mActivity.getResources().getString(R.string.proved_content_unable_to_screen));
                return;
            }
            // Local playback pauses before either the TV control or the device search opens; the
            // search resumes it if closed without a pick.
            if (mPlayer != null) {
                mPlayer.pause();
            }
            setControlVisibility(false);
            // With a device already chosen, the TV state is set and the TV control opens directly,
            // without a search.
            if (TVManager.getInstance().getCurSelectDevice(mActivity) != null) {
                TVManager.getInstance().setmTvState(1);
                mPlayManager.dismissMessage(true);
                mPlayManager.showTvControlView(mActivity, false);
            } else {
                showSelectTvDevice();
            }
        } else {
            // Needs the player container given to initView, whose id is passed here. After paying,
            // replay hands the same video back to the listener.
            final CastScreenTipPop tipPop = CastScreenTipPop.getInstance(mActivity, mPlayerContainer.getId());
            tipPop.setOnPWChilderClickListener(new CastScreenTipPop.PWChilderClickListener() {
                @Override
                public void onChilderClick(boolean isCancel) {
                    tipPop.dismiss();
                    if (!isCancel) {
                        new PayAlertHelper(mActivity, mPlayManager, mVideo, new PayAlertHelper.PlayCallback() {
                            @Override
                            public void replay(boolean isSeriesPay) {
                                mPlayManager.dismissMessage(true);
                                if (mPlayListener != null) {
                                    mPlayListener.onVideoChange(mVideo, isSeriesPay);
                                }
                            }
                        }).showAlert(true);
                    }
                }
            });
            tipPop.show();
        }
    }

    /** The TV search: a picked TV plays the programme; closed without one, the player goes on here. */
    private void showSelectTvDevice() {
        // A one-element array gives the anonymous classes below a final holder they can write,
        // telling the dismiss listener whether a device was picked.
        final boolean[] picked = new boolean[1];
        SearchTvPopupWindow searchWindow = new SearchTvPopupWindow(mActivity, this, TVManager.getInstance().getmMiracastDevice(),
                TVManager.getInstance().getmMiracastVideoInfo(), true) {
            @Override
            public void onSearchTvSelectCallback(MiracastDevice miracastDevice) {
                picked[0] = true;
                mPlayManager.showTvControlView(mActivity, false);
            }
        };
        searchWindow.show();
        searchWindow.setOnSearchTvPopupWindowDismissListener(new SearchTvPopupWindow.OnSearchTvPopupWindowDismissListener() {
            @Override
            public void searchTvPopupWindowDismiss() {
                if (!picked[0] && mPlayer != null) {
                    mPlayer.resume();
                    mPlayManager.dismissMessage(true);
                }
            }
        });
        searchWindow.refreshDeviceData(10000);
    }

    private void switchRate(VideoInfoBean.BodyBean.MediaFilesBean rate) {
        // Uses the same guard as the rate button: nothing happens during a quality change or
        // without a listener.
        if (rate == null || mPlayListener == null || (mPlayer != null && mPlayer.isQualityChanging())) {
            return;
        }
        // PlayManager enables the button again once the player reports the end of the switch.
        if (mRateButton != null) {
            mRateButton.setEnabled(false);
        }
        mPlayListener.onRateChange(rate);
    }

    private void changeEpisode(ContentListBean bean) {
        // Picking the episode already playing does nothing.
        if (bean == null || mPlayListener == null || mVideo == null || TextUtils.equals(bean.getId(), mVideo.getId())) {
            return;
        }
        // The new bean carries only the id, type, content list and total count; the other fields
        // are left unset. A missing type falls back to the current video's type.
        VideoBean video = new VideoBean();
        video.setId(bean.getId());
        video.setType(TextUtils.isEmpty(bean.getType()) ? mVideo.getType() : bean.getType());
        video.setContents(mVideo.getContents());
        video.setTotalCount(mVideo.getTotalCount());
        mPlayListener.onVideoChange(video, false);
    }

    /**
     * Opens the bullet-comment input for the programme playing; it needs a signed-in user.
     */
    private void startDanmakuInput() {
        if (mActivity == null || mVideo == null || mPlayManager == null) {
            return;
        }
        // Without a uid, the SDK login opens instead and no input is started.
        if (mUser == null || TextUtils.isEmpty(mUser.getUid())) {
            new LoginUtil(mActivity).startSDKLogin(mActivity);
            return;
        }
        boolean live = "LIVE".equals(mVideo.getType());
        Intent intent = new Intent(mActivity, DanmakuInputActivity.class);
        // For live programmes cid and numid come from PlayManager; otherwise they come from the
        // video's node id and id.
        intent.putExtra("cid", live ? mPlayManager.getCid() : mVideo.getNodeId());
        intent.putExtra("numid", live ? mPlayManager.getNumid() : mVideo.getId());
        intent.putExtra("playtime", mPlayer != null ? mPlayer.getCurrentPosition() : 0);
        intent.putExtra("uid", mUser.getUid());
        intent.putExtra("actor", mVideo.getActor());
        // The stars are copied into an ArrayList so they can go into the Intent as a Serializable
        // extra; a null list is left out.
        if (mVideo.getStar() != null) {
            intent.putExtra("star", (Serializable) new ArrayList<>(mVideo.getStar()));
        }
        mActivity.startActivity(intent);
    }

    public void destoryPlayerControlView() {
        if (mHandler != null) {
            // Removing all callbacks and messages stops the one-second refresh, which otherwise
            // keeps re-posting itself.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // The last position computed from the bar, in milliseconds.
        private int mNewPosition;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mPlayer != null && fromUser) {
                int duration = mPlayer.getDuration();
                // Scales 0..1000 to the duration with long math; for example, progress 250 of
                // 3,600,000 ms gives 900,000 ms. Only the time text changes while dragging, and
                // the seek waits for release.
                mNewPosition = (int) (duration * 1L * progress / 1000);
                if (mCurrentTimeText != null) {
                    mCurrentTimeText.setText(TimeUtil.time2String(mNewPosition));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mHandler != null) {
                // Stopping the refresh keeps the one-second update from moving the thumb under the
                // finger, and stopping the hide keeps the bar on screen during the drag.
                mHandler.removeMessages(MSG_UPDATE_PROGRESS);
                mHandler.removeMessages(MSG_HIDE_CONTROL);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            UEMAgent.onStopTrackingTouch(this, seekBar);
            if (mPlayer != null && mVideo != null) {
                // Recomputed from the bar at release rather than taken from the last
                // onProgressChanged value.
                mNewPosition = (int) (mPlayer.getDuration() * 1L * seekBar.getProgress() / 1000);
                // Live programmes seek through playLiveSeek; all others use seekTo.
                if (mVideo.isLiveProgram()) {
                    mPlayer.playLiveSeek(mNewPosition);
                } else {
                    mPlayer.seekTo(mNewPosition);
                }
            }
            if (mHandler != null) {
                // Both timers restart after the drag. No remove is needed first, because
                // onStartTrackingTouch already cleared them.
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, DEFAULT_HIDE_TIMEOUT);
            }
        }
    };

    private class ScreenOrientationListener extends OrientationEventListener {

        ScreenOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // No turns while locked, in vertical full screen, or on a page opened in full screen.
            if (orientation == ORIENTATION_UNKNOWN || mActivity == null || mActivity.isFinishing()
                    || mIsLocked || mIsVerticalFullScreen || mIsFullScreen) {
                return;
            }
            int target;
            // Sensor degrees map to bands: 90±30 gives reverse landscape, 270±30 landscape, and
            // within 30 of 0 portrait. Angles between the bands change nothing, which keeps the
            // screen from flipping near the edges; for example, 100 gives reverse landscape and 45
            // returns.
            if (orientation > 60 && orientation < 120) {
                target = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (orientation > 240 && orientation < 300) {
                target = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if (orientation < 30 || orientation > 330) {
                target = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                return;
            }
            boolean targetLandscape = target != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if (mSensorWaitOrientation != -1) {
                boolean waitLandscape = mSensorWaitOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                // A turn asked for with a button holds until the device is held the same way.
                if (waitLandscape != targetLandscape) {
                    return;
                }
                // Once the device matches, the wait is cleared and the sensor takes control again.
                mSensorWaitOrientation = -1;
            }
            // The orientation is set only when it differs, so steady readings do not request the
            // same orientation on every callback.
            if (mActivity.getRequestedOrientation() != target) {
                mActivity.setRequestedOrientation(target);
            }
        }
    }

    static class MyHandler extends Handler {
        WeakReference<PlayerControlView> controlViewReference;

        MyHandler(PlayerControlView view) {
            controlViewReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerControlView view = controlViewReference.get();
            // The view may already be gone; the message is then dropped.
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case MSG_HIDE_CONTROL:
                    view.setControlVisibility(false);
                    break;
                case MSG_UPDATE_PROGRESS:
                    view.updateStatus();
                    break;
                case MSG_HIDE_SWITCH_RATE:
                    if (view.mSwitchRateText != null) {
                        // Hides the hint but keeps its tag; displaySwitchRate clears the tag on
                        // its next use.
                        view.mSwitchRateText.setVisibility(GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
