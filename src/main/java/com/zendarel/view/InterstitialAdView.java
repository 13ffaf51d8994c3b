/*
 * Interstitial ad view that centres the ad in a full-screen container added to the host activity
 * and overlays a close button and a download button on it. layoutAd sizes the ad to the smaller
 * screen side minus 40 pixels, keeping adSize's aspect ratio, after attachToActivity adds the
 * container. The two buttons are added to this view's parent, so this view must already have a
 * parent when they are built. Closing, by tap or by close(), goes through the inherited
 * closeListener.
 */
package com.zendarel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.MIGUAdSize;
import com.zendarel.device.DeviceInfo;
import com.zendarel.bussiness.AdConfig;
import com.zendarel.bussiness.AdBusiness;
import com.zendarel.uem.amberio.UEMAgent;
import com.zendarel.utils.image.ImageRequest;
import com.zendarel.utils.image.ImageLoader;
import com.zendarel.utils.ErrorReporter;
import com.zendarel.utils.Logger;

public class InterstitialAdView extends AdView {
    private static final String TAG = "InterstitialAdView";
    private Activity activity;
    private String adId = "";

    private InterstitialAdView(Context context) {
        super(context);
    }

    public InterstitialAdView(Context context, RelativeLayout layout, String adId, AdBusiness ad) {
        super(context, layout, adId, AdConfig.AdType.INTERSTITIAL, ad);
        // A Context that is not an Activity throws ClassCastException here.
        this.activity = (Activity)context;
        this.adId = adId;
    }

    /**
     * The close icon loads asynchronously through the internal cache; on a null bitmap the button
     * stays blank but still clickable.
     */
    private void loadImage(final ImageView imageView) {
        ImageRequest options = new ImageRequest();
        options.setUrl(adContent.closeIconUrl);
        options.setCacheType(ImageRequest.CacheType.INTERNAL_CACHE);
        new ImageLoader(activity, options).load(new ImageLoader.Callback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null)
                    imageView.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public boolean isInterstitialSize(MIGUAdSize adSize) {
        // Only a size equal to MIGUAdSize.INTERSTITIAL counts.
        return adSize.equals(MIGUAdSize.INTERSTITIAL);
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    public void addCloseButton() {
        // 关闭按钮，仅在 target_id 缺省或为 "0" 时添加
        if(adContent.extInfo != null) {
            String targetId = adContent.extInfo.optString("target_id", "0");
            if (!targetId.equalsIgnoreCase("0")) return;
        }
        ViewGroup contentView = (ViewGroup)this.getParent();
        // A child already tagged close_widget means an earlier call added the button, so repeat
        // calls add no duplicate.
        for (int i = 0; i < contentView.getChildCount(); i++) {
            View view = contentView.getChildAt(i);
            if ("close_widget".equals(view.getTag())) {
                return;
            }
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // Example with density 2 on 1080x1920: width 1040, button 50, margin 15, left margin
        // 1040-50-15 = 975, so the button sits margin pixels in from the right end of a width-wide
        // span measured from the parent's left.
        int width = Math.min(dm.widthPixels, dm.heightPixels) - 40;
        int closeButtonWidth = (int) (25 * density);
        int margin = (int) (closeButtonWidth * 0.3);
        ImageView closeButton = new ImageView(activity);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(closeButtonWidth, closeButtonWidth);
        rlp.topMargin = margin;
        rlp.leftMargin = width - closeButtonWidth - margin;
        closeButton.setTag("close_widget");
        contentView.addView(closeButton, rlp);

        loadImage(closeButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // close() fires the same listener without the UEMAgent click record.
                closeListener.onClose();
            }
        });
    }
    @Override
    protected void addDownloadButton() {
        // Uses the same sizing as layoutAd so the button lines up with the ad. Example: 1080x1920
        // screen, 600x500 ad: width 1040, height 500*1040/600 = 866; multiplying before dividing
        // keeps precision, and a zero ad width throws ArithmeticException.
        int maxSize = Math.min(DeviceInfo.getScreenWidth(activity), DeviceInfo.getScreenHeight(activity))-40;
        int width = maxSize;
        int height = adSize.getHeight() * width / adSize.getWidth();
        
        downloadButton = new TextView(attachedActivity);
        downloadButton.setEnabled(true);
        downloadButton.setClickable(true);
        downloadButton.setId(downloadButtonId);
        // Button height is a seventh of the ad height: 866/7 = 123, top margin 866-123-10 = 733,
        // just above the ad's bottom edge.
        int bh = height/7;
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, bh * 1);
        downloadButton.setBackgroundColor(0xdd4898dd);
        downloadButton.setText("点击下载");
        downloadButton.setGravity(Gravity.CENTER);
        downloadButton.setTextColor(Color.WHITE);
        buttonParams.topMargin = height - bh - 10;
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ((ViewGroup) this.getParent()).addView(downloadButton, buttonParams);
        
        downloadButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates of press and release are stored in inherited fields;
                // returning false leaves the event unconsumed so other touch handling still runs.
                switch (event.getAction()) {
                case (MotionEvent.ACTION_DOWN):
                    mDownX = (int) event.getRawX();
                    mDownY = (int) event.getRawY();
                    break;
                case (MotionEvent.ACTION_UP):
                    mUpX = (int) event.getRawX();
                    mUpY = (int) event.getRawY();
                    // While mIsBtnLocked is set, a release starts nothing and the label stays
                    // unchanged.
                    if (mIsBtnLocked == false) {
                        startDownload();
                        downloadButton.setText("准备下载...");

                    }
                return false;
                }
            return false;
            }
        });
    }

    @Override
    public void layoutAd() {
        int maxSize = Math.min(DeviceInfo.getScreenWidth(activity), DeviceInfo.getScreenHeight(activity))-40;
        int width = maxSize;
        // Example: 1080x1920 screen and a 600x500 ad give 1040x866.
        int height = adSize.getHeight() * width / adSize.getWidth();
        Logger.info("Ad_Android_SDK", "InterstitialAdView" + " adWidth=" + width + ", adHeight=" + height);
        Logger.log(activity, "InterstitialAdView" + " adWidth=" + width + ", adHeight=" + height, 2);
        containerLayout.setGravity(Gravity.CENTER);
        attachToActivity();
        applyAdSize(width, height);
    }

    @Override
    protected void attachToActivity() {
        try{
            Logger.info("Ad_Android_SDK", "InterstitialAdView putLayoutOnActivity()");
            Logger.log(activity, "InterstitialAdView putLayoutOnActivity()", 2);
            // The parent check keeps repeated calls from adding the container twice, which
            // addContentView would reject; any exception is logged and reported with code 1 and
            // adId instead of propagating.
            if(containerLayout.getParent() == null)
                attachedActivity.addContentView(containerLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } catch(Exception e) {
            Logger.error("Ad_Android_SDK", "InterstitialAdView" + " attachToActivity:" + e.toString());
            ErrorReporter.report(1, "InterstitialAdView" + e.getMessage(), adId);
        }

    }
    
    /**
     * 关闭广告。
     */
    public void close() {
        // Same effect as tapping the close button, minus the UEMAgent click record.
        closeListener.onClose();
    }

}
