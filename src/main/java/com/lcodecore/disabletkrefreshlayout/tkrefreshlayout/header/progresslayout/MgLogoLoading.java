/*
 * Pull-to-refresh header that shows an animated logo above a status text that changes as the user
 * pulls, releases and waits. The layout is inflated once in the constructor. onFinish drops the
 * image and its AnimationDrawable, and onPullingDown looks them up again, so each refresh cycle
 * starts from a fresh reference. A pull fraction below 1 shows the pull text, above 1 the release
 * text, and startAnim switches to the loading text.
 */
package com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.IHeaderView;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.OnAnimEndListener;
import com.lcodecore.tkrefreshlayout.R;

public class MgLogoLoading extends FrameLayout implements IHeaderView {
    private View mContentLoadingView;
    /**
     * Set to null by clearLoadingImg after each finish and restored lazily by initLoadingImg.
     */
    private ImageView mLoadingImg;
    private TextView mLoadingText;
    private String pullDownLoadingStr, releaseLoadingStr, loadingStr;
    /**
     * Background of mLoadingImg cast to AnimationDrawable; null between onFinish and the next
     * pull.
     */
    private AnimationDrawable loadingAnim;

    public MgLogoLoading(Context context) {
        super(context);
        pullDownLoadingStr = ApplicationContext.application.getResources().getString(R.string.refreshlayout_pull_to_refresh);
        releaseLoadingStr = ApplicationContext.application.getResources().getString(R.string.refreshlayout_release_and_refresh);
        loadingStr = ApplicationContext.application.getResources().getString(R.string.refreshlayout_loading);
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's XML layout params are dropped and addView applies
        // FrameLayout defaults.
        mContentLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_loading_mglogo, null);
        mLoadingImg = (ImageView) mContentLoadingView.findViewById(R.id.iv_loading_img);
        mLoadingText = (TextView) mContentLoadingView.findViewById(R.id.tv_loading_text);
        addView(mContentLoadingView);
        mLoadingImg.setBackgroundResource(R.drawable.anim_loading_mglogo);
        loadingAnim = (AnimationDrawable) mLoadingImg.getBackground();
    }
    /**
     * Fetches again only when the reference was cleared; the inflated layout stays attached, so
     * findViewById finds the same ImageView and its background is reset to the logo animation.
     */
    private void initLoadingImg(){
        if (mLoadingImg == null){
            mLoadingImg = (ImageView) mContentLoadingView.findViewById(R.id.iv_loading_img);
            mLoadingImg.setBackgroundResource(R.drawable.anim_loading_mglogo);
            loadingAnim = (AnimationDrawable) mLoadingImg.getBackground();
        }
    }
    private void clearLoadingImg(){
        if(loadingAnim!=null){
            loadingAnim.stop();
            loadingAnim = null;
        }
        if(mLoadingImg!=null){
            mLoadingImg = null;
        }
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        LogUtil.d(" MgLogoLoading  onPullingDown  ");
        initLoadingImg();
        // A fraction of exactly 1 matches neither branch and keeps the previous text; for example
        // 0.5 shows the pull text and 1.2 the release text.
        if (fraction < 1f) {
            mLoadingText.setText(pullDownLoadingStr);
        }

        if (fraction > 1f) {
            mLoadingText.setText(releaseLoadingStr);
        }

        // This runs on every pull event, but AnimationDrawable.start does nothing while the
        // animation is already running.
        if (loadingAnim != null) {
            loadingAnim.start();
        }
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        LogUtil.d(" MgLogoLoading  onPullReleasing  ");
        // The text is reset only when the release ends below the trigger point; above it the
        // release text stays until startAnim replaces it.
        if (fraction < 1f) {
            mLoadingText.setText(pullDownLoadingStr);
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        LogUtil.d(" MgLogoLoading  startAnim  ");
        mLoadingText.setText(loadingStr);
        if (loadingAnim != null) {
            loadingAnim.start();
        }
    }

    @Override
    public void onFinish(final OnAnimEndListener animEndListener) {
        LogUtil.d(" MgLogoLoading  onFinish  ");
        if (loadingAnim != null) {
            loadingAnim.stop();
        }
        // The listener is told right away with no closing animation, so it must not be null.
        animEndListener.onAnimEnd();
        // After this, startAnim finds loadingAnim null and only sets the text, until onPullingDown
        // fetches the image again.
        clearLoadingImg();
    }

    @Override
    public void reset() {
        LogUtil.d(" MgLogoLoading  reset  ");
        mLoadingText.setText(pullDownLoadingStr);
    }

    @Override
    public View getView() {
        return this;
    }


}
