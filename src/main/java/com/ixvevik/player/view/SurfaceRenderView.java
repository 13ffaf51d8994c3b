/*
 * Shows the video through a SurfaceView: MeasureHelper sizes the view from the video size, sample
 * aspect ratio and scale mode, and a SurfaceHolder.Callback turns surface events into
 * RenderCallback calls. The last surface state is kept in fields so that a callback added late
 * gets the same created and changed calls at once. setVideoSize asks the holder for a buffer of
 * the video's size, and isReady stays false until surfaceChanged reports a size. Rotation requests
 * are ignored.
 */
package com.ixvevik.player.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ixvevik.player.IMGPlayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SurfaceView render view. Sizes itself through MeasureHelper and tells its callbacks about its
 * surface; a player draws straight into that surface. It cannot rotate the picture.
 */
public class SurfaceRenderView extends SurfaceView implements RenderView {
    private final MeasureHelper measureHelper;
    /**
     * Used as a set, with each callback as its own value, so adding one twice keeps a single
     * entry. Its iterators don't throw if callbacks are added or removed while an event is being
     * sent.
     */
    private final Map<RenderCallback, Object> callbacks = new ConcurrentHashMap<>();
    /**
     * Null before the surface is created and after it is destroyed; addRenderCallback checks it to
     * decide whether to replay events.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * True once surfaceChanged has been seen for the current surface; decides whether a late
     * callback also gets onSurfaceChanged.
     */
    private boolean sizeChanged;
    private int format;
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean waitingForResize;

    public SurfaceRenderView(Context context) {
        super(context);
        measureHelper = new MeasureHelper(this);
        getHolder().addCallback(new Callback());
    }

    public SurfaceRenderView(Context context, MGBaseVideoView videoView) {
        super(context);
        measureHelper = new MeasureHelper(this, videoView);
        getHolder().addCallback(new Callback());
    }

    @Override
    public View getView() {
        return this;
    }

    /** After a new video size the surface has to be resized before it can show the video. */
    @Override
    public boolean isReady() {
        return !waitingForResize;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight);
            // Compares against the last size the surface reported. With a 1280x720 surface and a
            // 1920x1080 video this is true, and it stays true until surfaceChanged runs. After
            // surfaceCreated the stored size is 0x0, so any positive video size sets it.
            waitingForResize = surfaceWidth != videoWidth || surfaceHeight != videoHeight;
            // Makes the surface buffer the video's own size; the on-screen size still comes from
            // onMeasure.
            getHolder().setFixedSize(videoWidth, videoHeight);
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
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measureHelper.setScaleMode(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
        // The view takes the size MeasureHelper derived from the parent's specs and the video
        // settings.
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

    @Override
    public void addRenderCallback(@NonNull RenderCallback callback) {
        callbacks.put(callback, callback);
        if (surfaceHolder != null) {
            // Replays the current state to a callback added after the surface exists: created with
            // the last known size, then changed only if a size was reported.
            RenderHolder holder = new Holder(surfaceHolder);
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

    private final class Callback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            // A new surface starts with no known size, so callbacks get 0x0 here and the real size
            // arrives later in surfaceChanged.
            sizeChanged = false;
            format = 0;
            surfaceWidth = 0;
            surfaceHeight = 0;
            RenderHolder h = new Holder(holder);
            for (RenderCallback cb : callbacks.keySet()) {
                cb.onSurfaceCreated(h, 0, 0);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int fmt, int width, int height) {
            surfaceHolder = holder;
            sizeChanged = true;
            format = fmt;
            surfaceWidth = width;
            surfaceHeight = height;
            // Any size report ends the wait that setVideoSize started.
            waitingForResize = false;
            RenderHolder h = new Holder(holder);
            for (RenderCallback cb : callbacks.keySet()) {
                cb.onSurfaceChanged(h, fmt, width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
            sizeChanged = false;
            // A holder with no SurfaceHolder, so getSurface on it returns null. Size and format
            // fields keep their old values.
            RenderHolder h = new Holder(null);
            for (RenderCallback cb : callbacks.keySet()) {
                cb.onSurfaceDestroyed(h);
            }
        }
    }

    private final class Holder implements RenderHolder {
        private final SurfaceHolder holder;
        /**
         * Held only by this holder object. Each event makes a new Holder, so a renderer set here
         * is not seen by holders made later.
         */
        private GlRenderer glRenderer;

        Holder(SurfaceHolder holder) {
            this.holder = holder;
        }

        @Override
        public void attachPlayer(IMGPlayer player) {
            // Passes the SurfaceHolder's surface, or null when this holder came from
            // surfaceDestroyed. A null player is ignored.
            if (player != null) {
                player.setSurface(getSurface());
            }
        }

        @NonNull
        @Override
        public RenderView getRenderView() {
            return SurfaceRenderView.this;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return holder;
        }

        @Override
        public Surface getSurface() {
            return holder != null ? holder.getSurface() : null;
        }

        /** A surface view has no texture. */
        @Override
        public SurfaceTexture getSurfaceTexture() {
            return null;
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
