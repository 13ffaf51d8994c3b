/*
 * Plays a queue of video ads on a separate render view stacked over a main video view, pausing the
 * main video while ads run and resuming it when they finish. Two player slots form a ring:
 * currentIndex is the slot shown and nextIndex the slot that preloads the following ad, so each ad
 * after the first can start as soon as its predecessor ends. initAd must run first; setAd or
 * setAdList then append to adList and prepare ads. The surface callback, the player listener and
 * the public controls all share the player arrays, indices and flags. Completion or error
 * callbacks advance the ring until videoViewDisplay hands the screen back.
 */
package com.ixvevik.player.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.IMGPlayerListener;
import com.ixvevik.player.MGMediaFactory;
import com.ixvevik.player.MGMediaPlayer;
import com.ixvevik.player.playerConfig.MGPlayerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are single-use per ad session: initAd, then setAd/setAdList and optionally setLoop,
 * setAdListener, setVolume and setRenderMode, and finally skipAd or deInitAd.
 */
@Deprecated
public class AdPlayer {
    private static final String TAG = "AdPlayer";
    /**
     * Player states are held in playerStates; besides these constants the code writes -1 for a
     * failed player, and isStateReady counts IDLE, -1 and PLAYBACK_COMPLETED as free for a new ad.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 6;

    /**
     * 广告播放器数量
     */
    private static final int PLAYER_COUNT = 2;

    /**
     * 广告播放器
     */
    private IMGPlayer[] players = new IMGPlayer[PLAYER_COUNT];

    /**
     * 广告播放器状态集合
     */
    private int[] playerStates = new int[PLAYER_COUNT];

    private Context context;

    private MGBaseVideoView videoView;

    /**
     * RenderView所在的布局容器
     */
    private MGBaseVideoView renderUiView;

    /**
     * 广告列表
     */
    private List<AdItem> adList = new ArrayList<AdItem>();

    /**
     * 准备时广告索引
     */
    private int prepareIndex = -1;

    /**
     * 当前广告索引
     */
    private int currentIndex = 0;

    /**
     * 将来广告索引
     */
    private int nextIndex = 0;

    /**
     * 广告播放事件监听
     */
    private IMGPlayerListener adListener = null;

    /**
     * 是否循环播放
     */
    private boolean loopMode = false;

    /**
     * 广告是否初始化
     */
    private boolean adInitialized = false;

    /**
     * 广告是否播放完
     */
    private boolean adCompleted = false;

    /**
     * Surface创建后是否需要开始播放
     */
    private boolean startWhenSurfaceReady = false;

    /**
     * RenderView
     */
    private RenderView renderView = null;

    /**
     * 播放Surface
     */
    private Surface surface = null;

    /**
     * 渲染Holder
     */
    private RenderView.RenderHolder surfaceHolder = null;

    /**
     * 渲染模式
     */
    private MGVideoView.MGRenderMode renderMode = MGVideoView.MGRenderMode.MG_TEXTURE_VIEW;

    /**
     * Kept together with videoRotation so each render view built by setAdRenderView gets the last
     * values set, even when it is created after the setter ran.
     */
    private int aspectRatio = 0;

    /**
     * 视频旋转角度
     */
    private int videoRotation;

    /**
     * 广告音量
     */
    private float volume = 1.0f;

    /**
     * Tracks the render view's surface: a created surface lets a deferred start run, and a
     * destroyed one arms startWhenSurfaceReady so playback resumes once a new surface appears.
     */
    private RenderView.RenderCallback renderCallback = new RenderView.RenderCallback() {
        @Override
        public void onSurfaceChanged(@NonNull RenderView.RenderHolder holder, int format, int w, int h) {
            MGLog.i(TAG, "onSurfaceChanged: holder = " + holder + ", format = " + format + ", w = " + w + ", h = " + h);
        }

        @Override
        public void onSurfaceCreated(@NonNull RenderView.RenderHolder holder, int width, int height) {
            MGLog.i(TAG, "onSurfaceCreated: holder = " + holder + ", width = " + width + ", height = " + height);
            // initAdRenderView replaces renderView, so callbacks still arriving from a discarded
            // view are ignored here.
            if (holder.getRenderView() != renderView) {
                MGLog.e(TAG, "onSurfaceCreated: unmatched render callback.");
                return;
            }
            surfaceHolder = holder;
            // The flag is cleared before start() so the deferred start runs once per surface.
            if (startWhenSurfaceReady) {
                startWhenSurfaceReady = false;
                MGLog.e(TAG, "onSurfaceCreated: start to play when surface is destroyed.");
                start();
            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull RenderView.RenderHolder holder) {
            MGLog.i(TAG, "onSurfaceDestroyed: holder = " + holder);
            if (holder.getRenderView() != renderView) {
                MGLog.e(TAG, "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }
            // Any later start() then waits in setSurface until a new surface is created, and
            // setSurface may rebuild the render view.
            startWhenSurfaceReady = true;
            surfaceHolder = null;
            // With a TextureRenderView, setSurface built this Surface itself with new
            // Surface(...), so it is released here; a SurfaceRenderView's Surface comes from its
            // holder and is only dropped.
            if (surface != null && renderView instanceof TextureRenderView) {
                surface.release();
            }
            surface = null;
        }
    };

    /**
     * 广告播放监听
     */
    private IMGPlayerListener playerListener = new IMGPlayerListener() {

        // Only the slot at currentIndex starts and reports onPrepared right away; a preloaded slot
        // is only marked PREPARED and is started later by playNext.
        @Override
        public void onPrepared(IMGPlayer mp) {
            MGLog.d(TAG, "onPrepared: mp = " + mp);
            int index = 0;
            for (index = 0; index < PLAYER_COUNT; index++) {
                if (mp == players[index]) {
                    break;
                }
            }

            // A callback from a player no longer in either slot, for example one already released,
            // is ignored.
            if (index >= PLAYER_COUNT) {
                return;
            }

            MGLog.d(TAG, "onPrepared: index = " + index);
            playerStates[index] = STATE_PREPARED;
            if (index == currentIndex) {
                start();

                if (adListener != null) {
                    MGLog.d(TAG, "callback----->onPrepared: mp = " + mp);
                    adListener.onPrepared(mp);
                }
            }
        }

        // Advances the ring. With three ads in slots 0 and 1, completion of slot 0 releases it,
        // switches to slot 1 and prepares ad 3 on slot 0. When the last ad ends, playNext finds
        // the next slot free and calls videoViewDisplay.
        @Override
        public void onCompletion(IMGPlayer mp, int what, int extra1, int extra2) {
            MGLog.d(TAG, "onCompletion: mp = " + mp + ", extra = " + what);
            int index = 0;
            for (index = 0; index < PLAYER_COUNT; index++) {
                if (mp == players[index]) {
                    break;
                }
            }
            if (index >= PLAYER_COUNT) {
                return;
            }
            MGLog.d(TAG, "ad index:"+index+" onCompletion: mIsAdComplete = " + adCompleted);
            // Same value as STATE_PLAYBACK_COMPLETED.
            playerStates[index] = 6;
            // adCompleted is read before playNext; playNext may set it through videoViewDisplay,
            // and the check below then forwards a single completion for the whole queue.
            if (!adCompleted) {
                playNext(index);
            } else {
                videoViewDisplay();
            }
            if (adCompleted && adListener != null) {
                MGLog.d(TAG, "callback----->onCompletion: all ad is completed");
                adListener.onCompletion(mp, what, extra1, extra2);
            }
        }

        // A pre-completion is handled exactly as a full completion.
        @Override
        public void onPreCompletion(IMGPlayer mp) {
            MGLog.d(TAG, "onPreCompletion: mp = " + mp);
            onCompletion(mp, 0, 0, 0);
        }

        @Override
        public void onBufferingUpdate(IMGPlayer mp, int percent) {
            MGLog.d(TAG, "onBufferingUpdate: mp = " + mp + ", percent = " + percent);
            if (adListener != null) {
                adListener.onBufferingUpdate(mp, percent);
            }
        }

        @Override
        public void onBufferSeek(IMGPlayer mp, int position) {

        }

        @Override
        public void onPlayPercent(IMGPlayer mp, int percent) {
            MGLog.d(TAG, "onPlayPercent: mp = " + mp + ", percent = " + percent);
            if (adListener != null) {
                adListener.onPlayPercent(mp, percent);
            }
        }

        @Override
        public void onSeekComplete(IMGPlayer mp) {
            MGLog.d(TAG, "onSeekComplete: mp = " + mp);
            if (adListener != null) {
                adListener.onSeekComplete(mp);
            }
        }

        @Override
        public void onVideoSizeChanged(IMGPlayer mp, int width, int height, int sarNum, int sarDen) {
            MGLog.d(TAG, "onVideoSizeChanged: mp = " + mp + ", width = " + width + ", height = " + height + ", sarNum = " + sarNum + ", sarDen = " + sarDen);
            if (adListener != null) {
                adListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
            }
        }

        // Events are forwarded to the outer listener, and false is returned whatever that listener
        // answers.
        @Override
        public boolean onInfo(IMGPlayer mp, int what, int extra) {
            MGLog.d(TAG, "onInfo: mp = " + mp + ", what = " + what + ", extra = " + extra);
            if (adListener != null) {
                adListener.onInfo(mp, what, extra);
            }
            return false;
        }

        @Override
        public boolean onError(IMGPlayer mp, int what, int extra, int time) {
            return false;
        }

        @Override
        public void onCdnIPChange(IMGPlayer mp, String cdn) {
        }

        // Marks the failed slot -1, which isStateReady treats as free, then either drops the slot
        // or skips to the next ad. The outer listener's onError is called only when no ad is left
        // to play. Returns true, including for players not in either slot.
        @Override
        public boolean onError(IMGPlayer mp, int what, int extra) {
            MGLog.d(TAG, "onError: mp = " + mp + ", what = " + what + ", extra = " + extra);
            int index = 0;
            boolean done = false;
            for (index = 0; index < PLAYER_COUNT; index++) {
                if (mp == players[index]) {
                    break;
                }
            }
            if (index >= PLAYER_COUNT) {
                return true;
            }
            MGLog.d(TAG, "onError: mp = " + mp + ", index = " + index);
            playerStates[index] = -1;
            // For this code the failed player is released and prepareIndex is stepped back one, so
            // the next prepareNext prepares the same list item again rather than moving past it.
            if (10000067 == what) {
                MGLog.d(TAG, "onError: release ad player when network is disconnected");
                releaseAd(index);
                prepareIndex--;
                // Reported only if the shown slot is now empty, that is, the failure hit the
                // current ad.
                if (players[currentIndex] == null) {
                    done = true;
                }
            } else {
                MGLog.d(TAG, "onError: play next one");
                // Any other error is handled like a completion of this slot.
                playNext(index);
                done = adCompleted;
            }

            if (done && adListener != null) {
                MGLog.d(TAG, "callback: onError: mp = " + mp + ", what = " + what + ", extra = " + extra);
                adListener.onError(mp, what, extra);
            }
            return true;
        }

        @Override
        public void onHttpProxyError(IMGPlayer mp, String url, int error) {

        }

        @Override
        public boolean onError(IMGPlayer mp, int what, int extra, Bundle info) {
            return false;
        }

        @Override
        public void onRenderViewDidChange(IMGPlayer mp, int srcIndex, int dstIndex, int viewWidth, int viewHeight) {

        }

        @Override
        public void onIPv6FailedInfo() {

        }

        @Override
        public void onTimedText(IMGPlayer mp, MGTimedText text) {

        }

        @Override
        public boolean onBitrateChangeReq(IMGPlayer mp, int newBitrate, int qualityIndex) {
            return false;
        }

        @Override
        public void onDotSeekComplete(IMGPlayer mp) {

        }

        // Raw data is passed through to the outer listener unchanged. False is returned whatever
        // that listener answers.
        @Override
        public boolean dataCallback(IMGPlayer mp, int length, int streamIdx, byte[] data) {
            MGLog.d(TAG, "dataCallback: mp = " + mp + ", what = " + length + ", extra = " + streamIdx);
            if (adListener != null) {
                adListener.dataCallback(mp, length, streamIdx, data);
            }
            return false;
        }

        @Override
        public void onSeiInfo(IMGPlayer mp, byte[] info) {
        }

        @Override
        public void onAudioRenderDataCallback(IMGPlayer mp, byte[] pcm) {
        }

        @Override
        public void onAIInfo(IMGPlayer mp, int what, String aiEvent) {

        }
    };

    /**
     * 构造函数
     *
     * @param context     应用上下文
     * @param videoView   主播放器VideoView
     * @param renderUiView 显示RenderView区域的布局
     */
    @Deprecated
    public AdPlayer(Context context, MGBaseVideoView videoView, MGBaseVideoView renderUiView) {
        // Only the application context is kept, so the ad player does not hold an Activity.
        this.context = context.getApplicationContext();
        this.videoView = videoView;
        this.renderUiView = renderUiView;
    }

    /**
     * 初始化广告
     *
     * 初始化2个广告播放器，初始化RenderView
     */
    @Deprecated
    public void initAd() {
        MGLog.d(TAG, "initAd");
        // Calls made a second time do nothing until deInitAd clears adInitialized.
        if (!adInitialized) {
            initAdPlayer();
            initAdRenderView();

            adInitialized = true;
        }
    }

    /**
     * 初始化2个广告播放器
     */
    private void initAdPlayer() {
        MGLog.d(TAG, "initAdPlayer");
        // Only clears the slots and indices; players are created later, one per ad, in prepareAd.
        for (int i = 0; i < PLAYER_COUNT; i++) {
            players[i] = null;
            playerStates[i] = STATE_IDLE;
        }
        currentIndex = 0;
        // With two slots nextIndex is always the other slot, here 1.
        nextIndex = (currentIndex + 1) % PLAYER_COUNT;
        prepareIndex = -1;
    }

    /**
     * 初始化渲染
     */
    private void initAdRenderView() {
        MGLog.d(TAG, "initAdRenderView");
        clearAdRenderView();
        createAdRenderView();
        setAdRenderView();
    }

    /**
     * 清空RenderView，将其从布局中移出
     */
    private void clearAdRenderView() {
        // Detaches the render view from the container, drops this class's surface callback and
        // removes the container from videoView; renderView is null afterwards.
        MGLog.d(TAG, "clearAdRenderView");
        if (renderView != null) {
            View renderUIView = renderView.getView();
            if (renderUiView != null) {
                MGLog.d(TAG, "clearAdRenderView: remove renderUiView");
                this.renderUiView.removeView(renderUIView);
            }
            renderView.removeRenderCallback(renderCallback);
            renderView = null;
            this.videoView.removeView(this.renderUiView);
        }
    }

    /**
     * 创建RenderView
     */
    private void createAdRenderView() {
        MGLog.d(TAG, "createAdRenderView");
        // TextureView needs API 14 or later, so older devices fall back to a SurfaceView-based
        // view even in texture mode.
        if (renderMode.getValue().equals("TEXTUREVIEW") && Build.VERSION.SDK_INT >= 14) {
            MGLog.i(TAG, "createAdRenderView: TextureRenderView");
            renderView = new TextureRenderView(context);
        } else {
            MGLog.i(TAG, "createAdRenderView: SurfaceRenderView");
            renderView = new SurfaceRenderView(context);
        }
    }

    /**
     * 将RenderView添加到布局
     */
    private void setAdRenderView() {
        MGLog.d(TAG, "setAdRenderView");
        // The container copies videoView's layout params so it covers the same area, while the
        // render view is centred inside it with WRAP_CONTENT.
        if (renderView != null && renderUiView != null) {
            renderView.addRenderCallback(renderCallback);
            renderView.setAspectRatio(aspectRatio);
            renderView.setVideoRotation(videoRotation);
            FrameLayout.LayoutParams framelayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            View renderUIView = renderView.getView();
            renderUIView.setLayoutParams(framelayoutParams);
            renderUiView.addView(renderUIView);
            renderUiView.setLayoutParams(videoView.getLayoutParams());
            videoView.addView(renderUiView);

            //让广告的RenderView显示在最上层
            renderUiView.bringToFront();
            renderView.getView().setVisibility(View.VISIBLE);
            renderUiView.setVisibility(View.VISIBLE);
            videoView.onMediaControllerSet();
        }
    }

    /**
     * 设置广告列表
     *
     * @param pathList 播放地址列表
     * @param configList 配置列表，列表中可以某处填写null，表示使用默认配置
     */
    @Deprecated
    public void setAdList(List<String> pathList, List<MGPlayerConfig> configList) {
        MGLog.d(TAG, "setAdList: mIsAdInit = " + adInitialized + ", path = " + pathList + ", configList = " + configList);
        // Calls made before initAd, or while videoView's overlay reports play state, add nothing.
        if (!adInitialized) {
            return;
        }

        if (videoView != null && videoView.playerManager.isOverlayInPlayState()) {
            MGLog.e(TAG, "setAdList: mVideoView is null or isPreEndOfStream");
            return;
        }

        // A new batch clears the finished flag so the completion and error handlers advance
        // through it again.
        if (adCompleted) {
            adCompleted = false;
        }

        // Entries are appended, so repeated calls extend the queue. A null configList, or a null
        // entry, gives that URL a default MGPlayerConfig.
        if (adList != null) {
            for (int i = 0; i < pathList.size(); i++) {
                String url = pathList.get(i);
                MGPlayerConfig playerConfig;
                if (configList != null && configList.get(i) != null) {
                    playerConfig = configList.get(i);
                } else {
                    playerConfig = new MGPlayerConfig();
                }

                AdItem adItem = new AdItem();
                adItem.setConfig(playerConfig);
                adItem.setUrl(url);
                adList.add(adItem);
            }
        }

        // prepareFirst acts only when nothing has been prepared yet, and prepareNext then fills
        // the other slot if it is free.
        prepareFirst();
        prepareNext();
    }

    /**
     * 设置广告
     *
     * @param path      播放地址
     * @param playerConfig 配置信息
     */
    @Deprecated
    public synchronized void setAd(String path, MGPlayerConfig playerConfig) {
        MGLog.d(TAG, "setAd: mIsAdInit = " + adInitialized + ", path = " + path);
        if (!adInitialized) {
            return;
        }

        if (videoView != null && videoView.playerManager.isOverlayInPlayState()) {
            MGLog.e(TAG, "setAd: mVideoView is null or isPreEndOfStream");
            return;
        }

        if (adCompleted) {
            adCompleted = false;
        }

        // Same path as setAdList for one URL; a null config is replaced by a default one.
        if (adList != null) {
            AdItem adItem = new AdItem();
            if (playerConfig == null) {
                playerConfig = new MGPlayerConfig();
            }
            adItem.setConfig(playerConfig);
            adItem.setUrl(path);
            adList.add(adItem);
        }

        prepareFirst();
        prepareNext();
    }

    /**
     * 准备第一条广告
     */
    private synchronized void prepareFirst() {
        MGLog.d(TAG, "prepareFirst");
        if (adList == null || adList.size() == 0) {
            return;
        }
        // prepareIndex == -1 means no list item has been prepared yet; the first item goes to
        // whichever slot getNextPlayableIndex returns.
        if (-1 == prepareIndex && getNextPlayableIndex() >= 0) {
            MGLog.d(TAG, "prepareFirst: start to preapre first one");
            prepareIndex = 0;
            prepareAd(getNextPlayableIndex(), adList.get(0).getConfig(), adList.get(0).getUrl());
        }
    }

    /**
     * 准备下一条广告
     */
    private synchronized void prepareNext() {
        MGLog.d(TAG, "prepareNext");
        if (adList == null || adList.size() == 0) {
            return;
        }
        // prepareIndex is the list position of the last ad handed to a player. At the last item,
        // non-loop mode stops preparing, and loop mode resets to -1 so the increment below
        // prepares item 0 again.
        if ((adList.size() - 1) == prepareIndex) {
            if (!loopMode) {
                MGLog.d(TAG, "prepareNext: return directly at end in non-loop mode");
                return;
            } else {
                MGLog.d(TAG, "prepareNext: restart at index 0 in loop mode");
                prepareIndex = -1;
            }
        }

        // With both slots busy, getNextPlayableIndex returns -1 and nothing is prepared. A later
        // completion or error calls prepareNext again.
        if (getNextPlayableIndex() >= 0) {
            prepareIndex++;
            MGLog.d(TAG, "prepareNext: start to preapre next index is " + prepareIndex + " and list size is " + adList.size());
            // Guards the case where onError stepped prepareIndex back and items were cleared
            // since.
            if (prepareIndex < adList.size()) {
                prepareAd(getNextPlayableIndex(), adList.get(prepareIndex).getConfig(), adList.get(prepareIndex).getUrl());
            }
        }
    }

    /**
     * 设置是否循环播放
     *
     * @param isLoop 是否循环播放
     */
    @Deprecated
    public void setLoop(boolean isLoop) {
        MGLog.d(TAG, "setLoop: " + isLoop);
        loopMode = isLoop;
    }

    /**
     * 停止广告
     */
    @Deprecated
    public synchronized void skipAd() {
        // Ends the ad session but keeps adInitialized and the render view, so setAd can start a
        // new queue.
        MGLog.d(TAG, "skipAd");
        adCompleted = true;
        if (adList != null) {
            adList.clear();
            prepareIndex = -1;
        }

        boolean done = false;
        for (int i = 0; i < PLAYER_COUNT; i++) {
            if (players[i] != null) {
                players[i].stop();
                players[i].reset();
                players[i].release();
                players[i] = null;
                done = true;
            }
            playerStates[i] = STATE_IDLE;
        }
        // The main video is restored only if some ad player existed; with no players there is
        // nothing to hand back.
        if (done) {
            videoViewDisplay();
        }
    }

    /**
     * 广告复位
     */
    @Deprecated
    public synchronized void deInitAd() {
        MGLog.i(TAG, "deInitAd----------->start");
        // Unlike skipAd, the main video is not restarted here. The render container is removed,
        // and initAd must run again before new ads are accepted.
        if (adInitialized) {
            adCompleted = true;
            adInitialized = false;
            if (adList != null) {
                adList.clear();
                prepareIndex = -1;
            }
            for (int i = 0; i < PLAYER_COUNT; i++) {
                if (players[i] != null) {
                    players[i].stop();
                    players[i].reset();
                    players[i].release();
                    players[i] = null;
                }
                playerStates[i] = STATE_IDLE;
            }

            if (videoView != null && renderUiView != null) {
                videoView.removeView(renderUiView);
            }
        }
        MGLog.i(TAG, "deInitAd----------->end");
    }

    /**
     * 开始广告
     */
    @Deprecated
    public void start() {
        MGLog.i(TAG, "start: mAdPlayerCurrentIndex = " + currentIndex);
        // When no surface is ready, setSurface returns false and the start is deferred to
        // onSurfaceCreated through startWhenSurfaceReady.
        if (setSurface()) {
            adViewDisplay();
        } else {
            MGLog.i(TAG, "start: setSurface failure");
        }
    }

    /**
     * 设置Surface给广告播放器
     *
     * @return 是否设置成功
     */
    private boolean setSurface() {
        MGLog.i(TAG, "setSurface: mAdSurfaceHolder = " + surfaceHolder + ", mAdPlayerState[mAdPlayerCurrentIndex] = " + playerStates[currentIndex]);
        // With no surface, a prepared current player arms the deferred start. A paused or prepared
        // player with the flag set also has its render view rebuilt, so a fresh surface can be
        // created.
        if (surfaceHolder == null) {
            if (players[currentIndex] != null && STATE_PREPARED == playerStates[currentIndex]) {
                MGLog.i(TAG, "setSurface: current player is prepared but surface has not been created.");
                startWhenSurfaceReady = true;
            }
            boolean reInit = players[currentIndex] != null
                    && (STATE_PAUSED == playerStates[currentIndex] || STATE_PREPARED == playerStates[currentIndex])
                    && startWhenSurfaceReady;
            if (reInit) {
                MGLog.i(TAG, "setSurface: initAdRenderView when back from background.");
                initAdRenderView();
            }
            // Always false without a holder, even when the view was rebuilt; the later
            // onSurfaceCreated performs the start.
            return false;
        }
        // The Surface is built once per surface lifetime and reused until onSurfaceDestroyed
        // clears it.
        if (surface == null) {
            if (renderMode.getValue().equals("TEXTUREVIEW") && Build.VERSION.SDK_INT >= 14) {
                surface = new Surface(surfaceHolder.getSurfaceTexture());
            } else if (surfaceHolder.getSurfaceHolder() != null) {
                surface = surfaceHolder.getSurfaceHolder().getSurface();
            }
        }
        if (surface != null) {
            return setPlayerSurface(surface);
        } else {
            MGLog.i(TAG, "setSurface: getSurfaceHolder() is null");
            return false;
        }
    }

    /**
     * 设置uiSurface给广告播放器
     *
     * @param uiSurface Surface资源
     *
     * @return true表示成功设置，false表示设置失败
     */
    private boolean setPlayerSurface(Surface uiSurface) {
        MGLog.d(TAG, "setSurface: " + uiSurface);
        // Returns false when the current slot is empty, for example after its player failed and
        // was released, so start() skips adViewDisplay.
        if (players[currentIndex] != null) {
            players[currentIndex].setSurface(uiSurface);
            return true;
        } else {
            MGLog.d(TAG, "setSurface: player is null");
            return false;
        }
    }

    /**
     * 开始播放广告
     */
    private void adViewDisplay() {
        MGLog.i(TAG, "adViewDisplay");
        // Raises the ad layer, pauses the main video and notifies its overlay controller, then
        // starts the current ad if its state allows.
        if (renderUiView == null || renderView == null) {
            return;
        }

        if (renderMode.getValue().equals("TEXTUREVIEW")) {
            ((MGVideoView)videoView).setVideoVisual(true);
        } else {
            ((MGVideoView)videoView).setVideoVisual(false);
        }

        // Sized from the current player before showing, so a prepared ad is displayed at its own
        // dimensions.
        setAdRenderSize();

        //让广告的RenderView显示在最上层
        renderUiView.bringToFront();
        renderView.getView().setVisibility(View.VISIBLE);
        renderUiView.setVisibility(View.VISIBLE);

        if (videoView != null && videoView.getPlayer() != null) {
            MGLog.i(TAG, "adViewDisplay: pause video");
            videoView.pause();
            if ((videoView).playerManager.getOverlayController() != null) {
                MGLog.i(TAG, "adViewDisplay: onPlayerAd");
                (videoView).playerManager.getOverlayController().onPlayerAd();
            }
        }

        // Only PREPARED or PAUSED players start. A slot still preparing is started later by
        // onPrepared, and the stored volume is reapplied on every start.
        if (isCurrentPlayable()) {
            MGLog.i(TAG, "adViewDisplay: ad index " + currentIndex + " start");
            players[currentIndex].start();
            players[currentIndex].setVolume(volume, volume);
            playerStates[currentIndex] = STATE_STARTED;
        } else {
            MGLog.i(TAG, "adViewDisplay: adplayer is not valid to start");
        }

    }

    /**
     * 设置广告显示大小
     */
    private void setAdRenderSize() {
        // Non-positive sizes or aspect parts, as reported before the stream is known, leave the
        // render view unchanged.
        if (players[currentIndex] == null || renderView == null) {
            return;
        }
        int w = players[currentIndex].getVideoWidth();
        int h = players[currentIndex].getVideoHeight();
        MGLog.i(TAG, "setAdRenderSize: width = " + w + ", height = " + h);
        if (w > 0 && h > 0) {
            renderView.setVideoSize(w, h);
        }

        int videoSarNum = players[currentIndex].getVideoSarNum();
        int videoSarDen = players[currentIndex].getVideoSarDen();
        MGLog.i(TAG, "setAdRenderSize: sarNum = " + videoSarNum + ", sarDen = " + videoSarDen);
        if (videoSarNum > 0 && videoSarDen > 0) {
            renderView.setDisplaySize(videoSarNum, videoSarDen);
        }
    }

    /**
     * 当前播放器状态是否可播放
     *
     * @return 是否可播放
     */
    private boolean isCurrentPlayable() {
        // Both PREPARED and PAUSED count, so start() both begins a new ad and resumes a paused
        // one.
        return (players[currentIndex] != null) && (playerStates[currentIndex] == STATE_PAUSED || playerStates[currentIndex] == STATE_PREPARED);
    }

    /**
     * 暂停广告
     */
    @Deprecated
    public void pause() {
        MGLog.i(TAG, "pause: mAdPlayerCurrentIndex =  " + currentIndex);
        // Only a player that reports isPlaying is paused and marked PAUSED; otherwise nothing
        // changes.
        if (players[currentIndex] != null && players[currentIndex].isPlaying()) {
            MGLog.i(TAG, "pause: ad index " + currentIndex + " pause");
            players[currentIndex].pause();
            playerStates[currentIndex] = STATE_PAUSED;
        }
    }

    /**
     * 获取广告时长
     *
     * @return 广告时长
     */
    @Deprecated
    public int getDuration() {
        if (players[currentIndex] != null) {
            return (int) players[currentIndex].getDuration();
        }
        // -1 means there is no current ad player.
        return -1;
    }

    /**
     * 获取当前播放点
     *
     * @return 当前播放点
     */
    @Deprecated
    public int getCurrentPosition() {
        if (players[currentIndex] != null) {
            return (int) players[currentIndex].getCurrentPosition();
        }
        return -1;
    }

    /**
     * 获取缓冲百分比
     *
     * @return 缓冲百分比
     */
    @Deprecated
    public int getBufferingPercentage() {
        if (players[currentIndex] != null) {
            return players[currentIndex].getBufferingPercentage();
        }
        // With no current player, buffering is reported as complete (100).
        return 100;
    }

    /**
     * 是否正在播放广告
     *
     * @return 是否正在播放广告
     */
    @Deprecated
    public boolean isAdPlaying() {
        // Reads only the tracked state, so it is true between start() and the next pause,
        // completion or error.
        return playerStates[currentIndex] == STATE_STARTED;
    }

    /**
     * 是否有广告播放器在忙
     *
     * @return 是否有广告播放器在忙
     */
    @Deprecated
    public boolean isAdBusy() {
        // True while either slot is preparing, prepared, started or paused.
        int playerNum = countBusyPlayers();
        return playerNum != 0;
    }

    /***
     *  获取忙碌的广告播放器数量
     */
    private int countBusyPlayers() {
        // With two slots the count is at most 2, so the cap below never changes it.
        if (null == playerStates) {
            return 0;
        }
        int AdBusyNum = 0;
        for (int i = 0; i < PLAYER_COUNT; i++) {
            if (!isStateReady(playerStates[i])) {
                AdBusyNum++;
            }
        }
        if (AdBusyNum == 0) {
            return 0;
        }
        if (AdBusyNum >= 2) {
            return 2;
        }
        return 1;
    }

    /**
     * 获取可用于准备广告的播放器索引
     *
     * @return 播放器索引，没有可用的返回-1
     */
    private int getNextPlayableIndex() {
        // Prefers the shown slot, then the other one. With PLAYER_COUNT 2, (nextIndex + 1) % 2
        // equals currentIndex, so that branch returns -1 whenever both slots are busy.
        if (isStateReady(playerStates[currentIndex])) {
            return currentIndex;
        } else if (isStateReady(playerStates[nextIndex])) {
            return nextIndex;
        } else {
            int index = (nextIndex + 1) % PLAYER_COUNT;
            if (index == currentIndex) {
                return -1;
            }
            return index;
        }
    }

    /**
     * 准备广告
     *
     * @param index       播放器索引
     * @param playerConfig 配置信息
     * @param path        播放地址
     */
    private void prepareAd(int index, MGPlayerConfig playerConfig, String path) {
        MGLog.d(TAG, "prepareAd: index = " + index + ", url = " + path);
        // Any earlier player in the slot is stopped and released first, so each ad gets a fresh
        // player.
        if (players[index] != null) {
            players[index].stop();
            players[index].reset();
            players[index].release();
            players[index] = null;
            playerStates[index] = STATE_IDLE;
        }

        // If the factory fails the slot stays null, and the ad is skipped without a callback.
        players[index] = createPlayer();
        if (null == players[index]) {
            MGLog.d(TAG, "prepareAd: createPlayer failure");
            return;
        }
        ((MGMediaPlayer) players[index]).initConfig(playerConfig);
        players[index].setPlayerEventLisenter(playerListener);
        try {
            ((MGMediaPlayer) players[index]).setPlayerIndex(5);
            players[index].setDataSource(path);
            players[index].setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Set before prepareAsync so that a PREPARED written by onPrepared is never
            // overwritten with PREPARING.
            playerStates[index] = STATE_PREPARING;
            players[index].prepareAsync();
        } catch (Exception exection) {
            exection.printStackTrace();
            MGLog.d(TAG, "prepardAd: exception");
            // A setup failure marks the slot -1, which frees it for the next prepareAd.
            playerStates[index] = -1;
        }
    }

    /**
     * 创建IMGPlayer实例化对象
     */
    private IMGPlayer createPlayer() {
        IMGPlayer player;
        try {
            // Any exception from the factory is turned into a null result for prepareAd to check.
            player = MGMediaFactory.getPlayer(context);
        } catch (Exception ex) {
            ex.printStackTrace();
            player = null;
        }
        return player;
    }

    /**
     * 播放下一个广告
     *
     * @param index 播放器Index
     */
    private void playNext(int index) {
        MGLog.d(TAG, "playNext: index = " + index);
        // Frees the slot first, so getNextPlayableIndex can hand it to the next ad in prepareNext
        // below.
        releaseAd(index);

        // Only the shown slot moves the ring; an error in the preloading slot just frees it for
        // re-preparation.
        if (index == currentIndex) {
            // A busy other slot holds the next ad: currentIndex and nextIndex swap, and the ad
            // starts now if prepared or from onPrepared once it is.
            if (!isStateReady(playerStates[nextIndex])) {
                MGLog.d(TAG, "playNext: mAdPlayerNextIndex = " + nextIndex);
                currentIndex = nextIndex;
                nextIndex = (nextIndex + 1) % PLAYER_COUNT;
                if (isCurrentPlayable()) {
                    start();
                }
            } else {
                // A free other slot means no ad is queued. Outside loop mode the main video
                // returns; in loop mode prepareNext restarts the list on the freed current slot,
                // and onPrepared starts it.
                if (!loopMode) {
                    videoViewDisplay();
                }
            }
        }
        // Runs in every case so the freed slot preloads the following item, or the wrapped first
        // item in loop mode.
        prepareNext();
    }

    /**
     * 释放广告资源
     *
     * @param index 广告播放器Index
     */
    private void releaseAd(int index) {
        MGLog.d(TAG, "releaseAd: index = " + index + ", mAdPlayer[index] = " + players[index]);
        // A null slot is skipped, so releasing twice is harmless, and the state becomes IDLE only
        // when a player was released.
        if (players[index] != null) {
            players[index].stop();
            players[index].reset();
            players[index].release();
            players[index] = null;
            playerStates[index] = STATE_IDLE;
        }
    }

    /**
     * 设置广告监听
     *
     * @param listener 广告监听
     */
    @Deprecated
    public void setAdListener(IMGPlayerListener listener) {
        // Receives only onPrepared for the shown ad, the completion and error at the end of the
        // queue, and the forwarded progress and info events.
        adListener = listener;
    }

    /**
     * 广告播放完毕，主播放器重新显示
     */
    private void videoViewDisplay() {
        MGLog.i(TAG, "videoViewDisplay");
        ((MGVideoView)videoView).setVideoVisual(true);
        if (renderView != null && renderView.getView() != null) {
            renderView.getView().setVisibility(View.INVISIBLE);
        }
        // Hides the ad layer but leaves it attached, so a later queue can reuse it.
        renderUiView.setVisibility(View.INVISIBLE);

        // Only the current slot is released; a preloaded player in the other slot keeps running
        // until skipAd, deInitAd or its own callbacks free it.
        releaseAd(currentIndex);

        // Set before restarting the main video, so completion and error handlers stop advancing
        // the queue.
        adCompleted = true;
        if (videoView != null && videoView.getPlayer() != null) {
            videoView.start();
        }
    }

    /**
     * 设置宽高比。
     *
     * @param aspectRatio 宽高比
     */
    @Deprecated
    public void setAspectRatio(int aspectRatio) {
        // Stored for render views created later and applied to the current view at once.
        this.aspectRatio = aspectRatio;
        if (renderView != null) {
            renderView.setAspectRatio(aspectRatio);
        }
    }

    /**
     * 设置画面需要顺时针旋转的度数
     *
     * @param degree 旋转角度
     */
    @Deprecated
    public void setVideoRotation(int degree) {
        // Stored in the same way as the aspect ratio, so a rebuilt view keeps the rotation.
        this.videoRotation = degree;
        if (renderView != null) {
            renderView.setVideoRotation(degree);
        }
    }

    /**
     * 获取当前广告在广告列表中编号
     * 
     * @return 当前广告编号
     */
    @Deprecated
    public int getCurAdNum() {
        // Returns the 1-based list position of the first item whose URL equals the current
        // player's data source, so with duplicate URLs the first match wins. It returns 0 when
        // there is no player, no source or no match.
        if (players[currentIndex] != null && adList != null) {
            String url = players[currentIndex].getDataSource();
            if (null == url) {
                return 0;
            }
            MGLog.d(TAG, "getCurAdNum: url = " + url);
            for (int i = 0; i < adList.size(); i++) {
                if (url.equals(adList.get(i).getUrl())) {
                    MGLog.d(TAG, "getCurAdNum: index = " + (i + 1));
                    return i + 1;
                }
            }
        }
        return 0;
    }

    /**
     * 设置渲染模式
     *
     * @param senderMode 渲染模式
     */
    @Deprecated
    public void setRenderMode(MGVideoView.MGRenderMode senderMode) {
        // The view type changes only at the next initAdRenderView, while setSurface and
        // adViewDisplay read the mode on each call.
        renderMode = senderMode;
    }

    /**
     * 设置广告播放音量
     *
     * @param adVolume 左右声道音量
     */
    @Deprecated
    public void setVolume(float adVolume) {
        if (players[currentIndex] != null) {
            players[currentIndex].setVolume(adVolume, adVolume);
        }
        // Stored so adViewDisplay applies it to each ad when it starts, not only to the current
        // one.
        volume = adVolume;
    }

    /**
     * 播放器是否空闲，可用于准备新广告
     *
     * @param playerState 播放器状态
     * @return 是否空闲
     */
    private boolean isStateReady(int playerState) {
        // A free slot is one never used, failed (-1) or finished; getNextPlayableIndex and
        // countBusyPlayers both rely on this set.
        return (playerState == STATE_IDLE || (playerState == -1 || playerState == STATE_PLAYBACK_COMPLETED));
    }
}
