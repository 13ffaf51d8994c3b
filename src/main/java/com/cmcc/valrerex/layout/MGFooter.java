/*
 * Builds a load-more footer for the refresh layout: a small wheel image beside a loading hint,
 * centred in a horizontal row. The wheel spins from construction onward and none of the pull
 * callbacks change it, so it looks the same at every pull stage. startAnimation restarts the same
 * rotation.
 */
package com.cmcc.valrerex.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.lcodecore.tkrefreshlayout.IBottomView;

public class MGFooter extends LinearLayout implements IBottomView {
    private TextView hintText;
    private ImageView spinningWheel;
    private RotateAnimation rotateAnimation;

    public MGFooter(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        spinningWheel = new ImageView(context);
        spinningWheel.setImageResource(R.drawable.icon_wheel);
        hintText = new TextView(context);
        hintText.setText(ApplicationContext.application.getString(R.string.mglayout_loading));
        addView(spinningWheel);
        addView(hintText);
        // The params are read only after addView, because addView is what gives the image
        // LinearLayout params; the cast relies on that order.
        LayoutParams layoutParams = (LayoutParams)spinningWheel.getLayoutParams();
        layoutParams.rightMargin = UiUtil.dp2px(20);
        layoutParams.height = UiUtil.dp2px(15);
        layoutParams.width = UiUtil.dp2px(15);
        spinningWheel.setLayoutParams(layoutParams);
        // A pivot at half width and half height turns the wheel about its own centre.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The wheel makes one full turn every 500 ms, repeated forever at constant speed.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        spinningWheel.startAnimation(rotateAnimation);
    }

    public void startAnimation() {
        spinningWheel.startAnimation(rotateAnimation);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Left empty: the footer does not react to pull distance, release or finish.
     */
    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {

    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {

    }
}
