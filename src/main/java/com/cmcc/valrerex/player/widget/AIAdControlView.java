/*
 * Hosts two kinds of native ad image inside the player: an AI ad added by addView and an overlay
 * ad added by addSignView. Each is inflated from its own layout and attached as a child of this
 * RelativeLayout. Adding one first removes the previous view of the same kind, binds its image,
 * tag and close icon, and applies portrait sizing when the screen is portrait. It then hands the
 * ad data to AdUtils with an extra map of image URL and content id. Close taps remove the matching
 * view, and an ad click handled through adOnClick removes all children before acting on the
 * returned data.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.player.R;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;
import java.util.Map;

public class AIAdControlView extends RelativeLayout implements View.OnClickListener {

    /**
     * Root of the latest AI ad layout, or null before the first addView; removing the view does
     * not clear this field.
     */
    private View mRootViewAIAd;
    /**
     * Root of the latest overlay ad layout, or null before the first addSignView; removing the
     * view does not clear this field.
     */
    private View mRootViewAdSign;
    private ImageView mAdClose;
    private ImageView mAdWord;
    private ImageView mAdSignWord;
    private ImageView mAdSignClose;
    private MGSimpleDraweeView mAdView;
    private MGSimpleDraweeView mAdSignView;
    private Context mContext;
    private Activity mActivity;
    /**
     * Ad location passed unchanged to AdUtils.viewBindData; null until setLocation is called, and
     * it only affects ads added afterwards.
     */
    private String location;
    /**
     * Content id put into the extra map under the key mContentId; null until setContentId is
     * called.
     */
    private String mContentId;

    /**
     * The context serves orientation checks and deep links, while the activity is only handed to
     * AdUtils when ad data is bound.
     */
    public AIAdControlView(Context context, Activity activity) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
    }

    public void addView(MIGUNativeDefaultImgDataRef mRef) {
        // Removing the old AI ad first keeps at most one AI ad layout attached when addView is
        // called repeatedly; an overlay ad already shown stays in place.
        deleteAIAdView("1");
        // Inflated with no parent and then attached by the call below, which resolves to
        // ViewGroup.addView(View) because the argument is a View rather than ad data.
        mRootViewAIAd = LayoutInflater.from(getContext()).inflate(R.layout.aiad_view, null);
        addView(mRootViewAIAd);
        mRootViewAIAd.setVisibility(VISIBLE);
        //广告位图片
        mAdView = bind(R.id.sdv_aiad);
        mAdWord = bind(R.id.aiad_word);
        mAdClose = bind(R.id.aiad_close, this);
        if (null != mAdView) {
            mAdView.setImageURI(mRef.getImage());
        }
        // 判断横竖屏
        isScreen();
        if (mAdView != null) {
            // Extra fields for AdUtils: the image URL again and the current content id, which may
            // be null.
            Map<String, String> map = new HashMap<>();
            map.put("imgUrl", mRef.getImage());
            map.put("mContentId", mContentId);
            AdUtils.getInstance().viewBindData(mRef, mAdView, mActivity, location, map);
        }
    }

    /**
     * 贴片广告
     */
    public void addSignView(MIGUNativeDefaultImgDataRef mDefaultRef) {
        // Same flow as addView, using the overlay layout and ids; only a previous overlay ad is
        // removed.
        deleteAIAdView("2");
        mRootViewAdSign = LayoutInflater.from(getContext()).inflate(R.layout.adsign_view, null);
        addView(mRootViewAdSign);
        mRootViewAdSign.setVisibility(VISIBLE);
        //广告位图片
        mAdSignView = bind(R.id.sdv_adsign);
        mAdSignWord = bind(R.id.adsign_word);
        mAdSignClose = bind(R.id.adsign_close, this);
        if (null != mAdSignView) {
            mAdSignView.setImageURI(mDefaultRef.getImage());
        }
        // 判断横竖屏
        isScreen();
        if (mAdSignView != null) {
            Map<String, String> map = new HashMap<>();
            map.put("imgUrl", mDefaultRef.getImage());
            map.put("mContentId", mContentId);
            AdUtils.getInstance().viewBindData(mDefaultRef, mAdSignView, mActivity, location, map);
        }
    }

    //flag : 1 = mRootViewAIAd; 2 = mRootViewAdSign; 其他 = 全部移除
    public void deleteAIAdView(String flag) {
        if ("1".equals(flag)) {
            if (null != mRootViewAIAd) {
                removeView(mRootViewAIAd);
            }
        } else if ("2".equals(flag)) {
            if (null != mRootViewAdSign) {
                removeView(mRootViewAdSign);
            }
        } else {
            if (null != mRootViewAdSign) {
                mRootViewAdSign.setVisibility(GONE);
            }
            if (null != mRootViewAIAd) {
                mRootViewAIAd.setVisibility(GONE);
            }
            removeAllViews();
        }
    }

    /**
     * Looks up a descendant by id, typed by the caller's target; it returns null for an unknown id
     * or when the lookup throws.
     */
    public <T extends View> T bind(@IdRes int resId) {
        try {
            return super.findViewById(resId);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same lookup, also registering the listener when both the view and the listener are non-null;
     * with this class passed as listener, taps reach onClick.
     */
    public <T extends View> T bind(@IdRes int resId, OnClickListener listener) {
        try {
            View v = super.findViewById(resId);

            if (v != null && listener != null) {
                v.setOnClickListener(listener);
            }
            return (T) v;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // The click is reported to UEMAgent before the close handling, for both close icons and
        // for any other view routed here.
        UEMAgent.onClick(view);
        if (view.getId() == R.id.aiad_close) {
            deleteAIAdView("1");
            return;
        } else if (view.getId() == R.id.adsign_close) {
            deleteAIAdView("2");
            return;
        }
    }

    /**
     * Registers a listener on the ad data, then reports exposure and a click on the given view to
     * that ad data, in that order.
     */
    public void adOnClick(MIGUNativeDefaultImgDataRef mRef, MGSimpleDraweeView mAdView) {
        mRef.onEventListener(new MIGUAdItemNativeEventListener() {

            @Override
            public void onAdExposure(MIGUAdError error) {
            }

            @Override
            public void onAdDownloadPrecent(int percent) {
            }

            @Override
            public void onAdClick(String type, MIGUClickReturnDataRef returnData) {
                // Every ad click first removes all ad views, whatever the type or the returned
                // data.
                deleteAIAdView("");
                //type表示点击类型，如 download, brand, deeplink
                if (returnData == null) {
                    return;
                }
                // Only download and brand clicks stop with no further handling; deeplink and any
                // other type go to AdUtils.processDeeplink with the returned data.
                if ("deeplink".equals(type)) {
                    AdUtils.getInstance().processDeeplink(mContext, returnData);
                    return;
                } else if ("download".equals(type) || "brand".equals(type)) {
                    return;
                } else {
                    AdUtils.getInstance().processDeeplink(mContext, returnData);
                    return;
                }
            }
        });
        mRef.onExposured(mAdView);
        mRef.onClick(mAdView);
    }

    /**
     * Portrait uses a dp220 by dp84 image with the vertical tag and close images, and landscape
     * uses dp384 by dp142 with the horizontal ones. Each root is handled only if it exists, and
     * each child only if it was bound.
     */
    public void setPicSize(boolean mIsOrientationPortrait) {

        if (mIsOrientationPortrait) {
            if (mRootViewAIAd != null) {
                //AI广告
                if (mAdView != null) {
                    // The cast needs the image's parent in the inflated layout to be a
                    // RelativeLayout; otherwise a ClassCastException is thrown here.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAdView.getLayoutParams();
                    lp.width = (int) getResources().getDimension(R.dimen.dp220);
                    lp.height = (int) getResources().getDimension(R.dimen.dp84);
                    mAdView.setLayoutParams(lp);
                }
                if (mAdWord != null) {
                    mAdWord.setImageResource(R.drawable.ad_word_shu);
                }
                if (mAdClose != null) {
                    mAdClose.setImageResource(R.drawable.ad_close_shu);
                }
                //广告的距离 左上右下
                int pad = (int) getResources().getDimension(R.dimen.dp60);
                // Portrait sets a negative bottom padding of dp60; the landscape branch resets it
                // to zero.
                mRootViewAIAd.setPadding(0, 0, 0, -pad);
            }
            if (mRootViewAdSign != null) {
                //贴片广告
                if (mAdSignView != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAdSignView.getLayoutParams();
                    lp.width = (int) getResources().getDimension(R.dimen.dp220);
                    lp.height = (int) getResources().getDimension(R.dimen.dp84);
                    mAdSignView.setLayoutParams(lp);
                }
                if (mAdSignWord != null) {
                    mAdSignWord.setImageResource(R.drawable.ad_word_shu);
                }
                if (mAdSignClose != null) {
                    mAdSignClose.setImageResource(R.drawable.ad_close_shu);
                }
                //广告的距离 左上右下
                int pad = (int) getResources().getDimension(R.dimen.dp60);
                mRootViewAdSign.setPadding(0, 0, 0, -pad);
            }
        } else {
            if (mRootViewAIAd != null) {
                //AI广告
                if (mAdView != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAdView.getLayoutParams();
                    lp.width = (int) getResources().getDimension(R.dimen.dp384);
                    lp.height = (int) getResources().getDimension(R.dimen.dp142);
                    mAdView.setLayoutParams(lp);
                }
                if (mAdWord != null) {
                    mAdWord.setImageResource(R.drawable.ad_word_heng);
                }
                if (mAdClose != null) {
                    mAdClose.setImageResource(R.drawable.ad_close_heng);
                }
                mRootViewAIAd.setPadding(0, 0, 0, 0);
            }
            if (mRootViewAdSign != null) {
                //贴片广告
                if (mAdSignView != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAdSignView.getLayoutParams();
                    lp.width = (int) getResources().getDimension(R.dimen.dp384);
                    lp.height = (int) getResources().getDimension(R.dimen.dp142);
                    mAdSignView.setLayoutParams(lp);
                }
                if (mAdSignWord != null) {
                    mAdSignWord.setImageResource(R.drawable.ad_word_heng);
                }
                if (mAdSignClose != null) {
                    mAdSignClose.setImageResource(R.drawable.ad_close_heng);
                }
                mRootViewAdSign.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * 判断横竖屏
     */
    public void isScreen() {
        boolean isOrientationPortrait =  DeviceUtil.isScreenOriatationPortrait(mContext);
        // Landscape is never applied from here; setPicSize(false) has to be called directly to
        // switch the sizes back.
        if (isOrientationPortrait) {
            setPicSize(isOrientationPortrait);
        }
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setContentId(String contentId) {
        this.mContentId = contentId;
    }
}
