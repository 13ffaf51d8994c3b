/*
 * Load-more footer built from an inflated layout that holds a loading group with a spinning image
 * and a separate no-more-data group. Each ILoadMoreFooter callback sets the visibility of the
 * footer and of both groups. A shared RotateAnimation turns the image a full circle every 500 ms
 * with linear timing and never stops on its own. startAnim runs it only when the loading group is
 * visible, so the visibility calls must come first. onFinish and detaching from the window cancel
 * it.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.widget.swiperefreshrecyclerview.ILoadMoreFooter;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.R;

public class MgFooter extends RelativeLayout implements ILoadMoreFooter {
    private View noMoreDataView;
    private View loadingView;
    private ImageView spinningWheel;
    private RotateAnimation rotateAnimation;

    public MgFooter(Context context) {
        this(context, null);
    }

    public MgFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MgFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mglogo_load_more_footer, this,true);
        noMoreDataView = findViewById(R.id.vg_no_more_data);
        loadingView = findViewById(R.id.vg_loading);
        spinningWheel = (ImageView)findViewById(R.id.iv_loading_img);
        // The pivot sits at half the image's width and height, so the image spins about its own
        // center.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        rotateAnimation.cancel();
    }

    private void startAnim(){
        if (loadingView.getVisibility() == View.VISIBLE) {
            spinningWheel.startAnimation(rotateAnimation);
        }
    }
    @Override
    public void onPrepare(boolean isLoadMoreEnabled, boolean hasNotMoreData) {
        setVisibility(View.VISIBLE);
        // The loading group shows only when load-more is enabled and the flag is true, and the
        // no-more-data group shows whenever the flag is false. Example: enabled with the flag
        // false shows only the no-more-data group, and startAnim then does nothing.
        loadingView.setVisibility(isLoadMoreEnabled && hasNotMoreData ? View.VISIBLE : View.GONE);
        noMoreDataView.setVisibility(hasNotMoreData ? View.GONE:View.VISIBLE);
        startAnim();
    }

    @Override
    public void onLoadMore() {
        setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        noMoreDataView.setVisibility(View.GONE);
        startAnim();
    }

    @Override
    public void onFinish(boolean hasNotMoreData) {
        // A true flag hides the whole footer. A false flag leaves it visible with only the
        // no-more-data group shown.
        setVisibility(hasNotMoreData ? View.GONE : View.VISIBLE);
        loadingView.setVisibility(hasNotMoreData ? View.VISIBLE : View.GONE);
        noMoreDataView.setVisibility(hasNotMoreData?View.GONE:View.VISIBLE);
        rotateAnimation.cancel();
    }

    @Override
    public boolean loadWhileScrolling() {
        return true;
    }
}
