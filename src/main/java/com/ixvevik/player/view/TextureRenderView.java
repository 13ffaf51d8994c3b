/*
 * Shows the video through a TextureView: MeasureHelper sizes the view from the video size, sample
 * aspect ratio, scale mode and rotation, and a SurfaceTextureListener turns texture events into
 * RenderCallback calls. The current state is replayed to callbacks added late. A player gets a
 * Surface that wraps either the view's SurfaceTexture or, when a GL renderer has been set through
 * any holder, the renderer's texture. One cached Surface is shared by all holders. It is replaced
 * when a different texture is asked for and released when the view's texture is destroyed.
 */
package com.ixvevik.player.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.ISurfaceTextureHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TextureView render view. Sizes itself through MeasureHelper, can rotate the picture, and tells
 * its callbacks about its SurfaceTexture. A player gets a Surface on that texture, or on the GL
 * renderer's texture when one is set.
 */
public class TextureRenderView extends TextureView implements RenderView {
    private final MeasureHelper measureHelper;
    /**
     * Used as a set. The concurrent map lets events be sent while callbacks are added or removed.
     */
    private final Map<RenderCallback, Object> callbacks = new ConcurrentHashMap<>();
    private SurfaceTexture surfaceTexture;
    private boolean sizeChanged;
    private int format;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Set through any Holder's setParams but stored on the view, so it also applies to every
     * holder made later.
     */
    private GlRenderer glRenderer;
    /**
     * The cached Surface and the texture it wraps; surfaceFor compares the texture by identity to
     * decide whether to reuse it.
     */
    private Surface surface;
    private SurfaceTexture surfaceOf;

    public TextureRenderView(Context context) {
        super(context);
        measureHelper = new MeasureHelper(this);
        setSurfaceTextureListener(new Listener());
    }

    public TextureRenderView(Context context, MGBaseVideoView videoView) {
        super(context);
        measureHelper = new MeasureHelper(this, videoView);
        setSurfaceTextureListener(new Listener());
    }

    @Override
    public View getView() {
        return this;
    }

    /** A texture view shows any size at once. */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setDisplaySize(int sarNum, int sarDen) {
        if (sarNum > 0 && sarDen > 0) {
            measureHelper.setVideoSampleAspectRatio(sarNum, sarDen);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        measureHelper.setVideoRotation(degree);
        // Besides telling MeasureHelper, this turns the view itself on screen by the given number
        // of degrees.
        setRotation(degree);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measureHelper.setScaleMode(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

    /** The holder of the current texture, as the callbacks get it. */
    public RenderHolder getSurfaceHolder() {
        // Each call returns a new holder, which wraps null while no texture is available.
        return new Holder(surfaceTexture);
    }

    /** Late callbacks are told at once about a texture that already exists. */
    @Override
    public void addRenderCallback(@NonNull RenderCallback callback) {
        callbacks.put(callback, callback);
        if (surfaceTexture != null) {
            RenderHolder holder = new Holder(surfaceTexture);
            callback.onSurfaceCreated(holder, surfaceWidth, surfaceHeight);
            if (sizeChanged) {
                callback.onSurfaceChanged(holder, format, surfaceWidth, surfaceHeight);
            }
        }
    }

    @Override
    public void removeRenderCallback(@NonNull RenderCallback callback) {
        callbacks.remove(callback);
    }

    private Surface surfaceFor(SurfaceTexture st) {
        // The cached Surface is reused only for the same texture. For another texture the old
        // Surface is released first, so a Surface handed out earlier for a different texture can
        // no longer be drawn into.
        if (surface == null || surfaceOf != st) {
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(st);
            surfaceOf = st;
        }
        return surface;
    }

    private final class Listener implements SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
            surfaceTexture = st;
            // Callbacks get 0x0 here; the size is only stored and passed on from
            // onSurfaceTextureSizeChanged.
            sizeChanged = false;
            format = 0;
            surfaceWidth = 0;
            surfaceHeight = 0;
            RenderHolder holder = new Holder(st);
            for (RenderCallback cb : callbacks.keySet()) {
                cb.onSurfaceCreated(holder, 0, 0);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
            surfaceTexture = st;
            sizeChanged = true;
            surfaceWidth = width;
            surfaceHeight = height;
            RenderHolder holder = new Holder(st);
            for (RenderCallback cb : callbacks.keySet()) {
                // Format is passed as 0. The stored format also stays 0, because only
                // onSurfaceTextureAvailable writes it.
                cb.onSurfaceChanged(holder, 0, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
            surfaceTexture = null;
            sizeChanged = false;
            RenderHolder holder = new Holder(null);
            // Callbacks run before the cached Surface is released.
            for (RenderCallback cb : callbacks.keySet()) {
                cb.onSurfaceDestroyed(holder);
            }
            if (surface != null) {
                surface.release();
                surface = null;
                surfaceOf = null;
            }
            // Returning true tells TextureView to release the SurfaceTexture itself once this
            // returns.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture st) {
        }
    }

    private final class Holder implements RenderHolder {
        private final SurfaceTexture texture;

        Holder(SurfaceTexture texture) {
            this.texture = texture;
        }

        @Override
        public void attachPlayer(IMGPlayer player) {
            if (player == null) {
                return;
            }
            // When a GL renderer is set, the player renders into the renderer's texture rather
            // than the view's.
            SurfaceTexture target = glRenderer != null ? glRenderer.getSurfaceTexture() : texture;
            // Players that implement ISurfaceTextureHolder also get the view itself, before the
            // surface is set.
            if (player instanceof ISurfaceTextureHolder) {
                ((ISurfaceTextureHolder) player).setTextureView(TextureRenderView.this);
            }
            // Without a texture, the player is given a null surface.
            player.setSurface(target != null ? surfaceFor(target) : null);
        }

        @NonNull
        @Override
        public RenderView getRenderView() {
            return TextureRenderView.this;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            // A texture view has no SurfaceHolder.
            return null;
        }

        @Override
        public Surface getSurface() {
            return texture != null ? surfaceFor(texture) : null;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return texture;
        }

        @Override
        public void setParams(GlRenderer renderer) {
            glRenderer = renderer;
        }

        @Override
        public GlRenderer getParams() {
            return glRenderer;
        }
    }
}
