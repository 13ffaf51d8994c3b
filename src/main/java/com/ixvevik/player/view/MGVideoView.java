/*
 * A FrameLayout-based video view that builds a texture, surface or newer-surface renderer, hosts
 * subtitle and debug overlays above it, and reacts to surface and player events. Playback entry
 * points such as setVideoPath, playQuality and startSwitching settle the render mode first,
 * through setHdrEnv or setVideoRenderType. initPlayer then replaces the renderer, and
 * renderCallback binds each new surface to the current player and starts playback once both are
 * ready. VideoPlayerListener turns player events into states on the shared playerManager, starts
 * prepared players and completes quality switches. Subtitle and debug overlays are rebuilt only
 * through messages 1 and 2 on two Handlers, and stopPlayback removes overlays, renderers and kept
 * views before delegating.
 */
package com.ixvevik.player.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.MGEnum.MGEnumCollection;
import com.ixvevik.player.MGMediaFactory;
import com.ixvevik.player.MGStreamInfo;
import com.ixvevik.player.ad.ADPlayerPresenter;
import com.ixvevik.player.misc.ITrackInfo;
import com.ixvevik.player.playerConfig.MGSequenceConfig;
import com.ixvevik.player.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

public class MGVideoView extends MGBaseVideoView {
    private static final String LOG_TAG = "MGVideoView";
    /**
     * Multiplier for the subtitle stroke width. changeFontSizeByViewSize sets it to 0.5 in
     * portrait and 1.0 in landscape. createSubtitleView turns it into dipToPx((int)(2 * scale)),
     * so the stroke is 1 dip in portrait and 2 dip in landscape.
     */
    private float strokeWidthScale = 0.5f;
    /**
     * Last percentage accepted by setSubtitleBottomMargin, with -1 meaning none was set. While it
     * is -1, getSubtitleBottomMargin derives a percentage from the pixel padding and
     * applySubtitlePadding keeps subtitlePaddingBottom as it is.
     */
    private float subtitleBottomMarginValue = -1;
    private static final int SPACING_LEVEL_ONE = 1;
    private static final int SPACING_LEVEL_TWO = 2;
    private static final float SUBTITLE_SPACING_SCALE = 2;
    private static final int DEFAULT_SPACING = 1;
    /**
     * Subtitle font sizes are dip values: createSubtitleView and applySubtitleTextSize apply them
     * with COMPLEX_UNIT_DIP or AbsoluteSizeSpan in dip.
     */
    private static final int SUBTITLE_FONT_SIZE_16 = 16;
    private static final int PORTRAIT_SMALL_FONT_SIZE = 9;
    private static final int PORTRAIT_CHI_FONT_SIZE = 12;
    private static final int LANDSCAPE_SMALL_FONT_SIZE = 16;
    private static final int LANDSCAPE_CHI_FONT_SIZE = 21;
    private static final int LANDSCAPE_CHI_FONT_SIZE_TV = 30;
    private static final float PORTRAIT_STROKE_WIDTH = 0.5f;
    private static final float LANDSCAPE_STROKE_WIDTH = 1.0f;
    /**
     * Player states compared with playerManager; the debug overlay's switch labels 2 as
     * STATE_PREPARED and 3 as STATE_PLAYING.
     */
    private static final int STATE_PREPARED_VALUE = 2;
    private static final int PLAYING_VALUE = 3;
    /**
     * Added before the int cast in applySubtitlePadding, so float dip values round half up: 1.0 +
     * 0.5 truncates to 1, 2.5 + 0.5 becomes 3.
     */
    private static final float HALF_STROKE = 0.5F;
    private static final float PORTRAIT_LEFT_MARGIN = 40;
    private static final float LANDSCAPE_LEFT_MARGIN = 35;
    private static final float LANDSCAPE_CHI_MARGIN = 70;
    private static final float LANDSCAPE_ENG_MARGIN = 60;
    private static final float SUBTITLE_MARGIN_LANDSCAPE_OTHER = 60;
    private static final float LANDSCAPE_STROKE_SCALE = 2.0f;
    private static final int PORTRAIT_LINE_SPACING = 9;
    private static final int LANDSCAPE_BOTTOM_MARGIN = 15;
    /**
     * Width that the landscape default subtitleFontSize is scaled against in onSurfaceCreated, as
     * size / 2400 * surfaceWidth.
     */
    private static final int REFERENCE_VIEW_WIDTH = 2400;

    /**
     * 字幕
     */
    private TextView subtitleView;
    /**
     * 调试信息
     */
    private TextView debugTextView;
    /**
     * 是否显示描边
     */
    private Boolean subtitleStroke = true;
    /**
     * 是否加粗
     */
    private boolean subtitleBold;
    /**
     * 外部设置的字幕底部边距
     */
    private float subtitleMarginOverride = -1;
    /**
     * GL渲染（锐度、亮度、对比度、饱和度调节）
     */
    private GlRenderer glRenderer;
    /**
     * Application context taken in initVideoView. It is used to build renderers and child views
     * and to check orientation, so none of these hold the caller's context.
     */
    private Context appContext;
    /**
     * 画面的缩放类型
     */
    private int scaleMode = MGScaleMode.MG_SCALE_MODE_FIT.getValue();
    /**
     * 渲染的样式
     */
    private MGRenderMode renderMode = MGRenderMode.MG_TEXTURE_VIEW;
    /**
     * Holder of the live surface. onSurfaceCreated sets it and onSurfaceDestroyed clears it.
     * preparePlaybackRender fetches it again from a TextureRenderView after rebuilding the
     * renderer.
     */
    private RenderView.RenderHolder surfaceHolder = null;
    /**
     * Set when a surface other than a NewSurfaceRenderView's is destroyed. While it is true,
     * start() and setVideoVisual rebuild the renderer through preparePlaybackRender, and
     * onSurfaceCreated lays the overlays out again.
     */
    private boolean surfaceDestroyed = false;
    /**
     * 是否是3D模式
     */
    private boolean is3DMode = false;
    /**
     * Size seen by the previous changeFontSizeByViewSize call. A value of 0 means nothing is
     * recorded yet, so the first call only stores the size and later calls scale against it.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;
    private Timer debugTimer = null;
    /**
     * Buffering statistics shown in the debug overlay: bufferCount counts BUFFERING_END events,
     * and bufferDuration sums the milliseconds between each start and end.
     */
    private long bufferCount = 0;
    private long bufferDuration = 0;
    private long bufferStartTime = 0;
    /**
     * True between BUFFERING_START and BUFFERING_END. When VIDEO_RENDERING_START arrives while it
     * is set, playerListener is forwarded an info with code 702.
     */
    private boolean isBuffering = false;

    /**
     * Last error code taken from onError and printed by the debug overlay; it stays 0 until an
     * error arrives.
     */
    private int errorCode = 0;

    /**
     * Render views that removeRenderView leaves attached during a progress-mode quality switch.
     * stopPlayback and setScaleMode remove them from this view and drop the list.
     */
    private ArrayList<View> oldRenderViews = null;
    /**
     * 渲染的回调
     */
    private RenderView.RenderCallback renderCallback = new RenderView.RenderCallback() {
        @Override
        public void onSurfaceChanged(@NonNull RenderView.RenderHolder holder, int format, int w, int h) {
            MGLog.i(LOG_TAG, "onSurfaceChanged " + holder.getSurfaceTexture() + ", w = " + w + ", h = " + h + " is portrait = " + isScreenOriatationPortrait(appContext));
            if (holder.getRenderView() != renderer) {
                MGLog.e(LOG_TAG, "mRenderView onSurfaceChanged: unmatched render callback");
                return;
            }
            // Stores the surface size, which onPrepared compares with the video size when the
            // renderer is not ready yet.
            surfaceWidth = w;
            surfaceHeight = h;
            if (null != glRenderer) {
                glRenderer.setViewSize(w, h);
            }
            // Rescales subtitle sizes and margins, then posts message 1 so the subtitle overlay is
            // rebuilt for the new width.
            changeFontSizeByViewSize(w, h);
            if (null != debugContainer) {
                ViewGroup.LayoutParams lp = debugContainer.getLayoutParams();
                lp.width = w;
                lp.height = h;
                debugContainer.setLayoutParams(lp);
            }
            MGLog.i(LOG_TAG, "mRenderView onSurfaceChanged: mCurrentState = " + playerManager.getCurrentState() + ", mTargetState = " + playerManager.getTargetState());
            // Playback starts here only when the target state is playing (3) but the current state
            // is not, and either the renderer is ready or the surface already matches the video
            // size. For example, current 2, target 3 and a ready renderer give a seek to any
            // pending position and then start().
            boolean isValidState = (PLAYING_VALUE != playerManager.getCurrentState() && PLAYING_VALUE == playerManager.getTargetState());
            boolean hasValidSize = renderer.isReady() || (videoWidth == w && videoHeight == h);
            if (playerManager.getCurrentPlayer() != null && isValidState && hasValidSize) {
                MGLog.i(LOG_TAG, "mRenderView onSurfaceChanged: start to play when current state is not playing and target state is playing");
                if (playerManager.getSeekWhenPrepared() != 0) {
                    playerManager.getCurrentPlayer().seekTo(playerManager.getSeekWhenPrepared());
                }
                MGVideoView.this.start();
            }

            // Overlays take half width in 3D mode, except while a logo is playing.
            if (playerManager.getOverlayController() != null && !playerManager.getOverlayController().isLogoPlaying()) {
                playerManager.getOverlayController().applyHalfWidth(is3DMode);
            }
            // Outside 3D mode, overlays are laid out against this view. In 3D mode,
            // redrawMediaSequence2 applies half width again and forces it off for surface
            // renderers.
            if (!is3DMode) {
                if (playerManager.getOverlayController() != null) {
                    playerManager.getOverlayController().updateLayouts(MGVideoView.this);
                }
            } else {
                redrawMediaSequence2();
            }
        }

        @Override
        public void onSurfaceCreated(@NonNull RenderView.RenderHolder holder, int width, int height) {
            MGLog.i(LOG_TAG, "++++++++mRenderView onSurfaceCreated:" + width + " x " + height + ", st " + holder.getSurfaceTexture() + ", strender: " + glRenderer);
            if (holder.getRenderView() != renderer) {
                MGLog.e(LOG_TAG, "++++++++mRenderView onSurfaceCreated: unmatched render callback");
                return;
            }
            // A zero-sized creation event leaves font state and sizes untouched and goes straight
            // to binding.
            if (width > 0 && height > 0) {
                surfaceWidth = width;
                surfaceHeight = height;
                // Font defaults are chosen only when unset. releaseSubtitle resets them to -1, so
                // the first surface after a stop picks values for the current orientation again.
                if (chiFontSize <= 0) {
                    boolean isPortrait = isScreenOriatationPortrait(appContext);
                    if (isPortrait) {
                        // The string comparison is false, so portrait gets chiFontSize 12,
                        // engFontSize 12, a second line of 9, a bottom margin of 9, a left margin
                        // of 40 and line spacing 1.
                        chiFontSize = (!"tv".equals("phone")) ? PORTRAIT_CHI_FONT_SIZE : SUBTITLE_FONT_SIZE_16;
                        engFontSize = PORTRAIT_CHI_FONT_SIZE;
                        secondLineFontSize = PORTRAIT_SMALL_FONT_SIZE;
                        subtitleBottomMargin = PORTRAIT_LINE_SPACING;
                        subtitleLeftMargin = PORTRAIT_LEFT_MARGIN;
                        subtitleLineSpacing = SPACING_LEVEL_ONE;
                    } else {
                        // Here the comparison selects LANDSCAPE_CHI_FONT_SIZE, 21. It comes with
                        // English 21, a second line of 16, a bottom margin of 15, a left margin of
                        // 35 and spacing 2.
                        chiFontSize = ("tv".equals("phone")) ? LANDSCAPE_CHI_FONT_SIZE_TV : LANDSCAPE_CHI_FONT_SIZE;
                        engFontSize = LANDSCAPE_CHI_FONT_SIZE;
                        secondLineFontSize = LANDSCAPE_SMALL_FONT_SIZE;
                        subtitleBottomMargin = LANDSCAPE_BOTTOM_MARGIN;
                        subtitleLeftMargin = LANDSCAPE_LEFT_MARGIN;
                        subtitleLineSpacing = SPACING_LEVEL_TWO;
                        if (!"tv".equals("phone")) {
                            // Scales the current subtitleFontSize by surface width against 2400.
                            // For example, 24 on a 1200-wide surface becomes 24 / 2400 * 1200 =
                            // 12.
                            subtitleFontSize = subtitleFontSize / REFERENCE_VIEW_WIDTH * width;
                            MGLog.i(LOG_TAG, "++++++++mRenderView onSurfaceCreated default: " + subtitleFontSize);
                        }
                    }
                    MGLog.i(LOG_TAG, "++++++++mRenderView onSurfaceCreated fontSize: " + subtitleFontSize);
                }
                changeFontSizeByViewSize(width, height);
            }
            surfaceHolder = holder;
            // A surface created again after a destroy needs the overlays laid out against this
            // view once more.
            if (surfaceDestroyed && playerManager.getOverlayController() != null) {
                MGLog.i(LOG_TAG, "mRenderView onSurfaceCreated: surface created after destoryed while playing");
                playerManager.getOverlayController().updateLayouts(MGVideoView.this);
            }

            // Exceptions here, including an interrupted latch wait, are logged and not rethrown.
            // If glRenderer creation or binding throws, the start check below is skipped for this
            // surface.
            try {
                if (renderer instanceof TextureRenderView) {
                    if (null == glRenderer) {
                        // The GL renderer is created once and reused by later surfaces until
                        // release() clears it. The latch blocks this callback until
                        // TextureSurfaceRenderer counts it down, and only then are the view size
                        // and holder params set.
                        CountDownLatch latch = new CountDownLatch(1);
                        glRenderer = new TextureSurfaceRenderer(surfaceHolder.getSurfaceTexture(), latch, threeDOrientation);
                        latch.await();
                    }
                    glRenderer.setViewSize(width, height);
                }
                // With no current player nothing is bound. Otherwise glRenderer, if any, is passed
                // to the holder before the player attaches.
                bindSurfaceHolder(playerManager.getCurrentPlayer(), holder);
                if (playerManager.getOverlayController() != null) {
                    // Overlays are detached and attached again whenever a surface is created.
                    playerManager.getOverlayController().detachOverlays();
                    playerManager.getOverlayController().attachOverlaysIfDone();
                }
                MGLog.i(LOG_TAG, "mRenderView onSurfaceCreated: mCurrentState = " + playerManager.getCurrentState() + ", mTargetState = " + playerManager.getTargetState());

                // Resumes when the player is prepared (2) or in state 4, which the debug overlay
                // labels STATE_PAUSED, and the target is playing (3). Any pending seek position is
                // applied before start().
                boolean isStateMatched = (STATE_PREPARED_VALUE == playerManager.getCurrentState() || 4 == playerManager.getCurrentState());
                boolean isTargetPlaying = (PLAYING_VALUE == playerManager.getTargetState());
                if (isStateMatched && isTargetPlaying) {
                    MGLog.i(LOG_TAG, "mRenderView onSurfaceCreated: start to play when current state is prepared or paused and target state is playing");
                    if (playerManager.getSeekWhenPrepared() != 0) {
                        playerManager.getCurrentPlayer().seekTo(playerManager.getSeekWhenPrepared());
                    }
                    start();
                }

            } catch (Exception ex) {
                MGLog.e(LOG_TAG, "mRenderView create video render exception: ", ex);
            }
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onSurfaceDestroyed(@NonNull RenderView.RenderHolder holder) {
            MGLog.i(LOG_TAG, "mRenderView onSurfaceDestroyed " + holder.getSurfaceTexture());
            if (holder.getRenderView() != renderer) {
                MGLog.e(LOG_TAG, "mRenderView onSurfaceDestroyed: unmatched render callback\n");
                return;
            }
            // Destroying a NewSurfaceRenderView's surface does not set the flag, so start() keeps
            // that renderer. Other renderers are rebuilt by preparePlaybackRender on the next
            // start or visibility change.
            if (renderer instanceof NewSurfaceRenderView) {
                MGLog.e(LOG_TAG, "NewSurfaceRenderView isSurfaceDestroy = false");
                surfaceDestroyed = false;
            } else {
                surfaceDestroyed = true;
            }
            // Logos go away with the surface; the next onSurfaceCreated attaches overlays again
            // through attachOverlaysIfDone.
            surfaceHolder = null;
            if (playerManager.getOverlayController() != null) {
                playerManager.getOverlayController().destroyLogos();
            }
        }
    };
    /**
     * 字幕的handler
     */
    private Handler subtitleHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                int visibility = View.VISIBLE;
                if (subtitleContainer != null && subtitleContainer.getChildCount() > 0) {
                    visibility = subtitleContainer.getVisibility();
                    subtitleContainer.removeAllViewsInLayout();
                    removeView(subtitleContainer);
                    subtitleContainer = null;
                }
                addSubtitleView(visibility);
            }
            return false;
        }
    });
    /**
     * 调试debug
     */
    private Handler debugHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 2) {
                if (debugTextView == null) {
                    addDebugView(View.VISIBLE);
                } else {
                    getTextViewDebug();
                }
                debugHandler.sendEmptyMessageDelayed(2, 1000);
            }
            return false;
        }
    });

    /**
     * Every constructor passes its arguments to the matching super constructor and then runs
     * initVideoView.
     */
    public MGVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public MGVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public MGVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    /**
     * The four-argument View constructor exists from API 21 on, which the TargetApi annotation
     * marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MGVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView(context);
    }

    @Override
    public void initVideoView(Context context) {
        MGLog.i(LOG_TAG, "++++initVideoView");
        // The application context is kept so that child views and renderers do not hold the
        // caller's context. The listener is created only if none exists, so running initialisation
        // again keeps the same VideoPlayerListener.
        this.appContext = context.getApplicationContext();
        this.contentType = "NORMAL";
        if (playerListener == null) {
            playerListener = new VideoPlayerListener();
        }
        super.initVideoView(context);
    }

    /**
     * Always discards the current renderer first, then builds one for renderMode. TEXTUREVIEW
     * needs API 14, SURFACEVIEW has no level check and NEWSURFACEVIEW needs API 29. Every other
     * case, including TEXTUREVIEW below 14, falls back to TextureRenderView and resets renderMode
     * so later string checks match the real view.
     */
    @Override
    protected void initPlayer() {
        removeRenderView();
        if (renderMode.getValue().equals("TEXTUREVIEW") && Build.VERSION.SDK_INT >= 14) {
            MGLog.i(LOG_TAG, "use TextureRenderView & new()");
            renderer = new TextureRenderView(appContext, this);
        } else if (renderMode.getValue().equals("SURFACEVIEW")) {
            MGLog.i(LOG_TAG, "use SurfaceRenderView & new()");
            renderer = new SurfaceRenderView(appContext, this);
        } else if (renderMode.getValue().equals("NEWSURFACEVIEW") && Build.VERSION.SDK_INT >= 29) {
            MGLog.i(LOG_TAG, "use NewSurfaceRenderView & new()");
            renderer = new NewSurfaceRenderView(appContext, this);
        } else {
            MGLog.e(LOG_TAG, "noSupport RenderView:" + renderMode.getValue() + "! auto use TextureRenderView & new()");
            renderer = new TextureRenderView(appContext, this);
            renderMode = MGRenderMode.MG_TEXTURE_VIEW;
        }
        setRenderView(renderer);
    }

    /**
     * During a progress-mode quality switch, the old view stays attached and is remembered in
     * oldRenderViews; otherwise it is removed at once. In both cases the callback is unregistered
     * and renderer becomes null, so code that runs before setRenderView must allow a missing
     * renderer.
     */
    private void removeRenderView() {
        if (renderer != null) {
            MGLog.i(LOG_TAG, "+++++++++remove renderview");
            if (playerManager.isSwitchingQuality() && IMGPlayer.MGChangeQualityMode.MG_SWITCH_PROGRESS == this.playerManager.getQualityMode()) {
                if (oldRenderViews == null) {
                    oldRenderViews = new ArrayList<>();
                }
                if (oldRenderViews != null) {
                    oldRenderViews.add(renderer.getView());
                }
            } else {
                removeView(renderer.getView());
            }
            renderer.removeRenderCallback(renderCallback);
            renderer = null;
        }
    }

    /**
     * Passing null only clears the current renderer. The new view gets the stored scale mode and
     * any known video size and sample aspect ratio, is centred at wrap-content size, and registers
     * renderCallback after it is added to this layout.
     */
    private void setRenderView(RenderView renderView) {
        if (renderView == null) {
            removeRenderView();
            return;
        }
        renderView.setAspectRatio(scaleMode);
        if (videoWidth > 0 && videoHeight > 0) {
            renderView.setVideoSize(videoWidth, videoHeight);
        }
        if (videoSarNum > 0 && videoSarDen > 0) {
            renderView.setDisplaySize(videoSarNum, videoSarDen);
        }

        View renderUIView = renderView.getView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        addView(renderUIView);

        renderView.addRenderCallback(renderCallback);
    }

    /**
     * Does nothing unless both the player and the holder exist. When a GL renderer exists it is
     * set on the holder before attachPlayer, so the player attaches to a holder that already
     * carries it.
     */
    private void bindSurfaceHolder(IMGPlayer mp, RenderView.RenderHolder holder) {
        MGLog.i(LOG_TAG, "+++++bindSurfaceHolder, mp: " + mp + " holder: " + holder);
        if (mp == null || holder == null) {
            return;
        }
        if (glRenderer != null) {
            holder.setParams(glRenderer);
        }
        holder.attachPlayer(mp);
    }

    /**
     * Sends a timestamp tag on every call, and surface callbacks and font rescaling call it
     * repeatedly. A null context counts as portrait, and any orientation other than
     * ORIENTATION_PORTRAIT counts as landscape.
     */
    public boolean isScreenOriatationPortrait(Context context) {
        playerManager.sendTimestampTag("isop-NULL");
        if (context != null) {
            return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        } else {
            return true;
        }

    }

    /**
     * The first call, with no recorded size, only stores w and h. Later calls reset font sizes and
     * stroke scale by orientation and set the bottom margin. Landscape uses 15 or the override;
     * portrait scales by the width ratio, so going from 1080 to 540 wide turns 9 into 4.5 and an
     * override of 70 into 35. Each call posts message 1 and returns true.
     */
    private boolean changeFontSizeByViewSize(int w, int h) {
        MGLog.i(LOG_TAG, "changeFontSizeByViewSize + w: " + w + ", h:" + h);

        if (0 == lastWidth || 0 == lastHeight) {

            lastWidth = w;
            lastHeight = h;
        } else {
            float scale = (float) w / lastWidth;
            if (isScreenOriatationPortrait(appContext)) {
                chiFontSize = PORTRAIT_CHI_FONT_SIZE;
                engFontSize = PORTRAIT_CHI_FONT_SIZE;
                secondLineFontSize = PORTRAIT_SMALL_FONT_SIZE;
                strokeWidthScale = PORTRAIT_STROKE_WIDTH;
                subtitleLineSpacing = 1f;
            } else {
                chiFontSize = LANDSCAPE_CHI_FONT_SIZE;
                engFontSize = LANDSCAPE_CHI_FONT_SIZE;
                secondLineFontSize = LANDSCAPE_SMALL_FONT_SIZE;
                strokeWidthScale = LANDSCAPE_STROKE_WIDTH;
                subtitleLineSpacing = 2.0f;
            }
            if (!isScreenOriatationPortrait(appContext)) {
                subtitleBottomMargin = LANDSCAPE_BOTTOM_MARGIN;
                if (subtitleMarginOverride >= 0) {
                    subtitleBottomMargin = subtitleMarginOverride;
                }
            } else {
                if (subtitleBottomMargin > 0) {
                    subtitleBottomMargin = subtitleBottomMargin * scale;
                }
                if (subtitleMarginOverride >= 0) {
                    subtitleBottomMargin = subtitleMarginOverride * scale;
                }
            }
            // Only a positive margin replaces subtitlePaddingBottom, so a zero override leaves the
            // previous padding in place.
            if (subtitleBottomMargin > 0) {
                subtitlePaddingBottom = subtitleBottomMargin;
            }
            lastWidth = w;
            lastHeight = h;
        }

        if (subtitleHandler != null) {
            subtitleHandler.sendEmptyMessage(1);
        }

        return true;
    }

    @Override
    protected void onMediaControllerSet() {
        if (playerManager.getCurrentPlayer() != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            if (null != renderer) {
                mediaController.setAnchorView((View) renderer);
            }
            mediaController.setEnabled(canPlaybackState());
        }
    }

    @Override
    public void setVideoPath(String path) {
        // Builds a fresh renderer for the current renderMode before passing the path to the base
        // class. This is where a render type chosen by setHdrEnv or setVideoRenderType takes
        // effect.
        MGLog.i(LOG_TAG, "setVideoPath mRenderView null, initRender");
        initPlayer();
        super.setVideoPath(path);
        this.playerManager.sendTimestampTag("svp-path");
    }

    @Override
    public void setVideoPath(MGStreamInfo streamInfo) {
        // setHdrEnv runs first so the render mode is chosen before setVideoPath(String) rebuilds
        // the renderer. currentStreamInfo is stored only after the path is set.
        setHdrEnv(streamInfo);
        this.setVideoPath(streamInfo.getUrl());
        this.currentStreamInfo = streamInfo;
        this.playerManager.sendTimestampTag("svp-streamInfo");
    }

    /**
     * Returns early when the stream or playerManager is missing, leaving renderMode unchanged.
     * With enableMgHdrRender on and hdrType 41020, it picks the texture view and turns native HDR
     * rendering on. Other HDR streams get NEWSURFACEVIEW, which setVideoRenderType lowers to
     * texture below API 29. Non-HDR streams get texture, and every case except the first turns
     * native HDR rendering off.
     */
    private void setHdrEnv(MGStreamInfo streamInfo) {
        if (streamInfo == null || this.playerManager == null) {
            MGLog.e(LOG_TAG, "streamInfo:" + streamInfo + "mPlayerManager:" + this.playerManager);
            return;
        }
        this.playerManager.setStreamInfo(streamInfo);
        boolean bUseMgHdrRender = false;
        int hdrType = streamInfo.getHdrType();
        boolean isHdrVideo = streamInfo.isHdrVideo();
        if (this.playerManager.getPlayerConfig() != null && this.playerManager.getPlayerConfig().getPlayerPropertyConfig() != null) {
            bUseMgHdrRender = this.playerManager.getPlayerConfig().getPlayerPropertyConfig().enableMgHdrRender;
            // For HDR streams the shared property config's soft/hard decode switch is set false.
            // Nothing in this view sets it back to true for later non-HDR streams.
            if (streamInfo.isHdrVideo() && this.playerManager.getPlayerConfig().getPlayerPropertyConfig().enableSoftHardSwitch) {
                MGLog.w(LOG_TAG, "HDR not support soft-hard-dec-switch, auto closed!");
                this.playerManager.getPlayerConfig().getPlayerPropertyConfig().enableSoftHardSwitch = false;
            }
        }
        MGLog.i(LOG_TAG, "setHdrEnv bUseMgHdrRender:" + bUseMgHdrRender + ", hdrType:" + hdrType);
        if (bUseMgHdrRender && hdrType == 41020) {
            MGLog.d(LOG_TAG, "setHdrEnv: using MG_TEXTURE_VIEW");
            this.setVideoRenderType(MGRenderMode.MG_TEXTURE_VIEW);
            this.playerManager.setNativeMgHdrRender(true);
        } else {
            if (isHdrVideo) {
                MGLog.d(LOG_TAG, "setHdrEnv: using MG_NEWSURFACE_VIEW");
                this.setVideoRenderType(MGRenderMode.MG_NEWSURFACE_VIEW);
            } else {
                MGLog.d(LOG_TAG, "setHdrEnv: using MG_TEXTURE_VIEW");
                this.setVideoRenderType(MGRenderMode.MG_TEXTURE_VIEW);
            }
            this.playerManager.setNativeMgHdrRender(false);
        }
    }

    @Override
    public void playQuality(MGStreamInfo streamInfo, IMGPlayer.MGChangeQualityMode mode) {
        // Same order as setVideoPath: the render mode is settled before the base class switches
        // quality, and currentStreamInfo is updated afterwards.
        MGLog.d(LOG_TAG, "playQuality type:" + streamInfo.getHdrType() + ", mode:" + mode);
        setHdrEnv(streamInfo);
        super.playQuality(streamInfo, mode);
        this.currentStreamInfo = streamInfo;
        this.playerManager.sendTimestampTag("pq-streamInfo_mode");
    }

    @Override
    public void playQuality(MGStreamInfo streamInfo, IMGPlayer.MGChangeQualityMode mode, MGSequenceConfig config) {
        MGLog.d(LOG_TAG, "playQuality type:" + streamInfo.getHdrType() + ", mode:" + mode + ", config");
        setHdrEnv(streamInfo);
        super.playQuality(streamInfo, mode, config);
        this.currentStreamInfo = streamInfo;
        this.playerManager.sendTimestampTag("pq-streamInfo_mode_config");
    }

    @Override
    public void start() {
        MGLog.i(LOG_TAG, "+++++start: mCurrentState =  " + playerManager.getCurrentState() + "，canPlaybackState() = " + this.canPlaybackState());
        // Runs before super.start() so that a destroyed surface is rebuilt before playback begins.
        // Afterwards the player is told the render mode's modeValue. With enableMgHdrRender on and
        // hdrType 41020, the display style also changes.
        preparePlaybackRender();
        super.start();
        if (playerManager.getCurrentPlayer() != null) {
            playerManager.getCurrentPlayer().renderViewType(renderMode.getModeValue());
        }
        if (playerManager != null && playerManager.getPlayerConfig() != null) {
            if (playerManager.getPlayerConfig().getPlayerPropertyConfig().enableMgHdrRender && currentStreamInfo != null) {
                if (currentStreamInfo.getHdrType() == 41020) {
                    MGLog.i(LOG_TAG, "setHdrEnv MgCuva enable, using MGViewDisplayStyleOldOnline!");
                    this.setViewDisplayStyle(MGEnumCollection.EMGViewDisplayStyle.MGViewDisplayStyleOldOnline);
                }
            }
        }
        playerManager.sendTimestampTag("s-NULL");
    }

    /**
     * Acts only for video playback after a surface was destroyed. During an instant-mode quality
     * switch, with mSwitching set and a renderer present, it only clears the flag and keeps the
     * renderer. Otherwise it builds a new renderer and rebinds the player when a GL renderer and a
     * TextureRenderView exist. It then clears the flag and wires the media controller again.
     */
    private void preparePlaybackRender() {
        MGLog.i(LOG_TAG, "drawRender: mAudioOnly = " + playerManager.isAudioOnly() + ", isSurfaceDestroy = " + surfaceDestroyed);
        if (!playerManager.isAudioOnly() && surfaceDestroyed) {
            if (mSwitching && this.playerManager.isSwitchingQuality() && IMGPlayer.MGChangeQualityMode.MG_SWITCH_INSTANT == this.playerManager.getQualityMode() && surfaceDestroyed) {
                if (renderer != null) {
                    MGLog.w(LOG_TAG, "mSwitching:[" + mSwitching + "], isSwitchQuality:[ " + this.playerManager.isSwitchingQuality() + "], mRenderView:" + renderer);
                    surfaceDestroyed = false;
                    return;
                }
            }
            this.initPlayer();
            if (playerManager.getCurrentPlayer() != null) {
                if (glRenderer != null && renderer != null && renderer.getView() instanceof TextureRenderView) {
                    surfaceHolder = ((TextureRenderView) renderer.getView()).getSurfaceHolder();
                    bindSurfaceHolder(playerManager.getCurrentPlayer(), surfaceHolder);
                }
            }
            surfaceDestroyed = false;
            onMediaControllerSet();
        }
    }

    protected void setVideoVisual(boolean bVisual) {
        // In texture mode only this view's visibility changes. Other modes first rebuild a
        // destroyed surface and then toggle both the render view and this view. With no renderer,
        // nothing changes in those modes.
        if (renderMode.getValue().equals("TEXTUREVIEW")) {
            if (bVisual) {
                this.setVisibility(VISIBLE);
            } else {
                this.setVisibility(INVISIBLE);
            }

        } else {
            if (null != renderer) {
                this.preparePlaybackRender();
                if (bVisual) {
                    renderer.getView().setVisibility(VISIBLE);
                    this.setVisibility(VISIBLE);
                } else {
                    renderer.getView().setVisibility(INVISIBLE);
                    this.setVisibility(INVISIBLE);
                }

            }
        }
    }

    @Override
    public void stopPlayback() {
        // Teardown runs in this order: recording, then the subtitle overlay and its queued
        // messages, the debug overlay and its handler, the current renderer and views kept from
        // progress switches. Only then does the base class stop playback. The debug handler stays
        // null afterwards, so the debug overlay cannot start again on this view.
        this.stopRecording();
        releaseSubtitle();
        releaseDebugInfo();
        removeRenderView();
        if (oldRenderViews != null) {
            if (oldRenderViews.size() > 0) {
                for (int i = 0; i < oldRenderViews.size(); i++) {
                    removeView(oldRenderViews.get(i));
                }
                oldRenderViews.clear();
            }
            oldRenderViews = null;
        }
        this.playerManager.sendTimestampTag("sp-NULL");
        super.stopPlayback();
    }

    private void releaseSubtitle() {
        // Queued rebuild messages are dropped first, so a pending message 1 cannot recreate the
        // container after it is removed. Font sizes become -1, which makes onSurfaceCreated choose
        // defaults again and getTextSizeForWidth use its width table. The cached subtitle text is
        // emptied.
        if (subtitleHandler != null) {
            subtitleHandler.removeCallbacksAndMessages(null);
        }
        if (subtitleContainer != null) {
            if (subtitleContainer.getChildCount() > 0) {
                subtitleContainer.removeAllViewsInLayout();
            }
            removeView(subtitleContainer);
            subtitleContainer = null;
        }
        MGLog.i(LOG_TAG, "releaseTimedText: " + subtitleFontSize);
        subtitleFontSize = -1;
        chiFontSize = -1;
        engFontSize = -1;
        secondLineFontSize = -1;
        subtitleText = "";
    }

    @Override
    public void startLivePlay(String url) {
        MGLog.d(LOG_TAG, "startLivePlay: url = " + url);
        // Live play goes through setVideoPath(String), so no HDR environment is applied and the
        // current renderMode is used.
        setVideoPath(url);
        this.playerManager.sendTagWithFlag("slp", url);
    }

    @Override
    public void switchVrMoveMode(int mode) {
        // Only logs and reports the mode; rendering is not changed here.
        MGLog.i(LOG_TAG, "switchVrMoveMode: " + mode);
        this.playerManager.sendTimestampTag("svmm-" + mode);
    }

    @Override
    public void setScaleMode(MGScaleMode scaleMode) {
        MGLog.i(LOG_TAG, "setScaleMode:" + scaleMode.name());
        // Views kept from a progress-mode switch are removed before the new mode applies. The int
        // is stored so the next setRenderView uses it, and it is applied at once to the renderer
        // and the ad presenter.
        if (oldRenderViews != null) {
            if (oldRenderViews.size() > 0) {
                for (int i = 0; i < oldRenderViews.size(); i++) {
                    removeView(oldRenderViews.get(i));
                }
                oldRenderViews.clear();
            }
            oldRenderViews = null;
        }
        this.scaleMode = scaleMode.getValue();
        if (renderer != null) {
            renderer.setAspectRatio(this.scaleMode);
        }
        if (this.adPlayerPresenter != null) {
            this.adPlayerPresenter.setAspectRatio(this.scaleMode);
        }
        this.playerManager.sendTimestampTag("ssm-mgscalemode");
    }

    @Override
    public void setVideoRotation(int rotation) {
        MGLog.i(LOG_TAG, "setVideoRotation: " + rotation);
        // The rotation is kept for getCurrentSnapshotAsync and onInfo updates, and is applied at
        // once to the renderer and the ad presenter.
        this.rotation = rotation;
        if (renderer != null) {
            renderer.setVideoRotation(rotation);
        }
        if (this.adPlayerPresenter != null) {
            adPlayerPresenter.setVideoRotation(rotation);
        }
        this.playerManager.sendTimestampTag("svr-" + rotation);
    }

    /**
     * With a GL renderer, the mode is passed to it, is3DMode is updated, subtitles are rebuilt at
     * half width and overlays follow. Without one, enabling is only logged and is3DMode stays as
     * it was. Disabling still clears the flag and restores overlay width when an overlay
     * controller exists.
     */
    public void switchTo3DMode(boolean mode) {
        MGLog.e(LOG_TAG, "switchTo3DMode : " + mode);
        if (null != glRenderer) {
            glRenderer.set3DMode(mode);
            is3DMode = mode;
            if (subtitleHandler != null) {
                subtitleHandler.sendEmptyMessage(1);
            }
            if (playerManager != null && playerManager.getOverlayController() != null) {
                playerManager.getOverlayController().applyHalfWidth(mode);
            }
        } else {
            if (mode) {// 开启3D模式
                MGLog.e(LOG_TAG, renderMode.getValue() + " not support switchTo3DMode()");
            } else {// 关闭3D模式
                is3DMode = mode;
                if (playerManager != null) {
                    if (playerManager.getOverlayController() != null) {
                        playerManager.getOverlayController().applyHalfWidth(mode);
                    } else {
                        MGLog.e(LOG_TAG, "mPlayerManager.getMediaSequenceController() is null");
                    }
                } else {
                    MGLog.e(LOG_TAG, "mPlayerManager is null");
                }
            }
        }
        this.playerManager.sendTimestampTag("stm-" + mode);
    }


    @Override
    public boolean setSharpnessLevel(int level) {
        if (level < 0 || level > 100) {
            return false;
        }

        boolean ret = false;
        if (null != glRenderer) {
            this.sharpnessLevel = level;
            ret = glRenderer.setSharpness(level);
        } else {
            this.playerManager.sendTimestampTag("ssl-" + level);
        }
        return ret;
    }

    @Override
    public boolean setViewBrightnessLevel(int level) {
        this.playerManager.sendTimestampTag("svbl-" + level);
        if (level < 0 || level > 100) {
            return false;
        }

        boolean ret = false;
        if (null != glRenderer) {
            this.brightnessLevel = level;
            ret = glRenderer.setBrightness(level);
        }
        return ret;
    }

    @Override
    public boolean setContrastLevel(int level) {
        this.playerManager.sendTimestampTag("scl-" + level);
        if (level < 0 || level > 100) {
            return false;
        }

        boolean ret = false;
        if (null != glRenderer) {
            this.contrastLevel = level;
            ret = glRenderer.setContrast(level);
        }
        return ret;
    }

    @Override
    public boolean setSaturationLevel(int level) {
        this.playerManager.sendTimestampTag("ssle-" + level);
        if (level < 0 || level > 100) {
            return false;
        }
        boolean ret = false;
        if (null != glRenderer) {
            this.saturationLevel = level;
            ret = glRenderer.setSaturation(level);
        }
        return ret;
    }

    /**
     * 选择渲染类型
     */
    public void setVideoRenderType(MGRenderMode renderType) {
        // Only records the mode. The renderer is rebuilt by the next initPlayer, reached from
        // setVideoPath, switchRenderView, startSwitching or preparePlaybackRender. NEWSURFACEVIEW
        // below API 29 becomes TEXTUREVIEW, and the final type is also passed to the ad presenter.
        MGLog.d(LOG_TAG, "setVideoRenderType renderType:" + renderType.getValue());
        if (Build.VERSION.SDK_INT < 29 && renderType.getValue().equals("NEWSURFACEVIEW")) {// 设备版本：29
            MGLog.e(LOG_TAG, "Error!!! devicesAPI:" + Build.VERSION.SDK_INT + "! Auto Switch [MG_NEWSURFACE_VIEW] to [MG_TEXTURE_VIEW]");
            renderType = MGVideoView.MGRenderMode.MG_TEXTURE_VIEW;
        }
        this.renderMode = renderType;

        if (adPlayerPresenter != null) {
            this.adPlayerPresenter.setVideoRenderType(renderType);
        }
        this.playerManager.sendTimestampTag("svrt-NULL");
    }


    /**
     * Used by onPrepared for audio-only streams. It starts the current player directly and sets
     * both current and target state to 3, with no surface involved.
     */
    private void startPendingPlayback() {
        if (playerManager.getCurrentPlayer() != null) {
            playerManager.getCurrentPlayer().start();
            playerManager.setCurrentState(PLAYING_VALUE);
            playerManager.setTargetState(PLAYING_VALUE);
        }
    }

    @Override
    protected void redrawMediaSequence2() {
        super.redrawMediaSequence2();
        if (playerManager.getOverlayController() != null && is3DMode) {
            if (renderMode.getValue().equals("NEWSURFACEVIEW") || renderMode.getValue().equals("SURFACEVIEW")) {
                MGLog.e(LOG_TAG, "redrawMediaSequence() : using " + renderMode.getValue() + ", auto close 3DMode");
                playerManager.getOverlayController().applyHalfWidth(false);
            } else {
                playerManager.getOverlayController().applyHalfWidth(true);
            }
        }
    }

    @Override
    public void setSubtitleFontSize(float fontSize) {
        if (fontSize <= 0) {
            return;
        }
        if (subtitleContainer != null) {
            for (int i = 0; i < subtitleContainer.getChildCount(); i++) {
                ((TextView) subtitleContainer.getChildAt(i)).setTextSize(fontSize);
            }
        }
        subtitleFontSize = fontSize;
        MGLog.i(LOG_TAG, "setSubtitleFontSize:" + subtitleFontSize);
        this.playerManager.sendTimestampTag("ssfsi-" + fontSize);
    }

    @Override
    public void setSubtitleBottomMargin(float fontPercent) {
        // Takes a percentage of renderer height from 0 to 100 and ignores other values. The pixel
        // margin becomes each existing view's bottom padding, beside left and right padding in
        // dip, and is stored as override and current padding. The percentage is kept so that later
        // rebuilds recompute pixels against the renderer height at that time.
        MGLog.i(LOG_TAG, "setSubtitleBottomMargin:" + fontPercent);
        if (fontPercent < 0 || fontPercent > 100) {
            return;
        }

        float margin = computeSubtitleMarginPx(fontPercent);

        if (subtitleContainer != null) {
            for (int i = 0; i < subtitleContainer.getChildCount(); i++) {
                ((TextView) subtitleContainer.getChildAt(i)).setPadding(dipToPx((int) subtitleLeftMargin), 0, dipToPx((int) subtitleLeftMargin), (int) (margin));
            }
        }
        subtitleMarginOverride = margin;
        subtitlePaddingBottom = subtitleMarginOverride;
        subtitleBottomMarginValue = fontPercent;
        this.playerManager.sendTimestampTag("ssbm-" + fontPercent);
    }

    /**
     * Places the subtitle's vertical centre at the given percentage of render height, clamped so
     * the text stays inside the view. For example, 10 percent of a 1000-pixel height with 60
     * pixels of text gives 100 - 30 = 70. At 100 percent, 970 leaves only 30 pixels above, so the
     * result becomes 1000 - 60 = 940. A negative result becomes 0.
     */
    private float computeSubtitleMarginPx(float percent) {
        // A missing subtitleView or renderer counts as zero height.
        int textLineH = subtitleView == null ? 0 : subtitleView.getLineCount() * subtitleView.getLineHeight();
        int renderLength = renderer == null ? 0 : renderer.getView().getHeight();
        float margin = percent / 100 * (renderLength) - textLineH / 2.0f;
        if (margin < 0) {
            margin = 0;
        } else if (textLineH > renderLength - margin) {
            margin = renderLength - textLineH;
        }
        return margin;
    }

    @Override
    public float getSubtitleBottomMargin() {
        // When no percentage was set, it derives one from the current pixel padding, rounded, so
        // 70 pixels on a 1000-pixel renderer reports 7. With no sized renderer it reports 0;
        // otherwise it returns the stored percentage unchanged.
        MGLog.i(LOG_TAG, "getSubtitleBottomMargin");
        this.playerManager.sendTimestampTag("gsbm-NULL");
        if (-1 == subtitleBottomMarginValue) {
            float res = 0;
            if (renderer != null && renderer.getView() != null && renderer.getView().getHeight() > 0) {
                int renderHeight = renderer.getView().getHeight();
                res = Math.round(subtitlePaddingBottom / renderHeight * 100);
            }
            return res;
        } else {
            return subtitleBottomMarginValue;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Overlays are laid out again on every measure pass, not only when the size changes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (playerManager.getOverlayController() != null) {
            playerManager.getOverlayController().updateLayouts(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only surface-based renderers trigger an overlay relayout here, and only when the layout
        // bounds changed; texture layouts rely on onMeasure.
        super.onLayout(changed, left, top, right, bottom);
        boolean isNewRenderViewExist = false;
        if (changed && renderer != null && (renderer instanceof NewSurfaceRenderView || renderer instanceof SurfaceRenderView)) {
            isNewRenderViewExist = true;
        }
        if (changed && isNewRenderViewExist) {
            if (playerManager != null && playerManager.getOverlayController() != null) {
                playerManager.getOverlayController().updateLayouts(this);
            }
        }
    }

    /**
     * The handler is nulled after its queue is cleared, which stops the 1000 ms refresh loop. No
     * debug message can be posted to this view again after that.
     */
    private void releaseDebugInfo() {
        if (debugHandler != null) {
            debugHandler.removeCallbacksAndMessages(null);
            debugHandler = null;
        }
        MGLog.i(LOG_TAG, "releaseBugInfo: " + debugContainer);
        if (debugContainer != null) {
            if (debugContainer.getChildCount() > 0) {
                debugContainer.removeAllViewsInLayout();
            }
            removeView(debugContainer);
            debugContainer = null;
        }
        if (debugTextView != null) {
            debugTextView = null;
        }
    }

    /**
     * Needs a renderer view and sizes both the text and its container to that view's current width
     * and height, which are 0 before layout. The container is reused if it exists and is added to
     * this layout on each call.
     */
    private void addDebugView(int visibility) {
        if (renderer != null && renderer.getView() != null) {
            int renderWidth = renderer.getView().getWidth();
            int renderHeight = renderer.getView().getHeight();
            if (debugContainer == null) {
                debugContainer = new LinearLayout(appContext);
                debugContainer.setVisibility(visibility);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(renderWidth, renderHeight, Gravity.CENTER);
            TextView debugView = getTextViewDebug();
            debugContainer.addView(debugView, lp);
            FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(renderWidth, renderHeight, Gravity.CENTER);
            addView(debugContainer, containerLp);
        }
    }

    /**
     * In 3D mode the text view gets half the renderer width inside a full-width container; for
     * example, a 1920-wide renderer gives a 960-wide text view. The text size comes from that
     * width, and the container is created only if none exists.
     */
    private void addSubtitleView(int visibility) {
        if (renderer != null && renderer.getView() != null) {
            int renderWidth = renderer.getView().getWidth();
            int renderHeight = renderer.getView().getHeight();
            int width = renderWidth;
            if (is3DMode) {
                width = renderWidth / 2;
            }
            float textSize = getTextSizeForWidth(width);
            if (subtitleContainer == null) {
                subtitleContainer = new LinearLayout(appContext);
                subtitleContainer.setVisibility(visibility);
                subtitleContainer.setGravity(Gravity.CENTER);
                subtitleContainer.setOrientation(LinearLayout.HORIZONTAL);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, renderHeight, Gravity.CENTER);
            TextView subtitleView = createSubtitleView(textSize);
            subtitleContainer.addView(subtitleView, lp);
            FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(renderWidth, renderHeight, Gravity.CENTER);
            addView(subtitleContainer, containerLp);
        }
    }


    /**
     * A positive chiFontSize always wins. Otherwise the size follows width bands, for example 1000
     * gives 16, 700 gives 15 and 150 gives 4. Widths above 1280 keep the base value of 12.
     */
    private float getTextSizeForWidth(int width) {
        if (chiFontSize > 0) {
            return chiFontSize;
        }
        float subtitleTextSize = "tv".equals("phone") ? 16 : 12;

        if (width <= 1280 && width > 1080) {
            subtitleTextSize = 17;
        } else if (width <= 1080 && width > 720) {
            subtitleTextSize = 16;
        } else if (width <= 720 && width > 640) {
            subtitleTextSize = 15;
        } else if (width <= 640 && width > 560) {
            subtitleTextSize = 14;
        } else if (width <= 560 && width > 480) {
            subtitleTextSize = 13;
        } else if (width <= 480 && width > 440) {
            subtitleTextSize = 12;
        } else if (width <= 440 && width > 400) {
            subtitleTextSize = 11;
        } else if (width <= 400 && width > 360) {
            subtitleTextSize = 10;
        } else if (width <= 360 && width > 320) {
            subtitleTextSize = 9;
        } else if (width <= 320 && width > 280) {
            subtitleTextSize = 8;
        } else if (width <= 280 && width > 240) {
            subtitleTextSize = 7;
        } else if (width <= 240 && width > 200) {
            subtitleTextSize = 6;
        } else if (width <= 200) {
            subtitleTextSize = 4;
        }

        MGLog.i(LOG_TAG, "getTextSize: " + subtitleTextSize);
        return subtitleTextSize;
    }


    /**
     * Overrides the size by the language of the selected subtitle track: "chi" uses chiFontSize
     * and "eng" uses engFontSize. "mul" sizes the first line and the rest separately and leaves
     * single-line text alone. It does nothing without a subtitle view or a current player.
     */
    private void applySubtitleTextSize() {
        MGLog.i(LOG_TAG, "setTextSize all mTimedTextTHtmlString:" + subtitleText);
        if (subtitleView == null || playerManager.getCurrentPlayer() == null) {
            MGLog.e(LOG_TAG, "testView is null or curPlayer is null");
            return;
        }
        ITrackInfo[] tracks = playerManager.getCurrentPlayer().getSubtitleTracks();
        int index = playerManager.getCurrentPlayer().getSelectedTrack(2);
        if (tracks != null) {
            for (ITrackInfo info : tracks) {
                if (info != null && index == info.getTrackIndex()) {
                    if (info.getLanguage().contains("chi")) {
                        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, chiFontSize);
                        subtitleFontSize = chiFontSize;
                        MGLog.i(LOG_TAG, "setTextSize chi change:" + subtitleView.getTextSize());
                    } else if (info.getLanguage().contains("eng")) {
                        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, engFontSize);
                        subtitleFontSize = engFontSize;
                        MGLog.i(LOG_TAG, "setTextSize eng change:" + subtitleView.getTextSize());
                    } else if (info.getLanguage().contains("mul")) {
                        if (subtitleText != null && !subtitleText.isEmpty() && subtitleText.contains("\n")) {
                            // Splits at the first newline: for "A\nB" the first span covers [0,1)
                            // at chiFontSize and the second covers [1,3) at secondLineFontSize.
                            // The text is set as plain spannable text rather than parsed HTML.
                            int endIndex = subtitleText.indexOf("\n");
                            SpannableString str = new SpannableString(subtitleText);
                            str.setSpan(new AbsoluteSizeSpan((int) chiFontSize, true), 0, endIndex,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            str.setSpan(new AbsoluteSizeSpan((int) secondLineFontSize, true), endIndex, subtitleText.length(),
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            subtitleView.setText(str, TextView.BufferType.SPANNABLE);
                            MGLog.i(LOG_TAG, "setTextSize all change:" + subtitleView.getTextSize() + secondLineFontSize);
                        }
                    }
                }
            }
        }
    }


    /**
     * Picks the left margin from orientation and the language of the selected track, then sets
     * line spacing and padding on subtitleView. It expects subtitleView to exist. Languages other
     * than chi, eng or mul keep the previous margin, and without a current player nothing changes.
     */
    private void applySubtitlePadding() {
        int index;
        ITrackInfo[] tracks;
        if (playerManager.getCurrentPlayer() == null) {
            MGLog.e(LOG_TAG, "curPlayer is null");
            return;
        }
        tracks = playerManager.getCurrentPlayer().getSubtitleTracks();
        index = playerManager.getCurrentPlayer().getSelectedTrack(2);
        if (isScreenOriatationPortrait(appContext)) {
            if (tracks != null) {
                for (ITrackInfo info : tracks) {
                    if (info != null && index == info.getTrackIndex()) {
                        if (info.getLanguage().contains("chi")) {
                            subtitleLeftMargin = PORTRAIT_LEFT_MARGIN;
                        } else if (info.getLanguage().contains("eng")) {
                            subtitleLeftMargin = LANDSCAPE_LEFT_MARGIN;
                        } else if (info.getLanguage().contains("mul")) {
                            subtitleLeftMargin = LANDSCAPE_LEFT_MARGIN;
                        }
                    }
                }
            }
        } else {
            if (tracks != null) {
                for (ITrackInfo info : tracks) {
                    if (info != null && index == info.getTrackIndex()) {
                        if (info.getLanguage().contains("chi")) {
                            subtitleLeftMargin = LANDSCAPE_CHI_MARGIN;
                        } else if (info.getLanguage().contains("eng")) {
                            subtitleLeftMargin = LANDSCAPE_ENG_MARGIN;
                        } else if (info.getLanguage().contains("mul")) {
                            subtitleLeftMargin = SUBTITLE_MARGIN_LANDSCAPE_OTHER;
                        }
                    }
                }
            }
        }
        // Adding 0.5 before the int cast rounds the dip values, and dipToPx then converts them.
        // For example, a spacing of 2.0 gives dipToPx(2) and a left margin of 70 gives
        // dipToPx(70).
        int lineSpacingInt = dipToPx((int) (this.subtitleLineSpacing + HALF_STROKE));
        int subtitleLeftMarginInt = dipToPx((int) (this.subtitleLeftMargin + HALF_STROKE));
        int subtitleBottomMarginInt = (int) subtitlePaddingBottom;
        subtitleView.setLineSpacing(lineSpacingInt, new Float(DEFAULT_SPACING));
        // A stored percentage wins over subtitlePaddingBottom. It is recomputed against the
        // current renderer height and line height, and its fractional part is truncated first.
        if (-1 != subtitleBottomMarginValue) {
            subtitleBottomMarginInt = (int) computeSubtitleMarginPx((int) subtitleBottomMarginValue);
        }
        subtitleView.setPadding(subtitleLeftMarginInt, 0, subtitleLeftMarginInt, subtitleBottomMarginInt);
    }

    /**
     * A non-stroke view is reused, but a stroke view or a null is replaced by a plain TextView,
     * and a stroke setting then replaces it again with a new StrokeTextView. The base size is
     * applied first, then the colour if one was set and the cached HTML text. Language sizes and
     * padding are applied last, so they override the size passed in.
     */
    private TextView createSubtitleView(float fontSize) {
        if (subtitleView == null || subtitleView instanceof StrokeTextView) {
            subtitleView = new TextView(appContext);
        }
        subtitleView.setSingleLine(false);
        if (subtitleStroke) {
            subtitleView = new StrokeTextView(appContext);
            ((StrokeTextView) subtitleView).setStrokeWidth(dipToPx((int) (SUBTITLE_SPACING_SCALE * strokeWidthScale)));
            if (subtitleBold) {
                ((StrokeTextView) subtitleView).setBlod(subtitleBold);
            }
        } else {
            // Without a stroke, bold is drawn as fake bold on the plain view's paint; with a
            // stroke, StrokeTextView receives it only when it is true.
            subtitleView.getPaint().setFakeBoldText(subtitleBold);
        }
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        subtitleFontSize = fontSize;
        if (isSubtitleFontColorSet) {
            subtitleView.setTextColor(subtitleFontColor);
        }
        subtitleView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        subtitleView.setText(Html.fromHtml(subtitleText));
        applySubtitleTextSize();
        applySubtitlePadding();
        return subtitleView;
    }

    /**
     * Converts dip to pixels, rounding half up by adding 0.5 before truncating; for example, 35
     * dip at density 2.75 gives 96.25 + 0.5, which becomes 96.
     */
    private int dipToPx(int dip) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Float variant that adds the same 0.5 but does not truncate; for example, 1.5 dip at density
     * 2 gives 3.5.
     */
    private float dipToPxFloat(float dip) {
        float scale = getResources().getDisplayMetrics().density;
        return dip * scale + 0.5f;
    }

    /**
     * Creates the debug text view once and then rebuilds its HTML text from the current player's
     * live statistics, playerManager state and this view's buffering counters. With no current
     * player it returns null without updating the text.
     */
    @SuppressLint("DefaultLocale")
    private TextView getTextViewDebug() {
        if (debugTextView == null) {
            debugTextView = new TextView(appContext);
            debugTextView.setClickable(false);
            debugTextView.setSingleLine(false);
            debugTextView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            debugTextView.setTextColor(Color.GREEN);
            debugTextView.setTextSize(8);
        }
        String text = "";

        IMGPlayer player = this.playerManager.getCurrentPlayer();
        if (player == null) {
            return null;
        }
        // 根据参数刷新
        // 分辨率,首帧时间
        text += String.format("resolution: %d_%d, firstFrmTime: %d ms<br>\n", player.getVideoWidth(), player.getVideoHeight(), player.getFirstVideoRenderTime());
        // 音频和视频码率
        int vBitrate = player.getVideoBitrate() / 1000;
        int aBitrate = player.getAudioBitrate() / 1000;
        text += String.format("ab: %d kbps, vb: %d kbps, curBitrate: %d Kbps<br>\n", aBitrate, vBitrate, (vBitrate + aBitrate));
        // download
        int downloadSpeed = player.getDownloadSpeed();
        // Divides the download speed by 1000 and by 8000 for the two figures; for example,
        // 8,000,000 shows as 8000 kbps and 1000 KBps.
        text += String.format("download: %d kbps _ %d KBps<br>\n", downloadSpeed / 1000, downloadSpeed / 8000);
        // vDec fps,vOut fps, drops
        text += String.format("vDec: %.2f fps, vOut: %.2f fps, vDrop: %d<br>\n", player.getDecoderFPS(), player.getDisplayFPS(), player.getFrameDropped());
        // AV diff
        if (Math.abs(player.getAVDiff()) >= 0.6f) {
            text += String.format("<font color=\"#FF0000\">A-V: %.3f s</font><br>\n", -player.getAVDiff());
        } else {
            text += String.format("A-V: %.3f s<br>\n", -player.getAVDiff());
        }
        // vCache,aCache
        if (player.getLiveLatencyTime() > 0) {
            // A positive live latency switches to a yellow block that also shows playback rate,
            // latency and net quality.
            text += String.format("<font color=\"#FFFF00\">vCache: %.3f s, aCache: %.3f s<br>\n", player.getVideoCachedDuration() / 1000.0, player.getAudioCachedDuration() / 1000.0);
            text += String.format("playbackRate: %.2f, liveLatencyTime: %d ms<br>\n", player.getPlaybackRate(), player.getLiveLatencyTime());
            text += String.format("NetQuality: %.2f </font><br>\n", player.getNetQuality());
        } else {
            text += String.format("vCache: %.3f s, aCache: %.3f s<br>\n", player.getVideoCachedDuration() / 1000.0, player.getAudioCachedDuration() / 1000.0);
        }

        int playerCreateMS = 0;
        int dnsConsume = 0;
        int gslbTcpOpenConsume = 0;
        int GSLBScheduled = 0;
        int CdnTcpOpenConsume = 0;
        int M3u8RequestConsume = 0;
        int M3u8ParsedConsume = 0;
        int TcpOpenConsume = 0;
        int MediaOpenMS = 0;
        int FirstSeekMS = 0;
        int MeidaInfoFoundMS = 0;
        int StartCmdReceivedMS = 0;
        int DecoderInitMS = 0;
        int FirstVideoReceiveMS = 0;
        int FirstVideoDecoderMS = 0;
        int FirstVideoRenderMS = 0;
        int RequestProxyHit = 0;
        int ProxyHint = 0;
        String cdnHost = null;
        String cdnIp = null;
        String protocolKey = null;
        int isLiveOrVod = 0;
        int Reason = 0;
        // Missing bundle keys read as 0 for ints and null for strings, so a null or partial bundle
        // still formats.
        Bundle debugInfos = player.getDebugInfos();
        if (debugInfos != null) {
            playerCreateMS = debugInfos.getInt("PlayerCreateMS");
            dnsConsume = debugInfos.getInt("DnsConsume");
            gslbTcpOpenConsume = debugInfos.getInt("GslbTcpOpenConsume");
            GSLBScheduled = debugInfos.getInt("GSLBScheduled");
            CdnTcpOpenConsume = debugInfos.getInt("CdnTcpOpenConsume");
            M3u8RequestConsume = debugInfos.getInt("M3u8RequestConsume");
            M3u8ParsedConsume = debugInfos.getInt("M3u8ParsedConsume");
            TcpOpenConsume = debugInfos.getInt("TcpOpenConsume");

            MediaOpenMS = debugInfos.getInt("MediaOpenMS");
            FirstSeekMS = debugInfos.getInt("FirstSeekMS");
            MeidaInfoFoundMS = debugInfos.getInt("MeidaInfoFoundMS");
            StartCmdReceivedMS = debugInfos.getInt("StartCmdReceived");
            DecoderInitMS = debugInfos.getInt("DecoderInitMS");
            FirstVideoReceiveMS = debugInfos.getInt("FirstVideoReceiveMS");
            FirstVideoDecoderMS = debugInfos.getInt("FirstVideoDecoderMS");
            FirstVideoRenderMS = debugInfos.getInt("FirstVideoRenderMS");
            RequestProxyHit = debugInfos.getInt("RequestProxyHit");
            ProxyHint = debugInfos.getInt("ProxyHint");
            cdnHost = debugInfos.getString("hostName");
            cdnIp = debugInfos.getString("cdnIp");
            protocolKey = debugInfos.getString("protocol");
            Reason = debugInfos.getInt("Reason");
            isLiveOrVod = debugInfos.getInt("isLiveOrVod");
        }
        int playDuration = this.playerManager.getCurrentPosition();
        int currentPlayState = this.playerManager.getCurrentState();
        int totalDuration = this.playerManager.getDuration();
        String playbackStateText = null;
        switch (currentPlayState) {
            case -1:
                playbackStateText = "STATE_ERROR";
                break;
            case 0:
                playbackStateText = "STATE_IDLE";
                break;
            case 1:
                playbackStateText = "STATE_PREPARING";
                break;
            case 2:
                playbackStateText = "STATE_PREPARED";
                break;
            case 3:
                playbackStateText = "STATE_PLAYING";
                break;
            case 4:
                playbackStateText = "STATE_PAUSED";
                break;
            case 5:
                playbackStateText = "STATE_STOPPED";
                break;
            default:
                playbackStateText = null;
        }

        ITrackInfo[] audioInfos = player.getAudioTracks();
        ITrackInfo[] subtitleInfos = player.getSubtitleTracks();
        String audioLanguage = null;
        // Language lines appear only when there is more than one track, and stay null if no track
        // matches the selected index.
        if (audioInfos != null && audioInfos.length > 1) {
            int i = 0;
            int index = player.getSelectedTrack(1);
            for (ITrackInfo info : audioInfos) {
                if (info != null && index == info.getTrackIndex()) {
                    audioLanguage = audioInfos[i] != null ? audioInfos[i].getLanguage() : null;
                }
                i++;
            }
            text += String.format("muilAudio: %s <br>\n", audioLanguage);
        }
        String subtitleLanguage = null;
        if (subtitleInfos != null && subtitleInfos.length > 1) {
            int i = 0;
            int index = player.getSelectedTrack(2);
            for (ITrackInfo info : subtitleInfos) {
                if (info != null && index == info.getTrackIndex()) {
                    subtitleLanguage = subtitleInfos[i] != null ? subtitleInfos[i].getLanguage() : null;
                }
                i++;
            }
            text += String.format("muiltSubtitle: %s <br>\n", subtitleLanguage);
        }

        text += String.format("requestProxyHit: %d &emsp &emsp &emsp proxyDataSize:%d <br>\n", RequestProxyHit, ProxyHint);
        text += String.format("PlayerCreate: %d ms &emsp &emsp &emsp GLSBTcpOpen: %d ms<br>\n GSLBScheduled: %d ms &emsp &emsp &emsp &nbsp CDNTcpOpen: %d ms<br>\n M3u8Request: %d ms &emsp &emsp &emsp &nbsp &nbsp M3u8Parsed: %d ms <br>\n TsTcpOpen: %d ms &emsp &emsp &emsp &emsp &emsp MediaOpen: %d ms<br>\n MeidaInfoFound: %d ms &emsp &nbsp DecoderInit: %d ms <br>\n StartCmdReceived: %d ms &emsp &nbsp &nbsp FristVideoReceive: %d ms<br>\n  FristVideoDecoder: %d ms &nbsp &nbsp FristVideoRender: %d ms<br>\n ",
                playerCreateMS, gslbTcpOpenConsume, GSLBScheduled, CdnTcpOpenConsume, M3u8RequestConsume, M3u8ParsedConsume, TcpOpenConsume, MediaOpenMS, MeidaInfoFoundMS, DecoderInitMS, StartCmdReceivedMS, FirstVideoReceiveMS, FirstVideoDecoderMS, FirstVideoRenderMS);

        text += String.format("bufferCount: %d &emsp &emsp &emsp bufferCoast:%d <br>\n", this.bufferCount, this.bufferDuration);

        text += String.format("bufferReason: %d &emsp &emsp &emsp ErrorCode:%d <br>\n", Reason, this.errorCode);
        text += String.format("CdnHost: %s &emsp &emsp &emsp cdnIp: %s <br>\nplayType: %s &emsp &emsp &emsp playDuration: %d <br>\ntotalDuration: %d &emsp &emsp &emsp playStatus: %s <br>\n", cdnHost, cdnIp, protocolKey, playDuration, totalDuration, playbackStateText);
        debugTextView.setText(Html.fromHtml(text));
        return debugTextView;
    }

    @Override
    public void setSubtitleFontStroke(boolean stroke) {
        MGLog.i(LOG_TAG, "setSubtitleFontStroke: " + stroke);
        // Only stores the flag; the posted message 1 rebuilds the view so that createSubtitleView
        // picks a plain or stroke view.
        subtitleStroke = stroke;
        if (subtitleHandler != null) {
            subtitleHandler.sendEmptyMessage(1);
        }
        this.playerManager.sendTimestampTag("ssfs-" + stroke);
    }

    @Override
    public void setSubtitleFontBlod(boolean blod) {
        MGLog.i(LOG_TAG, "setSubtitleFontBlod: " + blod);
        // Stored and applied on the next rebuild, either as StrokeTextView bold or as fake bold on
        // the paint.
        subtitleBold = blod;
        if (subtitleHandler != null) {
            subtitleHandler.sendEmptyMessage(1);
        }
        this.playerManager.sendTimestampTag("ssfb-" + blod);
    }

    @Override
    public void getCurrentSnapshotAsync(int width, int height, IMGVideoView.ISnapShotListener listener) {
        // Without a GL renderer it returns at once without calling the listener. Otherwise the
        // snapshot uses the stored rotation.
        if (glRenderer == null) {
            return;
        }
        glRenderer.getSnapshotAsync(width, height, rotation, listener);
        this.playerManager.sendTimestampTag("gcsa-NULL");
    }

    @Override
    public void configLogo(MGSequenceConfig config) {
        // After the base configures the logo, overlays are attached if they are ready and no logo
        // is playing. Half width follows is3DMode for texture rendering, while surface renderers
        // are forced to full width.
        super.configLogo(config);
        if (config != null && playerManager.getOverlayController() != null && !playerManager.getOverlayController().isLogoPlaying()) {
            playerManager.getOverlayController().attachOverlaysIfDone();
            if (is3DMode && (renderMode.getValue().equals("NEWSURFACEVIEW") || renderMode.getValue().equals("SURFACEVIEW"))) {
                MGLog.e(LOG_TAG, "configLogo() : using " + renderMode.getValue() + ", auto close 3DMode");
                playerManager.getOverlayController().applyHalfWidth(false);
            } else {
                playerManager.getOverlayController().applyHalfWidth(is3DMode);
            }
        }
        this.playerManager.sendTimestampTag("cl-NULL");
    }

    @Deprecated
    @Override
    public void initADPlayerPresenter() {
        MGLog.i(LOG_TAG, "initADPlayerPresenter");
        // Builds a second MGVideoView for ad playback, pairs it with this view in
        // ADPlayerPresenter and gives it this view's media controller.
        MGBaseVideoView mgVideoView = new MGVideoView(appContext);
        adPlayerPresenter = new ADPlayerPresenter(mgVideoView, this);
        mgVideoView.setMediaController(mediaController);
    }

    @Override
    public void switchRenderView() {
        // Rebuilds the renderer from the current renderMode without touching the player; the new
        // surface binds through renderCallback.
        this.initPlayer();
        this.playerManager.sendTimestampTag("srv-NULL");
    }

    @Override
    public void release() {
        // Only a TextureSurfaceRenderer is released and cleared. The next TextureRenderView
        // surface then creates a new one in onSurfaceCreated.
        if (glRenderer instanceof TextureSurfaceRenderer) {
            glRenderer.release();
            glRenderer = null;
        }
        this.playerManager.sendTimestampTag("re-NULL");
    }

    /**
     * Only a TextureRenderView with a positive size is captured. The previous frame is recycled
     * before lastFrame is replaced, so the other renderers leave the old frame in place.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void snapLastFrame() {
        if (null == renderer) {
            return;
        }
        if (renderer instanceof TextureRenderView) {
            TextureRenderView _render = (TextureRenderView) renderer;
            if (_render.getWidth() > 0 && _render.getHeight() > 0) {
                recycleLastFrame();
                lastFrame = _render.getBitmap(_render.getWidth(), _render.getHeight());
                MGLog.d(LOG_TAG, "snapLastFrame" + lastFrame);
            }
        }
    }

    @Override
    protected void addSwitchingView() {
        MGLog.i(LOG_TAG, "addSwitchingView");
        // Any previous switching image is removed first. The new image uses the renderer view's
        // layout params and shows the last frame. With no renderer it is created but never added
        // to this layout.
        removeSwitchingView();
        switchingImageView = new ImageView(getContext());
        if (renderer != null) {
            View rendererView = renderer.getView();
            switchingImageView.setLayoutParams(rendererView.getLayoutParams());
            showLastFrame();
            addView(switchingImageView);
        }
    }

    @Override
    public void startSwitching() {
        MGLog.i(LOG_TAG, "startSwitching");
        // The snapshot is taken before initPlayer replaces the renderer, because snapLastFrame
        // reads the current one. The image view is added after the new renderer, so it sits on top
        // of the new render view.
        mSwitching = true;
        snapLastFrame();
        initPlayer();

        addSwitchingView();
        this.playerManager.sendTimestampTag("ssw-NULL");
    }

    public String getCurrentProtocol() {
        // Protocol of videoPath as UrlUtils reads it.
        return UrlUtils.getProtocol(videoPath);
    }

    public String getCurrentDomain() {
        return playerManager.getCurrentDomain();
    }

    public boolean isAudioVivid() {
        // True only when the stats string contains that token; null or empty stats return false.
        if (!TextUtils.isEmpty(playerManager.getPlayerStatsInfo()) && playerManager.getPlayerStatsInfo().contains("avs3p3_3d_audio")) {
            return true;
        }
        return false;
    }

    public void setHdrVividConfig() {
        MGLog.i(LOG_TAG, "setHdrVividConfig");
        // Applies the HDR render choice again for the stored stream, which does nothing while
        // currentStreamInfo is null; the new mode takes effect at the next initPlayer.
        setHdrEnv(currentStreamInfo);
    }

    /**
     * value is the string compared by initPlayer, setVideoVisual and the 3D checks. modeValue is
     * the number that start() reports to the player.
     */
    public enum MGRenderMode {
        /**
         * 表示渲染Surfaceview
         */
        MG_SURFACE_VIEW("SURFACEVIEW", 0x0),
        /**
         * Texture渲染
         */
        MG_TEXTURE_VIEW("TEXTUREVIEW", 0x1),
        /**
         * hdr专用 Surfaceview渲染
         */
        MG_NEWSURFACE_VIEW("NEWSURFACEVIEW", 0x2);


        private String value;


        private int modeValue;

        MGRenderMode(String value, int modeValue) {
            this.value = value;
            this.modeValue = modeValue;
        }

        public String getValue() {
            return value;
        }

        public int getModeValue() {
            return modeValue;
        }
    }

    /**
     * value is the int passed to RenderView.setAspectRatio and to the ad presenter; the view
     * starts with MG_SCALE_MODE_FIT, whose value is 0.
     */
    public enum MGScaleMode {
        /**
         * 保持原始视频的比例
         */
        MG_SCALE_MODE_FIT(0),
        /**
         * 显示16:9的尺寸
         */
        MG_SCALE_MODE_FIT_16_9(1),
        /**
         * 显示4:3的尺寸
         */
        MG_SCALE_MODE_FIT_4_3(2),
        MG_SCALE_MODE_FILL(3),
        /**
         * aspect fill mode
         */
        MG_SCALE_MODE_ASPECT_FILL(4),
        /**
         * aspect fill horizontal mode
         */
        MG_SCALE_MODE_ASPECT_FILL_HORIZONTAL(5),
        /**
         * aspect fill vertical mode
         */
        MG_SCALE_MODE_ASPECT_FILL_VERTICAL(6),
        /**
         * aspect fill horizontal mode (align bottom)
         */
        MG_SCALE_MODE_ASPECT_FILL_HORIZONTAL_CUT_BOTTOM(7),
        /**
         * aspect fill horizontal mode (align top)
         */
        MG_SCALE_MODE_ASPECT_FILL_HORIZONTAL_CUT_TOP(8),
        /**
         * aspect fill vertical mode (align right)
         */
        MG_SCALE_MODE_ASPECT_FILL_VERTICAL_CUT_RIGHT(9),
        /**
         * aspect fill vertical mode (align left)
         */
        MG_SCALE_MODE_ASPECT_FILL_VERTICAL_CUT_LEFT(10);

        private final int value;


        MGScaleMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Listener for the current and switch players. It updates playerManager state and the video
     * size, starts playback when the surface is ready, and ends quality switches, so each callback
     * acts on the player it receives.
     */
    private class VideoPlayerListener extends PlayerListenerDelegate {

        @Override
        public void onPrepared(IMGPlayer mp) {
            MGLog.i(LOG_TAG, "++++++playerListener onPrepared: " + mp.getVideoWidth() + " x " + mp.getVideoHeight() + ", cached: " + mp.getVideoCachedDuration());
            super.onPrepared(mp);
            // Only the current player moves to the prepared state (2). After a live seek or during
            // a quality switch its config is maintained, and the live-seek flag is cleared.
            if (mp == playerManager.getCurrentPlayer()) {
                playerManager.setCurrentState(STATE_PREPARED_VALUE);
                MGLog.i(LOG_TAG, "++++++++playerListenerPrepared liveSeek: " + playerManager.isLiveSeek() + ", switchQuality: " + playerManager.isSwitchingQuality());
                if (playerManager.isLiveSeek() || playerManager.isSwitchingQuality()) {
                    playerManager.maintainPlayerConfig(mp);
                    if (playerManager.isLiveSeek()) {
                        playerManager.setLiveSeek2(false);
                    }
                }
            }

            // Video size is read from whichever player prepared; a zero dimension marks the stream
            // audio-only, skips the ad and removes all logos.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (videoWidth == 0 || videoHeight == 0) {
                playerManager.setAudioOnly(true);
                if (adPlayerPresenter != null) {
                    adPlayerPresenter.skipAd();
                }
                if (playerManager.getOverlayController() != null) {
                    playerManager.getOverlayController().detachAllLogos();
                }
            }
            if (subtitleHandler != null) {
                subtitleHandler.sendEmptyMessage(1);
            }
            // Audio-only streams start at once through startPendingPlayback; video needs a
            // renderer, otherwise the method returns without starting.
            if (!playerManager.isAudioOnly()) {
                if (renderer == null) {
                    return;
                }
                MGLog.d(LOG_TAG, "++++++++playerListenerPrepared:" + videoWidth + "x" + videoHeight + " sar: " + videoSarNum + ":" + videoSarDen);
                if (mp == playerManager.getCurrentPlayer()) {
                    renderer.setVideoSize(videoWidth, videoHeight);
                    renderer.setDisplaySize(videoSarNum, videoSarDen);
                }

                // Starting needs a ready renderer or a surface already sized like the video;
                // otherwise onSurfaceChanged or onSurfaceCreated starts playback later.
                boolean shouldStart = renderer.isReady();
                if (!shouldStart) {
                    shouldStart = (surfaceWidth == videoWidth && surfaceHeight == videoHeight);
                }
                if (shouldStart) {
                    if (mp == playerManager.getCurrentPlayer()) {
                        MGLog.d(LOG_TAG, "++++++++current player");
                        if (playerManager.getTargetState() == PLAYING_VALUE) {
                            MGVideoView.this.start();
                            if (MGVideoView.this.mediaController != null) {
                                MGVideoView.this.mediaController.show();
                            }
                        } else if (!isPlaying() && (playerManager.getSeekWhenPrepared() != 0 || getCurrentPosition() > 0)) {
                            if (MGVideoView.this.mediaController != null) {
                                // Show the media controls when we're paused
                                // into a video and make 'em stick.
                                MGVideoView.this.mediaController.show(0);
                            }
                        }
                    } else if (mp == playerManager.getSwitchPlayer()) {
                        // During a switch, a prepared switch player is started directly without
                        // state changes; its video start later ends the switch.
                        MGLog.d(LOG_TAG, "++++++++new player");
                        mp.start();
                    }
                }
            } else {
                startPendingPlayback();
            }
        }

        @Override
        public void onCompletion(IMGPlayer mp, int reason, int wherefrom, int bitType) {
            MGLog.i(LOG_TAG, "onCompletion: extra = " + reason);
            // Only reason 0 sets both current and target state to 6; other reasons leave the
            // states to the base class.
            if (reason == 0) {
                playerManager.setCurrentState(6);
                playerManager.setTargetState(6);
            }
            super.onCompletion(mp, reason, wherefrom, bitType);
        }

        @Override
        public void onBufferingUpdate(IMGPlayer mp, int percent) {
            super.onBufferingUpdate(mp, percent);
            // Kept for the base class's buffer percentage, in whatever percent the player reports.
            bufferPercentage = percent;
        }

        @Override
        public void onSeekComplete(IMGPlayer mp) {
            super.onSeekComplete(mp);
            // A progress-mode quality switch finishes when its seek completes: the flag is
            // cleared, and info 10301 is sent with extra 0. Any pending Dolby audio is reopened.
            if (playerManager.isSwitchingQuality() && IMGPlayer.MGChangeQualityMode.MG_SWITCH_PROGRESS == playerManager.getQualityMode()) {
                playerManager.setSwitchingQuality(false);
                MGLog.i(LOG_TAG, "onSeekComplete send switch quality complete");
                if (playerListener != null) {
                    playerListener.onInfo(playerManager.getCurrentPlayer(), 10301, 0);
                }
                if (playerManager.isDolbyPending()) {
                    playerManager.reOpenDolby();
                }
            }

        }

        @Override
        public void onVideoSizeChanged(IMGPlayer mp, int width, int height, int sarNum, int sarDen) {
            MGLog.i(LOG_TAG, "++++++++mPlayerListener onVideoSizeChanged: " + width + "x" + height + " sar: " + sarNum + ":" + sarDen);
            super.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
            // Works only when size or aspect ratio changed. The fields are updated even without a
            // renderer, but the last frame, controller anchor, relayout and subtitle rebuild need
            // one.
            if (videoWidth != width || videoHeight != height || videoSarNum != sarNum || videoSarDen != sarDen) {
                videoWidth = width;
                videoHeight = height;
                videoSarNum = sarNum;
                videoSarDen = sarDen;
                if (renderer != null) {
                    MGLog.i(LOG_TAG, "+++++++++setVideoSize " + width + "x" + height + " sar: " + sarNum + ":" + sarDen);
                    showLastFrame();
                    if (MGVideoView.this.mediaController != null) {
                        MGVideoView.this.mediaController.setAnchorView(MGVideoView.this);
                    }
                    MGVideoView.this.requestLayout();
                    if (subtitleHandler != null) {
                        subtitleHandler.sendEmptyMessage(1);
                    }
                }
            }

        }

        @Override
        public boolean onError(IMGPlayer mp, int what, int extra) {
            MGLog.i(LOG_TAG, "onError: " + what + "," + extra + ", datasource:" + mp.getDataSource());
            // An error during a quality switch ends it with info 10301 and extra -1, whatever the
            // error is.
            if (MGVideoView.this.playerManager.isSwitchingQuality() && playerListener != null) {
                MGVideoView.this.playerManager.setSwitchingQuality(false);
                playerListener.onInfo(MGVideoView.this.playerManager.getCurrentPlayer(), 10301, -1);
                if (MGVideoView.this.playerManager.isDolbyPending()) {
                    MGVideoView.this.playerManager.reOpenDolby();
                }
            }

            // Error 10000023 triggers a software fallback and is reported as handled, so states
            // and errorCode stay unchanged.
            if (10000023 == what) {
                fallbackToSoftwarePlay();
                return true;
            }

            // Any other error sets both states to -1 and stores the code for the debug overlay
            // before the base class handles it.
            MGVideoView.this.playerManager.setCurrentState(-1);
            MGVideoView.this.playerManager.setTargetState(-1);
            MGVideoView.this.errorCode = what;
            return super.onError(mp, what, extra);
        }

        @Override
        public boolean onError(IMGPlayer player, int what, int extra, Bundle obj) {
            return super.onError(player, what, extra, obj);
        }


        @Override
        public boolean onError(IMGPlayer mp, int what, int extra, int bitType) {
            // The 10000023 code is consumed here without a fallback; other codes only update
            // errorCode.
            if (10000023 == what) {
                return true;
            }
            MGVideoView.this.errorCode = what;
            return super.onError(mp, what, extra, bitType);
        }

        @Override
        public boolean onInfo(IMGPlayer mp, int what, int extra) {
            // Each case runs after the base class; the method always returns false.
            super.onInfo(mp, what, extra);
            switch (what) {
                // 缓冲开始
                case IMGPlayer.MEDIA_INFO_BUFFERING_START:
                    MGLog.i(LOG_TAG, "MEDIA_INFO_BUFFERING_START");
                    bufferStartTime = System.currentTimeMillis();
                    isBuffering = true;
                    break;
                // 缓冲结束
                case IMGPlayer.MEDIA_INFO_BUFFERING_END:
                    MGLog.i(LOG_TAG, "MEDIA_INFO_BUFFERING_END");
                    bufferCount++;
                    isBuffering = false;
                    // Accumulates the stall time; a start at 1000 ms and an end at 1750 ms add 750
                    // ms and raise bufferCount by 1. A buffering end while in state -1 moves the
                    // state back to 3.
                    bufferDuration += System.currentTimeMillis() - bufferStartTime;
                    if (MGVideoView.this.playerManager.getCurrentState() == -1) {
                        MGVideoView.this.playerManager.setCurrentState(PLAYING_VALUE);
                    }
                    break;
                case IMGPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    MGVideoView.this.rotation = extra;
                    MGLog.i(LOG_TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    if (MGVideoView.this.renderer != null) {
                        MGVideoView.this.renderer.setVideoRotation(extra);
                    }
                    break;
                case IMGPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    MGLog.d(LOG_TAG, "++++++MEDIA_INFO_AUDIO_RENDERING_START");
                    MGLog.i(LOG_TAG, "++++++mPlayerManager.getIsSwitchQuality()" + MGVideoView.this.playerManager.isSwitchingQuality() + "mPlayerManager.getNewPlayer()" + MGVideoView.this.playerManager.getSwitchPlayer() + "mp" + mp);
                    // When the switch player starts rendering audio during a switch, its renderer
                    // is paused through playerManager.
                    if (MGVideoView.this.playerManager.isSwitchingQuality() && mp == MGVideoView.this.playerManager.getSwitchPlayer()) {
                        MGLog.i(LOG_TAG, "++++++AUDIO_RENDERING_START");
                        MGVideoView.this.playerManager.setRendererPause(mp, true);
                    }
                    break;
                case IMGPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    MGLog.i(LOG_TAG, "++++++MEDIA_INFO_VIDEO_RENDERING_START" + MGVideoView.this.playerManager.isSwitchingQuality() + "mPlayerManager.getNewPlayer()" + MGVideoView.this.playerManager.getSwitchPlayer() + "mp" + mp);
                    ITrackInfo[] subtitles = mp.getSubtitleTracks();
                    int targetSubtitleIndex = playerManager.getSubtitleTrack();
                    int defaultSubtitleIndex = -1;
                    if (subtitles != null && subtitles.length > 0) {
                        defaultSubtitleIndex = subtitles[0].getTrackIndex();
                    }
                    MGLog.i(LOG_TAG, "subtitle target index is " + targetSubtitleIndex + " default subtitle index is " + defaultSubtitleIndex);
                    // 切换默认字幕到目标字幕
                    if (targetSubtitleIndex > 0 && targetSubtitleIndex != defaultSubtitleIndex) {
                        MGLog.i(LOG_TAG, "switchSubtitle to target subtitle index " + targetSubtitleIndex);
                        mp.switchSubtitle(targetSubtitleIndex, 1);
                    }
                    // 播放第一个视频帧了
                    if (mp == MGVideoView.this.playerManager.getCurrentPlayer()) {
                        MGLog.d(LOG_TAG, "endSwitching");
                        MGVideoView.this.endSwitching();
                    }
                    if (isBuffering && playerListener != null) {
                        playerListener.onInfo(MGVideoView.this.playerManager.getCurrentPlayer(), 702, 0);
                    }
                    MGVideoView.this.playerManager.resetReconnectCounts();
                    // An instant-mode quality switch finishes at the first rendered frame, with
                    // the same completion info and Dolby reopen as the progress-mode path.
                    if (MGVideoView.this.playerManager.isSwitchingQuality() && IMGPlayer.MGChangeQualityMode.MG_SWITCH_INSTANT == MGVideoView.this.playerManager.getQualityMode()) {
                        MGVideoView.this.playerManager.setSwitchingQuality(false);
                        MGLog.i(LOG_TAG, "send switch quality complete");
                        if (playerListener != null) {
                            playerListener.onInfo(MGVideoView.this.playerManager.getCurrentPlayer(), 10301, 0);
                        }
                        if (MGVideoView.this.playerManager.isDolbyPending()) {
                            MGVideoView.this.playerManager.reOpenDolby();
                        }
                    }
                    MGVideoView.this.redrawMediaSequence2();
                    MGVideoView.this.playerManager.setCurrentState(PLAYING_VALUE);
                    // The debug loop starts once per opening, when debug info is enabled and the
                    // handler still exists, and the overlay is brought to the front.
                    if (MGMediaFactory.getOpenDebugInfo()) {
                        if (debugHandler != null) {
                            if (MGVideoView.this.playerManager.isOpening()) {
                                MGVideoView.this.playerManager.setOpening(false);
                                MGVideoView.this.debugHandler.sendEmptyMessage(2);
                            }
                            if (debugContainer != null) {
                                debugContainer.bringToFront();
                            }
                        }
                    }
                    break;
                case IMGPlayer.MEDIA_INFO_LIVE_SWITCH_COMPLETE:
                    MGLog.i(LOG_TAG, "handleMessage: MEDIA_INFO_LIVE_SWITCH_COMPLETE2");
                    break;
            }
            return false;
        }

        @Override
        public boolean dataCallback(IMGPlayer mp, int what, int extra, byte[] datas) {
            super.dataCallback(mp, what, extra, datas);
            return false;
        }

        @Override
        public boolean onBitrateChangeReq(IMGPlayer mp, int request, int blockTs) {
            super.onBitrateChangeReq(mp, request, blockTs);
            return false;
        }

        @Override
        public void onAudioRenderDataCallback(IMGPlayer player, byte[] data) {
            super.onAudioRenderDataCallback(player, data);
        }

        @Override
        public void onTimedText(IMGPlayer mp, MGTimedText text) {
            // Each frame of text, with &nbsp; replaced by spaces, is cached in subtitleText so
            // rebuilds show it and set on every child. Size and padding are applied to the
            // subtitleView field, which createSubtitleView last set.
            if (text != null && subtitleContainer != null) {
                for (int i = 0; i < subtitleContainer.getChildCount(); i++) {
                    String txt = text.getText().replace("&nbsp;", " ");
                    subtitleText = txt;
                    ((TextView) subtitleContainer.getChildAt(i)).setText(Html.fromHtml(txt));
                    applySubtitleTextSize();
                    applySubtitlePadding();
                }
            }
        }

        @Override
        public void onPlayPercent(IMGPlayer player, int percent) {
        }

        @Override
        public void onAIInfo(IMGPlayer player, int type, String info) {
            super.onAIInfo(player, type, info);
        }

        @Override
        public void onSeiInfo(IMGPlayer player, byte[] data) {
            super.onSeiInfo(player, data);
        }

        @Override
        public void onHttpProxyError(IMGPlayer player, String errURL, int errCode) {
            super.onHttpProxyError(player, errURL, errCode);
        }

        @Override
        public void onPreCompletion(IMGPlayer player) {
        }

        @Override
        public void onBufferSeek(IMGPlayer iMediaPlayer, int from) {
            super.onBufferSeek(iMediaPlayer, from);
        }

        @Override
        public void onIPv6FailedInfo() {
            super.onIPv6FailedInfo();
        }

        @Override
        public void onRenderViewDidChange(IMGPlayer mp, int width, int height, int frameWidth, int frameHeight) {
            super.onRenderViewDidChange(mp, width, height, frameWidth, frameHeight);
            MGLog.i(LOG_TAG, "VideoPlayerListener onRenderViewDidChange");
        }

        @Override
        public void onCdnIPChange(IMGPlayer mp, String curIp) {
            super.onCdnIPChange(mp, curIp);
        }
    }
}
