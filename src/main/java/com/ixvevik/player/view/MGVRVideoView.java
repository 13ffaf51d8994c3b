/*
 * Embeds a GL render view in this frame layout and drives it through an MDVRLibrary instance,
 * which hands back a Surface that start binds to the current player. Playback start is coordinated
 * through the surface, released and startOnReady fields: onPrepared starts at once when a surface
 * exists, and otherwise sets startOnReady so the library's surface-ready callback starts it. The
 * display, interactive and projection modes are cached in fields so they can be pushed again when
 * the renderer and library are rebuilt by switchRenderView or on reattach after a detach. A nested
 * listener subclass reacts to player events such as prepare, size change, errors and info codes.
 * Overlay layouts are recalculated on attach, configuration changes and measure passes.
 */
package com.ixvevik.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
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

import com.asha.vrlib.MDVRLibrary;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.playerConfig.MGSequenceConfig;

public final class MGVRVideoView extends MGBaseVideoView
{
    private static final String TAG = "MGVRVideoView";
    /**
     * Null until initVR runs, and null again after setupVisualizer, onDestroy or a detach; the
     * public mode and level setters check it for null and otherwise only cache their value or
     * return false.
     */
    private MDVRLibrary vrLibrary;
    private GestureListener mGestureListener;

    /**
     * Surface handed back by the library's surface-ready callback. start binds it to the current
     * player, and onPrepared uses whether it exists to choose between starting now and deferring.
     */
    private Surface surface = null;
    /**
     * Set whenever the renderer and library are torn down. onAttachedToWindow rebuilds when it is
     * set, the surface callback clears it and restarts playback, and onInfo skips its own handling
     * while it is set.
     */
    private boolean released = false;
    /**
     * Cached anti-distortion flag, pushed to each newly created library in initVR and again on
     * reattach.
     */
    boolean antiDistortionEnabled = false;
    /**
     * Set by onPrepared when the video is prepared before any surface exists; the surface callback
     * consumes it by starting playback once.
     */
    private boolean startOnReady = false;

    /**
     * Cached modes that are reapplied to a new library in switchRenderView and onAttachedToWindow;
     * the defaults hold until a switch call or a detach overwrites them.
     */
    private MGVRInteractiveMode interactiveMode = MGVRInteractiveMode.MGVR_MOTION;
    private MGVRDisplayMode displayMode = MGVRDisplayMode.MGVR_GLASS;
    private MGVRProjectionMode projectionMode = MGVRProjectionMode.MGVR_PROJECTION_SPHERE;

    /**
     * Computed by updateScreenSize from the default display; outside fullscreen the height is
     * derived from the width at 16:9.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;

    public MGVRVideoView(Context context)
    {
        super(context);

        initVideoView(context);
    }

    public MGVRVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initVideoView(context);
    }

    public MGVRVideoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initVideoView(context);
    }

    @Override
    public void initVideoView(Context context)
    {
        // Both are set before the base initialisation runs, and the listener is only created when
        // none exists yet, so a repeated call keeps the same instance.
        this.contentType = "VR";

        if (playerListener == null)
            playerListener = new VrPlayerListener();

        super.initVideoView(context);
    }

    @Override
    protected void initPlayer()
    {
        // A non-null renderer makes this a no-op, so setVideoPath can call it on every path
        // change. initVR must come after renderer is assigned, because createVRLibrary casts the
        // renderer to GLSurfaceView and hands it to the library.
        if (renderer == null) {
            renderer = new GLRenderView(getContext());
            ((View) renderer).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            this.addView((View) renderer);

            initVR();
        }
    }

    /**
     * Removes the render view, pauses and destroys the library, then marks the view released so
     * the next surface-ready callback restarts playback. Does nothing when no renderer exists;
     * switchRenderView calls it before initPlayer builds a new pair.
     */
    private void setupVisualizer()
    {
        if (renderer != null) {
            this.removeView(renderer.getView());
            renderer = null;

            if (vrLibrary != null) {
                vrLibrary.onPause(getContext());
                vrLibrary.onDestroy();
                vrLibrary = null;
            }

            released = true;
        }
    }

    /**
     * Width always comes from the default display; height is the display height in fullscreen,
     * otherwise width*9/16 in integer arithmetic, e.g. 1080 wide gives 9720/16 = 607.5, truncated
     * to 607. The overlay layouts are refreshed afterwards even when no context or window manager
     * was available.
     */
    private void updateScreenSize(boolean isFullscreen)
    {
        if (getContext() != null) {
            WindowManager winManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (winManager != null) {
                screenWidth = winManager.getDefaultDisplay().getWidth();
                if (isFullscreen) {
                    screenHeight = winManager.getDefaultDisplay().getHeight();
                } else {
                    screenHeight = screenWidth * 9 / 16;
                }
            }

            MGLog.i(TAG, "initReallySize, w" + screenWidth + ", h= " + screenHeight + ", isFullscreen= " + isFullscreen);
        }

        if (playerManager.getOverlayController() != null) {
            playerManager.getOverlayController().updateLayouts(this);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The library receives the orientation change first, and only when the context is an
        // Activity; then the screen size is recomputed, treating landscape as fullscreen.
        if (vrLibrary != null && getContext() instanceof Activity) {
            vrLibrary.onOrientationChanged((Activity) getContext());
        }

        if (getResources() != null) {
            MGLog.i(TAG, "onConfigurationChanged, orientation= " + getResources().getConfiguration().orientation);
            updateScreenSize(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Creates the library around the current renderer, then pushes the cached anti-distortion flag
     * and resumes it.
     */
    private void initVR() {
        MGLog.d(TAG, "initVR");
        vrLibrary = createVRLibrary();
        if (vrLibrary != null) {
            vrLibrary.setAntiDistortionEnabled(antiDistortionEnabled);
            vrLibrary.onResume(getContext());
        }
    }

    /**
     * Receives clicks forwarded by the library's gesture callback; null turns the forwarding off.
     */
    public void setGestureListener(GestureListener gestureListener) {
        mGestureListener = gestureListener;
    }

    /**
     * Requires the context to be an Activity and the renderer a GLSurfaceView, or a cast throws
     * ClassCastException. Three callbacks are wired: surface ready, unsupported mode, and click
     * forwarding.
     */
    private MDVRLibrary createVRLibrary() {
        MGLog.d(TAG, "createVRLibrary");
        return MDVRLibrary.getMGDefaultVRLib((Activity) getContext(),
                vrConfig,
                (GLSurfaceView) renderer,
                new MDVRLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface s) {
                        // Stores the surface, then starts playback at most once: after a teardown
                        // the released branch restarts and clears any pending deferral, otherwise
                        // a startOnReady left by onPrepared triggers the start.
                        MGLog.d(TAG, "onSurfaceReady");
                        surface = s;
                        if (released) {
                            released = false;
                            startOnReady = false;
                            start();
                        }
                        if (startOnReady) {
                            startOnReady = false;
                            start();
                        }
                    }
                },
                new MDVRLibrary.INotSupportCallback() {
                    @Override
                    public void onNotSupport(int code) {
                        // Code 1 is logged as MOTION and any other code by its number; nothing
                        // else is done.
                        MGLog.d(TAG, code == 1 ? "onNotSupport:MOTION" : "onNotSupport:" + String.valueOf(code));
                    }
                }, new MDVRLibrary.IGestureListener() {
                    @Override
                    public void onClick(MotionEvent e) {
                        if (mGestureListener != null) {
                            mGestureListener.onClick(e);
                        }
                    }
                }
        );
    }

    //----------------
    @Override
    public void setVideoPath(String path)
    {
        MGLog.d(TAG, "setVideoPath GLLayout null, initView");
        // initPlayer is idempotent, so this guarantees the renderer and library exist before the
        // base class receives the path.
        initPlayer();

        super.setVideoPath(path);
    }

    @Override
    public void start()
    {
        // The surface is bound to the current player before the base start; with no surface yet
        // the binding is skipped and the base start still runs. The library is resumed after every
        // start, including restarts from the surface callback.
        MGLog.i(TAG, "start()");
        if (renderer != null && surface != null) {
            bindSurface(playerManager.getCurrentPlayer(), surface);
        }

        super.start();
        if (vrLibrary != null) {
            vrLibrary.onResume(getContext());
        }
    }

    /**
     * Delegates to start, which also binds the surface and resumes the library.
     */
    public void onResume() {
        start();
    }

    public void onPause() {
        // The player is paused before the library's rendering is paused.
        pause();
        if (vrLibrary != null) {
            vrLibrary.onPause(getContext());
        }
    }

    /**
     * Disabling binds null; enabling rebinds the surface saved by the surface callback, which is
     * still null if none has arrived yet.
     */
    public void setVideoVisual(boolean enabled)
    {
        if (enabled) {
            bindSurface(playerManager.getCurrentPlayer(), surface);
        } else {
            bindSurface(playerManager.getCurrentPlayer(), null);
        }
    }

    @Override
    protected void onMediaControllerSet()
    {
        // Acts only once both a player and a controller exist; the controller is anchored to the
        // render view when one exists and enabled according to canPlaybackState.
        if (playerManager.getCurrentPlayer() != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            if (renderer != null) {
                mediaController.setAnchorView((View) renderer);
            }
            mediaController.setEnabled(canPlaybackState());
        }
    }

    //----------------

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the library is paused before it is destroyed and dropped;
        // the renderer field is left for the caller, such as onDetachedFromWindow, to clear.
        super.onDestroy();
        if (vrLibrary != null) {
            MGLog.i(TAG, "onDestroy");
            vrLibrary.onPause(getContext());
            vrLibrary.onDestroy();
            vrLibrary = null;
        }
    }

    @Override
    protected void redrawMediaSequence2() {
        super.redrawMediaSequence2();

        // getDisplayMode may return null, so the comparison is made on the constant.
        if (playerManager.getOverlayController() != null && MGVRDisplayMode.MGVR_GLASS.equals(getDisplayMode())) {
            playerManager.getOverlayController().applyHalfWidth(true);
        }
    }

    //----------------
    public void switchDisplayMode(MGVRDisplayMode displayMode) {
        // The field is updated even without a library, so the mode takes effect when
        // switchRenderView or a reattach builds one later; overlays are halved in width only for
        // glass mode.
        if (vrLibrary != null) {
            vrLibrary.switchDisplayMode((Activity) getContext(), displayMode.getValue());
        }

        if (playerManager.getOverlayController() != null) {
            playerManager.getOverlayController().applyHalfWidth(MGVRDisplayMode.MGVR_GLASS == displayMode);
        }

        this.displayMode = displayMode;
    }

    /**
     * Translates the library's code back through the enum values: 102 gives glass, 101 normal,
     * anything else MGVR_INVALID. Returns null when there is no library.
     */
    public MGVRDisplayMode getDisplayMode() {
        MGVRDisplayMode mode = null;
        if (vrLibrary != null) {
            switch (vrLibrary.getDisplayMode()) {
                case 102:
                    mode = MGVRDisplayMode.MGVR_GLASS;
                    break;
                case 101:
                    mode = MGVRDisplayMode.MGVR_NORMAL;
                    break;
                default:
                    mode = MGVRDisplayMode.MGVR_INVALID;
            }
        }

        return mode;
    }

    public void switchInteractiveMode(MGVRInteractiveMode interactiveMode, boolean willSetDeviceOrientation) {
        // Without a rotation-vector sensor the call is ignored unless the mode is touch-only,
        // and the stored interactive mode keeps its previous value.
        if(interactiveMode != MGVRInteractiveMode.MGVR_TOUCH && !isMotionModeSupportted()){
            return;
        }
        // willSetDeviceOrientation goes straight to the library: switchRenderView passes true, a
        // reattach passes false.
        if (vrLibrary != null) {
            vrLibrary.switchInteractiveMode((Activity) getContext(), interactiveMode.getValue(), willSetDeviceOrientation);
        }
        this.interactiveMode = interactiveMode;
    }

    /**
     * Reverse mapping of the MGVRInteractiveMode values 1 to 5; unknown codes become
     * MGVR_INTERACTIVE_INVALID and a missing library gives null.
     */
    public MGVRInteractiveMode getInteractiveMode() {
        MGVRInteractiveMode mode = null;
        if (vrLibrary != null) {
            switch (vrLibrary.getInteractiveMode()) {
                case 1:
                    mode = MGVRInteractiveMode.MGVR_MOTION;
                    break;
                case 2:
                    mode = MGVRInteractiveMode.MGVR_TOUCH;
                    break;
                case 3:
                    mode = MGVRInteractiveMode.MGVR_MOTION_WITH_TOUCH;
                    break;
                case 4:
                    mode = MGVRInteractiveMode.MGVR_CARDBORAD_MOTION;
                    break;
                case 5:
                    mode = MGVRInteractiveMode.MGVR_CARDBORAD_MOTION_WITH_TOUCH;
                    break;
                default:
                    mode = MGVRInteractiveMode.MGVR_INTERACTIVE_INVALID;
            }
        }
        return mode;
    }

    /**
     * Cached as well as applied, so initVR and a reattach can push it to a fresh library.
     */
    public void setAntiModeEnable(boolean antiModeEnable) {
        if (vrLibrary != null) {
            vrLibrary.setAntiDistortionEnabled(antiModeEnable);
        }
        antiDistortionEnabled = antiModeEnable;
    }

    /**
     * Unlike display and interactive modes, this has no getter on the library side, so the cached
     * field is the only record used when the library is rebuilt.
     */
    public void setProjectionMode(MGVRProjectionMode projectionMode) {
        if (vrLibrary != null) {
            vrLibrary.switchProjectionMode((Activity) getContext(), projectionMode.getValue());
        }
        this.projectionMode = projectionMode;
    }

    /**
     * Has no effect until the library exists.
     */
    public void resetView() {
        if (vrLibrary != null) {
            vrLibrary.resetVisualAngle(getContext());
        }
    }

    /**
     * Motion modes need a rotation-vector sensor; the system is queried on every call and false is
     * returned only when it reports no default sensor of that type.
     */
    public boolean isMotionModeSupportted() {
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor == null) {
            MGLog.d(TAG, "Rotation Vector Sensor not found");
            return false;
        }
        return true;
    }

    @Deprecated
    public boolean handleTouchEvent(MotionEvent event) {
        // False when there is no library; otherwise the library's own answer.
        return vrLibrary != null && vrLibrary.handleTouchEvent(event);
    }


    /**
     * Each value is the code passed to the library's switchInteractiveMode, and getInteractiveMode
     * maps codes back; -1 is what that reverse mapping yields for an unknown code.
     */
    public enum MGVRInteractiveMode {
        MGVR_MOTION(1),
        MGVR_TOUCH(2),
        MGVR_MOTION_WITH_TOUCH(3),
        MGVR_CARDBORAD_MOTION(4),
        MGVR_CARDBORAD_MOTION_WITH_TOUCH(5),
        MGVR_INTERACTIVE_INVALID(-1);

        private int value;

        MGVRInteractiveMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Values are the library's display codes; getDisplayMode maps 101 and 102 back and anything
     * else to MGVR_INVALID.
     */
    public enum MGVRDisplayMode {
        MGVR_NORMAL(101),
        MGVR_GLASS(102),
        MGVR_INVALID(-1);

        private int value;

        MGVRDisplayMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Values are passed to the library's switchProjectionMode; nothing maps them back.
     */
    public enum MGVRProjectionMode {
        /**
         * 球形, 全景
         */
        MGVR_PROJECTION_SPHERE(201),

        MGVR_PROJECTION_PLANE(207);

        private int value;

        MGVRProjectionMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface GestureListener {
        /**
         * 点击回调
         *
         * @param event 点击事件
         */
        void onClick(MotionEvent event);
    }

    /**
     * Installed by initVideoView when no listener exists. Most overrides forward to the base
     * delegate and then update this view's playback state, surface handling or overlays.
     */
    private class VrPlayerListener extends PlayerListenerDelegate
    {
        VrPlayerListener() {
            super();
        }

        @Override
        public void onPrepared(IMGPlayer mp)
        {
            MGLog.i(TAG, "onPrepared() " + mp.getVideoWidth() + "x" + mp.getVideoHeight() + "cached:" + mp.getVideoCachedDuration());
            super.onPrepared(mp);

            // State 2 is recorded only for the current player, so a prepare event from another
            // player instance leaves the state alone.
            if (mp == playerManager.getCurrentPlayer()) {
                playerManager.setCurrentState(2);
            }

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            // A zero width or height is treated as audio-only: any ad is skipped and all logos are
            // detached.
            if (videoWidth == 0 || videoHeight == 0) {
                playerManager.setAudioOnly(true);
                if (adPlayerPresenter != null) {
                    adPlayerPresenter.skipAd();
                }
                if (playerManager.getOverlayController() != null) {
                    playerManager.getOverlayController().detachAllLogos();
                }
            }

            // Audio-only sources start as soon as the target state is 3 and do not wait for the
            // surface check.
            if (playerManager.isAudioOnly())
            {
                if (playerManager.getTargetState() == 3) {
                    start();
                }
            } else {
                MGLog.i(TAG, "video size: " + videoWidth + "/" + videoHeight);
                // With a surface available, target state 3 starts playback and shows the
                // controller; otherwise a paused player past position 0 shows the controller with
                // argument 0.
                if (surface != null) {
                    if (playerManager.getTargetState() == 3) {
                        start();
                        if (mediaController != null) {
                            mediaController.show();
                        }
                    }
                    else if (!isPlaying() && getCurrentPosition() > 0) {
                        if (mediaController != null) {
                            mediaController.show(0);
                        }
                    }
                } else {
                    // no surface yet: start once the VR surface is ready
                    startOnReady = true;
                }
            }
        }

        @Override
        public void onCompletion(IMGPlayer mp, int extra, int url_index, int repeat_count)
        {
            // Only extra 0 moves both the current and target state to 6; other values leave the
            // state untouched before the base handler runs.
            MGLog.i(TAG, "onCompletion: extra = " + extra);
            if (extra == 0)
            {
                playerManager.setCurrentState(6);
                playerManager.setTargetState(6);
            }

            super.onCompletion(mp, extra, url_index, repeat_count);
        }

        /**
         * Does not forward to the base delegate.
         */
        @Override
        public void onPreCompletion(IMGPlayer mp)
        {
        }

        @Override
        public void onBufferingUpdate(IMGPlayer mp, int percent)
        {
            super.onBufferingUpdate(mp, percent);

            bufferPercentage = percent;
         }

        @Override
        public void onSeekComplete(IMGPlayer mp)
        {
            super.onSeekComplete(mp);

        }

        @Override
        public void onVideoSizeChanged(IMGPlayer mp, int width, int height, int sarDen, int sarNum)
        {
            MGLog.i(TAG, "onVideoSizeChanged");

            super.onVideoSizeChanged(mp, width, height, sarDen, sarNum);
            // The cached size is replaced, the last frame redrawn and a relayout requested only
            // while a surface exists; without one the old values stay, so a repeat of the same
            // event later still passes this test.
            if(videoWidth != width || videoHeight != height || videoSarNum != sarDen || videoSarDen != sarNum)
            {
                if (surface != null)
                {
                    videoWidth = width;
                    videoHeight = height;
                    videoSarNum = sarDen;
                    videoSarDen = sarNum;

                    MGLog.i(TAG, "setVideoSize " + width + "x" + height);
                    showLastFrame();

                    // 切换了画面的尺寸

                    if (mediaController != null) {
                        // Re-anchored to the whole view rather than the render view after the size
                        // change.
                        mediaController.setAnchorView(MGVRVideoView.this);
                    }

                    requestLayout();
                }
            }
        }

        @Override
        public boolean onError(IMGPlayer mp, int what, int extra)
        {
            MGLog.i(TAG, "Error: " + what + "," + extra + ", datasource:" + mp.getDataSource());

            // A pending quality switch is ended and reported as info 10301 with extra -1; onInfo
            // reports the same code with extra 0 when rendering starts after an instant switch.
            if (playerManager.isSwitchingQuality() && playerListener != null) {
                playerManager.setSwitchingQuality(false);
                playerListener.onInfo(playerManager.getCurrentPlayer(), 10301, -1);
            }

            // Error 10000023 is handled by calling fallbackToSoftwarePlay and returning true;
            // every other error sets both states to -1 and returns the base handler's result.
            if (10000023 == what) {
                fallbackToSoftwarePlay();
                return true;
            } {
                playerManager.setCurrentState(-1);
                playerManager.setTargetState(-1);

                return super.onError(mp, what, extra);
            }
        }

        @Override
        public boolean onError(IMGPlayer mp, int what, int extra, Bundle bundle)
        {
            return super.onError(mp, what, extra, bundle);
        }

        @Override
        public boolean onError(IMGPlayer mp, int what, int extra, int episode_index)
        {
            // The same code is swallowed here without any fallback; other errors go to the base
            // handler, but false is returned whatever it answered.
            if (10000023 == what) {
                return true;
            } else {
                super.onError(mp, what, extra, episode_index);

                return false;
            }
        }

        @Override
        public boolean onInfo(IMGPlayer mp, int what, int extra)
        {
            // The base delegate always sees the event. After a teardown (released, or no renderer)
            // this view's handling is skipped and true is returned; otherwise false, and any
            // exception during handling is logged and swallowed.
            super.onInfo(mp, what, extra);

            if (released || renderer == null) {
                return true;
            }
            try {
                switch (what)
                {
                    case 10001:
                        // For code 10001 the rotation arrives in extra and is stored as it is.
                        rotation = extra;
                        MGLog.i(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                        break;

                    // Code 3 ends switching when it comes from the current player, completes an
                    // instant quality switch by reporting info 10301 with extra 0, then redraws
                    // the overlays through redrawMediaSequence2.
                    case 3:
                    {
                        MGLog.d(TAG, "++++++MEDIA_INFO_VIDEO_RENDERING_START");

                        if (mp == playerManager.getCurrentPlayer()) {
                            MGLog.d(TAG, "endSwitching");
                            endSwitching();
                        }

                        if (playerManager.isSwitchingQuality() && IMGPlayer.MGChangeQualityMode.MG_SWITCH_INSTANT == playerManager.getQualityMode()) {
                            playerManager.setSwitchingQuality(false);
                            if (playerListener != null) {
                                playerListener.onInfo(playerManager.getCurrentPlayer(), 10301, 0);
                            }
                        }

                        redrawMediaSequence2();
                        break;
                    }

                    case 10002: {
                        MGLog.d(TAG, "++++++MEDIA_INFO_AUDIO_RENDERING_START");

                        // During a quality switch, code 10002 from the switch player pauses that
                        // player's renderer through setRendererPause.
                        if (playerManager.isSwitchingQuality()) {
                            if (mp == playerManager.getSwitchPlayer()) {
                                playerManager.setRendererPause(mp, true);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                MGLog.e(TAG, "onInfo Exception ");
            }

            return false;
        }

        @Override
        public boolean dataCallback(IMGPlayer mp, int data_type, int size, byte[] data)
        {
            // Forwards to the base and returns false whatever the base returned;
            // onBitrateChangeReq below does the same.
            super.dataCallback(mp, data_type, size, data);
            return false;
        }

        @Override
        public boolean onBitrateChangeReq(IMGPlayer mp, int source_type, int bitrate)
        {
            super.onBitrateChangeReq(mp, source_type, bitrate);
            return false;
        }

        @Override
        public void onAudioRenderDataCallback(IMGPlayer mp, byte[] data)
        {
            super.onAudioRenderDataCallback(mp, data);
        }

        @Override
        public void onSeiInfo(IMGPlayer mp, byte[] buf)
        {
            super.onSeiInfo(mp, buf);
        }

        /**
         * CDN IP changes are ignored, like the play percent, render-view change and timed text
         * callbacks below; none of them reaches the base delegate.
         */
        @Override
        public void onCdnIPChange(IMGPlayer mp, String ip)
        {
        }

        @Override
        public void onPlayPercent(IMGPlayer mp, int percent)
        {
        }

        @Override
        public void onHttpProxyError(IMGPlayer mp, String videoType, int errCode) {
            super.onHttpProxyError(mp, videoType, errCode);
        }

        @Override
        public void onBufferSeek(IMGPlayer mp, int percent) {
            super.onBufferSeek(mp, percent);
        }

        @Override
        public void onRenderViewDidChange(IMGPlayer mp, int screenLeft, int screenTop, int viewWidth, int viewHeight) {
        }

        @Override
        public void onTimedText(IMGPlayer mp, MGTimedText mgTimedText) {
        }

        @Override
        public void onIPv6FailedInfo() {
            super.onIPv6FailedInfo();
        }

    }


    /**
     * Passed straight to the library and not cached, so switchRenderView and a reattach do not
     * reapply it.
     */
    @Override
    public void switchVrMoveMode(int moveMode) {
        if (vrLibrary != null) {
            vrLibrary.setMoveMode(moveMode);
        }
    }

    @Override
    public void configLogo(MGSequenceConfig sequenceConfig) {
        super.configLogo(sequenceConfig);
        if (sequenceConfig != null) {
            // Unless an opening or ending logo is showing, the banner logos are put up, halved in
            // width when the library is in glass mode.
            if (playerManager.getOverlayController() != null && !playerManager.getOverlayController().isLogoPlaying()) {
                playerManager.getOverlayController().attachOverlaysIfDone();
                playerManager.getOverlayController().applyHalfWidth(MGVRDisplayMode.MGVR_GLASS.equals(getDisplayMode()));
            }
        }
    }

    /**
     * Only logs; this view creates no ad presenter here.
     */
    @Override
    public void initADPlayerPresenter()
    {
        MGLog.i(TAG, "initADPlayerPresenter");
    }

    /**
     * Full rebuild: the teardown sets released, so the new library's surface callback restarts
     * playback. The cached modes are then pushed with device orientation handling on;
     * anti-distortion is already applied inside initVR.
     */
    @Override
    public void switchRenderView()
    {
        this.setupVisualizer();

        this.initPlayer();

        if (vrLibrary != null) {
            this.switchDisplayMode(displayMode);
            this.switchInteractiveMode(interactiveMode, true);
            this.setProjectionMode(projectionMode);
        }
    }


    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // The renderer and library were torn down on detach, so they are rebuilt here and the
        // saved anti-distortion, display, interactive and projection modes are applied again.
        if (released) {
            initPlayer();

            if (vrLibrary != null) {
                vrLibrary.setAntiDistortionEnabled(antiDistortionEnabled);
                this.switchDisplayMode(displayMode);
                this.switchInteractiveMode(interactiveMode, false);
                this.setProjectionMode(projectionMode);
            }
        }

        MGLog.i(TAG, "onAttachedToWindow-->");
        // Always recomputed as non-fullscreen here, whatever the orientation; the landscape case
        // is computed only by onConfigurationChanged.
        updateScreenSize(false);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // The released flag makes this run once per attach, and it is set even when no renderer
        // exists. The live interactive and display modes are read back from the library before it
        // is destroyed, so a reattach restores them; projection keeps its cached value.
        if (!released) {
            if (renderer != null) {
                removeView((View) renderer);

                if (vrLibrary != null) {
                    this.interactiveMode = this.getInteractiveMode();
                    this.displayMode = this.getDisplayMode();
                }

                onDestroy();
                renderer = null;
                vrLibrary = null;
            }

            released = true;
            MGLog.i(TAG, "onDetachedFromWindow-->");
        }
    }

    /**
     * Does nothing in this view, like setSubtitleFontSize below.
     */
    @Override
    public void startLivePlay(String url) {
    }

    @Override
    public void setSubtitleFontSize(float size) {}

    @Override
    public boolean setSharpnessLevel(int sharpnessLevel) {
        if (sharpnessLevel >= 0 && sharpnessLevel <= 100) {
            if (vrLibrary != null) {
                return vrLibrary.setSharpnessLevel(sharpnessLevel);
            }
        } else {
            return false;
        }

        return false;
    }
    @Override
    public boolean setViewBrightnessLevel(int brightness) {
        if (brightness >= 0 && brightness <= 100) {
            if (vrLibrary != null) {
                this.brightnessLevel = brightness;
                return vrLibrary.setViewBrightnessLevel(brightness);
            }
        } else {
            return false;
        }

        return false;
    }
    @Override
    public boolean setContrastLevel(int contrastLevel) {
        if (contrastLevel >= 0 && contrastLevel <= 100) {
            if (vrLibrary != null) {
                this.contrastLevel = contrastLevel;
                return vrLibrary.setContrastLevel(contrastLevel);
            }
        } else {
            return false;
        }

        return false;
    }

    @Override
    public boolean setSaturationLevel(int saturation) {
        if (saturation >= 0 && saturation <= 100) {
            if (vrLibrary != null) {
                this.saturationLevel = saturation;
                return vrLibrary.setSaturationLevel(saturation);
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * Overlays are laid out at once with the measured size, then once more on the next global
     * layout, when the render view's final bounds are known; the one-shot listener removes itself
     * before updating. A new listener is added on every measure pass, and exceptions are swallowed
     * so a failing overlay update never interrupts measurement.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (renderer == null) {
            return;
        }

        try {
            if (playerManager.getOverlayController() != null) {
                playerManager.getOverlayController().updateLayouts(this);
            }
            renderer.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        renderer.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (playerManager.getOverlayController() != null) {
                            playerManager.getOverlayController().updateLayouts(MGVRVideoView.this);
                        }
                    } catch (Exception e) {
                        //do nothing
                    }
                }
            });
        } catch (Exception e) {
            //do nothing
        }
    }
}
