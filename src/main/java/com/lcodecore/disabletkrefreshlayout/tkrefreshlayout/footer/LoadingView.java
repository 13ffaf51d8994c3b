/*
 * Footer view for the refresh layout's bottom slot: a 34dp square image, centered in a FrameLayout
 * parent, that plays a frame animation once loading starts. Only startAnim does anything; the
 * pull, release, finish and reset callbacks leave the image as it is, and getView hands the view
 * itself to the layout.
 */
package com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.IBottomView;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.utils.DensityUtil;
import com.lcodecore.tkrefreshlayout.R;

public class LoadingView extends ImageView implements IBottomView{

    public LoadingView(Context context) {
        this(context,null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dp2px turns 34 density-independent pixels into device pixels for the current screen, and
        // the result is used for both width and height.
        int px = DensityUtil.dp2px(context, 34);
        // These params assume a FrameLayout parent, where the center gravity places the image in
        // the middle on both axes.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(px, px);
        params.gravity= Gravity.CENTER;
        setLayoutParams(params);
        setImageResource(R.drawable.anim_loading_view);
    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {

    }

    /**
     * The cast needs the drawable set in the constructor to be a frame animation; start then plays
     * its frames.
     */
    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        ((AnimationDrawable)getDrawable()).start();
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void reset() {

    }

    @Override
    public View getView() {
        return this;
    }
}
