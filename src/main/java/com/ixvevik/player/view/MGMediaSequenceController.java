/*
 * Runs logos around playback: openings before the video, banners over it and endings after it.
 * Logos are built from a cloned sequence config and sorted into three lists, and iterators step
 * through the opening and ending lists one logo at a time. Each opening's finish callback detaches
 * it and advances to the next, until the player is started and the mode becomes main video. Each
 * ending's finish callback chains back into the pre-completion handler until completion is
 * reported. The public mode field tracks the active phase and gates those callbacks.
 */
package com.ixvevik.player.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.MGMediaPlayer;
import com.ixvevik.player.PlayerManager;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.playerConfig.MGSequenceConfig;
import com.ixvevik.player.playerConfig.MGSequenceConfig.SeqInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 处理LOGO实现类.
 * <p> 定义的播放器LOGO
 * <pre>
 * 1.Opening LOGO
 * 2.Banner LOGO（角标）
 * 3.Ending LOGO
 * </pre>
 */
public class MGMediaSequenceController {

    private static final String TAG = "MGMediaSequenceController";

    /**
     * IDLE
     * <pre>
     * initialize.
     * onAd during logo.
     * </pre>
     */
    public static final int STATE_IDLE = 0x0;
    /**
     * OPENING LOGO
     * <pre>
     * onStart.
     * </pre>
     */
    public static final int STATE_PRE_LOGO = 0x1;
    /**
     * ENDING LOGO
     * <pre>
     * onCompleted
     * </pre>
     */
    public static final int STATE_POST_LOGO = 0x2;
    /**
     * VIDEO
     * <pre>
     * onStart after pre.
     * onRestart.
     * seek.
     * </pre>
     */
    public static final int STATE_MAIN = 0x3;
    /**
     * COMPLETE
     * <pre>
     * onCompleted after end
     * </pre>
     */
    public static final int STATE_COMPLETE = 0x4;
    /**
     * 业务模式
     * <pre>
     * {@link #STATE_IDLE}
     * {@link #STATE_PRE_LOGO}
     * {@link #STATE_MAIN}
     * {@link #STATE_POST_LOGO}
     * {@link #STATE_COMPLETE}
     * </pre>
     */
    public int mode = STATE_IDLE;

    /**
     * pre列表
     */
    private LinkedList<SequenceOverlay> preLogos = new LinkedList<SequenceOverlay>();

    /**
     * end列表
     */
    private LinkedList<SequenceOverlay> postLogos = new LinkedList<SequenceOverlay>();

    /**
     * 角标列表
     */
    private LinkedList<SequenceOverlay> overlayLogos = new LinkedList<SequenceOverlay>();

    /**
     * pre内部迭代
     */
    private Iterator<SequenceOverlay> preIterator;

    /**
     * end内部迭代
     */
    private Iterator<SequenceOverlay> postIterator;

    /**
     * 角标的内部迭代
     */
    private Iterator<SequenceOverlay> overlayIterator;


    private MGBaseVideoView videoView;

    private PlayerManager playerListener;


    /**
     * The lists and iterators are built here, so the pre-completion handler and the opening step
     * can read the iterators from their first call.
     */
    public MGMediaSequenceController(MGBaseVideoView view, MGPlayerConfig playerConfig, PlayerManager listener) {
        this.videoView = view;
        this.playerListener = listener;

        // pre,end,角标列表|迭代
        setConfig(playerConfig.getLogoConfig());
    }


    /**
     * onStart处理，状态
     * <pre>
     * onStart() --> STATE_PRE_LOGO || STATE_MAIN
     * </pre>
     */
    public void onPlayerStart() {
        MGLog.i(TAG, "onPlayerStart: " + mode);
        // A start while an opening or ending is on screen is ignored, so it does not advance to
        // the next opening.
        if (isLogoPlaying()) {
            return;
        }

        if (videoView.canPlaybackState()) {
            playNextPreLogo();
        }
    }

    /**
     * Calls cancelCountdown on every logo in all three lists, not only the one on screen; resume
     * restarts them the same way.
     */
    public void pause() {
        for (SequenceOverlay overlay : preLogos) {
            overlay.cancelCountdown();
        }
        for (SequenceOverlay overlay : overlayLogos) {
            overlay.cancelCountdown();
        }
        for (SequenceOverlay overlay : postLogos) {
            overlay.cancelCountdown();
        }
    }

    public void resume() {
        for (SequenceOverlay overlay : preLogos) {
            overlay.resumeCountdown();
        }
        for (SequenceOverlay overlay : overlayLogos) {
            overlay.resumeCountdown();
        }
        for (SequenceOverlay overlay : postLogos) {
            overlay.resumeCountdown();
        }
    }

    /**
     * 广告处理，同时处理LOGO状态变更
     * <pre>
     * onAd() --> STATE_IDLE（LOGO播放中时）
     * </pre>
     */
    public void onPlayerAd() {
        MGLog.i(TAG, "onPlayerAd: " + mode);
        // An ad during a logo drops the remaining openings and restarts the ending list, and the
        // mode goes back to idle.
        if (isLogoPlaying()) {
            resetLogos();
            mode = STATE_IDLE;
        }
    }

    public boolean isLogoPlaying() {
        return STATE_PRE_LOGO == mode || STATE_POST_LOGO == mode;
    }

    /**
     * onPreCompletion状态变更处理
     */
    public void onPlayerPreComplete() {
        // Each call shows at most one ending, and that ending's finish callback calls this again,
        // so endings play in list order until the iterator runs out. Completion is then reported
        // through the video view only when the player manager still has a current player.
        MGLog.i(TAG, "onPlayerPreComplete: " + mode);
        // 有片尾直接播放
        if (postIterator.hasNext()) {
            mode = STATE_POST_LOGO;
            SequenceOverlay ending = postIterator.next();
            ending.onAttach(videoView);
        } else {
            mode = STATE_COMPLETE;
            if (playerListener.getCurrentPlayer() != null) {
                videoView.notifyMediaCompletion();
            }
        }
    }

    /**
     * seek过程的状态处理
     */
    public void seekTo(int time) {
        MGLog.i(TAG, "seekTo: " + mode);
        // resetLogos empties the opening list, so if a logo was showing, the opening step finds no
        // opening left, starts the player and sets main mode; either way the mode ends as main
        // video.
        resetLogos();
        if (isLogoPlaying()) {
            playNextPreLogo();
        }
        mode = STATE_MAIN;
    }

    /**
     * 移除所有logo
     */
    public void detachAllLogos() {
        detachLogos(preLogos);
        detachLogos(overlayLogos);
        detachLogos(postLogos);

    }

    /**
     * restart处理|重置logo
     */
    public void onPlayerRestart() {
        MGLog.i(TAG, "onPlayerRestart");
        resetLogos();
        mode = STATE_MAIN;
    }

    /**
     * 重设LOGO布局
     */
    public void updateLayouts(MGBaseVideoView videoView) {
        for (SequenceOverlay overlay : preLogos) {
            overlay.updateLayout(videoView);
        }
        for (SequenceOverlay overlay : overlayLogos) {
            overlay.updateLayout(videoView);
        }
        for (SequenceOverlay overlay : postLogos) {
            overlay.updateLayout(videoView);
        }
    }

    /**
     * 通知所有LOGO视图已销毁
     */
    public void destroyLogos() {
        for (SequenceOverlay overlay : preLogos) {
            overlay.onViewDestroyed();
        }
        for (SequenceOverlay overlay : overlayLogos) {
            overlay.onViewDestroyed();
        }
        for (SequenceOverlay overlay : postLogos) {
            overlay.onViewDestroyed();
        }
    }

    public void detachOverlays() {
        detachLogos(overlayLogos);
    }

    /**
     * 录屏时设置角标
     */
    public void configureTvLogo(MGMediaPlayer target, SeqInfo clocationInfo) {
        MGLog.i(TAG, "record logo onStartRecording");
        // Without a config the recorder gets zero sizes and an empty path.
        if (clocationInfo == null) {
            if (target != null)
                target.configTVLogoInfo(0, 0, 0, 0, "");
            return;
        }

        // 获取logo的宽高比
        final Bitmap logo = BitmapFactory.decodeFile(clocationInfo.path);
        // The ratio stays -1 when the logo file cannot be decoded or has no size; the bitmap is
        // decoded only to read its size and is recycled right after.
        float logoAspectRatio = -1;
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            logoAspectRatio = (float) logo.getWidth() / logo.getHeight();
            if (!logo.isRecycled()) {
                logo.recycle();
            }
        }
        final float videoRatio = (videoView != null && videoView.getVideoWidth() > 0 && videoView.getVideoHeight() > 0) ?
                ((float) videoView.getVideoWidth() / videoView.getVideoHeight()) : -1;

        float scaleX = (float) clocationInfo.scale;
        // scaleX is the logo width as a fraction of the video width, and scaleY is chosen so the
        // logo keeps its own aspect ratio in pixels. Example: a 1920x1080 video, scale 0.1 and a
        // 200x100 logo give scaleY = 1.778*0.1/2 ≈ 0.089, so 192x96 px.
        float scaleY = videoRatio * scaleX / logoAspectRatio;
        float paddingX = (float) clocationInfo.paddingScaleH;
        float paddingY = (float) clocationInfo.paddingScaleV;

        // Configured paddings are distances from the aligned edges; this turns them into top-left
        // offsets as fractions, e.g. right alignment with padding 0.02 and scale 0.1 gives
        // paddingX = 0.88. CENTRAL ignores the paddings, and any other alignment keeps them as
        // they are.
        switch (clocationInfo.alignment) {
            case CENTRAL:
                paddingX = 0.5f - scaleX / 2;
                paddingY = 0.5f - scaleY / 2;
                break;
            case TOP_RIGHT:
                paddingX = 1 - (paddingX + scaleX);
                break;
            case BOTTOM_LEFT:
                paddingY = 1 - (paddingY + scaleY);
                break;
            case BOTTOM_RIGHT:
                paddingX = 1 - (paddingX + scaleX);
                paddingY = 1 - (paddingY + scaleY);
                break;
        }
        if (target != null)
            target.configTVLogoInfo(scaleX, scaleY, paddingX, paddingY, clocationInfo.path);
    }

    /**
     * 视频截图，处理角标的位置，宽高计算等
     * 依赖 logo配置信息 及 原始视频｜截图实际可显示的宽高
     *
     * @param target        播放器
     * @param content       视频截图
     * @param seqInfo 片头/角标配置
     * @return 叠加角标后的截图
     */
    public Bitmap drawLogoOnSnapshot(MGMediaPlayer target, Bitmap content, SeqInfo seqInfo) {
        MGLog.i(TAG, "getCurrentSnapshot add logo");
        // 获取logo的宽高比
        final Bitmap logo = BitmapFactory.decodeFile(seqInfo.path);
        // An undecodable logo file leaves the snapshot as it was.
        if (logo == null) {
            return content;
        }
        float logoAspectRatio = -1;
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            logoAspectRatio = (float) logo.getWidth() / logo.getHeight();
        }


        // The ratio comes from the video size, not the snapshot size, so the logo keeps its shape
        // only when the snapshot has the video's proportions.
        float videoRatio = (videoView != null && videoView.getVideoWidth() > 0 && videoView.getVideoHeight() > 0) ?
                ((float) videoView.getVideoWidth() / videoView.getVideoHeight()) : -1;

        MGLog.i(TAG, "getCurrentSnapshot logoAspectRatio: " + logoAspectRatio + " videoRatio: " + videoRatio);

        // 计算角标的缩放比例与边距
        float scaleX = (float) seqInfo.scale;
        float scaleY = videoRatio * scaleX / logoAspectRatio;
        float paddingX = (float) seqInfo.paddingScaleH;
        float paddingY = (float) seqInfo.paddingScaleV;

        switch (seqInfo.alignment) {
            case CENTRAL:
                paddingX = 0.5f - scaleX / 2;
                paddingY = 0.5f - scaleY / 2;
                break;
            case TOP_RIGHT:
                paddingX = 1 - (paddingX + scaleX);
                break;
            case BOTTOM_LEFT:
                paddingY = 1 - (paddingY + scaleY);
                break;
            case BOTTOM_RIGHT:
                paddingX = 1 - (paddingX + scaleX);
                paddingY = 1 - (paddingY + scaleY);
                break;
        }
        MGLog.i(TAG, "getCurrentSnapshot scaleX: " + scaleX + " scaleY: " + scaleY + " paddingX: " + paddingX + " paddingY: " + paddingY);

        // 按截图尺寸缩放角标
        Matrix matrix = new Matrix();
        // Scales the logo so its width becomes scaleX of the snapshot width and its height scaleY
        // of the snapshot height; a 1280-wide snapshot with scaleX 0.1 gives a 128 px wide logo.
        matrix.postScale(scaleX * content.getWidth() / logo.getWidth(), scaleY * content.getHeight() / logo.getHeight());

        Bitmap resizedLogo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
        MGLog.i(TAG, "getCurrentSnapshot new logo size: " + resizedLogo.getWidth() + " x " + resizedLogo.getHeight());

        // A new bitmap receives the snapshot at the origin and the resized logo at the padding
        // fractions times the snapshot size, so paddingX 0.88 on 1280 px puts it at x 1126.4; the
        // passed snapshot is only read.
        Bitmap result = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(content, 0, 0, null);
        canvas.drawBitmap(resizedLogo, paddingX * content.getWidth(), paddingY * content.getHeight(), null);
        return result;
    }

    /**
     * 视图变化处理非全屏
     *
     * @param isHalfWidth 是否半屏
     */
    public void applyHalfWidth(boolean isHalfWidth) {
        for (SequenceOverlay overlay : preLogos) {
            overlay.setHalfWidth(videoView, isHalfWidth);
        }
        for (SequenceOverlay overlay : overlayLogos) {
            overlay.setHalfWidth(videoView, isHalfWidth);
        }
        for (SequenceOverlay overlay : postLogos) {
            overlay.setHalfWidth(videoView, isHalfWidth);
        }
    }

    /**
     * 视图变化处理非全屏
     *
     * @param isHalfSize 是否半屏
     */
    public void applyHalfSize(boolean isHalfSize) {
        for (SequenceOverlay overlay : preLogos) {
            overlay.setHalfSize(videoView, isHalfSize);
        }
        for (SequenceOverlay overlay : overlayLogos) {
            overlay.setHalfSize(videoView, isHalfSize);
        }
        for (SequenceOverlay overlay : postLogos) {
            overlay.setHalfSize(videoView, isHalfSize);
        }
    }

    /**
     * 片头全部播完后显示角标
     */
    public void attachOverlaysIfDone() {
        // Banners are attached only once the last opening has been taken from the iterator;
        // calling this earlier does nothing.
        if (preIterator.hasNext()) {
            return;
        }

        for (SequenceOverlay overlay : overlayLogos) {
            overlay.onAttach(videoView);
        }
    }


    public final static int KIND_PRE = 0;
    public final static int KIND_POST = 1;


    /**
     * 设置LOGO配置
     */
    protected void setConfig(MGSequenceConfig config) {
        // Unlike rebuildLogos alone, this also restarts every iterator, including one for a list
        // left in play.
        rebuildLogos(config);
        resetIterators();
    }

    public void rebuildLogos(MGSequenceConfig config) {
        MGSequenceConfig playerLogoConfig = null;
        // If cloning fails, the lists not in play are still cleared and nothing is built.
        try {
            playerLogoConfig = config != null ? (MGSequenceConfig) config.clone() : null;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // A list whose phase is on screen is left intact with its iterator, so the showing logo
        // and the rest keep their order; clearing a LinkedList under a live iterator would make
        // that iterator fail on its next use.
        if (STATE_PRE_LOGO != mode) {
            detachLogos(preLogos);
            preLogos.clear();
        }
        if (STATE_POST_LOGO != mode) {
            detachLogos(postLogos);
            postLogos.clear();
        }
        // 所有状态下都需要移除Overlay
        detachLogos(overlayLogos);
        overlayLogos.clear();

        if (playerLogoConfig == null) {
            return;
        }
        for (SeqInfo logoConfig : playerLogoConfig.logoInfos) {
            SequenceOverlay logo = SequenceOverlay.create(logoConfig);
            // While openings play, new openings are not added to preLogos, and likewise for
            // endings while endings play; banners are always rebuilt.
            if (logo instanceof OpeningLogoSequence && STATE_PRE_LOGO != mode) {
                logo.setListener(new SequenceCallback() {
                    @Override
                    public void onFinished(SequenceOverlay logo) {
                        // The mode check makes a finish that arrives after the phase ended, e.g.
                        // after a seek or an ad, do nothing.
                        if (STATE_PRE_LOGO == mode) {
                            logo.detach(videoView);
                            playNextPreLogo();
                        }
                    }
                });
                preLogos.add(logo);
            } else if (logo instanceof EndingLogoSequence && STATE_POST_LOGO != mode) {
                logo.setListener(new SequenceCallback() {
                    @Override
                    public void onFinished(SequenceOverlay logo) {
                        if (STATE_POST_LOGO == mode) {
                            logo.detach(videoView);
                            onPlayerPreComplete();
                        }
                    }
                });
                postLogos.add(logo);
            } else if (logo instanceof BannerLogoSequence) {
                overlayLogos.add(logo);
            }
        }

        // 目前遍历不回头
        if (STATE_PRE_LOGO != mode) {
            // Only rebuilt lists get fresh iterators, so the list in play keeps stepping from
            // where it was.
            preIterator = preLogos.iterator();
        }
        if (STATE_POST_LOGO != mode) {
            postIterator = postLogos.iterator();
        }

    }


    /**
     * Points all three iterators back to the start of their lists, so logos are shown again from
     * the first one.
     */
    private void resetIterators() {
        // 遍历回头
        preIterator = preLogos.iterator();
        postIterator = postLogos.iterator();
        overlayIterator = overlayLogos.iterator();
    }

    /**
     * 下一片头|正片
     */
    private void playNextPreLogo() {
        // With no opening left, the player is started and the manager state set to 3, ending the
        // opening phase; otherwise the video is paused while the next opening is attached, and its
        // finish callback calls back here.
        if (!preIterator.hasNext()) {
            if (videoView.getPlayer() != null) {
                videoView.getPlayer().start();
            }
            playerListener.setCurrentState(3);
            mode = STATE_MAIN;
        } else {
            if (videoView.getPlayer() != null) {
                videoView.pause();
            }
            mode = STATE_PRE_LOGO;
            SequenceOverlay opening = preIterator.next();
            opening.onAttach(videoView);
        }
    }


    private void detachLogos(List<SequenceOverlay> logos) {
        for (SequenceOverlay logo : logos) {
            logo.detach(videoView);
        }
    }

    /**
     * Openings are cleared for good while endings are only detached and kept, so after the
     * iterator reset no opening plays again but all endings can still play at completion.
     */
    private void resetLogos() {
        detachLogos(preLogos);
        preLogos.clear();
        detachLogos(postLogos);
        resetIterators();
    }
}
