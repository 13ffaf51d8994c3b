/*
 * Implements the tkrefreshlayout IHeaderView header: one image that turns with the pull, spins
 * during refresh and stops when done. The host calls onPullingDown and onPullReleasing during the
 * gesture, startAnim when refreshing begins and onFinish at the end; getView hands back this
 * frame.
 */
package com.cmcc.union.miguworldcupsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cmcc.union.miguworldcupsdk.R;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

public class RefreshHeadCircleView extends FrameLayout implements IHeaderView {

    private View mContentView;
    private ImageView mRefreshImg;

    public RefreshHeadCircleView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_circle_head, null);
        mRefreshImg = (ImageView) mContentView.findViewById(R.id.iv_refresh_img);

        this.addView(mContentView);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.translucent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        Log.d("RefreshHeadView", "onPullingDown");
        // The angle in degrees is fraction times header height: fraction 0.5 with headHeight 200
        // turns the image 100 degrees.
        mRefreshImg.setRotation(fraction * headHeight);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        Log.d("RefreshHeadView", "onPullReleasing");
        // At fraction 1 or more the last angle is kept rather than updated.
        if (fraction < 1f) {
            mRefreshImg.setRotation(fraction * headHeight);
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        Log.d("RefreshHeadView", "startAnim");

        // Turns about the image centre, one full turn every 700 ms at constant speed, repeating
        // until onFinish clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(700);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        mRefreshImg.setAnimation(rotateAnimation);
        mRefreshImg.startAnimation(rotateAnimation);
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        Log.d("RefreshHeadView", "onFinish");
        // The host is told the animation ended before the spin is cleared.
        animEndListener.onAnimEnd();
        mRefreshImg.clearAnimation();
    }

    @Override
    public void reset() {
        Log.d("RefreshHeadView", "reset");
    }

    @Override
    public View getView() {
        return this;
    }
}
