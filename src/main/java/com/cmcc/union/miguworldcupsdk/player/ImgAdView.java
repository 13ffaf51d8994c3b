/*
 * Shows a pause image ad from an SDK image data ref inside a given parent. createView inflates the
 * layout without attaching it, hooks up the close button and the SDK's click callback, loads the
 * image, and reports the exposure both to the data ref and to AdUtils. It returns the root for the
 * caller to add, or null when there is no parent. Taps on the image are passed to the data ref's
 * onClicked; the registered onAdClick removes the ad and opens any landing URL through AdUtils.
 * removeAd and the close button both only detach the root from the parent.
 */
package com.cmcc.union.miguworldcupsdk.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.union.miguworldcupsdk.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 暂停插图广告
 */
public class ImgAdView {
    private Context mContext;
    private RelativeLayout rootView;
    private SimpleDraweeView pic;
    private ImageView closeImg;
    private ViewGroup mParent;
    private MIGUNativeDefaultImgDataRef mMIGUNativeAdDataRef;

    public ImgAdView(Context context, MIGUNativeDefaultImgDataRef migunativeAdDataRef, ViewGroup parent) {
        mContext = context;
        mParent = parent;
        mMIGUNativeAdDataRef = migunativeAdDataRef;
    }

    public void removeAd() {
        if (mParent != null) {
            // Removes only this ad's root; the parent's other children stay in place.
            mParent.removeView(rootView);
        }
    }

    public RelativeLayout createView() {
        if (mParent == null) {
            return null;
        }
        // attachToRoot is false, so the caller must add the returned view itself; the parent is
        // passed only so its layout params apply.
        rootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.ad_view_layout,
                mParent, false);
        pic = (SimpleDraweeView) rootView.findViewById(R.id.ad_bg_img);
        closeImg = (ImageView) rootView.findViewById(R.id.ad_close_img);
        if (closeImg != null) {
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (mParent != null) {
                        mParent.removeView(rootView);
                    }
                }
            });
        }

        // 点击广告区域
        mMIGUNativeAdDataRef.onEventListener(new MIGUAdItemNativeEventListener() {
            @Override
            public void onAdClick(String type, MIGUClickReturnDataRef migunativeAdDataRef) {
                // Brand ads are ignored here and in the image's own click listener, so for them a
                // tap neither closes the ad nor navigates.
                if ("brand".equals(type)) {
                    return;
                }
                if (mParent != null) {
                    mParent.removeView(rootView);
                }
                // Navigation needs a landing URL; the image URL goes along as imgUrl when present,
                // under the PLAY_DETAIL page name.
                if (!TextUtils.isEmpty(migunativeAdDataRef.getLandingUrl())) {
                    Map<String, String> params1 = null;
                    if (!TextUtils.isEmpty(mMIGUNativeAdDataRef.getImage())) {
                        params1 = new HashMap<>();
                        params1.put("imgUrl", mMIGUNativeAdDataRef.getImage());
                    }
                    AdUtils.getInstance().processDeeplink(mContext, migunativeAdDataRef, "PLAY_DETAIL", params1);
                }
            }

            @Override
            public void onAdExposure(MIGUAdError error) {
            }

            @Override
            public void onAdDownloadPrecent(int percent) {
            }
        });

        // 显示创意图
        FrescoUtils.setImageNetworkResource(pic, Uri.parse(mMIGUNativeAdDataRef.getImage()));

        // 广告曝光
        mMIGUNativeAdDataRef.onExposured(pic);

        // 埋点
        Map<String, String> params = null;
        // imgUrl is sent only when the image URL is non-empty; otherwise the params stay null.
        if (!TextUtils.isEmpty(mMIGUNativeAdDataRef.getImage())) {
            params = new HashMap<>();
            params.put("imgUrl", mMIGUNativeAdDataRef.getImage());
        }
        AdUtils.getInstance().exposeAdData(mParent, 1, "PLAY_DETAIL",
                params);

        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if ("brand".equals(mMIGUNativeAdDataRef.getAdType())) {
                    return;
                }
                // Start and end points are each the image's screen position plus separate random
                // offsets, x in 0 to 599 and y in 0 to 899. For example, a position of (0, 200)
                // with draws 312 and 645 gives (312, 845).
                int[] localtion = new int[2];
                pic.getLocationOnScreen(localtion);

                Random rand = new Random();
                mMIGUNativeAdDataRef.onClicked(localtion[0] + rand.nextInt(600), localtion[1]
                        + rand.nextInt(900), localtion[0] + rand.nextInt(600), localtion[1]
                        + rand.nextInt(900), pic);
            }
        });
        return rootView;
    }
}
