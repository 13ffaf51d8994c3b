/*
 * Supplies a pull-to-refresh header as a FrameLayout holding an inflated image and prompt text,
 * driven through the tkrefreshlayout IHeaderView callbacks. While pulling, the text switches
 * between the pull and release prompts on either side of fraction 1, and the image turns with the
 * pull. startAnim shows the refreshing text and spins the image endlessly until onFinish clears
 * it, and reset restores the pull prompt. The three prompts are read from the static application
 * context at field initialisation, so that context must be set before construction.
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
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

public class RefreshHeadView extends FrameLayout implements IHeaderView {

    private View mContentView;

    private TextView mRefreshText;

    private ImageView mRefreshImg;

    private String pullDownStr = ApplicationContext.application.getString(R.string.wdcup_pull_refresh);
    private String releaseRefreshStr = ApplicationContext.application.getString(R.string.wdcup_release_refresh);
    private String refreshingStr = ApplicationContext.application.getString(R.string.wdcup_refresh_being);

    public RefreshHeadView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflating with a null parent means layout attributes on the inflated root are not
        // applied, so addView gives it FrameLayout's default layout params.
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
        Log.d("RefreshHeadView","onPullingDown");
        // A fraction of exactly 1.0 matches neither branch, so the text keeps whatever it showed
        // last.
        if(fraction < 1.0f){
            mRefreshText.setText(pullDownStr);
        }
        if(fraction>1.0f){
            mRefreshText.setText(releaseRefreshStr);
        }
        // Rotation in degrees grows with both the pull fraction and the header height: fraction
        // 0.5 with headHeight 200 gives 100 degrees.
        float rotation = fraction*headHeight;
        mRefreshImg.setRotation(rotation);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        Log.d("RefreshHeadView","onPullReleasing");
        // Updates only while the header is still short of full height; at or past 1.0, the text
        // and rotation left by pulling stay as they were.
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
        // The listener is told the animation ended before the spin is cleared from the image.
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
