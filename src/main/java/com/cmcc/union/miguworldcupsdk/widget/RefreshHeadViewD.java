/*
 * Provides the same pull-to-refresh header as a FrameLayout with inflated image and text, but
 * answers the IHeaderView of the disabletkrefreshlayout package rather than the plain
 * tkrefreshlayout one. Pull callbacks switch the prompt around fraction 1 and turn the image by
 * fraction times header height. startAnim spins the image endlessly with the refreshing prompt,
 * onFinish notifies the listener and stops the spin, and reset returns to the pull prompt. The
 * prompts come from ApplicationContext.application when fields initialise, which must therefore be
 * ready first.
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
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.union.miguworldcupsdk.R;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.IHeaderView;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.OnAnimEndListener;

public class RefreshHeadViewD extends FrameLayout implements IHeaderView {

    private View mContentView;

    private TextView mRefreshText;

    private ImageView mRefreshImg;

    private String pullDownStr = ApplicationContext.application.getString(R.string.wdcup_pull_refresh);
    private String releaseRefreshStr = ApplicationContext.application.getString(R.string.wdcup_release_refresh);
    private String refreshingStr = ApplicationContext.application.getString(R.string.wdcup_refresh_being);

    public RefreshHeadViewD(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // With no parent given at inflation, the root's own layout attributes are dropped and
        // addView applies FrameLayout defaults instead.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_head, null);
        mRefreshImg = (ImageView) mContentView.findViewById(R.id.iv_refresh_img);
        mRefreshText = (TextView) mContentView.findViewById(R.id.tv_refresh_text);
        addView(mContentView);
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_F8F8F8));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // The log tag is the same as in RefreshHeadView, so filtering on it shows both headers'
        // callbacks together.
        Log.d("RefreshHeadView","onPullingDown");
        // Exactly 1.0 takes neither branch and leaves the previous prompt in place.
        if(fraction < 1.0f){
            mRefreshText.setText(pullDownStr);
        }
        if(fraction>1.0f){
            mRefreshText.setText(releaseRefreshStr);
        }
        // Degrees scale with fraction and header height together, for example 1.2 times 150 gives
        // 180 degrees.
        float rotation = fraction*headHeight;
        mRefreshImg.setRotation(rotation);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        Log.d("RefreshHeadView","onPullReleasing");
        // At or above 1.0 nothing changes here, so the release prompt and last rotation from
        // pulling remain.
        if(fraction < 1.0f){
            mRefreshText.setText(pullDownStr);
            float rotation = fraction*headHeight;
            mRefreshImg.setRotation(rotation);
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        Log.d("RefreshHeadView","startAnim");
        mRefreshText.setText(refreshingStr);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(700);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        mRefreshImg.setAnimation(rotateAnimation);
        mRefreshImg.startAnimation(rotateAnimation);
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        Log.d("RefreshHeadView","onFinish");
        // The end callback runs before clearAnimation, while the image is still spinning.
        animEndListener.onAnimEnd();
        mRefreshImg.clearAnimation();
    }

    @Override
    public void reset() {
        Log.d("RefreshHeadView","reset");
        mRefreshText.setText(pullDownStr);
    }

    @Override
    public View getView() {
        return this;
    }
}
