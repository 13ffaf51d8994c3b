/*
 * Base for the world cup detail views. It holds the activity, interface helper, layout helper and
 * match JSON that subclasses share, and offers helpers to move the player between the small window
 * and a full-screen container, toggle input and praise views, and lock scrolling. It also runs a
 * two-step ad flow: getAd shows a red-packet ad offset by the small player height. An image ad is
 * requested once that ad completes in portrait without being closed, or later through reGetImgAd,
 * and at most once per instance. hideAd takes both ads off screen; destroy only drops the activity
 * and helper references.
 */
package com.cmcc.union.miguworldcupsdk.view.impl;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcc.valrerex.foundation.redpacket.IRedPacketAdCompleteListener;
import com.cmcc.valrerex.foundation.redpacket.RedPacketManager;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.activity.helper.WorldCupDetailLayoutHelper;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.callback.custominterface.AdCallback;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.fragment.PlayerFragment2;
import com.cmcc.union.miguworldcupsdk.player.ImgAdView;
import com.cmcc.union.miguworldcupsdk.util.DeviceUtils;
import com.cmcc.union.miguworldcupsdk.util.HandlerUtil;
import com.cmcc.union.miguworldcupsdk.util.WCAdUtil;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedScrollView;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;

import java.util.List;

import org.json.JSONObject;

public abstract class WorldCupView {

    protected WorldCupPlayDetailActivity activity;

    protected WrapinterfaceHelper mInterfaceHelper;

    protected WorldCupDetailLayoutHelper mWorldCupDetailLayoutHelper;

    private WCAdUtil adUtil;

    protected JSONObject matchDetailsInfo;

    public WorldCupView(WorldCupPlayDetailActivity context, WrapinterfaceHelper wrapinterfaceHelper,
                        WorldCupDetailLayoutHelper layoutHelper, JSONObject info) {
        activity = context;
        adUtil = new WCAdUtil(activity);
        mInterfaceHelper = wrapinterfaceHelper;
        mWorldCupDetailLayoutHelper = layoutHelper;
        matchDetailsInfo = info;
    }

    protected void setSmallPlayerSize(View smallPlayerWrapper) {
        if (smallPlayerWrapper != null) {
            // Only the height is changed, to SMALL_PLAYER_HEIGHT; the width keeps its layout
            // value.
            ViewGroup.LayoutParams params = smallPlayerWrapper.getLayoutParams();
            //小窗口播放器大小
            params.height = WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT;
            smallPlayerWrapper.setLayoutParams(params);
        }
    }

    protected void movePlayerPositionToNewPosition(int position, View playerView, ViewGroup smallPlayer, ViewGroup fullScreenContainer) {
        if (playerView != null) {
            // playerView must already have a parent, and it is detached first because a view can
            // have only one parent. Position 0 hides the small window and puts the player in the
            // full-screen container; any other position shows the small window and puts the player
            // back into it.
            ViewGroup parent = (ViewGroup)playerView.getParent();
            parent.removeView(playerView);
            if (position == 0) {
                if (smallPlayer != null) {
                    smallPlayer.setVisibility(View.GONE);
                }
                if (fullScreenContainer != null) {
                    fullScreenContainer.addView(playerView);
                }
            } else {
                if (smallPlayer != null) {
                    smallPlayer.setVisibility(View.VISIBLE);
                }
                if (smallPlayer != null) {
                    smallPlayer.addView(playerView);
                }
            }
        }

    }

    protected void showOrHideInputView(boolean visible, View inputView) {
        if (visible) {
            inputView.setVisibility(View.VISIBLE);
        } else {
            inputView.setVisibility(View.GONE);
        }
    }

    protected void showOrHidePraiseBtn(boolean visible, View praiseBtn) {
        praiseBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setScrollAble(boolean canScroll, WorldCupNestedScrollView scrollView) {
        if (scrollView != null) {
            scrollView.setCanScroll(canScroll);
        }
    }


    private ImgAdView imgAdView;

    /**
     * Set by getAd; reGetImgAd acts only after it is true.
     */
    private boolean isRedPackageAdGot = false;

    /**
     * Set when an image ad request starts rather than when it succeeds, and never reset. Because
     * every request path checks it first, the image ad is requested at most once.
     */
    private boolean isImgAdGot = false;

    private RedPacketManager mRedPacketManager;

    private VideoDetailData mVideoDetailData = null;

    /**
     * Content duration handed to the red-packet manager; it keeps its previous value when
     * contentTime is empty or the data is null.
     */
    private long mDuration = 0;

    private String mContentId;

    private ViewGroup flRootView;

    /**
     * 初始化广告布局，请求红包广告，暂不请求图片广告
     * @param videoDetailData 视频详情数据。{@link VideoDetailData}
     * @param flRootView      根View
     */
    protected void getAd(VideoDetailData videoDetailData, ViewGroup flRootView) {
        if(videoDetailData != null) {
            mVideoDetailData = videoDetailData;
            mContentId = mVideoDetailData.getId();
            if(!TextUtils.isEmpty(videoDetailData.getContentTime())) {
                mDuration = Long.valueOf(videoDetailData.getContentTime());
            }
        } else {
            mVideoDetailData = null;
            mContentId = "";
        }
        this.flRootView = flRootView;
        isRedPackageAdGot = true;
        mRedPacketManager = new RedPacketManager(activity, flRootView);
        int top;
        // The red-packet ad's top offset starts at SMALL_PLAYER_HEIGHT, and a background title
        // pushes it a further 44 dp down.
        if (mWorldCupDetailLayoutHelper.getBean() != null && !TextUtils.isEmpty(mWorldCupDetailLayoutHelper.getBean().getBgTitle())) {
            top = WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT + DeviceUtils.dp2px(activity, 44.0f);
        }else {
            top = WorldCupPlayDetailActivity.SMALL_PLAYER_HEIGHT;
        }

        mRedPacketManager.setDuration(mDuration);
        mRedPacketManager.setContentId(mContentId);
        mRedPacketManager.showRedPacketAdView("B84520DA468CC31C97A1E7D513882D79", top,
                new IRedPacketAdCompleteListener() {
                    @Override
                    public void onAdComplete(boolean isRedPacketAdClosed) {
                        // The red-packet view is removed on every completion, whether it was
                        // closed or played through.
                        mRedPacketManager.removeRedPacketAdView();
                        // 如果图片广告没有返回成功，且红包广告播放完整了，这里再去请求图片广告。
                        if(!isImgAdGot && DeviceUtil.isScreenOriatationPortrait(activity) && !isRedPacketAdClosed) {
                            getImageAd();
                        }
                    }
                });
    }

    /**
     * Set by hideAd when it removes a red-packet ad that was still showing, so reGetImgAd treats
     * that ad as over.
     */
    private boolean mIsRedPakcetAdOver = false;

    /**
     * 获取图片广告数据并显示图片广告。
     */
    private void getImageAd() {
        isImgAdGot = true;
        // 请求广告数据
        adUtil.getImgAdInfo(mVideoDetailData, new AdCallback() {
            @Override
            public void getNativeAdSuccess(MIGUNativeDefaultImgDataRef nDataRef) {
                // 获取到广告数据，且dialog未显示
                if (activity != null && activity.getDialogManager() != null && activity.getDialogManager().isShow()) {
                    return;
                }
                // 展示广告数据
                imgAdView = new ImgAdView(activity, nDataRef,flRootView);
                // Anchored bottom-right, with margins of 10 and 101 given as raw pixel values.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                layoutParams.rightMargin = 10;
                layoutParams.bottomMargin = 101;
                // In landscape the ad is created but never added to the root view.
                if (DeviceUtil.isScreenOriatationPortrait(activity)) {
                    flRootView.addView(imgAdView.createView(), layoutParams);
                    // 需要根据广告数据中的时间移除广告
                    if (!TextUtils.isEmpty(nDataRef.getDuration())) {
                        // The ad duration is in seconds; for example, "5" removes the ad after
                        // 5000 ms. The lambda reads the field when it runs, so if hideAd has
                        // already cleared imgAdView, nothing is removed.
                        HandlerUtil.postDelay(() -> {
                            if (imgAdView != null) {
                                imgAdView.removeAd();
                            }
                        },Long.valueOf(nDataRef.getDuration()) * 1000);
                    }
                }
            }

            @Override
            public void getVideoAdSuccess(List<MIGUVideoAdDataRef> list) {
                // 不处理回调
            }

            @Override
            public void getAdFail(MIGUAdError adError) {
                // 不处理回调
            }
        });
    }

    /**
     * Retries the image ad in portrait only when getAd has run and no image request has started
     * yet. The red-packet ad must also be over, either as the manager reports it or as recorded by
     * hideAd.
     */
    public void reGetImgAd() {
        if (DeviceUtil.isScreenOriatationPortrait(activity) && isRedPackageAdGot &&
                !isImgAdGot && (mRedPacketManager != null && mRedPacketManager.isRedPacketAdOver() || mIsRedPakcetAdOver)) {
            getImageAd();
        }
    }

    public void hideAd() {
        if (imgAdView != null) {
            imgAdView.removeAd();
            imgAdView = null;
        }

        if (mRedPacketManager != null) {
            if(mRedPacketManager.isRedPacketAdShowing) {
                mIsRedPakcetAdOver = true;
            }
            mRedPacketManager.removeAllView();
        }
    }

    /**
     * Only nulls these references; hideAd is what takes ads and the red-packet views off screen.
     */
    public void destroy() {
        activity = null;
        this.mInterfaceHelper = null;
        this.mWorldCupDetailLayoutHelper = null;
    }

    /**
     * The first-play flag is cleared only when a player fragment was present to switch programs.
     */
    public void changeProgram(PlayerFragment2 playerFragment,String pId, String cId, long tstart, long tend, String mgdbId, String typeId) {
        if (playerFragment != null) {
            playerFragment.changeProgram(pId, cId, tstart, tend, mgdbId, typeId);
            if (mWorldCupDetailLayoutHelper != null) {
                mWorldCupDetailLayoutHelper.setIsFirstPlay(false);
            }
        }
    }
    public void setIsFirstPlay(boolean isFirstPlay) {
        mWorldCupDetailLayoutHelper.setIsFirstPlay(isFirstPlay);
    }
}
