// Stand-in for the ad SDK's view ad (not in the tree; the ad service is not rebuilt): loads one
// ad of its unit from the local content server, shows its image inside the container, and reports
// load, failure, click and close to the MIGUAdListener through the container's handler. Each kind
// of ad lays itself out and adds its own buttons. Downloads are not rebuilt: the download button
// locks itself and reports a click.
package com.zendarel.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdListener;
import com.zendarel.MIGUAdSize;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.bussiness.AdBusiness;
import com.zendarel.bussiness.AdConfig;
import com.zendarel.core.AdSdk;
import com.zendarel.utils.image.ImageLoader;
import com.zendarel.utils.image.ImageRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AdView extends RelativeLayout {

    /** Closes the ad. */
    public interface CloseListener {
        void onClose();
    }

    /** The loaded ad: its item from the server and the parts the views use. */
    public static final class AdContent {
        public final JSONObject json;
        public final String adType;
        public final String closeIconUrl;
        /** Extra settings of the ad, or null. */
        public final JSONObject extInfo;

        AdContent(JSONObject json) {
            this.json = json;
            this.adType = json.optString("adType", "");
            this.closeIconUrl = json.optString("closeIconUrl", "");
            this.extInfo = json.optJSONObject("extInfo");
        }
    }

    protected Activity attachedActivity;
    protected RelativeLayout containerLayout;
    protected MIGUAdSize adSize;
    protected AdContent adContent;
    protected TextView downloadButton;
    protected final int downloadButtonId = View.generateViewId();
    protected int mDownX;
    protected int mDownY;
    protected int mUpX;
    protected int mUpY;
    protected boolean mIsBtnLocked;
    protected final CloseListener closeListener = new CloseListener() {
        @Override
        public void onClose() {
            closeAd();
        }
    };

    private String adUnitId;
    private AdBusiness business;
    private final Map<String, String> params = new LinkedHashMap<>();
    private int timeoutMillis = 5000;
    private MIGUAdListener listener;
    private ImageView imageView;

    protected AdView(Context context) {
        super(context);
    }

    protected AdView(Context context, RelativeLayout layout, String adUnitId, AdConfig.AdType type, AdBusiness business) {
        super(context);
        this.attachedActivity = context instanceof Activity ? (Activity) context : null;
        this.containerLayout = layout;
        this.adUnitId = adUnitId;
        this.business = business;
        params.put("adKind", type.name());
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> reportClick());
        setVisibility(GONE);
        layout.addView(this, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public abstract boolean isInterstitialSize(MIGUAdSize adSize);

    /** Sizes and places the ad once it is shown. */
    public abstract void layoutAd();

    public abstract void addCloseButton();

    protected abstract void addDownloadButton();

    protected abstract void attachToActivity();

    /** Called after the ad was closed. */
    protected abstract void onDismiss();

    public void setAdSize(MIGUAdSize size) {
        this.adSize = size;
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    public void setParameter(String key, String... values) {
        params.put(key, TextUtils.join(",", Arrays.asList(values)));
    }

    public void setTimeOut(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /** The loaded ad's type ("brand", "download", ...), or null before an ad has loaded. */
    public String getAdType() {
        return adContent == null ? null : adContent.adType;
    }

    public void loadAd(MIGUAdListener adListener) {
        this.listener = adListener;
        AdSdk.request(adUnitId, 1, new LinkedHashMap<>(params), timeoutMillis, new AdSdk.Callback() {
            @Override
            public void onAds(JSONArray ads) {
                final JSONObject ad = ads.optJSONObject(0);
                business.post(() -> onLoaded(ad));
            }

            @Override
            public void onError(MIGUAdError error) {
                business.post(() -> {
                    if (listener != null) {
                        listener.onAdFailed(error);
                    }
                });
            }
        });
    }

    private void onLoaded(JSONObject ad) {
        adContent = new AdContent(ad);
        if (adSize == null) {
            adSize = new MIGUAdSize(ad.optInt("width", MIGUAdSize.INTERSTITIAL.getWidth()),
                    ad.optInt("height", MIGUAdSize.INTERSTITIAL.getHeight()));
        }
        ImageRequest request = new ImageRequest();
        request.setUrl(ad.optString("image"));
        new ImageLoader(getContext(), request).load(bitmap -> {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        });
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /** Shows a loaded ad; does nothing before one has loaded. */
    public void showAd() {
        if (adContent == null) {
            return;
        }
        setVisibility(VISIBLE);
        layoutAd();
        addCloseButton();
        if ("download".equals(adContent.adType)) {
            addDownloadButton();
        }
    }

    protected void applyAdSize(int width, int height) {
        LayoutParams lp = new LayoutParams(width, height);
        lp.addRule(CENTER_IN_PARENT);
        setLayoutParams(lp);
    }

    protected void startDownload() {
        mIsBtnLocked = true;
        Log.i("MIGUAd", "download requested for " + adUnitId + " (" + mDownX + "," + mDownY + ")-(" + mUpX + "," + mUpY + ")");
        reportClick();
    }

    private void reportClick() {
        if (adContent == null) {
            return;
        }
        Log.i("MIGUAd", "click " + adUnitId + " -> " + adContent.json.optString("landingUrl"));
        final MIGUClickReturnDataRef ret = new MIGUClickReturnDataRef(adContent.json);
        business.post(() -> {
            if (listener != null) {
                listener.onAdClick(ret);
            }
        });
    }

    private void closeAd() {
        setVisibility(GONE);
        // A container the ad put on the activity's content (full screen, interstitial) goes with it.
        ViewParent parent = containerLayout == null ? null : containerLayout.getParent();
        if (attachedActivity != null && parent != null && parent == attachedActivity.findViewById(android.R.id.content)) {
            ((ViewGroup) parent).removeView(containerLayout);
        }
        onDismiss();
        if (listener != null) {
            listener.onAdClose();
        }
    }

    /** Stops reporting to the listener. */
    public void release() {
        listener = null;
    }

    /** Takes the ad out of its container. */
    public void destroy() {
        removeAllViews();
        if (containerLayout != null) {
            containerLayout.removeView(this);
        }
    }
}
