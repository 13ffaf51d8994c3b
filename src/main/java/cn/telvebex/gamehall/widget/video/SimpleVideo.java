/*
 * Extends the standard GSY video player into an inline player. It saves each video's state and
 * position as JSON in preferences keyed by URL, restores that position before preparing, allows
 * auto-play only on Wi-Fi with a global flag enabled, and clips its drawing to rounded corners.
 * Pause, prepare and start changes are mirrored into the shared AppState singleton so other code
 * can read them. Progress callbacks drive the remaining-time text, and a one-shot behavior
 * callback fires once playback passes ten seconds. Hosts wire behavior through the listener
 * interfaces, and must call showStartButton or initStartClick to supply hostContext, which
 * restoreState and resetSavedProgress require.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.config.AlarmConfig;
import cn.telvebex.gamehall.base.BaseActivity;
import cn.telvebex.gamehall.model.bean.VideoStateBean;
import cn.telvebex.gamehall.util.AppContextHolder;
import cn.telvebex.gamehall.util.NetworkChecker;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.PreferenceUtil;
import cn.telvebex.gamehall.util.DisplayUtil;

import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public class SimpleVideo extends StandardGSYVideoPlayer {

    public interface OnStartClickListener {
        public void onStartClick();
    }

    public interface OnVideoListener {
        public void onVideoEvent();
    }

    public interface OnNoWifiStartListener {
        public void onNoWifiStart();
    }

    public interface OnResetListener {
        public void onReset();
    }

    /**
     * Written by setProgressAndTime, setPlayProgress, setRemainTime and resumeOrStartPlay, mostly
     * without a null check, so the layout is expected to provide the remain2 view.
     */
    public TextView remainTime; //剩余时间
    ProgressBar bottomProgress; //底部进度条
    ProgressBar loadingProgress;

    // 广告布局
    public RelativeLayout adLayout;

    OnStartClickListener startClickListener;
    OnNoWifiStartListener startClickNoWifiListener;
    OnVideoListener videoListener;
    OnResetListener resetListener;

    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private int position;   //播放位置
    private View clickView;

    /**
     * Refreshed to the view's full size on every layout and used in draw both as the layer bounds
     * and as the rounded shape.
     */
    private final RectF rect = new RectF();
    private float radius = 23.0f;
    /**
     * SRC_IN means the video layer drawn through this paint keeps only the pixels that overlap the
     * white shape drawn with bgPaint.
     */
    private final Paint maskPaint = new Paint();
    private final Paint bgPaint = new Paint();
    /**
     * "4" draws without clipping. A missing attribute yields null, which takes the clipping branch
     * with all four corners rounded.
     */
    public String radiusType = "4";

    Context hostContext;

    // 播放超过10秒时回调一次
    private OnBehaviorCallback behaviorCallback;
    /**
     * Never reset, so the callback fires at most once per instance, even across replays.
     */
    private boolean behaviorReported = false;

    public SimpleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initAttrs(context, null);
    }

    public SimpleVideo(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttrs(context, attributeSet);
    }

    public SimpleVideo(Context context) {
        super(context);
        initAttrs(context, null);
    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.AutoPlayShortVideo);
            radiusType = a.getString(R.styleable.AutoPlayShortVideo_radiusType);
            // getDimension already gives pixels; only the 5dp default goes through dpToPx.
            // Constructors without attributes keep 23 as-is, and setRectAdius also uses its
            // argument unconverted.
            radius = a.getDimension(R.styleable.AutoPlayShortVideo_videoRadius, DisplayUtil.dpToPx(5.0f));
            a.recycle();
        }

        // The paints are set up on every constructor path, not only when attributes exist.
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.WHITE);
    }

    @Override
    protected void init(Context context) {
        // super.init runs first so the views of getLayoutId() exist to be found; mStartButton is
        // then rebound to this layout's start view.
        super.init(context);
        remainTime = findViewById(R.id.remain2);
        clickView = findViewById(R.id.click_view);
        bottomProgress = findViewById(R.id.bottom_progressbar);
        mStartButton = findViewById(R.id.start);
        loadingProgress = findViewById(R.id.loadingView);

        adLayout = findViewById(R.id.video_ad_layout);
        ImageView advertisement = findViewById(R.id.video_advertisement);
        RelativeLayout actionLayout = findViewById(R.id.ad_close_layout);
        ImageView videoBG = findViewById(R.id.simplevideo_bg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.simple_video;
    }

    @Override
    public void onVideoPause() {
        // Saved before super pauses, so the stored progress is the position at the moment of
        // pausing.
        saveState();
        if (NetworkUtil.isMobileNetwork()) {
            // On mobile data the button is shown again, and its click handler is re-installed
            // using the context recorded earlier.
            showStartButton(hostContext);
        } else {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                if (mStartButton != null) {
                    mStartButton.setVisibility(View.VISIBLE);
                }
            } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                mStartButton.setVisibility(GONE);
            }
        }
        super.onVideoPause();
        // Set after super.onVideoPause, so readers see true only once the pause has been applied.
        AppState.getInstance().videoPaused = true;
    }

    public void setTimeTextVis(int vis) {
        if (remainTime == null) {
            return;
        }
        remainTime.setVisibility(vis);
    }

    /**
     * Shows the given position itself, not total minus position, and also moves the player's
     * current position.
     */
    public void setPlayProgress(int current) {
        remainTime.setText(CommonUtil.stringForTime(current));
        mCurrentPosition = current;
        mTouchingProgressBar = false;
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        // While paused, the whole update is skipped, so the listener, the bottom bar and the
        // remaining time all freeze.
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            return;
        }

        // 进度回调
        if (mGSYVideoProgressListener != null) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }

        // A progress of 0 leaves the bottom bar at its previous value.
        if (mBottomProgressBar != null && progress != 0) {
            mBottomProgressBar.setProgress(progress);
        }

        if (currentTime > 0) {
            // Integer division truncates, so the report fires first at 11000 ms or later: 10999
            // gives 10, which is not above 10. With totalTime 60000 and currentTime 11000, the
            // text shows the formatted 49000.
            int time = currentTime / 1000;
            if (behaviorCallback != null && time > 10 && !behaviorReported) {
                behaviorReported = true;
                behaviorCallback.onBehaviorReport();
            }
            int remain = totalTime - currentTime;
            remainTime.setText(CommonUtil.stringForTime(remain));
        }
    }

    /**
     * Shows the button and records the context. The listener installed here runs from
     * clickStartIcon after the base has toggled playback, so it sees the new state: paused keeps
     * videoPaused true, and anything else clears it and hides the button.
     */
    public void initStartClick(Context context) {
        showStartButton(context);
        setStartClickListener(new OnStartClickListener() {
            @Override
            public void onStartClick() {
                if (getCurrentState() == CURRENT_STATE_PAUSE) {
                    AppState.getInstance().videoPaused = true;
                } else {
                    AppState.getInstance().videoPaused = false;
                    mStartButton.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * The click handler is replaced only on mobile data; on Wi-Fi the button keeps whatever
     * handler it already had. A click toggles playback first, then starts a network check whose
     * result hides the button when disconnected or when signalLevel equals 100.
     */
    public void showStartButton(final Context context) {
        hostContext = context;
        if (mStartButton != null) {
            mStartButton.setVisibility(View.VISIBLE);
            if (NetworkUtil.isMobileNetwork()) {
                mStartButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        clickStartIcon();
                        NetworkChecker networkChecker = new NetworkChecker();
                        networkChecker.setListener(new NetworkChecker.NetworkListener() {
                            @Override
                            public void onProgress(boolean isConnected, int type, int signalLevel) {

                            }

                            @Override
                            public void onResult(boolean isConnected, int type, int signalLevel) {
                                if (!isConnected || signalLevel == 100) {
                                    hideStartButton();
                                }
                            }
                        }).check(0, null);
                    }
                });
            }
        }

    }

    // 仅在Wi-Fi连接且允许自动播放时开始播放, 否则释放所有视频
    public void tryAutoPlay(GSYBaseVideoPlayer player, Context context, boolean flag) {
        // Set to true first, so every early return leaves the flag paused; only resumeOrStartPlay
        // clears it. An activity that is not resumed returns without releasing anything, while the
        // Wi-Fi and auto-play checks release every player through the global manager.
        AppState.getInstance().videoPaused = true;
        if (context instanceof BaseActivity && !((BaseActivity) context).resumed) {
            return;
        }
        if (!CommonUtil.isWifiConnected(context)) {
            GSYVideoManager.releaseAllVideos();
            return;
        }
        if (!AppState.getInstance().autoPlayEnabled) {
            GSYVideoManager.releaseAllVideos();
            return;
        }
        if (adLayout != null) {
            adLayout.setVisibility(GONE);
        }
        resumeOrStartPlay();
    }

    /**
     * Runs the same network check as the mobile-data click handler, and only when on mobile data.
     */
    public void checkNetworkAndHide() {
        if (NetworkUtil.isMobileNetwork()) {
            NetworkChecker networkChecker = new NetworkChecker();
            networkChecker.setListener(new NetworkChecker.NetworkListener() {
                @Override
                public void onProgress(boolean isConnected, int type, int signalLevel) {

                }

                @Override
                public void onResult(boolean isConnected, int type, int signalLevel) {
                    if (!isConnected || signalLevel == 100) {
                        hideStartButton();
                    }
                }
            }).check(0, null);
        }
    }

    public void resumeOrStartPlay() {
        // Reads the saved JSON stored under this URL. Whatever the saved state, the saved position
        // becomes the seek-on-start point.
        String spId = PreferenceUtil.getString("VIDEO_SP", mOriginUrl);
        if (!TextUtils.isEmpty(spId)) {
            VideoStateBean state = new Gson().fromJson(spId, VideoStateBean.class);
            if (state != null) {
                setSeekOnStart(state.progress);
                // A finished video is not restarted. It shows the replay icon and 00:00, and
                // videoPaused keeps its earlier value (true when reached from tryAutoPlay).
                if (state.state == CURRENT_STATE_AUTO_COMPLETE) {
                    if (mStartButton instanceof ImageView) {
                        ((ImageView) mStartButton).setImageResource(R.drawable.icon_replay);
                    }
                    remainTime.setText("00:00");
                    return;
                }
            }
        }
        startPlayLogic();
        AppState.getInstance().videoPaused = false;
    }

    public void setStartClickNoWifiListener(OnNoWifiStartListener listener) {
        startClickNoWifiListener = listener;
    }

    public void setStartClickListener(OnStartClickListener listener) {
        startClickListener = listener;
    }

    /**
     * The value is used as pixels with no conversion. requestLayout plus invalidate make draw use
     * the new radius.
     */
    public void setRectAdius(float r) {
        radius = r;
        requestLayout();
        invalidate();
    }

    public View getClick_view() {
        return clickView;
    }

    public void setVideoListener(OnVideoListener listener) {
        videoListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug("SimpleVideo", "onTouchEvent");
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.debug("SimpleVideo", "onInterceptTouchEvent");
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.debug("SimpleVideo", "dispatchTouchEvent");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only logs, then defers to the base handling.
        Logger.debug("SimpleVideo", "onTouch");
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            event.getX();
            event.getY();
        }
        return super.onTouch(v, event);
    }

    @Override
    protected void changeUiToNormal() {
        // The reset listener runs after the base has reset the UI. The ad layout is hidden only
        // while AppState.showAd is true.
        super.changeUiToNormal();
        if (resetListener != null) {
            resetListener.onReset();
        }
        if (AppState.getInstance().showAd && adLayout != null) {
            adLayout.setVisibility(GONE);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mThumbImageViewLayout.setVisibility(View.GONE);
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
            }
        }, 500);
        if (videoListener != null) {
            videoListener.onVideoEvent();
        }
    }

    @Override
    protected void clickStartIcon() {
        // Applies the saved seek position before the base toggles playback; it does nothing
        // without hostContext. The loading view and icon below are chosen from the state before
        // the click, for example swapping the replay icon back to play when restarting a finished
        // video.
        restoreState();
        if (getCurrentState() == CURRENT_STATE_PLAYING) {
            if (loadingProgress != null) {
                loadingProgress.setVisibility(GONE);
            }
        } else {
            if (loadingProgress != null) {
                loadingProgress.setVisibility(VISIBLE);
            }
            if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE && mStartButton instanceof ImageView) {
                ((ImageView) mStartButton).setImageResource(R.drawable.play_small);
            }
        }
        if (startClickNoWifiListener != null) {
            startClickNoWifiListener.onNoWifiStart();
        }
        super.clickStartIcon();
        if (startClickListener != null) {
            startClickListener.onStartClick();
        }
        // Read after super.clickStartIcon, so it reflects the state the click produced.
        AppState.getInstance().videoPaused = getCurrentState() == CURRENT_STATE_PAUSE;
        if (getCurrentState() == CURRENT_STATE_PAUSE && AppState.getInstance().showAd) {
            ensureContext();
        }
    }

    @Override
    public void onPrepared() {
        // Set before super.onPrepared, so it is already true for anything the base triggers.
        AppState.getInstance().videoPrepared = true;
        super.onPrepared();
    }

    @Override
    public void onAutoCompletion() {
        // Replaces the base completion handling. The state is set first so the UI switches to
        // completion, the last listener is cleared only outside fullscreen, and the window cast
        // requires getActivityContext to be an Activity.
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);

        mSaveChangeViewTIme = 0;
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null);
        }
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        ((Activity) getActivityContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        releaseNetWorkState();

        // The completion callback goes out only when this player is the manager's current media
        // listener.
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onAutoComplete");
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // The base routes its visibility changes through here, so the state rules below are
        // reapplied on every call and override what the base chose for the start button and the
        // progress views.
        if (view != null) {
            view.setVisibility(visibility);
        }

        Logger.log("state_11", mCurrentState);

        if (GSYVideoType.getShowType() != 4) {
            GSYVideoType.setShowType(4);
        }

        // Preparing shows the loading view and hides start. Idle, error, completed and paused show
        // start and hide the bottom bar. Any other state, such as playing, does the reverse.
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            loadingProgress.setVisibility(VISIBLE);
            mStartButton.setVisibility(GONE);
        } else {
            loadingProgress.setVisibility(GONE);
            if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR || mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState == CURRENT_STATE_PAUSE) {
                mStartButton.setVisibility(VISIBLE);
                bottomProgress.setVisibility(GONE);
            } else {
                mStartButton.setVisibility(GONE);
                bottomProgress.setVisibility(VISIBLE);
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();

        // Set in the view's own coordinates, starting at 0,0, to match the canvas passed to draw.
        rect.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        if ("4".equals(radiusType)) {
            // 视频全显示
            super.draw(canvas);
        } else {
            // The outer layer receives a white rounded rectangle. For "1" the two bottom corner
            // squares are filled so only the top corners stay rounded; for "2" the top squares are
            // filled instead. With radius 23 and width 300, type "1" fills x 0–23 and 277–300 over
            // the bottom 23 px.
            canvas.saveLayer(rect, bgPaint, Canvas.ALL_SAVE_FLAG);

            canvas.drawRoundRect(rect, radius, radius, bgPaint);
            if ("1".equals(radiusType)) {
                // 只显示头部圆角
                canvas.drawRect(0, rect.bottom - radius, radius, rect.bottom, bgPaint);
                canvas.drawRect(rect.right - radius, rect.bottom - radius, rect.right, rect.bottom, bgPaint);
            } else if ("2".equals(radiusType)) {
                // 只显示底部圆角
                canvas.drawRect(0, 0, radius, radius, bgPaint);
                canvas.drawRect(rect.right - radius, 0, rect.right, radius, bgPaint);
            }

            // The inner layer is composited through maskPaint on restore, so the video drawn by
            // super survives only where the white shape is.
            canvas.saveLayer(rect, maskPaint, Canvas.ALL_SAVE_FLAG);

            super.draw(canvas);

            canvas.restore();
            // Two restores match the two saveLayer calls: the first composites the video onto the
            // shape, the second puts the result on the canvas.
            canvas.restore();
        }
    }

    @Override
    protected void touchDoubleUp() {

    }

    @Override
    protected void prepareVideo() {
        // Every prepare from this player sets the shared manager to muted first.
        GSYVideoManager.instance().setNeedMute(true);
        super.prepareVideo();
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            // Every state except playing pauses the animation; error and the other states behave
            // the same.
            enPlayView.setDuration(4000);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.pause_small);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.play_small);
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                // When playback completes, the saved progress is rewritten to 0, so the next
                // restore starts from the beginning.
                imageView.setImageResource(R.drawable.icon_replay);
                // 播放完成显示重新播放图标, 重置保存的进度, 点击重播时从头开始播放
                resetSavedProgress();
            } else {
                imageView.setImageResource(R.drawable.play_small);
            }
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        // Visibilities go through setViewShowState, so the state rules there still apply. The lock
        // shows only in fullscreen with locking enabled, and updateStartImage at the end also
        // resets the saved progress.
        Debuger.printfLog("changeUiToCompleteShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    @Override
    public void startPrepare() {
        // Applies the saved position for this URL before the base prepares. Unlike restoreState,
        // this needs no hostContext and ignores the saved state value.
        if (!TextUtils.isEmpty(mOriginUrl)) {
            String spId = PreferenceUtil.getString("VIDEO_SP", mOriginUrl);
            if (!TextUtils.isEmpty(spId)) {
                VideoStateBean state = new Gson().fromJson(spId, VideoStateBean.class);
                setSeekOnStart(state.progress);
            }
        }
        super.startPrepare();
    }

    private void hideStartButton() {
        // Hides the button directly, then again through setViewShowState. In the idle, error,
        // completed or paused states those rules make it visible again.
        if (mStartButton != null) {
            mStartButton.setVisibility(GONE);
        }
        if (mStartButton != null) {
            setViewShowState(mStartButton, GONE);
        }
    }

    private void ensureContext() {
        // Does nothing while AlarmConfig.enabled is set. Otherwise, in fullscreen with no host
        // context, it falls back to the application context so restoreState and resetSavedProgress
        // can proceed.
        if (AlarmConfig.enabled) {
            return;
        }
        if (this.isIfCurrentIsFullscreen() && hostContext == null) {
            hostContext = AppContextHolder.getContext();
        }
    }

    private void resetSavedProgress() {
        // Overwrites the saved entry with the playing state at position 0; skipped when the URL is
        // empty or hostContext is null.
        if (!TextUtils.isEmpty(mOriginUrl) && hostContext != null) {
            VideoStateBean state = new VideoStateBean();
            state.state = CURRENT_STATE_PLAYING;
            state.progress = 0;
            String res = new Gson().toJson(state);
            PreferenceUtil.put("VIDEO_SP", mOriginUrl, res);
        }
    }

    public void saveState() {
        // Stores the current state constant and position as JSON under the key mOriginUrl in the
        // "VIDEO_SP" store. For example, a pause at 42 s saves progress 42000. Unlike restore and
        // reset, this does not check hostContext.
        VideoStateBean state = new VideoStateBean();
        state.state = mCurrentState;
        state.progress = getCurrentPositionWhenPlaying();
        String res = new Gson().toJson(state);
        PreferenceUtil.put("VIDEO_SP", mOriginUrl, res);
    }

    public int restoreState() {
        // Returns 1 when the URL is empty, there is no hostContext or nothing is saved; 2 when the
        // saved state is anything but playing; 4 when it is playing. The seek position is set as a
        // side effect, and clickStartIcon ignores the return value.
        if (!TextUtils.isEmpty(mOriginUrl) && hostContext != null) {
            String spId = PreferenceUtil.getString("VIDEO_SP", mOriginUrl);
            if (!TextUtils.isEmpty(spId)) {
                Object p = new Gson().fromJson(spId, VideoStateBean.class);
                if (p instanceof VideoStateBean) {
                    VideoStateBean state = (VideoStateBean) p;
                    setSeekOnStart(state.progress);
                    if (state.state != CURRENT_STATE_PLAYING) {
                        return 2;
                    } else {
                        return 4;
                    }
                }
            }
        }
        return 1;
    }

    public void setRemainTime(long millions) {
        // A value of 0 leaves the current text unchanged. Other values are narrowed to int, so
        // values outside the int range wrap, and a formatting failure is only logged.
        if (millions  == 0) {
            return;
        }
        int secondTime = (int) millions;
        try {
            remainTime.setText(CommonUtil.stringForTimeS(secondTime));
        } catch (Exception e) {
            Logger.error("时间转换异常");
        }
    }

    public void setBehaviorCallBack(OnBehaviorCallback behaviorCallback) {
        // The callback is invoked at most once, from setProgressAndTime, once the playback time
        // passes ten seconds.
        this.behaviorCallback = behaviorCallback;
    }

    public interface OnBehaviorCallback {
        void onBehaviorReport();
    }
}
