/*
 * Decodes a GIF file at seqInfo.path into an android Movie once, at construction. The view sizes
 * itself to fit the given bounds scaled by seqInfo.scale, keeping the GIF's aspect ratio, and
 * draws the frame for the current loop time. While not paused, each onDraw advances the clock,
 * draws and asks for another frame, so the animation is a redraw loop that runs until pause() is
 * called or visible turns false. pause and resume keep the position by rebasing startTime, and
 * window detach and attach call them.
 */
package com.ixvevik.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import com.ixvevik.player.playerConfig.MGSequenceConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * View that plays a GIF logo
 */
public class GifLogoView extends View {
    private static final String TAG = "MGGifLogoView";

    /**
     * Loop length used when the GIF reports a duration of zero or less, so the modulo in
     * updateCurrentTime never divides by zero.
     */
    private static final int DEFAULT_DURATION_MS = 1000;

    private Movie movie;

    private volatile boolean paused;
    /**
     * Uptime in ms that matches loop position 0. A value of 0 means not started yet, and the first
     * updateCurrentTime sets it.
     */
    private long startTime;
    /**
     * Position within the loop in ms. It is kept while paused so that resume can rebase startTime
     * on it.
     */
    private int currentTime;
    /**
     * Factor from movie pixels to view pixels, set in onMeasure and applied to the canvas in
     * drawFrame.
     */
    private float scale;

    private int measuredWidth;
    private int measuredHeight;

    /**
     * Gates scheduleRedraw, so a hidden view or a screen that is off stops the redraw loop without
     * changing paused.
     */
    private boolean visible = true;

    private MGSequenceConfig.SeqInfo seqInfo;

    public GifLogoView(Context context, MGSequenceConfig.SeqInfo seqInfo) {
        super(context);

        // Movie is drawn through a software layer because Movie drawing is not supported on
        // hardware-accelerated canvases.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.seqInfo = seqInfo;

        loadMovie();
    }

    private void loadMovie(){
        try {
            // If the file is missing or decoding fails, movie stays null: onMeasure then falls
            // back to the suggested minimum size and onDraw draws nothing.
            InputStream is = new BufferedInputStream(new FileInputStream(new File(seqInfo.path)), 16384);

            // The mark lets the decoder rewind within the first 16 KB of buffered data while it
            // parses the stream.
            is.mark(16384);
            movie = Movie.decodeStream(is);
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            // Example: pausing at currentTime 300 and resuming at uptime 10,000 gives startTime
            // 9,700, so the next updateCurrentTime yields 300 again.
            startTime = SystemClock.uptimeMillis() - currentTime;
            invalidate();
        }
    }

    public void pause() {
        if (!paused) {
            paused = true;
            invalidate();
        }
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isPlaying() {
        return !this.paused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calculate Real Width and Height
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            // The movie's aspect ratio is compared with that of the available box to choose which
            // side fills. Example: a 200x100 GIF (2.0) in a 1000x1000 box (1.0) with scale 0.5
            // takes the width branch: width 500, height 250, draw scale 500/200 = 2.5.
            float mvw = (float) movie.width() / movie.height();
            float scr = (float) MeasureSpec.getSize(widthMeasureSpec) / MeasureSpec.getSize(heightMeasureSpec);


            if (mvw > scr) {
                measuredWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * seqInfo.scale);
                measuredHeight = (int) (measuredWidth / mvw);
            } else {
                measuredHeight = (int) (MeasureSpec.getSize(heightMeasureSpec) * seqInfo.scale);
                measuredWidth = (int) (measuredHeight * mvw);
            }

            // Taken from width alone; because height is derived from the same ratio, this one
            // factor fits both dimensions.
            scale = (float) measuredWidth / movie.width();
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
        else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null)
            return;

        // Only the unpaused path advances time and queues the next frame. When paused, the frozen
        // currentTime is redrawn and the loop ends there.
        if (!paused) {
            updateCurrentTime();
            drawFrame(canvas);
            scheduleRedraw();
        } else {
            drawFrame(canvas);
        }
    }

    @SuppressLint("NewApi")
    private void scheduleRedraw() {
        // Skipping the post while hidden breaks the loop. A later visibility or screen-on event
        // calls this again to restart it.
        if (!visible) {
            return;
        }

        // On API 16 and up the redraw is timed to the next animation frame; on older versions
        // invalidate asks for one directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateOnAnimation();
        } else {
            invalidate();
        }
    }

    private void updateCurrentTime() {
        if (movie == null)
            return;

        long now = SystemClock.uptimeMillis();
        // On the first frame after construction, startTime is anchored to now, so playback starts
        // at position 0.
        if (0 == startTime) {
            startTime = now;
        }

        int duration = movie.duration();
        if (duration <= 0) {
            duration = DEFAULT_DURATION_MS;
        }

        // Example: with a 1200 ms GIF and 2500 ms elapsed, 2500 % 1200 gives position 100, so the
        // animation loops.
        currentTime = (int) ((now - startTime) % duration);
    }

    private void drawFrame(Canvas canvas) {
        if (movie == null)
            return;

        movie.setTime(currentTime);

        // save/restore keeps the scale from leaking into anything drawn on the canvas after this
        // view.
        canvas.save();

        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);

        canvas.restore();
    }

    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);

        // Each of these callbacks overwrites visible with the latest event, then calls
        // scheduleRedraw so drawing resumes at once when the view becomes visible.
        visible = screenState == SCREEN_STATE_ON;

        scheduleRedraw();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        visible = visibility == View.VISIBLE;

        scheduleRedraw();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        visible = visibility == View.VISIBLE;

        scheduleRedraw();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching pauses and keeps currentTime, so reattaching resumes from the same frame. A
        // new view starts unpaused, so its first attach does nothing here.
        this.pause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        this.resume();
    }
}
