/*
 * Coordinates two ads over a player: a red-packet ad that is shown as soon as its native ad loads,
 * and a frame ad whose data is preloaded and shown later on demand. Both loads share one
 * MiGuAdObject and one listener, which tells results apart by flag 0 or 7. Showing the frame ad
 * locks the screen orientation, and dismissing or removing it restores the original. Completion is
 * reported through IRedPacketAdCompleteListener, which each show call replaces.
 */
package com.cmcc.valrerex.foundation.redpacket;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.foundation.ad.MiGuAdObject;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;

import java.util.List;

import org.json.JSONObject;

public class RedPacketManager {

    private Activity mActivity;
    private ViewGroup mParentView;
    private NetworkManager networkManager;
    private MiGuAdObject miGuAdObject;

    /**
     * Filled only by flag 0 results with material style 0.
     */
    private MIGUNativeDefaultImgDataRef redPacketAdData;
    /**
     * Filled by flag 7 results with style 0 or 10; showRedPacketFrameAdView does nothing until
     * this is set.
     */
    private MIGUNativeDefaultImgDataRef redPacketFrameData;
    private RedPacketAdView mRedPacketAdView;
    private RedPacketFrameAdView mRedPacketFrameAdView;
    private RedPacketView mRedPacketView;

    private boolean mIsShow = false;
    private String mContentId = "";
    private int adViewTopMargin = 0;

    /**
     * Set once the red-packet ad's dismiss animation ends and not reset anywhere in this class.
     */
    private boolean isRedPacketAdOver = false;

    /**
     * Orientation requested before the frame ad locked it; restoreOrientation writes it back.
     */
    private int mOriginOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public boolean isRedPacketAdShowing = false;

    public boolean isRedPacketFrameAdShowing = false;

    /**
     * One slot shared by both ads; the latest show call wins, so showing the frame ad while the
     * red-packet ad is up takes over its completion callback.
     */
    private IRedPacketAdCompleteListener iRedPacketAdCompleteListener;
    private int mDuration = 0;

    public RedPacketManager(Activity activity, ViewGroup parentView) {
        mActivity = activity;
        mParentView = parentView;
        networkManager = RetrofitNetworkManager.getInstance(activity);
    }

    public void initData() {
    }

    private void initRedPacketData() {
    }

    /**
     * Reuses a single ad object; the listener set here handles the results of both ad types.
     */
    private void initRedPacketAdData(String adPlaceId) {
        if (miGuAdObject == null) {
            miGuAdObject = new MiGuAdObject(networkManager);
        }
        miGuAdObject.setContentId(mContentId);
        miGuAdObject.setDuration(mDuration);
        miGuAdObject.setListener(redPacketAdListener);
        miGuAdObject.loadNativeAd(mActivity, adPlaceId);
    }

    public void initRedPacketFrameAdData(String adPlaceId) {
        if (miGuAdObject == null) {
            miGuAdObject = new MiGuAdObject(networkManager);
        }
        miGuAdObject.setContentId(mContentId);
        miGuAdObject.setListener(redPacketAdListener);
        // Requests material styles 0 and 10, which are the styles the flag 7 handler accepts.
        int[] materialStyle = {0, 10};
        miGuAdObject.loadRedPacketFrameAd(mActivity, "YOUR_AD_APP_ID", adPlaceId, materialStyle);
    }

    /**
     * 展示红包广告
     *
     * @param adViewTopMargin 广告距离顶部位置
     */
    public void showRedPacketAdView(String adPlaceId, int adViewTopMargin, IRedPacketAdCompleteListener iRedPacketAdCompleteListener) {
        // Nothing is shown yet; the view is built in redPacketAdListener when the load reports
        // flag 0, using the margin stored here.
        this.iRedPacketAdCompleteListener = iRedPacketAdCompleteListener;
        this.adViewTopMargin = adViewTopMargin;
        initRedPacketAdData(adPlaceId);
    }

    public void showRedPacketView() {
    }

    /**
     * 展示红包幕布
     */
    public void showRedPacketFrameAdView(ViewGroup playerContainer, List<View> frontViews, IRedPacketAdCompleteListener iRedPacketAdCompleteListener) {
        // Frame data must already be loaded through initRedPacketFrameAdData; without it the call
        // returns before storing the listener.
        if (redPacketFrameData == null) {
            return;
        }

        if (mActivity != null) {
            // Saves the orientation only on the first show, so a repeat call while the ad is
            // showing does not record the locked orientation as the original.
            if (!isRedPacketFrameAdShowing) {
                mOriginOrientation = mActivity.getRequestedOrientation();
            }
            // Locks the current orientation so rotating the device does not invalidate the sizes
            // computed in addFrontViews.
            if (DeviceUtil.isScreenOriatationPortrait(mActivity)) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        isRedPacketFrameAdShowing = true;

        this.iRedPacketAdCompleteListener = iRedPacketAdCompleteListener;

        mRedPacketFrameAdView = new RedPacketFrameAdView(mActivity, redPacketFrameData, mParentView);
        // createView must run before addFrontViews and setBackgroundImgUrl, since both look up
        // children of the inflated view.
        mParentView.addView(mRedPacketFrameAdView.createView(2));
        mRedPacketFrameAdView.addFrontViews(playerContainer, frontViews);

        if (redPacketFrameData.getImage() != null) {
            mRedPacketFrameAdView.setBackgroundImgUrl(redPacketFrameData.getImage());
        }

        // Orientation is restored here only if removeRedPacketFrameAdView has not already cleared
        // the view field and restored it.
        mRedPacketFrameAdView.setOnAnimDismissListener(new BaseRedPacketAdView.OnAnimDismissListener() {
            @Override
            public void onAnimDismiss(boolean isClosed) {
                isRedPacketFrameAdShowing = false;
                if (RedPacketManager.this.iRedPacketAdCompleteListener != null) {
                    RedPacketManager.this.iRedPacketAdCompleteListener.onAdComplete(isClosed);
                }
                if (mRedPacketFrameAdView != null) {
                    mRedPacketFrameAdView = null;
                    restoreOrientation();
                }
            }
        });
    }

    private void restoreOrientation() {
        if (mActivity != null) {
            mActivity.setRequestedOrientation(mOriginOrientation);
        }
    }

    public void resetOriginLayout() {
        if (mRedPacketFrameAdView != null) {
            mRedPacketFrameAdView.resetOriginLayout();
        }
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    /**
     * Each removal runs only while its showing flag is set.
     */
    public void removeAllView() {
        if (isRedPacketFrameAdShowing) {
            removeRedPacketFrameAdView();
        }
        if (isRedPacketAdShowing) {
            removeRedPacketAdView();
        }
    }

    public void removeRedPacketAdView() {
        if (mRedPacketAdView != null) {
            mRedPacketAdView.removeAd();
            mRedPacketAdView = null;
        }
    }

    /**
     * Front views go back to the player container before the overlay is removed; orientation is
     * restored only if a view existed.
     */
    public void removeRedPacketFrameAdView() {
        resetOriginLayout();
        if (mRedPacketFrameAdView != null) {
            mRedPacketFrameAdView.removeAd();
            mRedPacketFrameAdView = null;
            restoreOrientation();
        }
    }

    public MIGUNativeDefaultImgDataRef getRedPacketFrameData() {
        return redPacketFrameData;
    }

    public boolean isRedPacketAdOver() {
        return isRedPacketAdOver;
    }

    /**
     * Flag 0 builds and shows the red-packet ad at once, while flag 7 only stores the frame ad
     * data for a later showRedPacketFrameAdView.
     */
    BaseObjectListener redPacketAdListener = new BaseObjectListener() {
        @Override
        public void dataObjectChanged(BaseObject object, int flag) {
            if (object instanceof MiGuAdObject) {
                switch (flag) {
                    case 0:
                        MIGUNativeAdDataRef nativeAdData = ((MiGuAdObject) object).getNativeAdData();
                        // Full-size params aligned to the parent's bottom, with topMargin pushing
                        // the ad's top edge down by the requested amount.
                        if (nativeAdData != null && nativeAdData.getMaterialStyle() == 0) {
                            isRedPacketAdShowing = true;
                            redPacketAdData = (MIGUNativeDefaultImgDataRef) nativeAdData;
                            mRedPacketAdView = new RedPacketAdView(mActivity, redPacketAdData, mParentView);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            layoutParams.topMargin = adViewTopMargin;
                            mParentView.addView(mRedPacketAdView.createView(1), layoutParams);
                            mRedPacketAdView.setOnAnimDismissListener(new BaseRedPacketAdView.OnAnimDismissListener() {
                                @Override
                                public void onAnimDismiss(boolean isClosed) {
                                    isRedPacketAdOver = true;
                                    isRedPacketAdShowing = false;
                                    if (iRedPacketAdCompleteListener != null) {
                                        iRedPacketAdCompleteListener.onAdComplete(isClosed);
                                    }
                                }
                            });
                        }
                        break;
                    case 7:
                        MIGUNativeAdDataRef nativeFrameAdData = ((MiGuAdObject) object).getNativeFrameAdData();
                        if (nativeFrameAdData != null) {
                            if (nativeFrameAdData.getMaterialStyle() == 0 || nativeFrameAdData.getMaterialStyle() == 10) {
                                redPacketFrameData = (MIGUNativeDefaultImgDataRef) nativeFrameAdData;
                            }
                        }
                        break;
                }
            }
        }

        @Override
        public void dataObjectFailed(BaseObject object, int flag, JSONObject eventObject) {
            if (object instanceof MiGuAdObject) {
                switch (flag) {
                    case 0:
                        if (iRedPacketAdCompleteListener != null) {
                            iRedPacketAdCompleteListener.onAdComplete(false);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Narrowed to int and passed only to the red-packet ad request, since the frame ad request
     * does not set a duration.
     */
    public void setDuration(long duration) {
        mDuration = (int) duration;
    }
}
