/*
 * Drives the detail screen's top bar. The constructor looks up the bar's views in the activity,
 * makes this object their click listener and records the share button's laid-out width. Callers
 * then set the program-state badge, switch between a plain fading background and an image
 * background, and show or hide the TV and share buttons by the switch values in
 * SwitchManagerHelper. They also fade the content strip out or bring it back as scrolling is
 * disabled or enabled. Clicks finish the activity, build and launch a share from the bean held by
 * WorldCupDetailLayoutHelper, or post a TvSendMessage on the default EventBus.
 */
package com.cmcc.union.miguworldcupsdk.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.message.TvSendMessage;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.helper.SwitchManagerHelper;
import com.cmcc.union.miguworldcupsdk.activity.helper.WorldCupDetailLayoutHelper;
import com.cmcc.union.miguworldcupsdk.bean.ShareInfo;
import com.cmcc.union.miguworldcupsdk.bean.WcBaseVideoBeanResponse;
import com.cmcc.union.miguworldcupsdk.config.network.NetworkConfig;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.AppInfoInterface;
import com.cmcc.union.miguworldcupsdk.fragment.PlayerFragment2;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

import org.greenrobot.eventbus.EventBus;

public class ToolBarView implements View.OnClickListener{


    /**
     * Must run after the activity's content view is set, because every view is fetched with
     * findViewById. The share width captured here is what setShareButtonVisibility restores after
     * collapsing the button to zero.
     */
    public ToolBarView(Activity activity,WrapinterfaceHelper mInterfaceHelper,WorldCupDetailLayoutHelper worldCupDetailLayoutHelper){
        this.mActivity = activity;
        mProgramState = (ImageView)mActivity.findViewById(R.id.img_program_state);
        mToolbarBg = (SimpleDraweeView)activity.findViewById(R.id.bg_toolbar);
        mNormalBg = activity.findViewById(R.id.bg_normal_toolbar);
        mTitleText = (TextView) activity.findViewById(R.id.tv_toolbar_title);
        mBackButton = (ImageView)activity.findViewById(R.id.toolbar_back);
        mShareButton = (ImageView)activity.findViewById(R.id.toolbar_share);
        mTvButton = (ImageView)activity.findViewById(R.id.toolbar_tv);
        mRlContentLayout = (RelativeLayout) activity.findViewById(R.id.rl_content_layout);
        mShareButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mTvButton.setOnClickListener(this);
        this.mInterfaceHelper = mInterfaceHelper;
        this.mWorldCupDetailLayoutHelper = worldCupDetailLayoutHelper;
        ViewGroup.LayoutParams params = mShareButton.getLayoutParams();
        if (params != null) {
            mOriginalShareWidth = params.width;
        }
        WcBaseVideoBeanResponse.WcBaseVideoBean bean = mWorldCupDetailLayoutHelper.getBean();
        // The content strip starts hidden when the bean has no background title and either the
        // match is not in the Preview stage or it has at least one trailer. setVisible repeats
        // this same test and acts only when it holds.
        if (TextUtils.isEmpty(bean.getBgTitle())
                && (WorldCupTimeUtil.Preview != WorldCupTimeUtil.getMatchStage(bean)
                || bean.getTrailers() != null && !bean.getTrailers().isEmpty())) {
            mRlContentLayout.setVisibility(View.GONE);
        }
    }


    private Activity mActivity;

    private ImageView mProgramState;

    public SimpleDraweeView mToolbarBg;

    public View mNormalBg;

    public TextView mTitleText;

    public ImageView mBackButton;

    public ImageView mShareButton;

    private WorldCupDetailLayoutHelper mWorldCupDetailLayoutHelper;

    private  ImageView mTvButton;

    private WrapinterfaceHelper mInterfaceHelper;

    private RelativeLayout mRlContentLayout;

    /**
     * Share button width read at construction; it stays 0 if the layout params were null then.
     */
    private int mOriginalShareWidth;

    /**
     * Fade-out started by setVisible(false), kept so that a later setVisible(true) can cancel it
     * before its end listener hides the strip.
     */
    private AnimatorSet mFadeAnimator;


    //直播直播（WC-LIVE）、回看（WC-REPLAY）、预告（WC-PREVIEW）

    public void setProgramStateFlag(String pageId){
        if (mProgramState != null){

            ViewGroup.LayoutParams layoutParams = mProgramState.getLayoutParams();
            // Replay and preview badges get the dp73 width and live gets dp94. Any other page id
            // keeps the current width but still shows the badge, with whatever drawable UiUtils
            // returns for it.
            if ("WC-REPLAY".equals(pageId) || "WC-PREVIEW".equals(pageId)){
                layoutParams.width = (int)mActivity.getResources().getDimension(R.dimen.dp73);
            }else if ("WC-LIVE".equals(pageId)){
                layoutParams.width = (int)mActivity.getResources().getDimension(R.dimen.dp94);
            }
            mProgramState.setLayoutParams(layoutParams);
            mProgramState.setVisibility(View.VISIBLE);
            mProgramState.setImageResource(UiUtils.getProgramTypeDrawable(pageId));;
        }
    }



    /**
     * 更新状态栏
     * @param title
     * @param alpha
     */
    public void updateStatusToolBar(String title,float alpha) {
        // Only the upper bound is clamped; values below 0 are passed on unchanged.
        if (alpha > 1){
            alpha = 1.0f;
        }
        // An empty title selects the plain background and the text title, both faded by alpha.
        // Otherwise the title string is parsed as an image URI and shown on a black background,
        // the text title is hidden and alpha is not applied.
        if (TextUtils.isEmpty(title)) {
            mNormalBg.setVisibility(View.VISIBLE);
            mToolbarBg.setVisibility(View.GONE);
            mNormalBg.setAlpha(alpha);
            mTitleText.setVisibility(View.VISIBLE);
            mTitleText.setAlpha(alpha);
        } else {
            mNormalBg.setVisibility(View.GONE);
            mToolbarBg.setVisibility(View.VISIBLE);
            mToolbarBg.setBackgroundColor(mToolbarBg.getResources().getColor(R.color.color_000000));
            mToolbarBg.setImageURI(Uri.parse(title));
            mTitleText.setVisibility(View.GONE);
        }
    }


    /**
     * Shows or hides the TV button directly, without consulting the screen switch that
     * setTvButtonVisibility checks.
     */
    public void setTvButtonEnable(boolean isEnable) {
        if (mTvButton != null) {
            mTvButton.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 根据条件是否开启推屏按钮
     */
    public void setTvButtonVisibility(){
        WcBaseVideoBeanResponse.WcBaseVideoBean bean= mWorldCupDetailLayoutHelper.getBean();
        // Preview pages always hide the TV button. On other pages it is visible exactly when the
        // screen switch equals SwitchManagerHelper.switchOpen.
        if (mTvButton != null && "WC-PREVIEW".equals(bean.getPageId())){//预告页
            mTvButton .setVisibility(View.GONE);
        }else if (mTvButton != null && !SwitchManagerHelper.switchOpen.equals(SwitchManagerHelper.getInstance().screenSwitch)) {
            mTvButton .setVisibility(View.GONE);
        }else if (mTvButton != null && SwitchManagerHelper.switchOpen.equals(SwitchManagerHelper.getInstance().screenSwitch)) {
            mTvButton .setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置分享按钮是否显示
     */
    public void setShareButtonVisibility(){
        // The width is set to 0 rather than the view being made GONE, so the button stays in the
        // layout. When the share switch is open, the width captured in the constructor is put
        // back.
        if (mShareButton !=null && !SwitchManagerHelper.switchOpen.equals(SwitchManagerHelper.getInstance().shareSwitch)){
            ViewGroup.LayoutParams params = mShareButton.getLayoutParams();
            if (params != null) {
                params.width = 0;
                mShareButton.setLayoutParams(params);
            }
        }else {
            ViewGroup.LayoutParams params = mShareButton.getLayoutParams();
            if (params != null) {
                params.width = mOriginalShareWidth;
                mShareButton.setLayoutParams(params);
            }
        }
    }



    public void setVisible(boolean canScroll) {
        WcBaseVideoBeanResponse.WcBaseVideoBean bean = mWorldCupDetailLayoutHelper.getBean();
        // Does nothing unless the same condition the constructor used to hide the strip holds.
        if (mRlContentLayout != null && TextUtils.isEmpty(bean.getBgTitle()) && (WorldCupTimeUtil.Preview
                != WorldCupTimeUtil.getMatchStage(bean)
                || bean.getTrailers() != null && !bean.getTrailers().isEmpty())) {
            if (canScroll) {
                // Cancelling an AnimatorSet also delivers onAnimationEnd, whose listener sets the
                // strip GONE. That is why alpha and visibility are reset only after the cancel.
                if (mFadeAnimator != null) {
                    mFadeAnimator.cancel();
                    mFadeAnimator = null;
                }
                mRlContentLayout.setAlpha(1);
                mRlContentLayout.setVisibility(View.VISIBLE);
            } else {
                // Animates alpha from its current value to 0 over 400 ms, and the listener removes
                // the strip from layout once the animation ends.
                ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mRlContentLayout, "alpha", 0);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(mAnimator);
                animatorSet.setDuration(400);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        mRlContentLayout.setVisibility(View.GONE);
                    }
                });
                mFadeAnimator = animatorSet;
                animatorSet.start();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // UEMAgent.onClick receives every click before it is dispatched by view id.
        UEMAgent.onClick(v);
        if (v.getId() == R.id.toolbar_back) {
            mActivity.finish();
        } else if (v.getId() == R.id.toolbar_share) {
            // 如果未开启了分享开关
            if (!SwitchManagerHelper.switchOpen.equals(SwitchManagerHelper.getInstance().shareSwitch)) {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_forbid_share));
                return;
            }
            //点击分享按钮后暂停播放器
            if (mWorldCupDetailLayoutHelper != null) {
                PlayerFragment2.NEED_PAUSE = true;
                // A cached ShareInfo, when present, is used as it is and only supplies contentId
                // and mgdbId. Without one, a ShareInfo is built from the bean below. If the layout
                // helper is null, the share click does nothing.
                ShareInfo info = MiguUtils.getShareCacheInfo(mActivity);
                View view = mActivity.findViewById(R.id.fl_root_view);
                ShareInfo.Builder builder = new ShareInfo.Builder();
                WcBaseVideoBeanResponse.WcBaseVideoBean bean = mWorldCupDetailLayoutHelper.getBean();
                String shareContent = "";
                String horizontalImgUrl = "";
                String contentId = "";
                String mgdbId = "";
                long duration = 0;
                String appFrom = "";
                // The appfrom value depends only on whether the host platform is
                // PlatformEnum.MIGU_LIVE.
                appFrom = mInterfaceHelper.getAppInfoInterface().getAppPlatform() == AppInfoInterface.PlatformEnum.MIGU_LIVE? "migulive" : "miguvideo";
                if (info == null) {
                    // The share image falls back from the cover image to the low-resolution
                    // horizontal image, and stays empty when both are missing.
                    if (!TextUtils.isEmpty(bean.getCoverImg())) {
                        horizontalImgUrl = bean.getCoverImg();
                    } else if (bean.getImg() != null) {
                        horizontalImgUrl = bean.getImg().getLowResolutionH();
                    }
                    contentId = bean.getpId();
                    mgdbId = bean.getMgdbId();
                    String cid = bean.getpId();
                    if (!TextUtils.isEmpty(bean.getContentTime())) {
                        // Long.valueOf throws NumberFormatException when contentTime is not a
                        // plain decimal number.
                        duration = Long.valueOf(bean.getContentTime());
                    }
                    // SHARE_H5_URL is followed directly by appfrom=, with no separator added here.
                    // For content that has not started and has a trailer, the result is base +
                    // appfrom=X&cid=<first trailer pID>&mgdbid=<mgdbId>&sysfrom=android. For live
                    // content, cid is left out: base + appfrom=X&mgdbid=<mgdbId>&sysfrom=android.
                    StringBuilder url = new StringBuilder();
                    url.append(NetworkConfig.SHARE_H5_URL);
                    url.append("appfrom=");
                    url.append(appFrom);
                    boolean isLivingContent = MiguUtils.isLive(bean.getServiceTime(), bean.getStartTime(), bean.getEndTime());
                    if (!isLivingContent) {
                        // Only non-live content that isPreapare reports as upcoming swaps in the
                        // first trailer's pID as cid. Every other non-live case keeps
                        // bean.getpId().
                        if (MiguUtils.isPreapare(bean.getServiceTime(), bean.getStartTime())) {
                            if (bean.getTrailers() != null && bean.getTrailers().size() > 0 && bean.getTrailers().get(0) != null) {
                                cid = bean.getTrailers().get(0).getpID();
                            }
                        }
                        url.append("&cid=");
                        url.append(cid);
                    }
                    url.append("&mgdbid=");
                    url.append(bean.getMgdbId());
                    url.append("&sysfrom=android");
                    shareContent = bean.getViceTitle();
                    // The share title prefers shareTitle and falls back to title when shareTitle
                    // is empty.
                    builder.setShareContent(shareContent)
                            .setShareImage(horizontalImgUrl)
                            .setShareTitle(TextUtils.isEmpty(bean.getShareTitle()) ? bean.getTitle() : bean.getShareTitle())
                            .setMgdbid(mgdbId)
                            .setShareUrl(url.toString());
                    info = builder.build();
                } else {
                    contentId = info.getContentId();
                    mgdbId = info.getMgdbid();
                    if (!TextUtils.isEmpty(bean.getContentTime())) {
                        duration = Long.valueOf(bean.getContentTime());
                    }
                }
                // Orientation is read at click time, so the share UI matches the current screen.
                int orientation = mActivity.getResources().getConfiguration().orientation;
                boolean isLandScape = orientation == Configuration.ORIENTATION_LANDSCAPE ? true : false;
                MiguUtils.toShare(mInterfaceHelper, mActivity, view, info, isLandScape, contentId, mgdbId, duration, "PLAT_LIVE_DETAIL");
                return;
            }
        } else if (v.getId() == R.id.toolbar_tv) {
            if (!SwitchManagerHelper.switchOpen.equals(SwitchManagerHelper.getInstance().screenSwitch)) {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_drm_forbid_touping));
                return;
            }
            // Casting is not started here; a TvSendMessage is posted on the default EventBus for
            // its subscribers to handle.
            EventBus.getDefault().post(new TvSendMessage());
        }
    }
}
