/*
 * Adapts a GLTextureView to the RenderView contract and sizes itself from the video through a
 * MeasureHelper. Each size or scale setter updates the helper and calls requestLayout, so the next
 * onMeasure asks the helper for the final dimensions. Render callbacks and rotation are ignored,
 * and isReady reports true at once.
 */
package com.ixvevik.player.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.zte.vrlib.GLTextureView;

public final class GLBulletRenderView extends GLTextureView implements RenderView {

    /**
     * Created in every constructor, so it is non-null for any constructed view.
     */
    private MeasureHelper measureHelper;

    public GLBulletRenderView(Context context) {
        super(context);
        measureHelper = new MeasureHelper(this);
    }

    public GLBulletRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        measureHelper = new MeasureHelper(this);
    }

    public GLBulletRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // Zero or negative sizes are dropped, so the helper keeps its last valid size and no
        // relayout is requested.
        if(videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setDisplaySize(int width, int height) { //采样显示比例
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
        // The incoming measure specs go through the helper instead of the default GLTextureView
        // measuring.
        measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

}
