// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu:GSYVideoPlayer is served by no
// registry): a player view that inflates the subclass's layout, finds its standard widgets by id
// name (start, thumb, layout_top, layout_bottom, progress, current, total, loading, lock_screen,
// surface_container), plays the url from setUp through GSYVideoManager, moves through the player
// states and shows each state through the changeUiTo* methods, reports to the VideoAllCallBack
// and updates progress while playing.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.util.HashMap;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener,
        GSYMediaPlayerListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final long PROGRESS_INTERVAL_MS = 300;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mOriginUrl;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCacheFile;
    protected boolean mLooping;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mTouchingProgressBar;
    protected boolean mNeedLockFull;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mLockLand;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mRotateWithSystem = true;
    protected int mShrinkImageRes = -1;
    protected int mEnlargeImageRes = -1;
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    protected long mSeekOnStart = -1;
    protected long mCurrentPosition;
    protected long mSaveChangeViewTIme;
    protected Map<String, String> mMapHeadData = new HashMap<>();

    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected TextView mTitleTextView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ImageView mLockScreen;
    protected ProgressBar mBottomProgressBar;

    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected AudioManager mAudioManager;
    protected final AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS && mCurrentState == CURRENT_STATE_PLAYING) {
                        onVideoPause();
                    }
                }
            };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                updateProgress();
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };
    private Surface surface;
    private long lastTapTime;
    private float downX;
    private float downY;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /** Inflates getLayoutId() and wires the standard widgets found in it. */
    protected void init(Context context) {
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mStartButton = find("start");
        mLoadingProgressBar = find("loading");
        View progress = find("progress");
        mProgressBar = progress instanceof SeekBar ? (SeekBar) progress : null;
        mCurrentTimeTextView = (TextView) findAs("current", TextView.class);
        mTotalTimeTextView = (TextView) findAs("total", TextView.class);
        mTitleTextView = (TextView) findAs("title", TextView.class);
        mTopContainer = (ViewGroup) findAs("layout_top", ViewGroup.class);
        mBottomContainer = (ViewGroup) findAs("layout_bottom", ViewGroup.class);
        mTextureViewContainer = (ViewGroup) findAs("surface_container", ViewGroup.class);
        mThumbImageViewLayout = (ViewGroup) findAs("thumb", ViewGroup.class);
        mLockScreen = (ImageView) findAs("lock_screen", ImageView.class);
        mBottomProgressBar = (ProgressBar) findAs("bottom_progressbar", ProgressBar.class);
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(this);
            mTextureViewContainer.setOnTouchListener(this);
        }
    }

    private View find(String idName) {
        // Ids are looked up by name in the app's own package, so the app's layout must declare
        // these names. In the library they are the library's own compiled resource ids.
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id != 0 ? findViewById(id) : null;
    }

    private View findAs(String idName, Class<?> type) {
        View v = find(idName);
        return type.isInstance(v) ? v : null;
    }

    // ------------------------------------------------------------------ setup

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mUrl = url;
        // The flag is stored but never passed to prepare, so nothing is cached while playing. In
        // the library, true plays through its proxy cache.
        mCacheFile = cacheWithPlay;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setThumbImageView(View view) {
        mThumbImageView = view;
        resolveThumbImage(view);
    }

    /** Puts the thumbnail view into the thumb layout. */
    protected void resolveThumbImage(View thumb) {
        if (mThumbImageViewLayout != null && thumb != null) {
            if (thumb.getParent() instanceof ViewGroup) {
                ((ViewGroup) thumb.getParent()).removeView(thumb);
            }
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
    }

    /**
     * This and the other fullscreen and rotation flags (lock-land, full animation, rotate with
     * system, shrink and enlarge images) are only stored. This stub has no switch into fullscreen,
     * while the library reads them when it enters or leaves fullscreen.
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** Where the next playback starts, ms. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    // ------------------------------------------------------------------ state

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            return (int) getGSYVideoManager().getCurrentPosition();
        }
        return (int) mCurrentPosition;
    }

    public int getDuration() {
        return (int) getGSYVideoManager().getDuration();
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Whether this view owns the media player now. */
    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    protected Context getActivityContext() {
        Activity a = CommonUtil.scanForActivity(getContext());
        return a != null ? a : getContext();
    }

    /** No network listener is registered by this player, so there is nothing to release. */
    protected void releaseNetWorkState() {
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                handler.removeCallbacks(progressTask);
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                handler.removeCallbacks(progressTask);
                handler.post(progressTask);
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                handler.removeCallbacks(progressTask);
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                handler.removeCallbacks(progressTask);
                changeUiToError();
                break;
            default:
                break;
        }
    }

    protected void changeUiToNormal() {
    }

    protected void changeUiToPreparingShow() {
    }

    protected void changeUiToPlayingShow() {
    }

    protected void changeUiToPlayingBufferingShow() {
    }

    protected void changeUiToPauseShow() {
    }

    protected void changeUiToCompleteShow() {
    }

    protected void changeUiToError() {
    }

    protected void updateStartImage() {
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    // ------------------------------------------------------------------ playback

    public void startPlayLogic() {
        prepareVideo();
    }

    /** Starts, pauses or resumes, depending on the state. */
    protected void clickStartIcon() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
            case CURRENT_STATE_AUTO_COMPLETE:
                if (mOriginUrl == null || mOriginUrl.isEmpty()) {
                    if (mVideoAllCallBack != null) {
                        mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
                    }
                    return;
                }
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
                }
                // Playback goes straight to prepare on any network: mNeedShowWifiTip is never
                // read. The library's standard player first asks the user when the network is not
                // Wi-Fi.
                prepareVideo();
                break;
            case CURRENT_STATE_PLAYING:
                getGSYVideoManager().pause();
                mCurrentPosition = getGSYVideoManager().getCurrentPosition();
                setStateAndUi(CURRENT_STATE_PAUSE);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
                break;
            case CURRENT_STATE_PAUSE:
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
                getGSYVideoManager().start();
                setStateAndUi(CURRENT_STATE_PLAYING);
                break;
            default:
                break;
        }
    }

    protected void prepareVideo() {
        startPrepare();
    }

    /** Takes the media player over and prepares the url. */
    public void startPrepare() {
        GSYVideoManager manager = getGSYVideoManager();
        GSYMediaPlayerListener previous = manager.listener();
        if (previous != null && previous != this) {
            previous.onCompletion();
        }
        manager.setListener(this);
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        addTextureView();
        manager.prepare(getContext(), mUrl, mMapHeadData, mLooping);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && isCurrentMediaListener()) {
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener()) {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Frees the media player when this view owns it. */
    public void release() {
        if (isCurrentMediaListener()) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    public void seekTo(long position) {
        getGSYVideoManager().seekTo(position);
    }

    private void updateProgress() {
        if (mTouchingProgressBar || !isCurrentMediaListener()) {
            return;
        }
        int position = (int) getGSYVideoManager().getCurrentPosition();
        int duration = (int) getGSYVideoManager().getDuration();
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        setProgressAndTime(progress, getGSYVideoManager().getBufferedPercentage(), position, duration);
    }

    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }
        if (mProgressBar != null && !mTouchingProgressBar) {
            if (progress != 0) {
                mProgressBar.setProgress(progress);
            }
            mProgressBar.setSecondaryProgress(secProgress);
        }
        if (mBottomProgressBar != null && progress != 0) {
            mBottomProgressBar.setProgress(progress);
            mBottomProgressBar.setSecondaryProgress(secProgress);
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        }
        if (mCurrentTimeTextView != null && currentTime > 0) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        }
    }

    // ------------------------------------------------------------------ media player events

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        getGSYVideoManager().start();
        if (mSeekOnStart > 0) {
            getGSYVideoManager().seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onPrepared");
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onAutoComplete");
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    /** Another view took the media player, or it was released: back to the start state. */
    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        removeTextureView();
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    /**
     * Buffered progress reaches the bars only through the 300 ms progress task. That task runs
     * only while playing or paused, so a buffering state shows no buffered progress. The library
     * updates the secondary progress from this call.
     */
    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (isCurrentMediaListener()) {
            getGSYVideoManager().releaseMediaPlayer();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    /**
     * The TextureView stays stretched to fill the container whatever the video size or the
     * GSYVideoType show type. The library re-lays out its render view when the size changes.
     */
    @Override
    public void onVideoSizeChanged() {
    }

    // ------------------------------------------------------------------ surface

    private void addTextureView() {
        if (mTextureViewContainer == null) {
            return;
        }
        removeTextureView();
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        mTextureViewContainer.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void removeTextureView() {
        if (mTextureViewContainer == null) {
            return;
        }
        for (int i = mTextureViewContainer.getChildCount() - 1; i >= 0; i--) {
            if (mTextureViewContainer.getChildAt(i) instanceof TextureView) {
                mTextureViewContainer.removeViewAt(i);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        surface = new Surface(st);
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setDisplay(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        Surface s = surface;
        surface = null;
        return onSurfaceDestroyed(s);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }

    /** The surface went away: the media player stops drawing into it. */
    public boolean onSurfaceDestroyed(Surface s) {
        getGSYVideoManager().releaseSurface(s);
        if (s != null) {
            s.release();
        }
        return true;
    }

    // ------------------------------------------------------------------ input

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout && mCurrentState == CURRENT_STATE_NORMAL) {
            clickStartIcon();
        } else if (v == mTextureViewContainer) {
            onClickUiToggle();
        }
    }

    /** Shows or hides the top and bottom bars. */
    protected void onClickUiToggle() {
        if (mBottomContainer != null) {
            int vis = mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
            setViewShowState(mTopContainer, vis);
            setViewShowState(mBottomContainer, vis);
        }
    }

    /** A double tap on the video starts or pauses it. */
    protected void touchDoubleUp() {
        clickStartIcon();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean enabled = mIfCurrentIsFullscreen ? mIsTouchWigetFull : mIsTouchWiget;
        if (v != mTextureViewContainer || !enabled) {
            return false;
        }
        // Only taps are handled: a move beyond the touch slop does nothing. The library's control
        // view turns horizontal drags into seeking and vertical ones into volume or brightness
        // changes.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP: {
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    long now = event.getEventTime();
                    if (now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        lastTapTime = 0;
                        touchDoubleUp();
                    } else {
                        lastTapTime = now;
                        onClickUiToggle();
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
    }

    /** Seeks to the dragged percentage. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        if (isCurrentMediaListener() && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            long duration = getGSYVideoManager().getDuration();
            getGSYVideoManager().seekTo(seekBar.getProgress() * duration / 100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressTask);
    }
}
