// Stand-in for the ad SDK's full-screen view (not in the tree; the ad service is not rebuilt):
// the container covers the activity on a black background of the given alpha, the ad fills it,
// and a close button in the top corner closes it.
package com.zendarel.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.MIGUAdSize;
import com.zendarel.bussiness.AdBusiness;
import com.zendarel.bussiness.AdConfig;

public class FullScreenAdView extends AdView {

    public FullScreenAdView(Context context, RelativeLayout layout, String adUnitId, AdBusiness business, float backAlpha) {
        super(context, layout, adUnitId, AdConfig.AdType.FULLSCREEN, business);
        layout.setBackgroundColor(Color.argb(Math.round(backAlpha * 255), 0, 0, 0));
    }

    @Override
    public boolean isInterstitialSize(MIGUAdSize size) {
        return false;
    }

    @Override
    public void layoutAd() {
        attachToActivity();
        applyAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void addCloseButton() {
        if (containerLayout.findViewWithTag("close_widget") != null) {
            return;
        }
        TextView close = new TextView(getContext());
        close.setTag("close_widget");
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setTextSize(24);
        close.setOnClickListener(v -> closeListener.onClose());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        containerLayout.addView(close, lp);
    }

    /** The whole ad is the download target; it has no separate button. */
    @Override
    protected void addDownloadButton() {
    }

    @Override
    protected void attachToActivity() {
        if (attachedActivity != null && containerLayout.getParent() == null) {
            attachedActivity.addContentView(containerLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onDismiss() {
    }

    public void close() {
        closeListener.onClose();
    }
}
