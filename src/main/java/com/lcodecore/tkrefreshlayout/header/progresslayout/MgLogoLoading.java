/*
 * Pull-to-refresh header view that shows a frame-animated logo above a status text. The refresh
 * layout drives it through the IHeaderView callbacks. While pulling, the text switches between the
 * pull and release prompts as the fraction crosses 1.0, and the animation starts. startAnim shows
 * the loading text. onFinish stops the animation, notifies the listener and drops the image and
 * animation references. reset restores the pull prompt. Because onFinish clears those fields,
 * initLoadingImg looks them up again from the still-attached content view on the next pull.
 */
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.lcodecore.tkrefreshlayout.R;

public class MgLogoLoading extends FrameLayout implements IHeaderView {

    private View mContentLoadingView;
    private ImageView mLoadingImg;
    private TextView mLoadingText;

    /**
     * These strings are resolved once per instance from the application-wide context rather than
     * the view's own context, so ApplicationContext.application must already be set when the
     * header is constructed.
     */
    private String pullDownLoadingStr = ApplicationContext.application.getResources().getString(R.string.refreshlayout_pull_to_refresh);
    private String releaseLoadingStr = ApplicationContext.application.getResources().getString(R.string.refreshlayout_release_and_refresh);
    private String loadingStr = ApplicationContext.application.getResources().getString(R.string.refreshlayout_loading);
    private AnimationDrawable loadingAnim;

    public MgLogoLoading(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflating with a null root means the XML root's layout attributes are not applied; the
        // view is then added explicitly as this FrameLayout's child.
        mContentLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_loading_mglogo, null);
        mLoadingImg = (ImageView) mContentLoadingView.findViewById(R.id.iv_loading_img);
        mLoadingText = (TextView) mContentLoadingView.findViewById(R.id.tv_loading_text);
        addView(mContentLoadingView);
        mLoadingImg.setBackgroundResource(R.drawable.anim_loading_mglogo);
        // The background is read back to obtain the AnimationDrawable; the cast requires the
        // drawable resource to be an animation list.
        loadingAnim = (AnimationDrawable) mLoadingImg.getBackground();
    }
    
    /**
     * Rebuilds the image and animation references after clearLoadingImg nulled them, using
     * mContentLoadingView, which is never cleared, so the header can animate again on a later
     * pull.
     */
    private void initLoadingImg() {
        if (mLoadingImg == null) {
            mLoadingImg = (ImageView) mContentLoadingView.findViewById(R.id.iv_loading_img);
            mLoadingImg.setBackgroundResource(R.drawable.anim_loading_mglogo);
            loadingAnim = (AnimationDrawable) mLoadingImg.getBackground();
        }
    }

    /**
     * Only the references are dropped; the ImageView itself stays in the view hierarchy.
     */
    private void clearLoadingImg() {
        if (loadingAnim != null) {
            loadingAnim.stop();
            loadingAnim = null;
        }
        if (mLoadingImg != null) {
            mLoadingImg = null;
        }
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        LogUtil.d(" MgLogoLoading  onPullingDown  ");
        initLoadingImg();
        // A fraction of exactly 1.0 matches neither branch and keeps the previous text; for
        // example, 0.6 shows the pull prompt and 1.2 shows the release prompt.
        if (fraction < 1.0f){
            mLoadingText.setText(pullDownLoadingStr);
        }
        if (fraction > 1.0f){
            mLoadingText.setText(releaseLoadingStr);
        }
        if (loadingAnim != null)
            loadingAnim.start();
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        LogUtil.d(" MgLogoLoading  onPullReleasing  ");
        // Only the below-threshold case changes the text on release; above 1.0 the release prompt
        // stays until startAnim replaces it.
        if ( fraction < 1.0f){
            mLoadingText.setText(pullDownLoadingStr);
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        LogUtil.d(" MgLogoLoading  startAnim  ");
        mLoadingText.setText(loadingStr);
        // The null check covers startAnim arriving after onFinish without an intervening pull,
        // when loadingAnim has been cleared.
        if (loadingAnim != null) {
            loadingAnim.start();
        }
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        LogUtil.d(" MgLogoLoading  onFinish  ");
        if (loadingAnim != null) {
            loadingAnim.stop();
        }
        // The listener is called synchronously before the references are cleared; a null listener
        // throws here, and clearLoadingImg is then skipped.
        animEndListener.onAnimEnd();
        clearLoadingImg();
    }

    @Override
    public void reset() {
        LogUtil.d(" MgLogoLoading  reset  ");
        // Only the text is restored; the animation state is left as it is.
        mLoadingText.setText(pullDownLoadingStr);
    }

    @Override
    public View getView() {
        // Returns this layout itself as the header view to be placed by the refresh layout.
        return this;
    }

}
