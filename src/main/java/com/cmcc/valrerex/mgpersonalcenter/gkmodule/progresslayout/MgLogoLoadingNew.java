package com.cmcc.valrerex.mgpersonalcenter.gkmodule.progresslayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.lcodecore.tkrefreshlayout.R;

/**
 * Load-more footer with the same frame animation and loading text as the refresh header
 * MgLogoLoading; the animation runs while the next page loads.
 */
public class MgLogoLoadingNew extends FrameLayout implements IBottomView {

    private TextView mLoadingText;
    private AnimationDrawable loadingAnim;

    public MgLogoLoadingNew(Context context) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.view_loading_mglogo, this, false);
        ImageView loadingImg = (ImageView) content.findViewById(R.id.iv_loading_img);
        mLoadingText = (TextView) content.findViewById(R.id.tv_loading_text);
        addView(content);
        loadingImg.setBackgroundResource(R.drawable.anim_loading_mglogo);
        loadingAnim = (AnimationDrawable) loadingImg.getBackground();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        loadingAnim.start();
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        mLoadingText.setText(R.string.refreshlayout_loading);
        loadingAnim.start();
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
    }

    @Override
    public void onFinish() {
        loadingAnim.stop();
    }

    @Override
    public void reset() {
        loadingAnim.stop();
    }
}
