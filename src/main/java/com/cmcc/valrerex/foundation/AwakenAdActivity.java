/*
 * Shows one wake-up ad, either an image or a video, taken from the static itemRef that
 * AwakenAdUtil fills, then closes itself. init picks the image or video path by material style,
 * shows a skip button and starts a five-second countdown on handler. Both a skip tap and the
 * countdown's last tick call gotoMain. Taps on the ad go to the ad item, and its onAdClick
 * callback turns the returned deeplink or landing URL into mActionBean. gotoMain routes that
 * action, if one is set, and then finishes. onDestroyBM stops the player and the countdown and
 * clears itemRef.
 */
package com.cmcc.valrerex.foundation;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.fresco.MGSimpleListener;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.BasePlayerListener;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.PlaySession;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.bussiness.bootscreenad.MIGUBootScreenDefaultImgDataRef;
import com.zendarel.bussiness.bootscreenad.MIGUBootScreenVideoAdDataRef;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.view.MGTimedText;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 唤醒广告
 */
public class AwakenAdActivity extends BaseActivity {

    /**
     * Route to run when the screen closes. Only the click handlers set it, so a skip or timeout
     * with no click just finishes.
     */
    private ActionBean mActionBean;
    private View mTouchView;
    private RelativeLayout mRelativeLogo;
    private TextView skipButton;
    /**
     * Set only for video ads, so that the countdown end and player errors can report onOver. It
     * stays null for image ads.
     */
    private MIGUBootScreenVideoAdDataRef mAdItem;

    /**
     * Seconds left before the ad closes on its own; each countdown tick lowers it by one.
     */
    int countDown = 5;
    Handler handler = new Handler();
    /**
     * Each tick lowers countDown by one and reposts itself after 1000 ms. Starting at 5, the ticks
     * show the skip label followed by 4, 3, 2 and 1. The fifth tick, about five seconds after init
     * posts the first, reaches 0, tells a video ad it is over and closes through gotoMain.
     */
    Runnable coutDown = new Runnable() {
        public void run() {
            countDown--;
            if (countDown == 0) {
                if (mAdItem != null) {
                    mAdItem.onOver();
                }
                // A tick that arrives after a click or skip has already finished the activity
                // stops here, so the pending action is not routed a second time.
                if (isFinishing()) {
                    return;
                }
                gotoMain();
            } else {
                String val = ApplicationContext.application.getString(R.string.foundation_jump_ad) + countDown;
                if (skipButton != null) {
                    skipButton.setText(val);
                }
                handler.postDelayed(coutDown, 1000);
            }
        };
    };

    @Override
    public NetworkManager createNetworkManager() {
        return super.createNetworkManager();
    }

    @Override
    public void refreshUI(BaseObject baseObject, int requestId) {

    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void initView() {
        // Requests immersive full-screen mode so the ad covers the status and navigation bars. A
        // failure here is only logged, and the layout is still set.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        } catch (Exception e) {
            LogUtil.e(" init error", e);
        }

        setContentView(R.layout.activity_awakenad);
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        init();
    }

    /**
     * Reads the static AwakenAdUtil.itemRef. Style 0 is cast to the image type and shown with the
     * logo bar; style 9 is cast to the video type and the logo is hidden. Any other style shows no
     * ad but still gets the skip button and the countdown. A null item, a failed cast or any other
     * exception during setup closes the screen at once through gotoMain.
     */
    public void init() {
        mRelativeLogo = (RelativeLayout) findViewById(R.id.ad_pic);
        try {
            if (null != AwakenAdUtil.itemRef) {
                if (AwakenAdUtil.itemRef.getMaterialStyle() == 0) {
                    showImageAd((MIGUBootScreenDefaultImgDataRef) AwakenAdUtil.itemRef);
                    mRelativeLogo.setVisibility(View.VISIBLE);
                } else if (AwakenAdUtil.itemRef.getMaterialStyle() == 9) {
                    showPlayerAd((MIGUBootScreenVideoAdDataRef) AwakenAdUtil.itemRef);
                    mRelativeLogo.setVisibility(View.GONE);
                }
                skipButton = (TextView) findViewById(R.id.awakeskip_button);
                skipButton.setVisibility(View.VISIBLE);
                skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        gotoMain();
                    }
                });
                // Posts the first countdown tick one second from now.
                handler.postDelayed(coutDown, 1000);
            } else {
                gotoMain();
            }
        } catch (Exception e) {
            gotoMain();
        }
    }

    /**
     * Loads the image into awakead_image and reports exposure both to the ad item and through
     * AdUtils. Unless the ad type is download, it also wires the tap and the click-return
     * handling.
     */
    void showImageAd(final MIGUBootScreenDefaultImgDataRef adItem) {
        MGSimpleDraweeView adView = (MGSimpleDraweeView) findViewById(R.id.awakead_image);
        String url = adItem.getImage();
        if (!url.startsWith("http")) {
            url = "file://" + adItem.getImage();
        }

        adView.setSimpleListener(new MGSimpleListener() {
            @Override
            public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {
                LogUtil.i("lwb: onFinalImageSet:");
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                LogUtil.i("lwb: onFailure:");
                // An image that fails to load closes the screen at once instead of waiting for the
                // countdown.
                gotoMain();
            }
        });
        adView.setVisibility(View.VISIBLE);
        adView.setImageURI(url);
        adItem.onExposured(adView);

        if (!TextUtils.isEmpty(adItem.getImage())) {
            Map<String, String> extra = new HashMap<>();
            extra.put("imgUrl", adItem.getImage());
            AdUtils.getInstance().exposeAdData(getRootView(), 0, "AWAKE_SCREEN", extra);
        }

        // Download ads get neither a click-return listener nor a tap handler here, so tapping them
        // does nothing on this screen.
        if (!adItem.getAdType().equals("download")) {
            adItem.onEventListener(new MIGUAdItemNativeEventListener() {
                @Override
                public void onAdExposure(MIGUAdError migu_adError) {

                }

                @Override
                public void onAdClick(String adType, MIGUClickReturnDataRef migu_return) {
                    // Decides where a tap leads. An inside deeplink whose action query parameter
                    // is set becomes the routed ActionBean, and any other deeplink is tried as an
                    // external app launch. The landing URL is the fallback whenever those give
                    // nothing. A null return or a download ad type stops here.
                    if(migu_return == null || adType.equals("download")) return;
                    String deeplink = migu_return.getDeeplink();
                    if (!TextUtils.isEmpty(deeplink)) {
                        if (deeplink.startsWith("inside,") || deeplink.startsWith("miguvideo://")) {
                            String insideUri = null;
                            if (deeplink.startsWith("inside,")) {
                                String[] arr = deeplink.split(",");
                                insideUri = arr.length > 1 ? arr[1] : null;
                            } else if (deeplink.startsWith("miguvideo://")) {
                                insideUri = deeplink;
                            }
                            try {
                                // The action query parameter holds ActionBean JSON. Errors while
                                // parsing it clear the action and fall back to the landing page
                                // when there is one.
                                String action = Uri.parse(insideUri).getQueryParameter("action");
                                if (!TextUtils.isEmpty(action)) {
                                    mActionBean = JSON.parseObject(action, ActionBean.class);
                                    // The parsed JSON may lack extra, so the map is created before
                                    // the ad's landing URL, image and deeplink are added for the
                                    // target page.
                                    if (mActionBean.params.extra == null) {
                                        mActionBean.params.extra = new HashMap<>();
                                    }
                                    if(!TextUtils.isEmpty(migu_return.getLandingUrl())) {
                                        mActionBean.params.extra.put("landingurl", migu_return.getLandingUrl());
                                    }
                                    if (!TextUtils.isEmpty(adItem.getImage())) {
                                        mActionBean.params.extra.put("imgUrl", adItem.getImage());
                                    }
                                    if (!TextUtils.isEmpty(migu_return.getDeeplink())) {
                                        mActionBean.params.extra.put("deeplink", migu_return.getDeeplink());
                                    }
                                    gotoMain();
                                }else {
                                    if (!TextUtils.isEmpty(migu_return.getLandingUrl())) {
                                        processLandingUrl(migu_return ,adItem);
                                    }
                                }
                            } catch (Exception e) {
                                mActionBean = null;
                                if (!TextUtils.isEmpty(migu_return.getLandingUrl())) {
                                    processLandingUrl(migu_return ,adItem);
                                }
                            }
                        } else {// 外部链接，尝试拉起对应的应用
                            // When the external app launch fails, the landing page is used
                            // instead. When it succeeds, the ad screen stays until skip or the
                            // countdown.
                            if (!AppUtil.jumpTo(AwakenAdActivity.this, deeplink)) {
                                if (!TextUtils.isEmpty(migu_return.getLandingUrl())) {
                                    processLandingUrl(migu_return ,adItem);
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(migu_return.getLandingUrl())) {
                            processLandingUrl(migu_return ,adItem);
                        }
                    }

                }


                @Override
                public void onAdDownloadPrecent(int i) {

                }
            });
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    // Rapid repeat taps are dropped so that one tap is not reported twice.
                    if (KeyBoardUtil.isFastClick()) {
                        return;
                    }

                    // Brand ads take no action on a tap. Other ads report a click at the view's
                    // screen position plus random offsets of 0 to 599 across and 0 to 799 down;
                    // for example, a view at (0, 0) might report (412, 97).
                    if ("brand".equals(adItem.getAdType())) {//品牌曝光区别处理

                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        Random rand = new Random();
                        adItem.onClicked(location[0] + rand.nextInt(600), location[1] + rand.nextInt(800), location[0] + rand.nextInt(600), location[1]+rand.nextInt(800), view);
                    }
                }
            });
        }
    }

    /**
     * Builds a web-view action from the JUMP_H5_BY_WEB_VIEW template, pointed at the landing URL
     * and tagged OPEN_SCREEN, then calls gotoMain to route it. Share fields are added only when
     * title, subtitle and icon are all present. Landing URL, image, deeplink, title and subtitle
     * are each added when non-empty.
     */
    private void processLandingUrl(MIGUClickReturnDataRef migu_return ,MIGUBootScreenDefaultImgDataRef adItem){
        mActionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
        mActionBean.params.location = "OPEN_SCREEN";
        mActionBean.params.url = migu_return.getLandingUrl();
        if(!TextUtils.isEmpty(migu_return.getSubTitle()) && !TextUtils.isEmpty(migu_return.getIcon())
                && !TextUtils.isEmpty(migu_return.getTitle())){
            mActionBean.params.extra.put("shareUrl",migu_return.getLandingUrl());
            mActionBean.params.extra.put("shareTitle",migu_return.getTitle());
            mActionBean.params.extra.put("shareSubTitle",migu_return.getSubTitle());
            mActionBean.params.extra.put("shareImgUrl",migu_return.getIcon());
        }
        if(!TextUtils.isEmpty(migu_return.getLandingUrl())) {
            mActionBean.params.extra.put("landingurl", migu_return.getLandingUrl());
        }
        if (!TextUtils.isEmpty(adItem.getImage())) {
            mActionBean.params.extra.put("imgUrl", adItem.getImage());
        }
        if (!TextUtils.isEmpty(migu_return.getDeeplink())) {
            mActionBean.params.extra.put("deeplink", migu_return.getDeeplink());
        }
        if(!TextUtils.isEmpty(migu_return.getTitle())){
            mActionBean.params.extra.put("Title",migu_return.getTitle());
        }
        if(!TextUtils.isEmpty(migu_return.getSubTitle())){
            mActionBean.params.extra.put("SubTitle",migu_return.getSubTitle());
        }

        gotoMain();
    }

    /**
     * Same steps as the image overload, except that the image comes from the video ad item.
     */
    private void processLandingUrl(MIGUClickReturnDataRef migu_return ,MIGUBootScreenVideoAdDataRef mAdItem){
        mActionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
        mActionBean.params.location = "OPEN_SCREEN";
        mActionBean.params.url = migu_return.getLandingUrl();
        if(!TextUtils.isEmpty(migu_return.getSubTitle()) && !TextUtils.isEmpty(migu_return.getIcon())
                && !TextUtils.isEmpty(migu_return.getTitle())){
            mActionBean.params.extra.put("shareUrl",migu_return.getLandingUrl());
            mActionBean.params.extra.put("shareTitle",migu_return.getTitle());
            mActionBean.params.extra.put("shareSubTitle",migu_return.getSubTitle());
            mActionBean.params.extra.put("shareImgUrl",migu_return.getIcon());
        }
        if(!TextUtils.isEmpty(migu_return.getLandingUrl())) {
            mActionBean.params.extra.put("landingurl", migu_return.getLandingUrl());
        }
        if (!TextUtils.isEmpty(mAdItem.getImage())) {
            mActionBean.params.extra.put("imgUrl", mAdItem.getImage());
        }
        if (!TextUtils.isEmpty(migu_return.getDeeplink())) {
            mActionBean.params.extra.put("deeplink", migu_return.getDeeplink());
        }
        if(!TextUtils.isEmpty(migu_return.getTitle())){
            mActionBean.params.extra.put("Title",migu_return.getTitle());
        }
        if(!TextUtils.isEmpty(migu_return.getSubTitle())){
            mActionBean.params.extra.put("SubTitle",migu_return.getSubTitle());
        }

        gotoMain();
    }

    /**
     * All closing goes through here: skip, countdown end, load failures and click handling. The
     * pending action, if any, is routed before finish, so the target page opens as the ad closes.
     */
    public void gotoMain() {
        if (mActionBean != null) {
            RouterRule.getInstance().processAction(AwakenAdActivity.this, mActionBean);
        }
        this.finish();
    }

    /**
     * Player for video ads; null for image ads and after onDestroyBM.
     */
    IxveVik mPlayer;

    /**
     * Stores the item in mAdItem for the countdown and player callbacks, hides the image view,
     * reports exposure, then builds the player on awakead_player. The player calls run in the
     * order shown, and playback starts only when mPlayerListener.prepared calls startAd. An empty
     * video URL closes the screen.
     */
    public void showPlayerAd(MIGUBootScreenVideoAdDataRef adItem) {
        if (adItem == null) {
            return;
        }
        mAdItem = adItem;
        VideoBean videoBean = new VideoBean();
        videoBean.setType("s");
        PlaySession mPlaySession = new PlaySession();
        mPlaySession.setSessionId(videoBean);
        MGSimpleDraweeView adView = (MGSimpleDraweeView) findViewById(R.id.awakead_image);
        adView.setVisibility(View.GONE);
        String videoUrl = adItem.getVideoUrl();
        if (!TextUtils.isEmpty(adItem.getImage())) {
            Map<String, String> extra = new HashMap<>();
            extra.put("imgUrl", adItem.getImage());
            AdUtils.getInstance().exposeAdData(getRootView(), 0, "AWAKE_SCREEN", extra);
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            FrameLayout playerRoot = (FrameLayout) findViewById(R.id.awakead_player);
            // Taps are caught by rl_video_view, which sits over the player and is wired in
            // onClickAd.
            mTouchView = findViewById(R.id.rl_video_view);
            playerRoot.setVisibility(View.VISIBLE);
            mTouchView.setVisibility(View.VISIBLE);
            mPlayer = new IxveVik(AwakenAdActivity.this, playerRoot, videoBean, null, mPlaySession);
            mPlayer.initADPlayerPresenter();
            mPlayer.initAd();
            mPlayer.registerAdListener(mPlayerListener);
            mPlayer.setAd(videoUrl);
            onClickAd(mTouchView, adItem);
        } else {
            gotoMain();
        }

    }

    /**
     * Wires the tap on the video overlay and the video item's event listener. Of that listener's
     * callbacks, only onAdClick does anything; it follows the same order as the image ad: inside
     * action, then app launch, then landing URL.
     */
    public void onClickAd(View ad, final MIGUBootScreenVideoAdDataRef adItem) {
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                if (KeyBoardUtil.isFastClick()) {
                    return;
                }

                if ("brand".equals(adItem.getAdType())) {//品牌曝光区别处理

                } else {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    Random rand = new Random();
                    adItem.onClicked(location[0] + rand.nextInt(600), location[1] + rand.nextInt(800), location[0] + rand.nextInt(600), location[1]+rand.nextInt(800), view);
                }
            }
        });

        adItem.onEventListener(new MIGUVideoAdItemEventListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onOver() {

            }

            @Override
            public void onFirstQuartile() {

            }

            @Override
            public void onMiddle() {

            }

            @Override
            public void onThirdQuartile() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onMute() {

            }

            @Override
            public void onUnMute() {

            }

            @Override
            public void onAdClick(String adType, MIGUClickReturnDataRef migu_return) {
                try {
                    // Exceptions that the inner catch does not handle are logged, and the screen
                    // stays until skip or the countdown.
                    if(migu_return == null || adType.equals("download")) return;
                    String deeplink = migu_return.getDeeplink();
                    if (!TextUtils.isEmpty(deeplink)) {
                        if (deeplink.startsWith("inside,") || deeplink.startsWith("miguvideo://")) {
                            String insideUri = null;
                            if (deeplink.startsWith("inside,")) {
                                String[] arr = deeplink.split(",");
                                insideUri = arr[1];
                            } else if (deeplink.startsWith("miguvideo://")) {
                                insideUri = deeplink;
                            }
                            try {
                                String action = Uri.parse(insideUri).getQueryParameter("action");
                                if (!TextUtils.isEmpty(action)) {
                                    mActionBean = JSON.parseObject(action, ActionBean.class);
                                    mActionBean = JSON.parseObject(action, ActionBean.class);
                                    if(mActionBean.params.extra == null) {
                                        mActionBean.params.extra = new HashMap<>();
                                    }
                                    if(!TextUtils.isEmpty(migu_return.getLandingUrl())) {
                                        mActionBean.params.extra.put("landingurl", migu_return.getLandingUrl());
                                    }
                                    if (!TextUtils.isEmpty(adItem.getImage())) {
                                        mActionBean.params.extra.put("imgUrl", adItem.getImage());
                                    }
                                    if (!TextUtils.isEmpty(migu_return.getDeeplink())) {
                                        mActionBean.params.extra.put("deeplink", migu_return.getDeeplink());
                                    }
                                    gotoMain();
                                }else {
                                    if (!TextUtils.isEmpty(migu_return.getLandingUrl())) {
                                        processLandingUrl(migu_return ,adItem);
                                    }
                                }
                            } catch (Exception e) {
                                mActionBean = null;
                                if (!TextUtils.isEmpty(migu_return.getLandingUrl())) {
                                    processLandingUrl(migu_return ,adItem);
                                }
                            }
                        } else {// 外部链接，尝试拉起对应的应用
                            if (!AppUtil.jumpTo(AwakenAdActivity.this, deeplink)) {
                                if (!TextUtils.isEmpty(migu_return.getLandingUrl())) {
                                    processLandingUrl(migu_return ,adItem);
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(migu_return.getLandingUrl())) {
                            processLandingUrl(migu_return ,adItem);
                        }
                    }
                }catch (Exception e){
                    LogUtil.e("ad jump error",e);
                }

            }

            @Override
            public void onExitFullScreen() {

            }

            @Override
            public void onFullScreen() {

            }

            @Override
            public void onRewind() {

            }

            @Override
            public void onPoint(int percent) {

            }

            @Override
            public void onAdDownloadPrecent(int precent) {

            }
        });
    }

    /**
     * Drives the ad lifecycle from player events: prepared starts playback, an error marks the ad
     * over, and the first rendered frame marks it started. The other callbacks do nothing.
     */
    private BasePlayerListener mPlayerListener = new BasePlayerListener() {

        @Override
        public void prepared(IMGPlayer player) {
            if (mPlayer != null) {
                mPlayer.startAd();
            }
        }

        @Override
        public boolean error(IMGPlayer mp, int what, int exta) {
            if (mAdItem != null) {
                mAdItem.onOver();
            }
            // The screen is not closed here; it waits for skip or the countdown.
            return false;
        }

        @Override
        public boolean info(IMGPlayer player, int what, int extra) {
            // 3：广告视频开始播放
            if (what == IMGPlayer.MEDIA_INFO_VIDEO_RENDERING_START && mAdItem != null) {
                mAdItem.onStart();
            }
            return false;
        }

        @Override
        public void onAIInfo(IMGPlayer mp, int what, String object) {

        }


        @Override
        public void videoSizeChanged(IMGPlayer mp, int width, int height, int sarNum, int sarDen) {
        }

        @Override
        public void bufferingUpdate(IMGPlayer mp, int percent) {
        }

        @Override
        public void completion(IMGPlayer mp, int status) {
        }

        @Override
        public void seekComplete(IMGPlayer mp) {
        }

        @Override
        public boolean playDataCallback(IMGPlayer mp, int dataType, int frameType, byte[] data) {
            return false;
        }

        @Override
        public void onPreCompletion(IMGPlayer mp) {
        }

        @Override
        public void playPercent(IMGPlayer mp, int percent) {
        }

        @Override
        public boolean bitrateChangeReq(IMGPlayer mp, int newRate, int oldRate) {
            return false;
        }

        @Override
        public void onDotSeekComplete(IMGPlayer player) {

        }

        @Override
        public void audioRenderDataCallback(IMGPlayer mp, byte[] data) {
        }

        @Override
        public void timedText(IMGPlayer iPlayer, MGTimedText text) {

        }

        @Override
        public void dotSeekComplete(IMGPlayer mp) {

        }
    };

    /**
     * Stops playback and removes any pending countdown tick so it cannot call gotoMain after
     * destruction. Clearing the static itemRef means a later load starts from a fresh item.
     */
    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            mPlayer = null;
        }
        handler.removeCallbacks(coutDown);
        AwakenAdUtil.itemRef = null;
    }

}
