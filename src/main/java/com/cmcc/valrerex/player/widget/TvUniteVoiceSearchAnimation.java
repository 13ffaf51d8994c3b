/*
 * Plays a frame-by-frame animation from an assets folder onto a SurfaceView, posting one frame at
 * a time on a main-thread Handler. start lists and sorts the folder, then posts the nextFrame
 * runnable. Each run loads a frame through load, either from the LruCache or by decoding it,
 * sometimes into the previous bitmap's memory. It then draws the frame with draw according to the
 * scale type and posts itself again after the frame interval. stop cancels the pending runnable
 * and drops the cached and reusable bitmaps, and start calls it first so a pending frame of an
 * earlier run is removed before the new one begins.
 */
package com.cmcc.valrerex.player.widget;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cmcc.valrerex.foundation.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Frame animation drawn on a SurfaceView: the images of an assets folder, in name order, one
 * every frame interval. Only a few decoded frames are kept (cache count).
 */
public class TvUniteVoiceSearchAnimation {

    /** Plays the frames once and stops on the last. */
    public static final int REPEAT_ONCE = 1;
    /** Plays the frames over and over until stop(). */
    public static final int REPEAT_INFINITE = 2;

    private final SurfaceView surfaceView;
    private final int scaleType;
    private final int frameInterval;
    private final LruCache<String, Bitmap> cache;
    /**
     * Bound to the main looper, so every frame is decoded and drawn on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True by default. Frames are then decoded into the memory of the previous one and never enter
     * the cache.
     */
    private boolean supportInBitmap = true;
    private int repeatMode = REPEAT_ONCE;
    private String folder;
    private String[] frames;
    /**
     * Position of the next frame to show. It reaches frames.length after the last one, which is
     * how the runnable detects the end.
     */
    private int index;
    /**
     * The last decoded bitmap, handed to the next decode as inBitmap while supportInBitmap is on.
     */
    private Bitmap reusable;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (frames == null || frames.length == 0) {
                return;
            }
            // With REPEAT_ONCE the runnable returns without posting again, so the last drawn frame
            // stays on the surface. REPEAT_INFINITE wraps back to frame 0.
            if (index >= frames.length) {
                if (repeatMode != REPEAT_INFINITE) {
                    return;
                }
                index = 0;
            }
            // A frame that fails to load is skipped, but the index still advances and the next
            // post is still made.
            Bitmap frame = load(frames[index++]);
            if (frame != null) {
                draw(frame);
            }
            // The delay counts from after this frame's decode and draw, so the real period is
            // frameInterval milliseconds plus that work.
            handler.postDelayed(this, frameInterval);
        }
    };

    private TvUniteVoiceSearchAnimation(Builder builder) {
        this.surfaceView = builder.surfaceView;
        this.frameInterval = builder.frameInterval;
        this.scaleType = builder.scaleType;
        // LruCache rejects a size below 1, hence the floor. With its default size of one per
        // entry, the size is a count of frames.
        this.cache = new LruCache<String, Bitmap>(Math.max(1, builder.cacheCount));
        // Puts the surface above the window and makes it translucent, so the transparent parts of
        // each frame show what lies beneath.
        surfaceView.setZOrderOnTop(true);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Scale types as ImageView numbers them in layouts: 1 fitXY, 2 fitStart, 3 fitCenter,
     * 4 fitEnd; any other draws the frame at its size in the middle.
     */
    private void draw(Bitmap frame) {
        SurfaceHolder holder = surfaceView.getHolder();
        // Before the surface exists or after it is destroyed there is nothing to draw on. The
        // frame is dropped, but the animation keeps its timing.
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            // Clears the last frame first, or frames with transparent pixels would pile up on each
            // other.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            RectF src = new RectF(0, 0, frame.getWidth(), frame.getHeight());
            RectF dst = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
            Matrix matrix = new Matrix();
            // Example: a 100x50 frame on a 300x300 canvas under fitCenter (3) is scaled by 3 to
            // 300x150 and moved down 75, while fitXY (1) stretches it to 300x300.
            if (scaleType == 1) {
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
            } else if (scaleType == 2) {
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
            } else if (scaleType == 3) {
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            } else if (scaleType == 4) {
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
            } else {
                // No scaling here. A 100x100 frame on a 300x200 canvas is moved to (100, 50), and
                // a frame larger than the canvas gets a negative offset and is cropped on both
                // sides.
                matrix.setTranslate((dst.width() - src.width()) / 2, (dst.height() - src.height()) / 2);
            }
            canvas.drawBitmap(frame, matrix, null);
        } finally {
            // Runs in finally so the surface is posted and unlocked even if drawing throws, since
            // a locked surface cannot be locked again.
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Whether a new frame is decoded into the memory of the one before (frames of one size).
     */
    public void setSupportInBitmap(boolean supportInBitmap) {
        this.supportInBitmap = supportInBitmap;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /**
     * Plays the images of assets/folder from the frame at startIndex.
     */
    public void start(String folder, int startIndex) {
        stop();
        this.folder = folder;
        try {
            frames = surfaceView.getContext().getAssets().list(folder);
        } catch (IOException e) {
            frames = null;
        }
        if (frames == null || frames.length == 0) {
            LogUtil.e("no animation frames in assets/" + folder);
            return;
        }
        // String order, not numeric: frame10 sorts before frame2, so names need numbers of equal
        // width.
        Arrays.sort(frames);
        // Clamped into range: with 10 frames, 15 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(startIndex, frames.length - 1));
        // The first frame is drawn on a later main-loop turn, not inside start.
        handler.post(nextFrame);
    }

    public void stop() {
        handler.removeCallbacks(nextFrame);
        // The cache is keyed by file name only, so emptying it keeps frames of an earlier folder
        // from showing for a new folder with the same names.
        cache.evictAll();
        reusable = null;
    }

    private Bitmap load(String name) {
        Bitmap cached = cache.get(name);
        if (cached != null) {
            return cached;
        }
        AssetManager assets = surfaceView.getContext().getAssets();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bitmap must be mutable to be reused as inBitmap by a later decode.
        options.inMutable = true;
        if (supportInBitmap && reusable != null) {
            options.inBitmap = reusable;
        }
        InputStream in = null;
        try {
            in = assets.open(folder + "/" + name);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap != null) {
                // In reuse mode the next decode overwrites this bitmap's memory, so it is kept
                // only as reusable and never cached.
                if (supportInBitmap) {
                    reusable = bitmap;
                } else {
                    cache.put(name, bitmap);
                }
            }
            return bitmap;
        } catch (Exception e) {
            LogUtil.e("animation frame " + name + ": " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // closed
                }
            }
        }
    }

    public static class Builder {
        private final SurfaceView surfaceView;
        /**
         * Defaults: one cached frame, 100 ms between frames, and scale type -1, which draws frames
         * unscaled and centred.
         */
        private int cacheCount = 1;
        private int frameInterval = 100;
        private int scaleType = -1;

        public Builder(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
        }

        public Builder setCacheCount(int cacheCount) {
            this.cacheCount = cacheCount;
            return this;
        }

        public Builder setFrameInterval(int frameInterval) {
            this.frameInterval = frameInterval;
            return this;
        }

        public Builder setScaleType(int scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public TvUniteVoiceSearchAnimation build() {
            return new TvUniteVoiceSearchAnimation(this);
        }
    }
}
