/*
 * Shows an opening, ending or banner logo over a player view and tells a listener when its display
 * time is up. create checks the source file and picks a subclass by type; subclasses attach
 * through onAttach, and show builds a horizontal container sized to the smaller of the player view
 * and its render view, centred, holding one layer, or two when half-width or half-size is set.
 * Each layer holds a GIF or image logo view padded from the edges chosen by the alignment.
 * updateLayout keeps size and offset in step with the render view, using lastWidth and lastHeight
 * to spot changes, and startCountdown runs a timer whose finish, or a fallback tick, calls the
 * listener.
 */
package com.ixvevik.player.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.GifLogoView;
import com.ixvevik.player.playerConfig.MGSequenceConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * 片头/片尾/角标序列Overlay基类
 */
abstract public class SequenceOverlay {
    private final static String LOG_TAG = "MGSequence";
    /**
     * Tick period of the countdown, and also the grace time before the fallback in onTick fires.
     */
    private final static int TICK_INTERVAL_MS = 500;

    /**
     * Read for path, type, alignment, scale and duration; getPadding also writes clamped padding
     * scales back into it, so the clamp persists across calls.
     */
    public MGSequenceConfig.SeqInfo info;
    /**
     * Created by startCountdown, paused by detach and cancelCountdown, resumed by show; set back
     * to null only by the fallback in onTick.
     */
    public MGCountDownTimer countdownTimer;
    public LinearLayout container; // 总容器
    private SequenceCallback listener;
    /**
     * One layer normally, two with half-width or half-size; cleared by detach.
     */
    private ArrayList<FrameLayout> layers = new ArrayList<>(); // 各层容器列表
    private boolean halfWidth = false; // 宽度减半
    private boolean halfSize = false; // 大小减半
    private int backgroundColor = Color.TRANSPARENT; // 角标容器背景色
    /**
     * Zero means the container has no valid size yet, which makes resizeContainer re-add it
     * instead of only updating params.
     */
    private int lastWidth, lastHeight; // 容器上次设置的宽高
    private int elapsedMs = 0; // 已过时间 Ms
    /**
     * Set only when an image logo is added; with only GIF logos it stays 0, and getPadding then
     * skips its clamping.
     */
    private float aspectRatio = 0f; // 角标图片宽高比

    /**
     * Returns null when the source check fails, and also for a type with no case below, since item
     * stays null.
     */
    public static SequenceOverlay create(MGSequenceConfig.SeqInfo info) {
        if (!isValidSource(info)) {
            return null;
        }

        SequenceOverlay item = null;
        switch (info.type) {
            case OPENING_LOGO:
                item = new OpeningLogoSequence(info);
                break;
            case ENDING_LOGO:
                item = new EndingLogoSequence(info);
                break;
            case BANNER_LOGO:
                item = new BannerLogoSequence(info);
                break;
        }
        return item;
    }

    /** 返回角标的布局参数 */
    public static FrameLayout.LayoutParams createLayoutParams(MGSequenceConfig.SeqAlignment alignment) {
        // CUSTOM shares the top-left gravity; any alignment not listed keeps CENTER.
        int gravity = Gravity.CENTER;
        switch (alignment) {
            case TOP_LEFT:
            case CUSTOM:
                gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case TOP_RIGHT:
                gravity = Gravity.RIGHT | Gravity.TOP;
                break;
            case BOTTOM_LEFT:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case BOTTOM_RIGHT:
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
        }

        return new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                gravity);
    }

    protected SequenceOverlay(MGSequenceConfig.SeqInfo tempInfo) {
        info = tempInfo;
    }

    /** 设置回调监听 */
    public void setListener(SequenceCallback l) {
        listener = l;
    }

    /**
     * 将角标UI附加到播放器UI上
     *
     * @param videoView
     *            播放器UI
     */
    abstract void onAttach(MGBaseVideoView videoView);

    /** 取消角标显示 */
    public void detach(MGBaseVideoView videoView) {
        // Does nothing unless the container is currently a child of this view. The timer is paused
        // rather than stopped, so a following show can resume it.
        if (container != null && videoView.indexOfChild(container) >= 0) {
            container.removeAllViews();
            videoView.removeView(container);
            container = null;
            layers.clear();
            if (countdownTimer != null) {
                countdownTimer.pause();
            }
        }
    }

    /**
     * 设置是否是半宽窗口凸显效果
     * @param halfWidth 是否半宽窗口凸显
     */
    public void setHalfWidth(MGBaseVideoView videoView, boolean halfWidth) {
        // The new flag shows only when show rebuilds the container; if nothing is attached, it
        // waits for the next show.
        this.halfWidth = halfWidth;
        if (videoView.indexOfChild(container) >= 0) {
            show(videoView);
        }
    }

    /** 设置是否是半大小窗口 */
    public void setHalfSize(MGBaseVideoView videoView, boolean halfSize) {
        this.halfSize = halfSize;
        if (videoView.indexOfChild(container) >= 0) {
            show(videoView);
        }
    }

    /** 设置角标窗口背景色 */
    public void setBackgroundColor(int color) {
        // Applied only when show next creates the container.
        this.backgroundColor = color;
    }

    /** 在视频窗口大小等影响角标宽高时更新布局和位移 */
    public void updateLayout(MGBaseVideoView videoView) {
        // Each step does nothing unless the container is attached.
        resizeContainer(videoView);
        updateTranslation(videoView);
    }

    /** 当渲染窗口要销毁时回调 */
    public void onViewDestroyed() {
        MGLog.i(LOG_TAG, "onRenderViewDestroy");
        // Zeroing the last size sends the next resize down the re-add path.
        lastWidth = 0;
        lastHeight = 0;
    }

    /** 暂停倒计时 */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
    }

    /** 恢复暂停中的倒计时 */
    public void resumeCountdown() {
        // Resumes only a paused timer; a running or never-created one is left as it is.
        if (countdownTimer != null && countdownTimer.getState() == MGCountDownTimer.State.PAUSE) {
            countdownTimer.resume();
        }
    }

    /**
     * 将角标显示出来
     *
     * @param videoView
     *            目标角标容器View
     */
    protected void show(MGBaseVideoView videoView) {
        // 移除旧角标容器
        detach(videoView);

        // 创建新的角标容器
        container = new LinearLayout(videoView.getContext());
        // Horizontal with weight-1 layers, so two layers split the width equally.
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBackgroundColor(backgroundColor);
        // Both values are 0 when the renderer or its view is missing; lastWidth then stays 0 until
        // a resize sees a real size.
        int[] size = getVisibleSize(videoView);
        lastWidth = size[0];
        lastHeight = size[1];
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER);
        videoView.addView(container, containerParams);

        // Needs container set above, since addLayer adds into it.
        addLayer(videoView);
        if (halfWidth || halfSize) { // 半尺寸或半屏凸显都要再加一层
            addLayer(videoView);
        }

        // Continues a countdown paused by the detach at the start of this method.
        resumeCountdown();
    }

    /** 当窗口大小改变时重设角标容器大小 */
    private void resizeContainer(MGBaseVideoView videoView) {
        // Acts only when attached and when the visible size differs from the one last applied.
        if (container != null && videoView.indexOfChild(container) >= 0) {
            int[] size = getVisibleSize(videoView);
            boolean isSizeChanged = size[0] != lastWidth || size[1] != lastHeight;
            if (isSizeChanged) {
                // From a zero size the container is re-added with new params, and each layer's
                // padding is recomputed for the new size.
                if (lastWidth == 0 || lastHeight == 0) { // 容器尚无有效宽高时重新添加容器
                    // Removing and adding again applies the new layout params in one step.
                    videoView.removeView(container);
                    videoView.addView(container,
                            new FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER));
                    // Padding is recomputed per layer because getPadding depends on the current
                    // visible size and flags; image logos also get the new horizontal padding sum.
                    for (FrameLayout layer : layers) {
                        int paddings[] = getPadding(videoView);
                        View child = layer.getChildAt(0);
                        if (child instanceof MGImgLogoView) {
                            ((MGImgLogoView) child).setPaddingHOffset(paddings[0] + paddings[2]);
                        }
                        layer.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
                    }
                } else { // 窗口宽高变化时只需重置各层padding和容器布局参数
                    // Layer params are reset to equal weights before new padding is set and the
                    // container is laid out again.
                    for (FrameLayout layer : layers) {
                        layer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        int paddings[] = getPadding(videoView);
                        View child = layer.getChildAt(0);
                        if (child != null && child instanceof MGImgLogoView) {
                            ((MGImgLogoView) child).setPaddingHOffset(paddings[0] + paddings[2]);
                        }
                        layer.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
                    }
                    container.setLayoutParams(new FrameLayout.LayoutParams(size[0], size[1], Gravity.CENTER));
                    container.requestLayout();
                }
                // Recorded in both paths so the next call reacts only to a further change.
                lastWidth = size[0];
                lastHeight = size[1];
            }
        }
    }

    /**
     * 当视频有移动等影响角标位移时动态更新角标位移
     *
     * @param videoView
     *            角标显示区
     */
    private void updateTranslation(MGBaseVideoView videoView) {
        // Follows the render view's offset only on an axis where the player view is larger than
        // the render view; on other axes the offset is 0. Example: a 1080 wide render view in a
        // 1920 wide player keeps translation X, while equal heights force Y to 0.
        if (container != null && videoView.indexOfChild(container) >= 0) {
            int[] translation = getTranslation(videoView);
            if (videoView.renderer != null && videoView.renderer.getView() != null) {
                // 播放器窗口大于渲染View时才跟随渲染View的位移
                int realTransX = videoView.getWidth() > videoView.renderer.getView().getWidth() ? translation[0] : 0;
                int realTransY = videoView.getHeight() > videoView.renderer.getView().getHeight() ? translation[1] : 0;
                container.setTranslationX(realTransX);
                container.setTranslationY(realTransY);
            }
        }
    }

    /** 添加一层显示 */
    private void addLayer(MGBaseVideoView videoView) {
        // Each layer fills the container and shares its width by weight 1 with any other layer.
        FrameLayout layer = new FrameLayout(videoView.getContext());
        LinearLayout.LayoutParams layerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        container.addView(layer, layerParams);
        // Computed before this layer's image sets aspectRatio, so the padding uses the ratio from
        // an earlier layer, or 0 on the first show.
        int[] paddings = getPadding(videoView);
        // The ".gif" test is on the lowercased path, as in isValidSource.
        if (info.path.toLowerCase().endsWith(".gif")) {
            GifLogoView gifView = new GifLogoView(videoView.getContext(), info);
            layer.addView(gifView, createLayoutParams(info.alignment));
        } else {
            MGImgLogoView imgView = new MGImgLogoView(videoView.getContext(), info);
            // The horizontal padding sum is passed to the image view as well as set on the layer.
            imgView.setPaddingHOffset(paddings[0] + paddings[2]);
            layer.addView(imgView, createLayoutParams(info.alignment));
            // The last image layer's ratio is kept for later getPadding calls.
            aspectRatio = imgView.getAspectRatio();
        }
        layers.add(layer);
        layer.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
    }

    /**
     * Returns {0, 0} when the renderer or its view is missing.
     */
    private int[] getVisibleSize(MGBaseVideoView videoView) {
        int[] ret = new int[2];
        if (videoView != null && videoView.renderer != null && videoView.renderer.getView() != null) {
            // 取播放器窗口与渲染View宽高中的较小值
            ret[0] = Math.min(videoView.getWidth(), videoView.renderer.getView().getWidth());
            ret[1] = Math.min(videoView.getHeight(), videoView.renderer.getView().getHeight());
        }
        return ret;
    }

    /**
     * Only MGVideoView reads the render view's offset and MGVRVideoView its own; any other view
     * type gets {0, 0}.
     */
    private int[] getTranslation(MGBaseVideoView videoView) {
        int[] ret = new int[2];
        if (videoView != null && videoView.renderer != null && videoView.renderer.getView() != null) {
            if (videoView instanceof MGVideoView) {
                ret[0] = (int) videoView.renderer.getView().getTranslationX();
                ret[1] = (int) videoView.renderer.getView().getTranslationY();
            } else if (videoView instanceof MGVRVideoView) {
                ret[0] = (int) videoView.getTranslationX();
                ret[1] = (int) videoView.getTranslationY();
            }
        }
        return ret;
    }

    /**
     * Half-size halves both sides before the clamp, half-width halves only the width after it.
     * Example, 1920x1080 visible, scale 0.1, padding scales 0.05, aspectRatio 2: both clamps keep
     * 0.05, giving paddingH 96 and paddingV 54.
     */
    private int[] getPadding(MGBaseVideoView videoView) {
        int[] videoSize = getVisibleSize(videoView);
        if (halfSize) {
            videoSize[0] /= 2;
            videoSize[1] /= 2;
        }
        if (videoSize[0] > 0 && videoSize[1] > 0 && aspectRatio > 0) {
            // 确保水平padding加上宽度不会超出显示区
            info.paddingScaleH = Math.min(info.paddingScaleH, 1 - info.scale);
            // 确保垂直padding加上高度不会超出显示区
            info.paddingScaleV = Math.min(info.paddingScaleV, 1 - info.scale * videoSize[0] / videoSize[1] / aspectRatio);
        }
        if (halfWidth) {
            videoSize[0] /= 2;
        }
        int paddingH = (int) (info.paddingScaleH * videoSize[0]);
        int paddingV = (int) (info.paddingScaleV * videoSize[1]);
        MGLog.i(LOG_TAG, "padding= " + paddingH + ", " + paddingV);
        if (halfSize) {
            // Adds half of the already halved height, a quarter of the visible height, to the
            // vertical padding.
            paddingV += videoSize[1] / 2;
        }
        int[] padding = new int[4];
        // 按对齐方式的序号决定padding所在的边
        switch (info.alignment.ordinal()) {
            // Ordinals 1 and 3 pad the left edge, 2 and 4 the right; 1 and 2 pad the top, 3 and 4
            // the bottom; any other ordinal gets no padding.
            case 1:
                padding[0] = paddingH;
                padding[1] = paddingV;
                break;
            case 2:
                padding[2] = paddingH;
                padding[1] = paddingV;
                break;
            case 3:
                padding[0] = paddingH;
                padding[3] = paddingV;
                break;
            case 4:
                padding[2] = paddingH;
                padding[3] = paddingV;
                break;
        }
        return padding;
    }

    /** 判断各项参数是否可用 */
    private static boolean isValidSource(MGSequenceConfig.SeqInfo tempInfo) {
        // Any exception counts as invalid: a null path, or a name without a dot where substring
        // gets a start of -1, ends here with false.
        boolean files_can_use = false;
        // a.判断文件类型是否正确
        // b.时长合法性判断，片头/片尾需判断时长合法性
        try {
            // 待检测的角标文件
            File temp_file = new File(tempInfo.path);
            if (temp_file.exists() && temp_file.isFile()) {
                String name = temp_file.getName();
                // The type keeps its dot and is lowercased, e.g. logo.PNG gives .png, before the
                // lookup in the allowed set.
                String type = (name.substring(name.lastIndexOf(".")
                        , name.length())).toLowerCase();
                files_can_use = MGSequenceConfig.sLogoFileTypes.contains(type);

                if (files_can_use) {
                    if (MGSequenceConfig.SeqType.OPENING_LOGO == tempInfo.type
                            || MGSequenceConfig.SeqType.ENDING_LOGO == tempInfo.type) {
                        // Opening and ending logos need a positive duration; banner logos pass on
                        // file type alone.
                        files_can_use = tempInfo.duration > 0;
                    }
                }
            }
        } catch (Exception e) {
        }
        return files_can_use;
    }

    /** 启动超时倒计时 */
    protected void startCountdown() {
        // Only one timer per overlay. After onFinish the field stays set, so calling this again
        // does nothing; after the fallback in onTick it is null again.
        if (countdownTimer == null) {
            // Counts ticks for the fallback in onTick; reset for each new timer.
            elapsedMs = 0;
            // Counts down info.duration milliseconds, ticking every 500.
            countdownTimer = new MGCountDownTimer(info.duration, TICK_INTERVAL_MS);
            countdownTimer.setCallback(new MGCountDownTimer.Callback() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Fallback when onFinish never comes. With duration 3000, it fires once
                    // elapsedMs reaches 4000 (the first value above 3500), then reports the finish
                    // and stops the timer.
                    elapsedMs += TICK_INTERVAL_MS;
                    // 超过时长一个间隔仍未收到onFinish时，直接停掉倒计时作为容错
                    if (elapsedMs > info.duration + TICK_INTERVAL_MS) {
                        MGLog.w(LOG_TAG, "countdown timer no onFinish received!");
                        if (listener != null) { // 未收到onFinish时由这里进入下一环节
                            listener.onSequenceFinished(SequenceOverlay.this);
                        }
                        // Clearing the field lets a later startCountdown create a fresh timer.
                        if (countdownTimer != null) {
                            countdownTimer.stop();
                            countdownTimer = null;
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (listener != null) { // 角标超过显示时间，由这里进入下一个环节
                        listener.onSequenceFinished(SequenceOverlay.this);
                    }
                }
            });
            countdownTimer.start();
        }
    }
}
