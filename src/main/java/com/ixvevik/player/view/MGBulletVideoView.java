/*
 * Plays video through a VR library that draws onto a GL render view this class creates and whose
 * Surface it hands to the current player. The first setVideoPath calls initPlayer, which adds the
 * render view and then builds the library. The library's callbacks store or clear the Surface and
 * start playback when it arrives. BulletPlayerListener handles player events and either starts at
 * once or sets startWhenReady when no Surface exists yet. The public setters and getters forward
 * to the library only while it exists, and switchRenderView tears down and rebuilds the render
 * view and library together.
 */
package com.ixvevik.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.playerConfig.MGSequenceConfig;
import com.zte.vrlib.ZteVrLibrary;

/**
 * The render view, library and Surface are all absent until initPlayer runs. Methods that need
 * them check for null first, so calls made before setVideoPath or after onDestroy do nothing.
 */
public final class MGBulletVideoView extends MGBaseVideoView {
    private static final String TAG = "MGBulletVideoView";

    /**
     * Built by initBulletLib and released by setupVisualizer or onDestroy, where it is paused and
     * destroyed and the field is set to null.
     */
    private com.zte.vrlib.ZteVrLibrary mVrLibrary;
    /**
     * Set by the library's surface-ready callback and cleared by its destroy callback. start and
     * onPrepared bind the player to it only when it is non-null.
     */
    private Surface mSurface = null;
    /**
     * Set when the Surface is destroyed, so the next ready Surface restarts playback whether or
     * not startWhenReady is set.
     */
    private boolean mRestartOnSurfaceReady = false;

    /**
     * Each of the three listeners may be null. The matching library callback is then dropped
     * without effect.
     */
    private GestureListener gestureListener;
    private StateListener stateListener;
    private BulletTimeStateListener bulletTimeStateListener;


    public void setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void setBulletStateListener(BulletTimeStateListener listener) {
        this.bulletTimeStateListener = listener;
    }
    /**
     * Values 1 to 4 equal the int modes the library's state callback sends, which the switch in
     * initBulletLib maps onto these constants.
     */
    public enum MGBulletStateMode {
        MGBULLET_STATE_REACH_LEFT(1),
        MGBULLET_STATE_REACH_RIGHT(2),
        MGBULLET_STATE_REACH_TOP(3),
        MGBULLET_STATE_REACH_BOTTOM(4);
        private int value = 0;

        private MGBulletStateMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * onBulletTimeStateChange passes the library's int state through unchanged and does not map it
     * to these fields.
     */
    public static int BULLET_STATE_START = 0;
    public static int BULLET_STATE_PLAYING = 1;
    public static int BULLET_STATE_END = 2;
    public static int BULLET_STATE_ERROR = 3;

    /**
     * The value of each constant is what createBulletLib and setProjectionMode pass to the
     * library.
     */
    public enum MGBulletProjectionMode {

        MGBULLET_PROJECTION_TIME_4(200),
        MGBULLET_PROJECTION_TIME_8(201),
        MGBULLET_PROJECTION_TIME_9(202),
        MGBULLET_PROJECTION_TIME_16(203);
        private int value = 0;

        private MGBulletProjectionMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    boolean keepPlaying = false;
    /**
     * Set by onPrepared when preparation finishes before a Surface exists. onSurfaceReady clears
     * it and calls start.
     */
    private boolean startWhenReady = false;
    /**
     * Read when the library is built. A mode set through setProjectionMode before setVideoPath
     * therefore applies as soon as the library is created.
     */
    private MGBulletProjectionMode projectionMode = MGBulletProjectionMode.MGBULLET_PROJECTION_TIME_16;
    /**
     * Filled in by initReallySize on configuration changes. Both fields stay 0 until the first
     * change.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;

    public MGBulletVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public MGBulletVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initVideoView(context);
    }

    public MGBulletVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initVideoView(context);
    }

    @Override
    public void initVideoView(Context context) {
        // The listener is installed before super.initVideoView, so the base setup sees it. It is
        // installed only when none is set yet.
        contentType = "VR";
        if (playerListener == null) {

            playerListener = new BulletPlayerListener();
        }

        super.initVideoView(context);
    }

    @Override
    protected void initPlayer() {
        // Runs once per render view. switchRenderView clears renderer through setupVisualizer,
        // so the view and the library are rebuilt together.
        if (renderer == null) {
            // The render view must exist before initBulletLib, because createBulletLib casts
            // renderer to GLBulletRenderView and passes it to the library builder.
            renderer = new GLBulletRenderView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            ((View) renderer).setLayoutParams(layoutParams);
            // Fills the parent, centred. onMediaControllerSet anchors the controller to this view.
            addView((View) renderer);

            initBulletLib();
        }


    }

    /**
     * Setting renderer to null lets the next initPlayer rebuild it. The library is paused and then
     * destroyed, and only when a render view existed.
     */
    private void setupVisualizer() {
        if (renderer != null) {
            removeView(renderer.getView());
            renderer = null;
            if (mVrLibrary != null) {
                mVrLibrary.onPause(getContext());
                mVrLibrary.onDestroy();
                mVrLibrary = null;
            }

        }
    }

    /**
     * When not full screen the height follows a 16:9 ratio with integer division: a width of 1080
     * gives 1080 * 9 / 16 = 9720 / 16 = 607. Overlay layouts are refreshed even when no context is
     * available.
     */
    private void initReallySize(boolean isFull) {
        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                screenWidth = wm.getDefaultDisplay().getWidth();
                if (isFull) {
                    screenHeight = wm.getDefaultDisplay().getHeight();
                } else {
                    screenHeight = screenWidth * 9 / 16;
                }
            }
            MGLog.i(TAG, "initReallySize, w" + screenWidth + ", h= " + screenHeight + ", isFullscreen= " + isFull);
        }

        if (playerManager.getOverlayController() != null) {
            playerManager.getOverlayController().updateLayouts(this);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The instanceof test keeps the Activity cast from throwing when the view sits in a
        // non-Activity context.
        if (mVrLibrary != null && getContext() instanceof Activity) {
            mVrLibrary.onOrientationChanged((Activity) getContext());
        }
        if (getResources() != null) {
            MGLog.i(TAG, "onConfigurationChanged, orientation= " + getResources().getConfiguration().orientation);
            // Landscape counts as full screen, so the display height is used. Any other
            // orientation gets the 16:9 height.
            initReallySize(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }


    private void initBulletLib() {
        MGLog.d(TAG, "initBulletLib");
        mVrLibrary = createBulletLib();
        // Starting sensitivity for the library. setTouchSensitivity can change it later.
        mVrLibrary.setTouchSensitivity(5);
        mVrLibrary.setOnStateListener(new ZteVrLibrary.OnStateChangedListener() {

            @Override
            public void onStateChanged(int mode) {
                if (stateListener != null) {
                    MGBulletStateMode stateMode = MGBulletStateMode.MGBULLET_STATE_REACH_LEFT;
                    // Modes 1 to 4 map to the enum constants with the same value.
                    switch (mode) {
                        case 1: {
                            stateMode = MGBulletStateMode.MGBULLET_STATE_REACH_LEFT;
                            break;
                        }
                        case 2: {
                            stateMode = MGBulletStateMode.MGBULLET_STATE_REACH_RIGHT;
                            break;
                        }
                        case 3: {
                            stateMode = MGBulletStateMode.MGBULLET_STATE_REACH_TOP;
                            break;
                        }
                        case 4: {
                            stateMode = MGBulletStateMode.MGBULLET_STATE_REACH_BOTTOM;
                            break;
                        }
                        default: {

                        }

                    }
                    stateListener.onStateChanged(stateMode);
                }

            }
        });
        // The library is resumed right after it is built, so it is active before start is first
        // called.
        mVrLibrary.onResume(getContext());

    }

    private ZteVrLibrary createBulletLib() {
        MGLog.d(TAG, "createBulletLibrary");
        // getContext() must be an Activity and renderer a GLBulletRenderView, or these casts
        // throw ClassCastException. initPlayer creates the view before calling initBulletLib to
        // satisfy the second cast.
        ZteVrLibrary lib = ZteVrLibrary.with((Activity) getContext())
                .projectionMode(projectionMode.getValue())
                .asVideo()
                .build((GLBulletRenderView) renderer);
        // The int state is forwarded as is to bulletTimeStateListener.
        lib.setOnBulletTimeStateListener(new ZteVrLibrary.OnBulletTimeStateChangedListener() {
            @Override
            public void onStateChanged(int state) {

                if (bulletTimeStateListener != null) {
                    bulletTimeStateListener.onBulletTimeStateChange(state);
                }

            }
        });


        lib.setOnSurfaceReadyCallback(new ZteVrLibrary.IOnSurfaceReadyCallback() {
            @Override
            public void onSurfaceReady(Surface surface) {
                MGLog.d(TAG, "onSurfaceReady");
                // The Surface is stored before start runs, so that start can bind the player to
                // it.
                mSurface = surface;
                // Both flags are cleared before start. As a result one surface-ready event
                // triggers at most one start, even when both flags were set.
                if (mRestartOnSurfaceReady) {
                    mRestartOnSurfaceReady = false;
                    startWhenReady = false;
                    MGBulletVideoView.this.start();
                }
                if (startWhenReady) {
                    startWhenReady = false;
                    MGBulletVideoView.this.start();
                }
            }
        });

        lib.setOnSurfaceDestroyCallback(new ZteVrLibrary.IOnSurfaceDestroyCallback() {

            @Override
            public void onSurfaceDestroy() {
                MGLog.d(TAG, "onSurfaceDestroy");
                // Losing the Surface arms a restart. Playback resumes through onSurfaceReady once
                // the library supplies a new one.
                mSurface = null;
                mRestartOnSurfaceReady = true;
            }
        });

        // Only click events from the library reach gestureListener.
        lib.setGestureListener(new ZteVrLibrary.IGestureListener() {
            @Override
            public void onClick(MotionEvent event) {
                if (gestureListener != null) {
                    gestureListener.onClick(event);
                }
            }
        });
        return lib;
    }


    /**
     * Several overrides here only call super. onRenderViewDidChange, onTimedText, onPlayPercent,
     * onPreCompletion and onCdnIPChange have empty bodies and do not call super, so those events
     * stop here.
     */
    private class BulletPlayerListener extends PlayerListenerDelegate {

        @Override
        public void onPrepared(IMGPlayer mp) {
            MGLog.i(TAG, "onPrepared() " + mp.getVideoWidth() + "x" + mp.getVideoHeight() + "cached:" + mp.getVideoCachedDuration());
            super.onPrepared(mp);

            // The state is updated only for the current player, not for a player prepared during a
            // quality switch.
            if (mp == playerManager.getCurrentPlayer()) {
                playerManager.setCurrentState(2);
            }

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // A zero width or height makes the stream audio-only. The ad is skipped and the logos
            // are taken off.
            if (videoWidth == 0 || videoHeight == 0) {
                playerManager.setAudioOnly(true);
                if (adPlayerPresenter != null) {
                    adPlayerPresenter.skipAd();
                }
                if (playerManager.getOverlayController() != null) {
                    playerManager.getOverlayController().detachAllLogos();
                }
            }
            // With a Surface and a target state of 3, playback starts and the controller is shown.
            // If playback is paused past position 0, the controller is shown with argument 0
            // instead. Without a Surface the start is deferred through startWhenReady.
            if (!playerManager.isAudioOnly()) {
                MGLog.i(TAG, "video size: " + videoWidth + "/" + videoHeight);
                if (mSurface != null) {
                    if (playerManager.getTargetState() == 3) {
                        MGBulletVideoView.this.start();
                        if (mediaController != null) {
                            mediaController.show();
                        }
                    } else if (!isPlaying() && getCurrentPosition() > 0) {
                        if (mediaController != null) {
                            mediaController.show(0);
                        }
                    }
                } else {
                    startWhenReady = true;
                }
            } else {
                // Audio-only playback has nothing to bind, so it starts whether or not a Surface
                // exists.
                if (playerManager.getTargetState() == 3) {
                    MGBulletVideoView.this.start();
                }
            }


        }

        @Override
        public void onCompletion(IMGPlayer mp, int result, int extra1, int extra2) {
            MGLog.i(TAG, "onCompletion: extra = " + result);
            // Only result 0 sets both states to 6. Other results leave the states for
            // super.onCompletion.
            if (result == 0) {
                playerManager.setCurrentState(6);
                playerManager.setTargetState(6);
            }
            super.onCompletion(mp, result, extra1, extra2);
        }

        @Override
        public boolean onError(IMGPlayer mp, int result, int extra) {
            MGLog.i(TAG, "Error: " + result + "," + extra + ", datasource:" + mp.getDataSource());
            // A pending quality switch is ended first, and info 10301 with extra -1 is reported
            // before the error is handled.
            if (playerManager.isSwitchingQuality() && playerListener != null) {
                playerManager.setSwitchingQuality(false);
                playerListener.onInfo(playerManager.getCurrentPlayer(), 10301, -1);
            }
            // This result switches to software playback and reports the error as handled. The -1
            // states are not set and super is not called.
            if (10000023 == result) {
                fallbackToSoftwarePlay();
                return true;
            }
            playerManager.setCurrentState(-1);
            playerManager.setTargetState(-1);
            return super.onError(mp, result, extra);
        }

        @Override
        public boolean onInfo(IMGPlayer mp, int what, int extra) {
            // super runs before the switch, and the method returns false in every case.
            super.onInfo(mp, what, extra);
            switch (what) {
                case IMGPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED: {
                    rotation = extra;
                    MGLog.i(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    break;
                }
                case IMGPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                    MGLog.d(TAG, "++++++MEDIA_INFO_VIDEO_RENDERING_START");
                    // endSwitching runs only when rendering started on the current player.
                    if (playerManager.getCurrentPlayer() == mp) {
                        MGLog.d(TAG, "endSwitching");
                        endSwitching();
                    }
                    if (playerManager.isSwitchingQuality()) {
                        //播放器切换状态恢复
                        if (IMGPlayer.MGChangeQualityMode.MG_SWITCH_INSTANT == playerManager.getQualityMode()) {
                            playerManager.setSwitchingQuality(false);
                            if (playerListener != null) {
                                playerListener.onInfo(playerManager.getCurrentPlayer(), 10301, 0);
                            }
                        }

                    }
                    redrawMediaSequence2();
                    break;
                }
                case IMGPlayer.MEDIA_INFO_AUDIO_RENDERING_START: {
                    MGLog.d(TAG, "++++++MEDIA_INFO_AUDIO_RENDERING_START");
                    if (playerManager.isSwitchingQuality()) {
                        // During a quality switch the renderer of the incoming switch player is
                        // paused once its audio starts.
                        if (mp == playerManager.getSwitchPlayer()) {
                            playerManager.setRendererPause(mp, true);
                        }
                    }
                    break;
                }
            }

            return false;


        }


        @Override
        public boolean dataCallback(IMGPlayer player, int event, int extra,
                                    byte[] buf) {
            super.dataCallback(player, event, extra, buf);
            return false;
        }

        @Override
        public boolean onBitrateChangeReq(IMGPlayer mp, int new_bitrate,
                                          int old_bitrate) {
            super.onBitrateChangeReq(mp, new_bitrate, old_bitrate);
            return false;
        }

        @Override
        public void onRenderViewDidChange(IMGPlayer mp, int active_w,
                                          int active_h, int first_actual_w, int first_frame_w) {
        }

        @Override
        public boolean onError(IMGPlayer mp, int what, int extra, Bundle obj) {
            return super.onError(mp, what, extra, obj);
        }

        @Override
        public boolean onError(IMGPlayer mp, int what, int extra, int surfaceType) {
            // This code returns true without calling super. Every other code calls super and
            // returns false.
            if (what == 10000023) {
                return true;
            }
            super.onError(mp, what, extra, surfaceType);
            return false;
        }

        @Override
        public void onAudioRenderDataCallback(IMGPlayer mp, byte[] buf) {
            super.onAudioRenderDataCallback(mp, buf);
        }

        @Override
        public void onTimedText(IMGPlayer mp, MGTimedText text) {
        }

        @Override
        public void onVideoSizeChanged(IMGPlayer mp, int width, int height,
                                       int sar_num, int sar_den) {
            MGLog.i(TAG, "onVideoSizeChanged");
            super.onVideoSizeChanged(mp, width, height, sar_num, sar_den);

            // Stored sizes change only when a Surface exists. Without one the old values remain,
            // so a later call with the same numbers still counts as a change and is applied.
            if (videoWidth != width || videoHeight != height
                    || videoSarNum != sar_num || videoSarDen != sar_den) {

                if (mSurface != null) {
                    videoWidth = width;
                    videoHeight = height;
                    videoSarNum = sar_num;
                    videoSarDen = sar_den;
                    MGLog.i(TAG, "setVideoSize " + videoWidth + "x" + videoHeight);
                    showLastFrame();
                    if (mediaController != null)
                        mediaController.setAnchorView(MGBulletVideoView.this);
                    // The sample aspect ratio numerator and denominator are passed to the renderer
                    // as its display size.
                    renderer.setVideoSize(videoWidth, videoHeight);
                    renderer.setDisplaySize(videoSarNum, videoSarDen);
                    requestLayout();
                }
            }
        }

        @Override
        public void onHttpProxyError(IMGPlayer mp, String msgUrl, int addressIndex) {
            super.onHttpProxyError(mp, msgUrl, addressIndex);
        }

        @Override
        public void onSeiInfo(IMGPlayer mp, byte[] buffer) {
            super.onSeiInfo(mp, buffer);
        }

        @Override
        public void onPlayPercent(IMGPlayer mp, int percent) {
        }

        @Override
        public void onSeekComplete(IMGPlayer mp) {
            super.onSeekComplete(mp);
        }

        @Override
        public void onPreCompletion(IMGPlayer mp) {
        }

        @Override
        public void onBufferingUpdate(IMGPlayer mp, int percent) {
            super.onBufferingUpdate(mp, percent);
            // The percentage is kept after super has processed the update.
            bufferPercentage = percent;
        }

        @Override
        public void onBufferSeek(IMGPlayer mp, int msec) {
            super.onBufferSeek(mp, msec);
        }

        @Override
        public void onIPv6FailedInfo() {
            super.onIPv6FailedInfo();
        }

        @Override
        public void onCdnIPChange(IMGPlayer mp, String ip) {

        }

    }

    @Override
    public void setVideoPath(String path) {
        MGLog.d(TAG, "setVideoPath GLLayout null, initView");
        // Creates the render view and library before the base class opens the path. Repeat calls
        // build nothing new because initPlayer checks renderer for null.
        initPlayer();
        super.setVideoPath(path);
    }

    @Override
    public void start() {
        MGLog.i(TAG, "start()");

        // The player is bound before super.start so it has a target. Without a Surface,
        // super.start still runs, and binding happens later when onSurfaceReady calls start again.
        if (renderer != null) {
            if (mSurface != null) {
                bindSurface(playerManager.getCurrentPlayer(), mSurface);
            }
        }
        super.start();
        // The library resumes after playback starts.
        if (mVrLibrary != null) {
            mVrLibrary.onResume(getContext());
        }
    }

    public void onResume() {
        // Goes through start, so it both resumes playback and resumes the library.
        start();

    }

    public void onPause() {
        // Playback is paused before the library.
        pause();
        if (mVrLibrary != null) {
            mVrLibrary.onPause(getContext());
        }
    }

    /**
     * Does nothing, so live URLs passed to this view are ignored.
     */
    @Override
    public void startLivePlay(String liveUrl) {

    }

    public void setVideoVisual(boolean visual) {
        if (visual) {
            // Rebinds the stored Surface, which may be null if none is ready. Passing false
            // detaches the player from any surface.
            bindSurface(playerManager.getCurrentPlayer(), mSurface);
        } else {
            bindSurface(playerManager.getCurrentPlayer(), null);
        }
    }

    @Override
    protected void onMediaControllerSet() {
        // Runs only when both a player and a controller exist. The anchor is set only once the
        // render view has been created.
        if (playerManager.getCurrentPlayer() != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            if (renderer != null) {
                mediaController.setAnchorView((View) renderer);
            }
            mediaController.setEnabled(canPlaybackState());
        }
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the library is paused and destroyed.
        super.onDestroy();
        if (mVrLibrary != null) {
            MGLog.i(TAG, "onDestroy");
            mVrLibrary.onPause(getContext());
            mVrLibrary.onDestroy();
            mVrLibrary = null;
        }
    }

    public void setProjectionMode(MGBulletProjectionMode mode) {
        projectionMode = mode;
        if (mVrLibrary != null) {
            // The live library is switched as well. The projectionMode field holds the mode, so a
            // library rebuilt by switchRenderView starts again in that mode.
            mVrLibrary.switchProjectionMode((Activity) getContext(), mode.getValue());
        }
    }

    public void onTextureResize(float ratio, float height) {
        if (mVrLibrary != null) {
            mVrLibrary.onTextureResize(ratio, height);
        }
    }

    public void onOrientationChanged(Context context) {
        if (mVrLibrary != null) {
            mVrLibrary.onOrientationChanged(context);
        }
    }

    MGBulletProjectionMode getProjectionMode() {
        if (mVrLibrary != null) {
            // Library codes 0 to 3 map to the four modes. Any other code, or no library, yields
            // TIME_16.
            switch (mVrLibrary.getProjectionMode()) {
                case 0:
                    return MGBulletProjectionMode.MGBULLET_PROJECTION_TIME_4;
                case 1:
                    return MGBulletProjectionMode.MGBULLET_PROJECTION_TIME_8;
                case 2:
                    return MGBulletProjectionMode.MGBULLET_PROJECTION_TIME_9;
                case 3:
                    return MGBulletProjectionMode.MGBULLET_PROJECTION_TIME_16;

            }
        }
        return MGBulletProjectionMode.MGBULLET_PROJECTION_TIME_16;
    }

    @Override
    public void setSubtitleFontSize(float frontSize) {

    }

    @Override
    public void initADPlayerPresenter() {
        MGLog.i(TAG, "initADPlayerPresenter");
    }

    @Override
    public void switchRenderView() {
        // Teardown must come first. initPlayer only builds when renderer is null, which
        // setupVisualizer ensures. The projectionMode field carries over into the rebuilt library.
        setupVisualizer();
        initPlayer();
    }

    @Override
    public void switchVrMoveMode(int mode) {
    }

    public boolean isPinchEnabled() {
        if (mVrLibrary != null) {
            return mVrLibrary.isPinchEnabled();

        }
        // Reports false when no library exists, as isFlingEnabled does.
        return false;
    }


    public boolean isFlingEnabled() {
        if (mVrLibrary != null) {
            return mVrLibrary.isFlingEnabled();
        }
        return false;
    }

    public void setPinchEnabled(boolean enable) {
        if (mVrLibrary != null) {
            mVrLibrary.setPinchEnabled(enable);
        }
    }

    /**
     * 设置是否支持拖动
     */
    public void setDragEnabled(boolean enable) {
        if (mVrLibrary != null) {
            mVrLibrary.setDragEnabled(enable);
        }
    }

    /**
     * 设置是否支持抛动
     */
    public void setFlingEnabled(boolean enable) {
        if (mVrLibrary != null) {
            mVrLibrary.setFlingEnabled(enable);
        }
    }

    /**
     * 获取捏拉缩放当前的比例
     */
    public float getCurrentScale() {
        if (mVrLibrary != null) {
            return mVrLibrary.getCurrentScale();
        }
        // Returns 0 when no library exists.
        return 0;
    }

    /**
     * 获取当前窗口的位置和大小
     */
    public Rect getVideoWindow() {
        if (mVrLibrary != null) {
            return mVrLibrary.getVideoWindow();
        }
        // Returns null when no library exists, so callers must check the result.
        return null;
    }

    /***
     * 设置窗口的位置和大小
     */
    public void setVideoWindow(Rect rect) {
        if (mVrLibrary != null) {
            mVrLibrary.setVideoWindow(rect);
        }
    }

    /**
     * 显示子弹时间
     */
    public void showBulletTime(int scale, boolean center) {
        if (mVrLibrary != null) {
            mVrLibrary.showBulletTime(scale, center);
        }
    }

    /**
     * 设置子弹时间的窗口序号
     */
    public void setDefaultWindowNo(int windowNo) {
        if (mVrLibrary != null) {
            mVrLibrary.setDefaultWindowNo(windowNo);
        }
    }

    /**
     * 设置捏拉缩放的比例
     */
    public void setPinchScale(float scale) {
        if (mVrLibrary != null) {
            mVrLibrary.setPinchScale(scale);
        }
    }

    /**
     * 设置捏拉缩放的最大比例
     */
    public void setPinchMaxScale(float maxScale) {
        if (mVrLibrary != null) {
            mVrLibrary.setPinchMaxScale(maxScale);

        }
    }

    /**
     * 设置捏拉缩放的最小比例
     */
    public void setPinchMinScale(float minScale) {
        if (mVrLibrary != null) {
            mVrLibrary.setPinchMinScale(minScale);
        }
    }

    public void setPinchSensitivity(float sen) {
        if (mVrLibrary != null) {
            mVrLibrary.setPinchSensitivity(sen);
        }
    }

    public void setTouchSensitivity(float sen) {
        if (mVrLibrary != null) {
            mVrLibrary.setTouchSensitivity(sen);
        }
    }

    public void setFlingSensitivity(float sen) {
        if (mVrLibrary != null) {
            mVrLibrary.setFlingSensitivity(sen);
        }
    }

    /**
     * 将窗口设置为基值窗口
     */
    public void onReset() {
        if (mVrLibrary != null) {
            mVrLibrary.onReset();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // renderer is null until initPlayer runs, so renderer.getView() throws here before then.
        // The catch swallows that exception.
        try {

            if (renderer.getView() == null) {
                return;
            }

            if (playerManager.getOverlayController() != null) {
                playerManager.getOverlayController().updateLayouts(this);
            }

            // Each measure pass adds a new one-shot listener. It removes itself on the first
            // global layout and then refreshes the overlays against the settled layout.
            renderer.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        if (renderer.getView() == null) {
                            return;
                        }

                        renderer.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (playerManager.getOverlayController() != null) {
                            playerManager.getOverlayController().updateLayouts(MGBulletVideoView.this);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void configLogo(MGSequenceConfig config) {
        // Unless a logo is playing, the overlays are attached once done and set to full rather
        // than half width.
        super.configLogo(config);
        // Unless an opening or ending logo is showing, the banner logos are put up at full
        // width.
        if (config != null && playerManager.getOverlayController() != null && !playerManager.getOverlayController().isLogoPlaying()) {
            playerManager.getOverlayController().attachOverlaysIfDone();
            playerManager.getOverlayController().applyHalfWidth(false);
        }
    }

    /**
     * Receives clicks forwarded from the library's gesture listener.
     */
    public interface GestureListener {
        void onClick(MotionEvent event);
    }

    /**
     * Receives the library's state modes as MGBulletStateMode values.
     */
    public interface StateListener {
        void onStateChanged(MGBulletStateMode state);
    }

    /**
     * Receives the library's bullet-time state as a raw int.
     */
    public interface BulletTimeStateListener {

        void onBulletTimeStateChange(int state);
    }




}
