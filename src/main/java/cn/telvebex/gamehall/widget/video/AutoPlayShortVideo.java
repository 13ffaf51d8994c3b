/*
 * Extends the GSY standard player into an inline autoplay card with rounded clipping, a sound
 * toggle, auto-hiding controls and playback state saved per video. Playback state goes to
 * preferences under "VIDEO_SP", keyed by mOriginUrl, as Gson JSON: on surface loss, pause,
 * completion and seeks while stopped. restoreSavedState reads it back to seek, show the replay UI
 * or start playing. A DelayedRunner hides the controls after 3 seconds, and each show or hide path
 * reports to a VideoClickCallback. Shared AppState flags carry mute, completion and autoplay state
 * between this view and the rest of the app; the videoCompleted flag freezes progress updates.
 */
package cn.telvebex.gamehall.widget.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.config.AlarmConfig;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.model.bean.VideoStateBean;
import cn.telvebex.gamehall.util.AppContextHolder;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.NetworkChecker;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.PreferenceUtil;
import cn.telvebex.gamehall.widget.cache.DelayedRunner;

import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import moe.codeest.enviews.ENDownloadView;

public class AutoPlayShortVideo extends StandardGSYVideoPlayer {

    /**
     * Shows the total duration; hidden when pageType is 1.
     */
    public TextView totalTimeView;

    public TextView splitView;

    private ImageView startIcon;

    /**
     * Needed before saveVideoState writes anything; set by showTrafficTip or, in fullscreen, by
     * cacheContextIfFullscreen.
     */
    Context context;

    /**
     * Runs hideRunnable. scheduleAutoHide and cancelAutoHide always remove it before reposting, so
     * at most one hide is pending.
     */
    private DelayedRunner delayer = new DelayedRunner();

    private Runnable hideRunnable;

    private VideoClickCallback videoClickCallback;

    public interface VideoClickCallback {
        void onControlsToggle(boolean show, boolean isClick);
    }

    public interface StartClickListener {
        void onStartClick();
    }

    public interface CompleteListener {
        void onReplay();
    }

    public interface NoWifiClickListener {
        void onNoWifiClick();
    }

    public interface NormalUiListener {
        void onNormalUi();
    }

    public interface PlayingListener {
        void onPlaying();
    }

    public interface TenSecondListener {
        void onTenSeconds();
    }

    public interface SoundListener {
        void click(boolean soundOff);
    }

    StartClickListener startClickListener;
    NoWifiClickListener noWifiClickListener;
    NormalUiListener normalListener;
    PlayingListener playingListener;
    /**
     * Shows the sound state: vocal_off when muted, vocal_on otherwise.
     */
    ImageView sound_iv;
    /**
     * True when muted. init seeds it from AppState and setSound overwrites it.
     */
    boolean isSoundOff;
    SoundListener soundListener;
    ProgressBar loadingBar;
    private CompleteListener completeListener;
    ProgressBar bottomProgressBar;
    RelativeLayout bottomLayout;
    RelativeLayout adLayout;
    public TextView remainTimeView;
    /**
     * Written from outside; saveVideoState stores it as the progress.
     */
    public int lastProgress;
    /**
     * Chooses the corner clipping in draw: "4" draws without clipping, "1" rounds only the top
     * corners, "2" only the bottom ones, and any other value, including null, rounds all four.
     */
    public String radiusType = "4";
    /**
     * True when the user paused by tapping. It is saved with the state and restored so
     * restoreSavedState does not restart a video the user stopped.
     */
    private boolean manualPause;
    private int position;
    /**
     * Layout variant: 1 hides the total time, fills the thumb height and shows remaining time; 2
     * shows elapsed time. setBottomMargin uses 1, 2 and 3.
     */
    private int pageType = 2;
    /**
     * Pushed into the global GSYVideoType by setViewShowState.
     */
    public int showType = 0;

    /**
     * Full view bounds, refreshed in onLayout and used as the clipping shape in draw.
     */
    private final RectF contentRect = new RectF();
    /**
     * When XML attributes are present, applyAttributes replaces this with the videoRadius
     * dimension, or 5 if that is unset; setRectAdius changes it at runtime.
     */
    private float cornerRadius = 23f; // 默认值，代码中可覆盖
    /**
     * Its SRC_IN mode keeps the video's pixels only where the white rounded shape was drawn.
     */
    private final Paint maskPaint = new Paint();

    /**
     * Set once the ten-second callback has fired. Only the constructors clear it, so it fires at
     * most once per view.
     */
    private boolean reportedTenSeconds;
    private TenSecondListener behaviorCallback;

    private final Paint roundRectPaint = new Paint();

    /**
     * Each constructor builds the same hide runnable before applyAttributes. The runnable reports
     * a non-click hide to videoClickCallback, then fades the controls.
     */
    public AutoPlayShortVideo(Context context) {
        super(context);
        reportedTenSeconds = false;
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                if (videoClickCallback != null) {
                    videoClickCallback.onControlsToggle(false, false);
                }
                fadeOutControls();
            }
        };
        applyAttributes(context, null);
    }

    public AutoPlayShortVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        reportedTenSeconds = false;
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                if (videoClickCallback != null) {
                    videoClickCallback.onControlsToggle(false, false);
                }
                fadeOutControls();
            }
        };
        applyAttributes(context, attrs);
    }

    public AutoPlayShortVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        reportedTenSeconds = false;
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                if (videoClickCallback != null) {
                    videoClickCallback.onControlsToggle(false, false);
                }
                fadeOutControls();
            }
        };
        applyAttributes(context, null);
    }

    /**
     * Runs after base construction, so the views found in init already exist. Without attrs,
     * radiusType stays "4" and pageType stays 2.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoPlayShortVideo);
            // getString returns null when the attribute is unset, which draw treats as rounding
            // all four corners.
            radiusType = typedArray.getString(R.styleable.AutoPlayShortVideo_radiusType);
            cornerRadius = typedArray.getDimension(R.styleable.AutoPlayShortVideo_videoRadius, 5f);
            showType = typedArray.getInt(R.styleable.AutoPlayShortVideo_showType, 0);
            pageType = typedArray.getInt(R.styleable.AutoPlayShortVideo_pageType, 2);
            typedArray.recycle();
        }
        // Matches the icon and player mute to the app-wide sound setting.
        this.setSound(AppState.getInstance().soundOff);

        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        roundRectPaint.setAntiAlias(true);
        roundRectPaint.setColor(Color.WHITE);

        // Compact layout: only the time counter stays visible.
        if (pageType == 1) {
            totalTimeView.setVisibility(View.GONE);
            splitView.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles playback from the traffic tip. A network check then hides the tip only when the
     * connection is unavailable or the check result is 100.
     */
    private void resumeAfterTraffic(View view) {
        clickStartIcon();
        new NetworkChecker().listener(new NetworkChecker.NetworkListener() {
            @Override
            public void onChecking(boolean available, int count, int result) {
            }

            @Override
            public void onChecked(boolean available, int count, int result) {
                if (available && result != 100) {
                    return;
                }
                hideTrafficTip();
            }
        }).check(0, null);
    }

    /**
     * Flips the mute state. It updates the icon to the new state, the shared AppState flag and the
     * global GSY mute, then tells soundListener.
     */
    private void onSoundIconClick(View view) {
        if (isSoundOff) {
            sound_iv.setImageResource(R.drawable.vocal_on);
        } else {
            sound_iv.setImageResource(R.drawable.vocal_off);
        }
        isSoundOff = !isSoundOff;
        AppState.getInstance().soundOff = isSoundOff;
        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(isSoundOff);
        if (soundListener != null) {
            soundListener.click(isSoundOff);
        }
    }

    /**
     * Removing before posting restarts the 3000 ms countdown on each call instead of stacking
     * hides.
     */
    private void scheduleAutoHide() {
        if (hideRunnable != null) {
            delayer.remove(hideRunnable);
            delayer.postDelayed(hideRunnable, 3000L);
        }
    }

    /**
     * Does nothing when the thumb and loading bar are both already gone. Otherwise both are hidden
     * after 500 ms on this thread's looper.
     */
    private void scheduleHideUi() {
        if (mThumbImageViewLayout.getVisibility() == View.GONE && loadingBar.getVisibility() == View.GONE) {
            return;
        }
        new Handler().postDelayed(() -> hideLoadingAndThumb(), 500L);
    }

    private void hideTrafficTip() {
        Logger.log("AutoPlayShortVideo", "trafficTipToast");
        // Hides the start icon only on Wi-Fi.
        if (!NetworkUtil.isWifi()) {
            return;
        }
        Logger.log("AutoPlayShortVideo", "trafficTipToast GONE");
        setViewShowState(startIcon, GONE);
    }

    /**
     * Fills context from the app holder only in fullscreen, when it is still null and AlarmConfig
     * is not locked.
     */
    private void cacheContextIfFullscreen() {
        if (AlarmConfig.locked) {
            return;
        }
        if (isIfCurrentIsFullscreen() && context == null) {
            context = AppContextHolder.get();
        }
    }

    /**
     * Skips when there is no URL or context. It stores the current state with lastProgress, not
     * the player position.
     */
    private void saveVideoState() {
        if (TextUtils.isEmpty(mOriginUrl) || context == null) {
            return;
        }
        VideoStateBean bean = new VideoStateBean();
        bean.state = getCurrentState();
        bean.progress = lastProgress;
        String json = new Gson().toJson(bean);
        PreferenceUtil.put("VIDEO_SP", mOriginUrl, json);
    }

    /**
     * Runs after a start click through bindStartClick, so it sees the state after the toggle.
     * Paused marks the video completed and shows the icon. Any other state clears both autoplay
     * flags when both were set.
     */
    private void updateStartIconVisibility() {
        int state = getCurrentState();
        if (state == CURRENT_STATE_PAUSE) {
            AppState.getInstance().videoCompleted = true;
            startIcon.setVisibility(VISIBLE);
            return;
        }
        AppState.getInstance().videoCompleted = false;
        startIcon.setVisibility(GONE);
        if (AppState.getInstance().autoPlayPaused && AppState.getInstance().autoPlayStarted) {
            AppState.getInstance().autoPlayPaused = false;
            AppState.getInstance().autoPlayStarted = false;
        }
    }

    private void hideLoadingAndThumb() {
        mThumbImageViewLayout.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
    }

    /**
     * Falls back to "00:00" when a saved total time is null or empty.
     */
    private String formatTimeOrDefault(String value) {
        return TextUtils.isEmpty(value) ? "00:00" : value;
    }

    public void cancelAutoHide() {
        if (hideRunnable != null) {
            delayer.remove(hideRunnable);
        }
    }

    /**
     * Bottom margin per page type: 2 → 116 dp, 1 → 15 dp, 3 → 70 dp. Any other value keeps the
     * current margin.
     */
    public void setBottomMargin(int pageType) {
        if (bottomLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        if (pageType == 2) {
            params.bottomMargin = DisplayUtil.dp2px(116f);
        } else if (pageType == 1) {
            params.bottomMargin = DisplayUtil.dp2px(15f);
        } else if (pageType == 3) {
            params.bottomMargin = DisplayUtil.dp2px(70f);
        }
        params.addRule(RelativeLayout.ALIGN_BOTTOM);
        bottomLayout.setLayoutParams(params);
    }

    /**
     * Keeps the caller's context for saveVideoState. Only on Wi-Fi does it show the start icon and
     * route its clicks to resumeAfterTraffic.
     */
    public void showTrafficTip(Context context) {
        this.context = context;
        Logger.log("AutoPlayShortVideo", "showTrafficeTip");
        if (startIcon != null && NetworkUtil.isWifi()) {
            startIcon.setVisibility(VISIBLE);
            startIcon.setOnClickListener(v -> resumeAfterTraffic(v));
        }
    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        // Saved before the base handles surface loss, while the current position can still be
        // read.
        saveCurrentState();
        return super.onSurfaceDestroyed(surface);
    }

    /**
     * Shows the traffic tip and updates the start icon after each start click. The url is not
     * used.
     */
    public void bindStartClick(Context context, String url) {
        showTrafficTip(context);
        setStartClickListener(() -> updateStartIconVisibility());
    }

    /**
     * Called by the base constructor, before this class's field initializers run; fields without
     * initializers keep what is assigned here.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        sound_iv = (ImageView) findViewById(R.id.sound_iv);
        SeekBar seekBar = (SeekBar) findViewById(R.id.progress);
        remainTimeView = (TextView) findViewById(R.id.remain);
        totalTimeView = (TextView) findViewById(R.id.total);
        splitView = (TextView) findViewById(R.id.split);
        View clickView = findViewById(R.id.click_view);
        LinearLayout timeAndFullscreenLayout = (LinearLayout) findViewById(R.id.time_and_fullscreen);
        startIcon = (ImageView) findViewById(R.id.start);
        loadingBar = findViewById(R.id.loadingView);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progressbar);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        adLayout = (RelativeLayout) findViewById(R.id.video_ad_layout);
        ImageView adImage = (ImageView) findViewById(R.id.video_advertisement);
        RelativeLayout closeLayout = (RelativeLayout) findViewById(R.id.ad_close_layout);
        FrameLayout surfaceLayout = (FrameLayout) findViewById(R.id.surface_container);
        // Resets the counter to 0 ms, shown as 00:00.
        setPlayProgress(0);
        isSoundOff = AppState.getInstance().soundOff;
        sound_iv.setOnClickListener(v -> onSoundIconClick(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.autoplay_short_video;
    }

    /**
     * Picks the start icon from mCurrentState. Completion also shows the bar, tells
     * completeListener and saves the state, and this runs on every refresh while completed.
     */
    @Override
    protected void updateStartImage() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startIcon.setImageResource(R.drawable.pause_small);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startIcon.setImageResource(R.drawable.icon_replay);
            showBottomBar();
            CompleteListener listener = completeListener;
            if (listener != null) {
                listener.onReplay();
            }
            saveVideoState();
        } else {
            startIcon.setImageResource(R.drawable.play_small);
        }
    }

    @Override
    protected void clickStartIcon() {
        Logger.log("AutoPlayShortVideo", "clickStartIcon");
        // The branch reads the state before super toggles it: playing means this tap pauses, so it
        // hides the loader and marks a manual pause. Otherwise it shows the loader and clears the
        // flag.
        if (getCurrentState() == CURRENT_STATE_PLAYING) {
            if (loadingBar != null) {
                loadingBar.setVisibility(GONE);
            }
            manualPause = true;
        } else {
            if (loadingBar != null) {
                loadingBar.setVisibility(VISIBLE);
            }
            if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                startIcon.setImageResource(R.drawable.play_small);
            }
            manualPause = false;
        }
        if (noWifiClickListener != null) {
            noWifiClickListener.onNoWifiClick();
        }
        // Stops a pending hide so the controls stay visible across the toggle.
        if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState == CURRENT_STATE_PLAYING) {
            cancelAutoHide();
        }
        // The base toggles playback here, so startClickListener and the checks below see the new
        // state.
        super.clickStartIcon();
        if (startClickListener != null) {
            Logger.log("startClickListener", startClickListener);
            startClickListener.onStartClick();
        }
        // Paused after the toggle marks the video completed, which freezes setProgressAndTime.
        AppState.getInstance().videoCompleted = getCurrentState() == CURRENT_STATE_PAUSE;
        if (getCurrentState() == CURRENT_STATE_PAUSE && AppState.getInstance().adHidden) {
            cacheContextIfFullscreen();
        }
    }

    /**
     * Replaces any earlier thumb with the given view, centered at full width. pageType 1 fills the
     * height and other types wrap it.
     */
    @Override
    protected void resolveThumbImage(View thumbImageView) {
        Logger.log("AutoPlayShortVideo", "resolveThumbImage");
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(thumbImageView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbImageView.getLayoutParams();
            if (pageType == 1) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            thumbImageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Without forceHide it does nothing while offline. Otherwise it hides the ad and resumes from
     * the saved state.
     */
    public void hideAdLayout(boolean forceHide) {
        if (!forceHide && !NetworkUtil.isConnected()) {
            return;
        }
        if (adLayout != null) {
            adLayout.setVisibility(GONE);
        }
        restoreSavedState();
    }

    public void hideAdNow() {
        hideAdLayout(true);
    }

    /**
     * Stores the seek target as a playing state, so restoreSavedState seeks and does not show the
     * replay UI. Progress 500 of a 60000 ms video gives 500*60000/1000 = 30000 ms. Any exception
     * stores 0.
     */
    public void saveSeekProgress(SeekBar seekBar) {
        VideoStateBean bean = new VideoStateBean();
        bean.state = CURRENT_STATE_PLAYING;
        bean.manualPause = manualPause;
        bean.totalTime = totalTimeView.getText().toString();
        try {
            bean.progress = seekBar.getProgress() * getDuration() / 1000;
        } catch (Exception e) {
            bean.progress = 0;
        }
        String json = new Gson().toJson(bean);
        PreferenceUtil.put("VIDEO_SP", mOriginUrl, json);
    }

    /**
     * A completed video stores progress 1000 rather than its position. restoreSavedState handles
     * that case on its own path.
     */
    public void saveCurrentState() {
        VideoStateBean bean = new VideoStateBean();
        bean.state = mCurrentState;
        bean.totalTime = totalTimeView.getText().toString();
        bean.manualPause = manualPause;
        bean.progress = mCurrentState == CURRENT_STATE_AUTO_COMPLETE
                ? 1000
                : getCurrentPositionWhenPlaying();
        String json = new Gson().toJson(bean);
        PreferenceUtil.put("VIDEO_SP", mOriginUrl, json);
    }

    @Override
    public void onVideoPause() {
        Logger.log("AutoPlayShortVideo", "onVideoPause");
        cancelAutoHide();
        saveCurrentState();
        if (loadingBar.getVisibility() == VISIBLE) {
            loadingBar.setVisibility(GONE);
        }
        if (mCurrentState == CURRENT_STATE_PLAYING && startIcon != null) {
            startIcon.setVisibility(VISIBLE);
        }
        super.onVideoPause();
        AppState.getInstance().videoCompleted = true;
    }

    @Override
    public void onAutoCompletion() {
        Logger.log("AutoPlayShortVideo", "onAutoCompletion");
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        saveCurrentState();
        startIcon.setVisibility(VISIBLE);
        cancelAutoHide();
        showBottomBar();
        if (videoClickCallback != null) {
            videoClickCallback.onControlsToggle(true, false);
        }
        mSaveChangeViewTIme = 0L;
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(1000);
            // Page type 2 shows total/total at the end; other types show 00:00 remaining.
            if (pageType == 2) {
                remainTimeView.setText(totalTimeView.getText());
            } else {
                remainTimeView.setText(CommonUtil.stringForTime(0));
            }
        }
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null);
        }
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        ((Activity) getActivityContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        releaseNetWorkState();
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onAutoComplete");
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        Logger.log("AutoPlayShortVideo", "changeUiToCompleteShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(startIcon, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    @Override
    protected void changeUiToPlayingShow() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (playingListener != null) {
            playingListener.onPlaying();
        }
        scheduleHideUi();
        if (bottomLayout.getVisibility() != VISIBLE) {
            bottomLayout.setVisibility(VISIBLE);
            bottomProgressBar.setVisibility(GONE);
        }
        scheduleAutoHide();
        updateStartImage();
    }

    @Override
    protected void changeUiToNormal() {
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(0);
        }
        if (normalListener != null) {
            normalListener.onNormalUi();
        }
        showStartIconOnly();
        mThumbImageViewLayout.setVisibility(VISIBLE);
        if (AppState.getInstance().adHidden && adLayout != null) {
            adLayout.setVisibility(GONE);
        }
        updateStartImage();
    }

    /**
     * Unlike the icon click, it does not write AppState or notify soundListener.
     */
    public void setSound(boolean sound) {
        isSoundOff = sound;
        if (isSoundOff) {
            sound_iv.setImageResource(R.drawable.vocal_off);
            com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(true);
        } else {
            sound_iv.setImageResource(R.drawable.vocal_on);
            com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(false);
        }
    }

    @Override
    public void onPrepared() {
        AppState.getInstance().playerPrepared = true;
        super.onPrepared();
    }

    @Override
    protected void prepareVideo() {
        setSound(AppState.getInstance().soundOff);
        super.prepareVideo();
    }

    /**
     * Reads this URL's saved JSON. If playback completed, it shows the replay UI at progress 1000
     * and returns without playing. Otherwise it seeks to the saved position and restores
     * manualPause. Playback starts only when not manually paused and autoplay is on; with no saved
     * JSON, the current manualPause value decides.
     */
    public void restoreSavedState() {
        String json = PreferenceUtil.getString("VIDEO_SP", mOriginUrl);
        if (!TextUtils.isEmpty(json)) {
            VideoStateBean bean = new Gson().fromJson(json, VideoStateBean.class);
            if (bean.state == CURRENT_STATE_AUTO_COMPLETE) {
                bean.progress = 1000;
                setSeekOnStart(1000L);
                mProgressBar.setProgress(1000);
                String updated = new Gson().toJson(bean);
                PreferenceUtil.put("VIDEO_SP", mOriginUrl, updated);
                startIcon.setImageResource(R.drawable.icon_replay);
                startIcon.setVisibility(VISIBLE);
                mThumbImageViewLayout.setVisibility(GONE);
                totalTimeView.setText(formatTimeOrDefault(bean.totalTime));
                if (pageType == 2) {
                    remainTimeView.setText(formatTimeOrDefault(bean.totalTime));
                } else {
                    remainTimeView.setText(CommonUtil.stringForTime(0));
                }
                showBottomBar();
                return;
            }
            setSeekOnStart(bean.progress);
            manualPause = bean.manualPause;
        }
        if (!manualPause && AppState.getInstance().autoPlayEnabled) {
            startPlayLogic();
        }
        AppState.getInstance().videoCompleted = false;
    }

    /**
     * Ignored while AppState marks the video completed. Progress above 990 is forced to 1000 so
     * the bar ends full.
     */
    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (AppState.getInstance().videoCompleted) {
            return;
        }
        if (mProgressBar == null || mTotalTimeTextView == null) {
            return;
        }
        if (progress != 0) {
            mProgressBar.setProgress(progress);
        }
        if (progress > 990) {
            mProgressBar.setProgress(1000);
        }
        if (currentTime > 0) {
            // Integer division: 10999 ms gives 10, so the callback fires at the first update of
            // 11000 ms or more.
            int seconds = currentTime / 1000;
            TenSecondListener listener = behaviorCallback;
            if (listener != null && seconds > 10 && !reportedTenSeconds) {
                reportedTenSeconds = true;
                listener.onTenSeconds();
            }
            // Page type 1 counts down: 60000 total minus 15000 current shows 00:45. Others show
            // elapsed time.
            if (pageType == 1) {
                remainTimeView.setText(CommonUtil.stringForTime(totalTime - currentTime));
            } else {
                remainTimeView.setText(CommonUtil.stringForTime(currentTime));
            }
            totalTimeView.setText(CommonUtil.stringForTime(totalTime));
        }
        if (mBottomProgressBar != null) {
            if (progress != 0) {
                mBottomProgressBar.setProgress(progress);
            }
            if (secProgress != 0 && !mCacheFile) {
                mBottomProgressBar.setSecondaryProgress(secProgress);
            }
        }
    }

    @Override
    protected void onClickUiToggle() {
        Logger.log("AutoPlayShortVideo", "onClickUiToggle");
        if (bottomLayout.getVisibility() == VISIBLE) {
            hideControls();
            cancelAutoHide();
            if (videoClickCallback != null) {
                videoClickCallback.onControlsToggle(false, true);
            }
            if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                startIcon.setVisibility(VISIBLE);
            }
        } else {
            showBottomBar();
            if (mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_PAUSE) {
                scheduleAutoHide();
            }
            if (videoClickCallback != null) {
                videoClickCallback.onControlsToggle(true, false);
            }
        }
    }

    /**
     * Drops any running fade on the three views, then shows the controls in place of the thin
     * progress bar.
     */
    public void showBottomBar() {
        bottomProgressBar.clearAnimation();
        bottomLayout.clearAnimation();
        startIcon.clearAnimation();
        bottomProgressBar.setVisibility(GONE);
        bottomLayout.setVisibility(VISIBLE);
        startIcon.setVisibility(VISIBLE);
    }

    public void setBehaviorCallBack(TenSecondListener listener) {
        behaviorCallback = listener;
    }

    public void setStartClickListener(StartClickListener listener) {
        startClickListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        cancelAutoHide();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The UEMAgent report comes first, then the base performs the seek.
        UEMAgent.onStopTrackingTouch(this, seekBar);
        super.onStopTrackingTouch(seekBar);
        Logger.log("AutoPlayShortVideo", "onStopTrackingTouch");
        // While stopped, the seek is saved and hideAdLayout reloads it through restoreSavedState,
        // which may restart playback. While playing, only the hide countdown restarts.
        if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState == CURRENT_STATE_PAUSE) {
            saveSeekProgress(seekBar);
            hideAdLayout(false);
        } else {
            scheduleAutoHide();
        }
    }

    public void setVideoClickCallBack(VideoClickCallback callback) {
        videoClickCallback = callback;
    }

    /**
     * Also clears the touching flag so the base resumes its own progress updates.
     */
    public void setPlayProgress(int progress) {
        remainTimeView.setText(CommonUtil.stringForTime(progress));
        mCurrentPosition = progress;
        mTouchingProgressBar = false;
    }

    /**
     * Changes the corner radius at runtime and redraws with it.
     */
    public void setRectAdius(float radius) {
        cornerRadius = radius;
        requestLayout();
        invalidate();
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        if (GSYVideoType.getShowType() != showType) {
            GSYVideoType.setShowType(showType);
        }
        if (view != null) {
            view.setVisibility(visibility);
            if (view.getId() == R.id.bottom_progressbar) {
                view.setVisibility(GONE);
            }
        }
    }

    public void setStartClickNoWifiListener(NoWifiClickListener listener) {
        noWifiClickListener = listener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void touchDoubleUp() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        contentRect.set(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        if ("4".equals(radiusType)) {
            super.draw(canvas);
            return;
        }
        canvas.saveLayer(contentRect, roundRectPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, roundRectPaint);

        if ("1".equals(radiusType)) {
            canvas.drawRect(0, contentRect.bottom - cornerRadius, cornerRadius, contentRect.bottom, roundRectPaint);
            canvas.drawRect(contentRect.right - cornerRadius, contentRect.bottom - cornerRadius, contentRect.right, contentRect.bottom, roundRectPaint);
        } else if ("2".equals(radiusType)) {
            canvas.drawRect(0, 0, cornerRadius, cornerRadius, roundRectPaint);
            canvas.drawRect(contentRect.right - cornerRadius, 0, contentRect.right, cornerRadius, roundRectPaint);
        }
        canvas.saveLayer(contentRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
        }
        return super.onTouch(v, event);
    }

    /**
     * Swaps the controls for the thin progress bar, clearing animations first, and reports a
     * non-click hide.
     */
    public void hideControls() {
        bottomProgressBar.clearAnimation();
        bottomLayout.clearAnimation();
        startIcon.clearAnimation();
        bottomProgressBar.setVisibility(VISIBLE);
        bottomLayout.setVisibility(GONE);
        startIcon.setVisibility(GONE);
        if (videoClickCallback != null) {
            videoClickCallback.onControlsToggle(false, false);
        }
    }

    /**
     * Fades from 30% to zero alpha over 800 ms, then sets the view GONE. When the faded view is
     * the bottom layout, the thin progress bar appears in its place.
     */
    public void fadeOutView(View view) {
        Animation anim = new AlphaAnimation(0.3f, 0.0f);
        anim.setDuration(800L);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(GONE);
                if (bottomProgressBar != null && view.getId() == R.id.layout_bottom) {
                    bottomProgressBar.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.clearAnimation();
        view.setAnimation(anim);
    }

    public void fadeOutControls() {
        // A paused video keeps its controls visible.
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            return;
        }
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            fadeOutView(bottomLayout);
        }
        if (startIcon.getVisibility() == View.VISIBLE) {
            fadeOutView(startIcon);
        }
    }

    /**
     * Idle layout: the play button shows and the bottom bar is hidden.
     */
    public void showStartIconOnly() {
        bottomLayout.setVisibility(GONE);
        startIcon.setVisibility(VISIBLE);
    }

}
