// Stand-in for the ad SDK's banner view (not in the tree; the ad service is not rebuilt): the ad
// fills its container's width at the material's aspect ratio, where the app placed the banner.
package com.zendarel.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zendarel.MIGUAdSize;
import com.zendarel.bussiness.AdBusiness;
import com.zendarel.bussiness.AdConfig;

public class BannerAdView extends AdView {

    public BannerAdView(Context context, RelativeLayout layout, String adUnitId, AdBusiness business) {
        super(context, layout, adUnitId, AdConfig.AdType.BANNER, business);
    }

    @Override
    public boolean isInterstitialSize(MIGUAdSize size) {
        return false;
    }

    @Override
    public void layoutAd() {
        int width = containerLayout.getWidth() > 0 ? containerLayout.getWidth() : getResources().getDisplayMetrics().widthPixels;
        applyAdSize(width, adSize.getHeight() * width / adSize.getWidth());
    }

    /** A banner has no close button. */
    @Override
    public void addCloseButton() {
    }

    /** A banner is tapped as a whole; it has no separate download button. */
    @Override
    protected void addDownloadButton() {
    }

    /** The app placed the banner's container itself. */
    @Override
    protected void attachToActivity() {
    }

    @Override
    protected void onDismiss() {
    }
}
