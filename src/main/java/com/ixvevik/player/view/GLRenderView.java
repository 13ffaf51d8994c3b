/*
 * Same RenderView adapter as the texture-based variant, but built on GLSurfaceView: a
 * MeasureHelper turns video size, sample aspect ratio and scale mode into the measured size, and
 * each setter is followed by requestLayout. Callbacks and rotation are no-ops, and isReady is
 * always true.
 */
package com.ixvevik.player.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

public final class GLRenderView extends GLSurfaceView implements RenderView {
    private static final String TAG = "GLRenderView";

    private MeasureHelper measureHelper;

    public GLRenderView(Context context) {
        super(context);
        measureHelper = new MeasureHelper(this);
    }

    public GLRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        measureHelper = new MeasureHelper(this);
    }

    @Override
    public void addRenderCallback(@NonNull RenderCallback callback) {
    }

    @Override
    public void removeRenderCallback(@NonNull RenderCallback callback) {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if(videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight);
            // Also fixes the surface buffer to the video's pixel size, so the GL surface renders
            // at video resolution while onMeasure decides how large it appears on screen.
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setDisplaySize(int width, int height) { //采样显示比例
        // These two values are a sample aspect ratio rather than pixel sizes; non-positive values
        // are skipped.
        if(width > 0 && height > 0) {
            measureHelper.setVideoSampleAspectRatio(width, height);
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
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

}
