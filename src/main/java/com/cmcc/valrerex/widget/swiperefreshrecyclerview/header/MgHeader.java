/*
 * Pull-to-refresh header that shows a frame-by-frame loading image and a line of status text. The
 * image's background is an AnimationDrawable. onStart and window attach start it, and onFinish,
 * onReset and detach stop it. onScroll, onRefresh, onFinish and onReset choose the text. There is
 * only the one-argument constructor, so the header is created from code and cannot be inflated
 * from a layout file.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.widget.swiperefreshrecyclerview.IRefreshHeader;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.R;

public class MgHeader extends RelativeLayout implements IRefreshHeader {
    private ImageView mLoadingImg;
    private TextView mLoadingText;

    private AnimationDrawable loadingAnim;

    public MgHeader(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mglogo_refresh_header, this,true);
        mLoadingImg = (ImageView)findViewById(R.id.iv_loading_img);
        mLoadingText = (TextView)findViewById(R.id.tv_loading_text);

        mLoadingImg.setBackgroundResource(R.drawable.refresh_anim_loading);
        // The cast holds only if the background resource set just above is an animation list.
        // Every later start and stop goes through this reference.
        loadingAnim = ((AnimationDrawable)mLoadingImg.getBackground());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadingAnim.stop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadingAnim != null) {
            loadingAnim.start();
        }
    }
    @Override
    public void onStart(boolean byUser) {
        loadingAnim.start();
    }

    @Override
    public void onScroll(boolean isComplete, boolean isRefreshing, int refreshingHeight) {
        // The text switches once the pulled distance reaches the header's own measured height.
        // Example: with a 60px header, 40px shows the pull text, and 60px or more shows the
        // release text.
        if (refreshingHeight < getMeasuredHeight()) {
            mLoadingText.setText(R.string.pull_to_refresh);
        } else {
            mLoadingText.setText(R.string.release_to_refresh);
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onRefresh() {
        mLoadingText.setText(R.string.refreshing);
    }

    @Override
    public int onFinish() {
        loadingAnim.stop();
        mLoadingText.setText(R.string.refresh_done);
        return 100;
    }

    @Override
    public void onReset() {
        // Puts the text back to the pull prompt, so the next pull begins like a fresh header.
        loadingAnim.stop();
        mLoadingText.setText(R.string.pull_to_refresh);
    }
}
