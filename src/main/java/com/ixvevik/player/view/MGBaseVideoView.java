package com.ixvevik.player.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.IMGPlayerListener;
import com.ixvevik.player.MGEnum.MGEnumCollection;
import com.ixvevik.player.MGStreamInfo;
import com.ixvevik.player.PlayerManager;
import com.ixvevik.player.ad.ADPlayerPresenter;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.playerConfig.MGSequenceConfig;

import java.util.Map;

/**
 * Base of the video views. It is the FrameLayout the render view, subtitles and logos are laid
 * into, and it drives playback through its PlayerManager; the subclasses choose the render view
 * and set playerListener, which receives the player's events and passes them on to the listener
 * registered by the app.
 */
public abstract class MGBaseVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    /** Receives the player's events; PlayerManager hands it to every player it opens. */
    public PlayerListenerDelegate playerListener;
    protected PlayerManager playerManager;
    protected RenderView renderer;
    protected MediaController mediaController;
    protected ADPlayerPresenter adPlayerPresenter;
    protected String contentType;
    protected String videoPath;
    protected MGStreamInfo currentStreamInfo;

    protected int videoWidth;
    protected int videoHeight;
    protected int videoSarNum;
    protected int videoSarDen;
    protected int surfaceWidth;
    protected int surfaceHeight;
    protected int rotation;
    protected int bufferPercentage;
    /** Side-by-side layout of a 3D video, as MG3DVideoView gives it (0 for none). */
    protected int threeDOrientation;
    /** Configuration handed to the VR library; none is set here, so the library uses its defaults. */
    protected Object vrConfig;

    protected int brightnessLevel;
    protected int contrastLevel;
    protected int saturationLevel;
    protected int sharpnessLevel;

    protected LinearLayout subtitleContainer;
    protected LinearLayout debugContainer;
    protected String subtitleText = "";
    protected float subtitleFontSize;
    protected float chiFontSize;
    protected float engFontSize;
    protected float secondLineFontSize;
    protected float subtitleBottomMargin;
    protected float subtitleLeftMargin;
    protected float subtitleLineSpacing;
    protected float subtitlePaddingBottom;
    protected boolean isSubtitleFontColorSet;
    protected int subtitleFontColor;

    protected MGEnumCollection.EMGViewDisplayStyle viewDisplayStyle;

    /** While a new player replaces the old one, the old picture stays on screen. */
    protected boolean mSwitching;
    protected ImageView switchingImageView;
    protected Bitmap lastFrame;

    public MGBaseVideoView(Context context) {
        super(context);
    }

    public MGBaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGBaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MGBaseVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Subclasses set playerListener and contentType first, then call this. */
    public void initVideoView(Context context) {
        videoWidth = 0;
        videoHeight = 0;
        playerManager = new PlayerManager(context, this);
    }

    /** Creates the render view (once, or again after switchRenderView dropped it). */
    protected abstract void initPlayer();

    /** Rebuilds the render view for a player that has just replaced the old one. */
    public abstract void switchRenderView();

    /** Binds the media controller to this view once it is set. */
    protected abstract void onMediaControllerSet();

    public abstract void initADPlayerPresenter();

    public abstract void startLivePlay(String url);

    public abstract void switchVrMoveMode(int mode);

    public abstract void setSubtitleFontSize(float fontSize);

    public void setMediaController(MediaController controller) {
        mediaController = controller;
        onMediaControllerSet();
    }

    public void registerListener(IMGPlayerListener listener) {
        if (playerListener != null) {
            playerListener.setDelegate(listener);
        }
    }

    public void configure(MGPlayerConfig config) {
        playerManager.configure(config);
    }

    public void configLogo(MGSequenceConfig config) {
        playerManager.setLogoConfig(config);
    }

    public void addSQMParameter(Map<String, String> params) {
        playerManager.setSqmParameters(params);
    }

    public IMGPlayer getPlayer() {
        return playerManager.getCurrentPlayer();
    }

    public ADPlayerPresenter getADPlayerPresenter() {
        return adPlayerPresenter;
    }

    /** Number of the ad playing, counted from 1 in the ad list; 0 when none. */
    public int getCurAdIndex() {
        return adPlayerPresenter != null ? adPlayerPresenter.getCurAdIndex() : 0;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        playerManager.setVideoPath(path);
        requestLayout();
        invalidate();
    }

    public void setVideoPath(MGStreamInfo streamInfo) {
        currentStreamInfo = streamInfo;
        playerManager.setStreamInfo(streamInfo);
        setVideoPath(streamInfo.getUrl());
    }

    public void playQuality(MGStreamInfo streamInfo, IMGPlayer.MGChangeQualityMode mode) {
        playerManager.setStreamInfo(streamInfo);
        playQuality(streamInfo.getUrl(), mode, null);
    }

    public void playQuality(MGStreamInfo streamInfo, IMGPlayer.MGChangeQualityMode mode, MGSequenceConfig config) {
        playerManager.setStreamInfo(streamInfo);
        playQuality(streamInfo.getUrl(), mode, config);
    }

    public void playQuality(String url, IMGPlayer.MGChangeQualityMode mode, MGSequenceConfig config) {
        playerManager.playQuality(url, mode, config);
    }

    public void setSeekAtStart(int msec) {
        playerManager.setSeekAtStart(msec);
    }

    /** 0 or less goes back to the live edge. */
    public void playLiveSeek(int msec) {
        playerManager.playLiveSeek(msec);
    }

    @Override
    public void start() {
        playerManager.start2();
    }

    @Override
    public void pause() {
        playerManager.pause();
    }

    public void stopPlayback() {
        playerManager.stopPlayback();
    }

    @Override
    public int getDuration() {
        return playerManager.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return playerManager.getCurrentPosition();
    }

    @Override
    public void seekTo(int msec) {
        playerManager.seekTo(msec);
    }

    @Override
    public boolean isPlaying() {
        return playerManager.isPlayingNow();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean canPause() {
        return playerManager.isPauseable();
    }

    @Override
    public boolean canSeekBackward() {
        return playerManager.isSeekable();
    }

    @Override
    public boolean canSeekForward() {
        return playerManager.isSeekable();
    }

    @Override
    public int getAudioSessionId() {
        IMGPlayer player = getPlayer();
        return player != null ? player.getAudioSession() : 0;
    }

    public int getBufferingPercentage() {
        return playerManager.getBufferingPercentage();
    }

    public long getCurrentPTS() {
        return playerManager.getCurrentPts();
    }

    public Bitmap getCurrentSnapshot(int width, int height) {
        return playerManager.getCurrentSnapshot(width, height);
    }

    public void getCurrentSnapshotAsync(int width, int height, IMGVideoView.ISnapShotListener listener) {
    }

    public void setPlaybackVolume(float volume) {
        playerManager.setPlaybackVolume(volume);
    }

    public void setMutePlay(boolean mute) {
        playerManager.setMutePlay(mute);
    }

    public boolean setPlaybackRate(float rate) {
        return playerManager.setPlaybackRate(rate);
    }

    public int selectSubtitle(int index) {
        return playerManager.switchSubtitle(index);
    }

    public boolean canPlaybackState() {
        return playerManager.isPlayable();
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoSarNum() {
        return videoSarNum;
    }

    public int getVideoSarDen() {
        return videoSarDen;
    }

    public void set3DVideoOrientation(int orientation) {
        threeDOrientation = orientation;
    }

    public void setScaleMode(MGVideoView.MGScaleMode scaleMode) {
        if (renderer != null) {
            renderer.setAspectRatio(scaleMode.getValue());
        }
    }

    public void setVideoRotation(int degree) {
        rotation = degree;
        if (renderer != null) {
            renderer.setVideoRotation(degree);
        }
    }

    /** The picture levels take effect only in views that draw through a GL renderer. */
    public boolean setSharpnessLevel(int level) {
        return false;
    }

    public boolean setViewBrightnessLevel(int level) {
        return false;
    }

    public boolean setContrastLevel(int level) {
        return false;
    }

    public boolean setSaturationLevel(int level) {
        return false;
    }

    public boolean setViewDisplayStyle(MGEnumCollection.EMGViewDisplayStyle style) {
        viewDisplayStyle = style;
        return true;
    }

    /** The subtitle look below is drawn by views that show subtitles. */
    public void setSubtitleFontStroke(boolean stroke) {
    }

    public void setSubtitleFontBlod(boolean bold) {
    }

    public void setSubtitleBottomMargin(float percent) {
    }

    public float getSubtitleBottomMargin() {
        return 0;
    }

    /** Gives the player the surface to draw into; null takes the picture off it. */
    protected void bindSurface(IMGPlayer player, Surface surface) {
        if (player != null) {
            player.setSurface(surface);
        }
    }

    /** Called by the player manager when it lets a player go; views that hold GL state free it. */
    public void release() {
    }

    /** Views free their render libraries here; the player itself is stopped by stopPlayback. */
    public void onDestroy() {
    }

    public void fallbackToSoftwarePlay() {
        playerManager.fallbackToSoftware();
    }

    public void startSwitching() {
        mSwitching = true;
        addSwitchingView();
    }

    /** Views that can take the last frame of the old player cover the render view with it. */
    protected void addSwitchingView() {
    }

    protected void showLastFrame() {
        if (switchingImageView != null && lastFrame != null && !lastFrame.isRecycled()) {
            switchingImageView.setImageBitmap(lastFrame);
        }
    }

    protected void removeSwitchingView() {
        if (switchingImageView != null) {
            removeView(switchingImageView);
            switchingImageView = null;
        }
    }

    protected void recycleLastFrame() {
        if (lastFrame != null) {
            if (!lastFrame.isRecycled()) {
                lastFrame.recycle();
            }
            lastFrame = null;
        }
    }

    /** The new player shows its first frame: the still picture goes. */
    public void endSwitching() {
        mSwitching = false;
        removeSwitchingView();
        recycleLastFrame();
    }

    /** Lays the banner logos out again over the picture. */
    protected void redrawMediaSequence2() {
        MGMediaSequenceController controller = playerManager.getOverlayController();
        if (controller != null) {
            controller.attachOverlaysIfDone();
            controller.updateLayouts(this);
        }
    }

    /** Playback and any ending logos are over. */
    public void notifyMediaCompletion() {
        if (playerListener != null) {
            playerListener.onCompletion(getPlayer(), 0, 0, 0);
        }
    }

    /** A new player takes over the subtitles: the line of the old one is cleared. */
    public void notifySubtitleAdd() {
        subtitleText = "";
        if (subtitleContainer != null) {
            for (int i = 0; i < subtitleContainer.getChildCount(); i++) {
                ((TextView) subtitleContainer.getChildAt(i)).setText("");
            }
        }
    }

    /** The render view has placed the picture: where it is and how large. */
    public void notifyRenderViewDidChange(int translationX, int translationY, int displayWidth, int displayHeight) {
        if (playerListener != null) {
            playerListener.onRenderViewDidChange(getPlayer(), translationX, translationY, displayWidth, displayHeight);
        }
    }

    public int startRecording(String name) {
        return playerManager.startRecording(name);
    }

    public void stopRecording() {
        playerManager.stopRecording();
    }
}
