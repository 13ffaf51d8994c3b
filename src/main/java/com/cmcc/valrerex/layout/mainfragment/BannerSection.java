/*
 * Renders a carousel section whose pages come from the "data" array of the section's data object,
 * with native ad pages spliced in at the 1-based positions listed in the section's "adInfo", and a
 * video ad panel above it when video ads are present. The constructor builds one AdObject per ad
 * id, starts its load and turns each configured position into a 0-based index in adPositions. Two
 * index helpers then map a carousel index either to an ad slot or back to its data-array entry.
 * bindData installs a BannerView adapter, which fills ad pages through showAd and data pages from
 * JSON, and an expose listener that reports ad pages. The video panel is filled by showVideoAd,
 * and MyHanlder messages run a countdown once a second. The player sits in a static field, so
 * every instance shares it, and the close button, a click on the video, the end of the countdown
 * and releaseAdPlayer each stop it and clear it.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.ad.MiGuAdObject;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.BasePlayerListener;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.PlaySession;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.BannerView;
import com.cmcc.valrerex.foundation.widget.CommonDialog;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.bussiness.nativead.MIGUNativeBigImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeSmallImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeThreeImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeVideoAdDataRef;
import com.zendarel.bussiness.nativead.NativeImgData;
import com.zendarel.uem.amberio.UEMAgent;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.view.MGTimedText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ads depend on containsAd(), which is checked again on nearly every use, so a load failure that
 * clears adLoaded turns later counts and bindings into plain data pages.
 */
public class BannerSection extends MGSection {

    /**
     * Static, so one player is shared by all instances of this section; showVideoAd replaces it,
     * and each teardown path stops it and sets it to null.
     */
    private static IxveVik mPlayer;
    /**
     * 0-based carousel indexes of the ad pages, made by subtracting 1 from each configured
     * adPosition, so a config of [1,4] becomes [0,3]; bindItem may rewrite an entry that lies past
     * the item count.
     */
    private List<Integer> adPositions = new ArrayList<>();
    /**
     * One loader per configured ad id, in adID order; ad slot k is served by adObjects.get(k).
     */
    private ArrayList<AdObject> adObjects = new ArrayList<>();
    /**
     * The view most recently bound to each ad slot, one entry per ad position; the expose
     * listeners read the ad item back from these views' tags.
     */
    private View[] adViews;
    private MIGUVideoAdDataRef mMiguVideoAdDataRef;
    private MiGuAdObject miGuAdObject;
    /**
     * Carousel index of the ad page bound last, written by bindItem and by the adapter; it holds
     * -10 until an ad page is bound.
     */
    private int position = -10;
    /**
     * Set once the video panel has been filled, so later layout passes and data callbacks do not
     * rebuild it; releaseAdPlayer clears it again.
     */
    private boolean isGiantCurtainShowed = false;
    private TextView tvTime;
    /**
     * Seconds left on the video ad countdown, taken from the ad's duration in showVideoAd and
     * decremented by videoAdTimer; -1 means no countdown is running.
     */
    private int videoAdDuration = -1;
    /**
     * The only what-value MyHanlder acts on; each such message runs one countdown tick.
     */
    public static final int MSG_AD_TIMEER = 0;
    /**
     * Drives the countdown. The teardown paths set it to null, and every send is guarded by a null
     * check, so once it is cleared no further ticks are queued.
     */
    public MyHanlder mHandler;
    /**
     * Starts true to match the zero volume that showVideoAd gives the player; the voice button
     * flips it.
     */
    private boolean isMute = true;
    /**
     * Set when the play icon is pressed, which lets a click on the video count even when the
     * device is not on Wi-Fi.
     */
    private boolean isGiantCurtainClicked =false;
    private MIGUNativeAdDataRef adDataRef;

    /**
     * adInfo is read only when containsAd() passes; by then checkAdInfo has shown that adID and
     * adPosition exist and are non-empty. Each ad id gets an AdObject built with the fragment's
     * activity when the presenter is a BaseFragment, and with the main activity otherwise. It also
     * gets this section as listener and the parent page id when that is non-empty.
     */
    public BannerSection(NetworkManager _networkManager,
                         JSONObject _section,
                         JSONObject page,
                         MGGroup group) {
        super(_networkManager, _section, page, group);
        if (containsAd()) {
            JSONObject adInfo = _section.optJSONObject("adInfo");
            JSONArray arrAdId = adInfo.optJSONArray("adID");
            JSONArray arrAdPostion = adInfo.optJSONArray("adPosition");
            JSONArray materialType = adInfo.optJSONArray("materialStyle");
            for (int index = 0; index < arrAdId.length(); index++) {
                String adid = arrAdId.optString(index);
                AdObject adObject;
                if (presenter instanceof BaseFragment) {
                    adObject = new AdObject(((BaseFragment) presenter).getActivity()
                            , _networkManager, adid, materialType, null);
                } else {
                    adObject = new AdObject(ApplicationContext.mainActivity
                            , _networkManager, adid, materialType, null);
                }
                adObjects.add(adObject);
                adObject.setListener(this);
                if (!TextUtils.isEmpty(group.getParent().getId())) {
                    adObject.setPageId(group.getParent().getId());
                }
                // Loading starts here, before any view is bound, so a page can be bound before its
                // ad arrives; loadAd and the adapter then leave that page unfilled.
                adObject.loadData();
            }

            for (int indexPosition = 0; indexPosition < arrAdPostion.length(); indexPosition++) {
                // Shifts each 1-based config position to a 0-based carousel index: a configured 3
                // means the third page, index 2.
                adPositions.add(arrAdPostion.optInt(indexPosition) - 1);
            }
            // One view slot per ad position, filled as ad pages are bound.
            adViews = new View[adPositions.size()];
        }
        // Created after the ad setup, so every instance has a countdown handler whether or not it
        // shows ads.
        mHandler = new MyHanlder(this);
    }

    /**
     * The whole carousel is a single list item. Only the two BIG_CAROUSEL_IMG styles show it; any
     * other compStyle, including a missing one, yields no items.
     */
    @Override
    public int getItemCountInternal() {
        String compStyle = section.optString("compStyle");
        if (compStyle.equals("BIG_CAROUSEL_IMG-01")
                || compStyle.equals("BIG_CAROUSEL_IMG-02")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Cleared by dataObjectFailed on error code 0, after which checkAdInfo, and so containsAd,
     * reports no ads.
     */
    private boolean adLoaded = true;

    /**
     * Needs an adInfo object with non-empty adPosition and adID arrays, then defers to adLoaded;
     * any missing piece turns ad handling off.
     */
    private boolean checkAdInfo() {
        JSONObject adInfo = section.optJSONObject("adInfo");
        if (adInfo == null) {
            return false;
        }
        JSONArray arrAdPostion = adInfo.optJSONArray("adPosition");
        if (arrAdPostion == null || arrAdPostion.length() == 0) {
            return false;
        }
        JSONArray arrAdId = adInfo.optJSONArray("adID");
        if (arrAdId == null || arrAdId.length() == 0) {
            return false;
        }
        return adLoaded;
    }

    /**
     * Both the base class check and checkAdInfo must pass. Because adLoaded can change, the answer
     * can become false after views were built with ads.
     */
    @Override
    public boolean containsAd() {
        if(super.containsAd()){
            return checkAdInfo();
        }
        return false;
    }

    /**
     * Counts the ad positions strictly before the index, which is the slot of an ad page. With
     * positions [0,3], index 3 has one ad before it and gets slot 1, while index 0 gets slot 0.
     * The modulo keeps the result below the number of positions.
     */
    private int indexToAdIndex(int index) {
        int delta = 0;
        for (int i = 0; i < index; ++i) {
            if (isAdIndex(i)) {
                ++delta;
            }
        }
        return delta % adPositions.size();
    }

    /**
     * Linear membership test against the 0-based positions.
     */
    private boolean isAdIndex(int index) {
        return adPositions.contains(index);
    }

    /**
     * Subtracts the ads placed before the index to find the entry in the data array. With
     * positions [0,3], carousel index 4 has two ads before it and maps to data entry 2. Without
     * ads the index passes through unchanged.
     */
    private int indexToDataIndex(int index) {
        if (containsAd()) {
            int delta = 0;
            for (int i = 0; i < index; ++i) {
                if (isAdIndex(i)) {
                    ++delta;
                }
            }
            return index - delta;
        } else {
            return index;
        }
    }

    /**
     * Section content arrives through a BannerObject, whose getData() supplies the "data" array
     * and the "extraData" used below.
     */
    @Override
    protected SectionObject createDataObject() {
        return new BannerObject(networkManager);
    }

    @Override
    public int getItemTypeInternal(int index) {
        return R.layout.item_slide_view;
    }

    /**
     * Sizes the carousel container and fills the video panel the first time video ads are present.
     * With data loaded, it also sets the slide interval, starts auto-slide and installs an expose
     * listener; with no data yet it stops after the sizing.
     */
    @Override
    public void prepareLayoutView(View layoutView, int type) {
        BannerView bannerView = (BannerView) layoutView.findViewById(R.id.banner_view);
        // The container is kept in a field so that dataObjectChanged and the teardown paths can
        // reach it after this call.
        videoView = (FrameLayout) layoutView.findViewById(R.id.giant_curtain_ad);
        // The panel is filled at most once; while that has not happened, a layout pass with no
        // video ads hides it.
        if (!isGiantCurtainShowed) {
            if (miGuAdObject != null && miGuAdObject.getVideoAdDataList() != null
                    && miGuAdObject.getVideoAdDataList().size() != 0) {
                isGiantCurtainShowed = true;
                videoView.setVisibility(View.VISIBLE);
                // Only the first video ad in the list is shown.
                showVideoAd(videoView, miGuAdObject.getVideoAdDataList().get(0));
            } else {
                videoView.setVisibility(View.GONE);
            }
        }
        if (section.optString("compStyle").equals("BIG_CAROUSEL_IMG-02")) {
            bannerView.setPadding(UiUtil.dp2px(0.0F));
        } else if (section.optString("compStyle").equals("BIG_CAROUSEL_IMG-01")) {
            bannerView.setPadding(UiUtil.dp2px(10.0F));
        }
        if (section.optString("compStyle").equals("BIG_CAROUSEL_IMG-02")) {
            ViewGroup.LayoutParams params = layoutView.getLayoutParams();
            // Height keeps a 630:294 ratio over the screen width minus 20dp on each side. A 1080px
            // screen at 3x density gives (1080 - 120) / 630 * 294 = 448px.
            params.height = (int) ((double) (DeviceUtil.getScreenWidth() - UiUtil.dp2px(20.0F) * 2) /
                    630.0 * 294.0);
            layoutView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = layoutView.getLayoutParams();
            // Other styles keep a 750:375, that is 2:1, ratio over the device width minus a single
            // 20dp. A 1080px device at 3x gives (1080 - 60) / 2 = 510px.
            params.height = (int) ((double) (DeviceUtil.getDeviceWidth() - UiUtil.dp2px(20.0F)) / 750.0
                    * 375.0);
            layoutView.setLayoutParams(params);
        }
        bannerView.setPageIndicatorVisible(false);
        if (dataObject.getData() == null) {
            return;
        }
        JSONObject extraData = dataObject.getData().optJSONObject("extraData");
        if (extraData != null) {
            String slideTime = extraData.optString("slideTime");
            if (!TextUtils.isEmpty(slideTime)) {
                // slideTime is in seconds and becomes milliseconds, so "5" gives 5000;
                // Integer.parseInt throws on non-numeric text, and this method does not catch it.
                int i = Integer.parseInt(slideTime);
                bannerView.setAutoSlideInterval(i * 1000);
            }
        }
        bannerView.startAutoSlide();
        bannerView.setExposeListener(new BannerView.OnExposeViewInterface() {
            // One flag per line item from getLineItems(0), counting both data entries and ad
            // entries. The array is sized when the listener is created, and the index check below
            // ignores any index at or beyond that length.
            private boolean[] exposed = new boolean[getLineItems(0).size()];
            @Override
            public void viewDidShow(int index) {
                if ((index < exposed.length) && !exposed[index]) {
                    try{
                        if (containsAd() && isAdIndex(index)) {
                            // The page is marked before its tag is checked, so an ad page whose
                            // view had no ad item yet is not reported on a later show either.
                            exposed[index] = true;
                            // The reported position is 1-based, matching the configured adPosition
                            // numbering.
                            int position = index+1;
                            int adIndex = indexToAdIndex(index);
                            View convertView = adViews[adIndex];
                            // The tag is set by showAd; it is absent when the slot's ad had not
                            // loaded by the time the page was bound.
                            if(convertView.getTag() == null || !(convertView.getTag() instanceof MIGUNativeAdDataRef)){
                                    return;
                            }
                            MIGUNativeAdDataRef adDataRef = (MIGUNativeAdDataRef) convertView.getTag();
                            // Each handled style is cast to its own data-ref type. Styles 0, 5 and
                            // 6 report exposure to the ad item and supply an image URL; styles 4
                            // and 7 are only cast.
                            int materialStyle = adDataRef.getMaterialStyle();
                            String url = null;
                            if (materialStyle == 0) {
                                MIGUNativeDefaultImgDataRef ad = (MIGUNativeDefaultImgDataRef) adDataRef;
                                url = ad.getImage();
                                ad.onExposured(convertView);
                            }
                            if (materialStyle == 4) {
                                MIGUNativeSmallImgDataRef ad = (MIGUNativeSmallImgDataRef) adDataRef;
                            }
                            if (materialStyle == 5) {
                                MIGUNativeBigImgDataRef ad = (MIGUNativeBigImgDataRef) adDataRef;
                                try {
                                    url = ad.getImages().optString(0);
                                } catch (Exception e) {
                                }
                                ad.onExposured(convertView);
                            }
                            if (materialStyle == 6) {
                                MIGUNativeThreeImgDataRef ad = (MIGUNativeThreeImgDataRef) adDataRef;
                                try {
                                    url = ad.getImages().optString(0);
                                } catch (Exception e) {
                                }
                                ad.onExposured(convertView);
                            }

                            if (materialStyle == 7) {
                                MIGUNativeVideoAdDataRef ad = (MIGUNativeVideoAdDataRef) adDataRef;
                            }

                            // imgUrl is added only when a URL was found, so styles 4 and 7 send an
                            // empty map; any failure is printed and does not end the listener.
                            try {
                                Map<String,String> paraMap = new HashMap<>();
                                if (!TextUtils.isEmpty(url)) {
                                    paraMap.put("imgUrl",url);
                                }
                                AdUtils.getInstance().exposeAdData(convertView, position,getPath(), paraMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Non-ad pages need no report and are only marked as seen.
                            exposed[index] = true;
                        }
                    } catch (Exception e){

                    }

                }
            }
        });
    }

    @Override
    public int getItemViewType(int index) {
        return R.layout.item_banner;
    }

    @Override
    public int getItemLayoutType(int type) {
        return R.layout.item_slide_view;
    }

    /**
     * With ads configured, the loop runs once per ad position, and on each pass the item is either
     * bound as an ad page or filled with data. The first clause below matches an in-range position
     * at an ad index. The second matches a position past the item count when the index lies beyond
     * the data entries, so trailing items become ad pages.
     */
    @Override
    public void bindItem(View layoutView, JSONObject objData, int type, int index) {
        if (dataObject.getData() == null) {
            return;
        }
        JSONArray data = dataObject.getData().optJSONArray("data");
        if (data == null) {
            return;
        }
        if (containsAd()) {
            position = index;
            int lineCount = adPositions.size() + data.length();
            for (int i = 0; i < adPositions.size(); i++) {
                int adPosition = adPositions.get(i);
                if ((adPosition < lineCount && isAdIndex(index))
                        || (adPosition >= lineCount && data.length() <= index)) {
                    int adIndex = indexToAdIndex(index);
                    adViews[adIndex] = layoutView;
                    if(adPosition > lineCount){
                        // Pulls an out-of-range position back inside the item count: with 5 data
                        // entries and 2 positions, lineCount is 7, and a position 9 at i = 1
                        // becomes 7 - 2 + 1 = 6.
                        adPositions.set(i,lineCount - adPositions.size() + i);
                    }
                    loadAd(adIndex, layoutView);
                } else {
                    loadRealData(layoutView, index, data);
                }
            }
        } else {
            loadRealData(layoutView, index, data);
        }
    }

    /**
     * Maps the item index back to its data entry and fills the cover, name and title; the click
     * handler routes the entry's action and then records it with setAmber. When the index has no
     * entry, the view keeps its earlier content and click listener.
     */
    private void loadRealData(View layoutView, int index, JSONArray data) {
        final int finalIndex = indexToDataIndex(index);
        final JSONObject ad = data.optJSONObject(finalIndex);
        if (ad != null) {
            if (ad.optJSONObject("pics") != null) {
                String picsColor = ImageUtil.selectImage(ad.optJSONObject("pics"), false);
                MGSimpleDraweeView coverImage = (MGSimpleDraweeView) layoutView.findViewById(R.id.cover_image);
                coverImage.setImageURI(picsColor);
            }
            TextView titleText = (TextView) layoutView.findViewById(R.id.title_text);
            titleText.setText(ad.optString("name"));
            TextView descriptionText = (TextView) layoutView.findViewById(R.id.description_text);
            descriptionText.setText(ad.optString("title"));
            View videoTypeText = layoutView.findViewById(R.id.video_type_text);
            videoTypeText.setVisibility(View.GONE);

            UiUtil.setTipByJSONObject(1, (FrameLayout) layoutView.findViewById(R.id.fl_cover), ad);

            View typeText = layoutView.findViewById(R.id.type_text);
            // INVISIBLE keeps the type label's space in the layout, while the video type label
            // above is removed with GONE.
            typeText.setVisibility(View.INVISIBLE);
            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    JSONObject action = ad.optJSONObject("action");
                    if (action != null) {
                        RouterUtils.setActionPics(ad);
                        // The click index stored on the action is the data index, so ad pages
                        // before the entry do not shift it.
                        RouterUtils.setActionClickIndex(action, finalIndex);
                        RouterRule.getInstance().processAction(layoutView.getContext(), action, ad);
                        setAmber(layoutView, action, finalIndex);
                    }
                }
            });
        }
    }

    /**
     * Fills an ad page from the first item its AdObject returned; while there are no items, the
     * page keeps its bound state and gets no click handler. A click needs the tag that showAd
     * sets. It then either asks before a download or reports a plain click.
     */
    private void loadAd(final int index, View layoutView) {
        AdObject adObject = adObjects.get(index);
        if (adObject.adList == null || adObject.adList.size() == 0) {
            return;
        }
        final MIGUNativeAdDataRef adItem = adObject.adList.get(0);
        showAd(layoutView, adItem);
        final View view = layoutView;
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (view == null || view.getTag() == null) {
                    return;
                }
                // The cast expects each ad item reaching this handler to be a NativeImgData.
                NativeImgData adData = (NativeImgData) adItem;
                if (adData == null) {
                    return;
                }
                // Download ads are confirmed in a dialog first: the left button only dismisses it,
                // and the right one dismisses it and reports the download.
                if ("download".equals(adData.getAdType())) {
                    CommonDialog finalCommonDialog = new CommonDialog(v.getContext());
                    finalCommonDialog.setTitle(ApplicationContext.application.getString(R.string.mglayout_ask_download)).setCustomView(null).setDialogListen(new CommonDialog.CommonDialogListen() {
                        @Override
                        public void left() {
                            finalCommonDialog.dismiss();
                        }

                        @Override
                        public void right() {
                            finalCommonDialog.dismiss();
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            Random random = new Random();
                            // Each of the four coordinates is the view's screen position plus its
                            // own random offset, 0 to 699 on the x values and 0 to 899 on the y
                            // values.
                            adData.onDownloaded(
                                    location[0] + random.nextInt(700),
                                    location[1] + random.nextInt(900),
                                    location[0] + random.nextInt(700),
                                    location[1] + random.nextInt(900),
                                    view
                            );
                        }
                    });
                    finalCommonDialog.show();
                } else {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    Random random = new Random();
                    // Plain clicks use offsets of 0 to 599 and 0 to 799 from the tapped view's
                    // screen position.
                    adData.onClicked(
                            location[0] + random.nextInt(600),
                            location[1] + random.nextInt(800),
                            location[0] + random.nextInt(600),
                            location[1] + random.nextInt(800),
                            v
                    );
                }
            }
        });
    }

    /**
     * Reports a carousel click to Amber with the action's market and page ids, this section's
     * path, a fixed component name and the data index. Any exception is printed and swallowed, so
     * it does not reach the click handler, which has already routed the action.
     */
    private void setAmber(View layoutView, JSONObject action, int index) {
        try {
            Amber.getInstance().userClick(layoutView.getContext(),
                    "2",
                    "0",
                    Amber.getInstance().getMaketId2(action),
                    getPath(),
                    Amber.getInstance().getPageID(action),
                    "HOME_BIG_CAROUSEL_IMG",
                    index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the container as prepareLayoutView does. With data present, it installs an adapter
     * whose page count is the data entries plus the ad positions, adds an expose listener and
     * starts auto-slide. With no data it asks the parent to load and returns without an adapter.
     */
    @Override
    public void bindData(final View layoutView, int type) {
        BannerView bannerView = (BannerView) layoutView.findViewById(R.id.banner_view);
        if (section.optString("compStyle").equals("BIG_CAROUSEL_IMG-02")) {
            bannerView.setPadding(UiUtil.dp2px(0.0F));
        } else if (section.optString("compStyle").equals("BIG_CAROUSEL_IMG-01")) {
            bannerView.setPadding(UiUtil.dp2px(10.0F));
        }
        if (section.optString("compStyle").equals("BIG_CAROUSEL_IMG-02")) {
            ViewGroup.LayoutParams params = layoutView.getLayoutParams();
            params.height = (int) ((double) (DeviceUtil.getScreenWidth() - UiUtil.dp2px(20.0F) * 2) / 630.0 * 294.0);
            layoutView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = layoutView.getLayoutParams();
            params.height = (int) ((double) (DeviceUtil.getDeviceWidth() - UiUtil.dp2px(20.0F)) / 750.0 * 375.0);
            layoutView.setLayoutParams(params);
        }
        JSONObject data = dataObject.getData();
        if (data == null) {
            // The carousel stays without an adapter until this method runs again with data.
            getParent().load();
            return;
        }
        final JSONArray ads = data.optJSONArray("data");
        if (ads == null) {
            return;
        }
        bannerView.setPageIndicatorVisible(false);
        JSONObject extraData = data.optJSONObject("extraData");
        if (extraData != null) {
            String slideTime = extraData.optString("slideTime");
            if (!TextUtils.isEmpty(slideTime)) {
                int i = Integer.parseInt(slideTime);
                bannerView.setAutoSlideInterval(i * 1000);
            }
        }
        bannerView.setAdapter(new BannerView.Adapter() {
            @Override
            public int getCount() {
                // Each call checks containsAd() again, so the count falls back to the data length
                // if ads fail later.
                int adSize = containsAd() ? adPositions.size() : 0;
                return ads.length() + adSize;
            }

            @Override
            public View getView(int index) {
                // A fresh page is inflated on every call; no view is reused between indexes.
                View view = LayoutInflater.from(bannerView.getContext()).inflate(R.layout.item_banner, bannerView, false);
                if (containsAd() && isAdIndex(index)) {
                    // From here index holds the ad slot, and adViews keeps this newest page for
                    // the slot, which the expose listener reads.
                    position = index;
                    index = indexToAdIndex(index);
                    adViews[index] = view;
                    AdObject adObject = adObjects.get(index);
                    // An ad that has not loaded yields a page with no tag and no click handler, so
                    // the expose listener skips it as well.
                    if (adObject.adList == null || adObject.adList.size() == 0) {
                        return view;
                    }
                    final MIGUNativeAdDataRef adItem = adObject.adList.get(0);
                    showAd(adViews[index],adItem);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            // v is the page itself, whose tag is the ad item that showAd stored.
                            if (v == null || v.getTag() == null) {
                                return;
                            }
                            final NativeImgData adData = (NativeImgData) adItem;
                            if (adData == null) {
                                return;
                            }
                            // A tap on the ad page reports the click or shows the download prompt.
                                    if ("download".equals(adData.getAdType())) {
                                        CommonDialog finalCommonDialog = new CommonDialog(v.getContext());
                                        finalCommonDialog.setTitle(ApplicationContext.application.getString(R.string.mglayout_ask_download)).setCustomView(null).setDialogListen(new CommonDialog.CommonDialogListen() {
                                            @Override
                                            public void left() {
                                                finalCommonDialog.dismiss();
                                            }

                                            @Override
                                            public void right() {
                                                finalCommonDialog.dismiss();
                                                int[] location = new int[2];
                                                // The download offsets are added to the screen
                                                // position of layoutView, the whole carousel
                                                // container, while the plain click below uses the
                                                // tapped page.
                                                layoutView.getLocationOnScreen(location);
                                                Random random = new Random();
                                                adData.onDownloaded(location[0] + random.nextInt(600),
                                                        location[1] + random.nextInt(800),
                                                        location[0] + random.nextInt(600),
                                                        location[1] + random.nextInt(800),
                                                        v);
                                            }
                                        });
                                        finalCommonDialog.show();
                                    } else {
                                        int[] location = new int[2];
                                        v.getLocationOnScreen(location);
                                        Random random = new Random();
                                        adData.onClicked(location[0] + random.nextInt(600),
                                                location[1] + random.nextInt(800),
                                                location[0] + random.nextInt(600),
                                                location[1] + random.nextInt(800),
                                                v);
                                    }
                        }
                    });
                } else {
                    // Data pages find their array entry through indexToDataIndex; unlike
                    // loadRealData, their click handler routes the action but does not call
                    // setAmber.
                    final int finalIndex = indexToDataIndex(index);
                    final JSONObject ad = ads.optJSONObject(finalIndex);
                    if (ad != null) {
                        if (ad.optJSONObject("pics") != null) {
                            String picsColor = ImageUtil.selectImage(ad.optJSONObject("pics"), false);
                            MGSimpleDraweeView coverImage = (MGSimpleDraweeView) view.findViewById(R.id.cover_image);
                            coverImage.setImageURI(picsColor);
                        }
                        TextView titleText = (TextView) view.findViewById(R.id.title_text);
                        titleText.setText(ad.optString("name"));
                        TextView descriptionText = (TextView) view.findViewById(R.id.description_text);
                        descriptionText.setText(ad.optString("title"));
                        View videoTypeText = view.findViewById(R.id.video_type_text);
                        videoTypeText.setVisibility(View.GONE);
                        UiUtil.setTipByJSONObject(1, (FrameLayout) view.findViewById(R.id.fl_cover), ad);
                        View typeText = view.findViewById(R.id.type_text);
                        typeText.setVisibility(View.INVISIBLE);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                JSONObject action = ad.optJSONObject("action");
                                if (action != null) {
                                    RouterUtils.setActionPics(ad);
                                    RouterUtils.setActionClickIndex(action, finalIndex);
                                    RouterRule.getInstance().processAction(layoutView.getContext(), action, ad);
                                }
                            }
                        });
                    }
                }
                return view;
            }
        }, new BannerView.OnExposeViewInterface() {
            // Pages whose ad has been reported in this binding. Non-ad pages are never added.
            private final List<Integer> exposed = new ArrayList<>();
            // An index is recorded only after a tagged ad item was found, so a page whose ad was
            // missing at bind time is checked again each time it shows.
            @Override
            public void viewDidShow(int index) {
                if(exposed.contains(index)){
                    return;
                }
                if (containsAd()) {
                    if(containsAd() && isAdIndex(index)){
                        try {
                            int adIndex = indexToAdIndex(index);
                            View convertView = adViews[adIndex];
                            if(convertView.getTag() != null && (convertView.getTag() instanceof MIGUNativeAdDataRef)){
                                MIGUNativeAdDataRef adDataRef = (MIGUNativeAdDataRef) convertView.getTag();
                                // Styles 0, 5 and 6 report exposure to the ad item. Styles 4 and 7
                                // are cast but report nothing, yet are still recorded below.
                                // Exceptions are swallowed.
                                int materialStyle = adDataRef.getMaterialStyle();
                                if (materialStyle == 0) {
                                    MIGUNativeDefaultImgDataRef ad = (MIGUNativeDefaultImgDataRef) adDataRef;
                                    ad.onExposured(convertView);
                                }
                                if (materialStyle == 4) {
                                    MIGUNativeSmallImgDataRef ad = (MIGUNativeSmallImgDataRef) adDataRef;
                                }
                                if (materialStyle == 5) {
                                    MIGUNativeBigImgDataRef ad = (MIGUNativeBigImgDataRef) adDataRef;
                                    ad.onExposured(convertView);
                                }
                                if (materialStyle == 6) {
                                    MIGUNativeThreeImgDataRef ad = (MIGUNativeThreeImgDataRef) adDataRef;
                                    ad.onExposured(convertView);
                                }
                                if (materialStyle == 7) {
                                    MIGUNativeVideoAdDataRef ad = (MIGUNativeVideoAdDataRef) adDataRef;
                                }
                                exposed.add(index);
                            }
                        } catch (Exception e){

                        }
                    }
                }
            }
        });
        // Auto-slide starts after the adapter is set, at the interval given above or the one
        // BannerView already has.
        bannerView.startAutoSlide();
    }

    /**
     * Returns the data entries with the adInfo object inserted once per configured position, using
     * the same shift from 1-based to 0-based as the constructor. A position at or past the current
     * end is appended instead.
     */
    @Override
    public List<JSONObject> getLineItems(int index) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject data = dataObject.getData();
        if(data != null){
            JSONArray dataArray = dataObject.getData().optJSONArray("data");
            if(dataArray != null){
                for (int i = 0; i < dataArray.length(); ++i) {
                    list.add(dataArray.optJSONObject(i));
                }
            }
        }
        if (containsAd()) {
            JSONObject adInfo = section.optJSONObject("adInfo");
            JSONArray arrAdPostion = adInfo.optJSONArray("adPosition");
            for (int i = 0; i < arrAdPostion.length(); ++i) {
                // Inserts run in config order into a growing list: for data [a,b,c] and positions
                // [1,3], inserting at 0 gives [ad,a,b,c], then at 2 gives [ad,a,ad,b,c].
                int p = arrAdPostion.optInt(i) - 1;
                if (p < list.size()) {
                    list.add(p, adInfo);
                } else {
                    list.add(adInfo);
                }
            }
        }
        return list;
    }

    /**
     * Set by prepareLayoutView and null before it; every teardown path checks it before clearing
     * the panel.
     */
    private FrameLayout videoView;
    /**
     * Registered on the ad player in showVideoAd. Only error, info and prepared do anything: the
     * first two pass the end and start of playback to the video ad item, and prepared chooses
     * between playing and pausing.
     */
    BasePlayerListener giantCurtainPlayerListener = new BasePlayerListener() {
        @Override
        public void audioRenderDataCallback(IMGPlayer player, byte[] data) {

        }

        @Override
        public void bufferingUpdate(IMGPlayer player, int percent) {

        }

        @Override
        public boolean bitrateChangeReq(IMGPlayer player, int bitrate, int originBitrate) {
            return false;
        }

        @Override
        public void completion(IMGPlayer player, int totalPlayTime) {

        }

        @Override
        public boolean error(IMGPlayer player, int what, int extra) {
            // A player error ends the video ad item's playback through onOver.
            if (mMiguVideoAdDataRef != null) {
                mMiguVideoAdDataRef.onOver();
            }
            return false;
        }

        @Override
        public boolean info(IMGPlayer player, int info, int extra) {
            // Only info code 3 reports onStart to the video ad item; other codes are ignored.
            if (info == 3) {
                if (mMiguVideoAdDataRef != null) {
                    mMiguVideoAdDataRef.onStart();
                }
            }
            return false;
        }

        @Override
        public void onAIInfo(IMGPlayer player, int what, String result) {

        }

        @Override
        public void onPreCompletion(IMGPlayer player) {

        }

        @Override
        public void playPercent(IMGPlayer player, int percent) {

        }

        @Override
        public void prepared(IMGPlayer player) {
            // Playback starts on prepare only on Wi-Fi; otherwise the player stays paused until
            // the play icon calls start. This acts on the static mPlayer, not on the player
            // argument.
            if (mPlayer != null) {
                if (NetworkUtil.isWifi(ApplicationContext.mainActivity)) {
                    mPlayer.start();
                } else {
                    mPlayer.pause();
                }
            }
        }

        @Override
        public void seekComplete(IMGPlayer player) {

        }

        @Override
        public void timedText(IMGPlayer player, MGTimedText text) {

        }

        @Override
        public boolean playDataCallback(IMGPlayer player, int width, int height, byte[] data) {
            return false;
        }

        @Override
        public void videoSizeChanged(IMGPlayer mp, int width, int height, int sarNum, int sarDen) {

        }

        @Override
        public void onDotSeekComplete(IMGPlayer player) {

        }

        @Override
        public void dotSeekComplete(IMGPlayer player) {

        }
    };

    /**
     * Handles video ads that arrive after prepareLayoutView has already run: on flag 1, if the
     * container exists and the panel has not been filled, it fills or hides the panel the same
     * way.
     */
    @Override
    public void dataObjectChanged(BaseObject baseObject, int flag) {
        super.dataObjectChanged(baseObject, flag);
        if (videoView != null && flag == 1 && !isGiantCurtainShowed) {
            if (miGuAdObject != null && miGuAdObject.getVideoAdDataList() != null
                    && miGuAdObject.getVideoAdDataList().size() != 0) {
                isGiantCurtainShowed = true;
                videoView.setVisibility(View.VISIBLE);
                showVideoAd(videoView, miGuAdObject.getVideoAdDataList().get(0));
            } else {
                videoView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * adLoaded is cleared before the base call, so anything that call sets off already sees
     * containsAd() as false; ads stay off for the rest of this section's life.
     */
    @Override
    public void dataObjectFailed(BaseObject object, int err, JSONObject errMsg) {
        if (err == 0) {
            adLoaded = false;
        }
        super.dataObjectFailed(object, err, errMsg);
    }

    /**
     * Fills a page from a native ad item and stores the item as the view's tag, which the click
     * and expose handlers depend on. The tag is set before the style checks, so styles 4 and 7,
     * which fill nothing, are still tagged.
     */
    private void showAd(View layoutView, MIGUNativeAdDataRef adItem) {
        MGSimpleDraweeView coverImage = (MGSimpleDraweeView) layoutView.findViewById(R.id.cover_image);
        TextView titleText = (TextView) layoutView.findViewById(R.id.title_text);
        TextView descriptionText = (TextView) layoutView.findViewById(R.id.description_text);
        TextView videoTypeText = (TextView) layoutView.findViewById(R.id.video_type_text);
        layoutView.setTag(adItem);
        int materialStyle = adItem.getMaterialStyle();
        if (materialStyle == 0) {
            MIGUNativeDefaultImgDataRef ad = (MIGUNativeDefaultImgDataRef) adItem;
            coverImage.setImageURI(ad.getImage());
            titleText.setText(ad.getTitle());
            descriptionText.setText(ad.getSubTitle());
            // The video_type_text label shows only when the item's ad mark equals the mglayout_ad
            // string.
            if (ApplicationContext.application.getString(R.string.mglayout_ad).equals(ad.getAdMark())) {
                videoTypeText.setVisibility(View.VISIBLE);
            } else {
                videoTypeText.setVisibility(View.GONE);
            }
            try {
                // The per-item listener sends ad clicks through processDeeplink with the item's
                // image; if registering it fails, the error is printed and the page stays filled.
                ad.onEventListener(new AdItemListener(layoutView.getContext(), ad));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (materialStyle == 4) {
            MIGUNativeSmallImgDataRef ad = (MIGUNativeSmallImgDataRef) adItem;
        }

        if (materialStyle == 5) {
            MIGUNativeBigImgDataRef ad = (MIGUNativeBigImgDataRef) adItem;
            // Big-image and three-image styles show the first entry of their image array.
            coverImage.setImageURI(ad.getImages().optString(0));
            titleText.setText(ad.getTitle());
            descriptionText.setText(ad.getSubTitle());
            if (ApplicationContext.application.getString(R.string.mglayout_ad).equals(ad.getAdMark())) {
                videoTypeText.setVisibility(View.VISIBLE);
            } else {
                videoTypeText.setVisibility(View.GONE);
            }
            try {
                ad.onEventListener(new AdItemListener(layoutView.getContext(), ad));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (materialStyle == 6) {
            MIGUNativeThreeImgDataRef ad = (MIGUNativeThreeImgDataRef) adItem;
            coverImage.setImageURI(ad.getImages().optString(0));
            titleText.setText(ad.getTitle());
            descriptionText.setText(ad.getSubTitle());
            if (ApplicationContext.application.getString(R.string.mglayout_ad).equals(ad.getAdMark())) {
                videoTypeText.setVisibility(View.VISIBLE);
            } else {
                videoTypeText.setVisibility(View.GONE);
            }
            try {
                ad.onEventListener(new AdItemListener(layoutView.getContext(), ad));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (materialStyle == 7) {
            MIGUNativeVideoAdDataRef ad = (MIGUNativeVideoAdDataRef) adItem;
        }
    }

    /**
     * Builds the video panel in the container, creates the static player for the ad URL with the
     * volume at zero, and wires the close, mute, play and click controls. On Wi-Fi the player view
     * shows at once and the countdown starts. Otherwise a cover with a play icon shows, and the
     * countdown waits for that icon.
     */
    private void showVideoAd(final FrameLayout container, MIGUVideoAdDataRef MIGUVideoAdDataRef) {
        mMiguVideoAdDataRef = MIGUVideoAdDataRef;
        // The duration string is parsed as a long and narrowed to int; a non-numeric duration
        // throws here, before the container is changed.
        videoAdDuration = (int) Long.parseLong(mMiguVideoAdDataRef.getDuration());
        // Clears any earlier panel so the container holds only one inflated ad view.
        container.removeAllViews();
        final View videoAdView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_ad_banner_video, container, false);
        MGSimpleDraweeView imgBg = (MGSimpleDraweeView) videoAdView.findViewById(R.id.img_giant_curtain_bg);
        FrameLayout flPlayContainer = (FrameLayout) videoAdView.findViewById(R.id.fl_player_container);
        View playerView = videoAdView.findViewById(R.id.view);
        LinearLayout llCloseAd = (LinearLayout) videoAdView.findViewById(R.id.ll_giant_curtain_close_ad);
        tvTime = (TextView) videoAdView.findViewById(R.id.tv_giant_curtain_time);
        RelativeLayout rlGiantCurtain = (RelativeLayout) videoAdView.findViewById(R.id.rl_giant_curtain);
        ImageView imgPlay = (ImageView) videoAdView.findViewById(R.id.icon_giant_curtain_play);
        ImageView imgVoice = (ImageView) videoAdView.findViewById(R.id.btn_video_ad_voice);
        // Shows the full duration before the first tick.
        tvTime.setText(videoAdDuration + "");
        llCloseAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (mPlayer != null) {
                    mPlayer.stopPlayback();
                    mPlayer = null;
                }
                if (container != null) {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
                if(mHandler != null){
                    if(mHandler.hasMessages(MSG_AD_TIMEER)){
                        mHandler.removeMessages(MSG_AD_TIMEER);
                    }
                    mHandler = null;
                }
            }
        });
        imgVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Flips the mute flag and sets the volume to 0 or 1 to match, then swaps the icon;
                // the icon changes even when no player exists.
                isMute = !isMute;
                if (mPlayer != null) {
                    if (isMute) {
                        mPlayer.setAdVolume(0.0F);
                    } else {
                        mPlayer.setAdVolume(1.0F);
                    }
                }
                if (isMute) {
                    imgVoice.setImageDrawable(videoAdView.getContext().getResources().getDrawable(R.drawable.icon_giant_curtain_mute));
                } else {
                    imgVoice.setImageDrawable(videoAdView.getContext().getResources().getDrawable(R.drawable.icon_giant_curtain));
                }
            }
        });
        container.addView(videoAdView);
        // The still image backs the panel only when the ad supplies a non-empty one.
        if (mMiguVideoAdDataRef.getImage() != null && mMiguVideoAdDataRef.getImage().length() > 0) {
            imgBg.setImageURI(mMiguVideoAdDataRef.getImage());
        }
        String adUrl = mMiguVideoAdDataRef.getVideoUrl();
        // Without a video URL no player is created, and mPlayer keeps whatever it held before.
        if (!TextUtils.isEmpty(adUrl)) {
            VideoBean bean = new VideoBean();
            bean.setType("banner_video_ad");
            PlaySession session = new PlaySession();
            session.setSessionId(bean);
            mPlayer = new IxveVik(container.getContext(), flPlayContainer, bean, null, session);
            mPlayer.initADPlayerPresenter();
            // Setup runs presenter, ad init, listener, ad URL, then zero volume, matching the
            // starting value of isMute.
            mPlayer.initAd();
            mPlayer.registerAdListener(giantCurtainPlayerListener);
            mPlayer.setAd(adUrl);
            mPlayer.setAdVolume(0.0F);
        }
        // On Wi-Fi the cover is hidden and an undelayed tick starts the countdown at once;
        // playback itself starts in prepared.
        if (NetworkUtil.isWifi(ApplicationContext.mainActivity)) {
            rlGiantCurtain.setVisibility(View.GONE);
            llCloseAd.setVisibility(View.VISIBLE);
            imgVoice.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
            imgBg.setVisibility(View.GONE);
            // Pending ticks are removed first, so a rebuilt panel still has a single countdown
            // running.
            if(mHandler != null){
                if(mHandler.hasMessages(MSG_AD_TIMEER)){
                    mHandler.removeMessages(MSG_AD_TIMEER);
                }
                mHandler.sendEmptyMessage(MSG_AD_TIMEER);
            }
        } else {
            rlGiantCurtain.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
        }
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Recording the press lets the click listener on the player view accept clicks on
                // a connection that is not Wi-Fi.
                isGiantCurtainClicked = true;
                rlGiantCurtain.setVisibility(View.GONE);
                llCloseAd.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.VISIBLE);
                imgVoice.setVisibility(View.VISIBLE);
                imgBg.setVisibility(View.GONE);
                if (mPlayer != null) {
                    mPlayer.start();
                }
                if(mHandler != null) {
                    if (mHandler.hasMessages(MSG_AD_TIMEER)) {
                        mHandler.removeMessages(MSG_AD_TIMEER);
                    }
                    mHandler.sendEmptyMessage(MSG_AD_TIMEER);
                }
            }
        });
        // Click wiring comes last, after the player view has been inflated and added.
        clickVideoAd(mMiguVideoAdDataRef, playerView);
    }

    /**
     * One tick a second. While the count is 0 or more, a tick shows it, reports onOver at 0 and
     * decrements. The tick after 0 tears the panel down. A 3-second ad shows 3, 2, 1 and 0, and
     * the fifth tick, at -1, stops the player.
     */
    private void videoAdTimer() {
        if (videoAdDuration >= 0) {
            if (tvTime != null) {
                tvTime.setText(videoAdDuration + "");
            }
            if (videoAdDuration == 0) {
                if (mMiguVideoAdDataRef != null) {
                    mMiguVideoAdDataRef.onOver();
                }
            }
            videoAdDuration--;

        } else {
            if (mPlayer != null) {
                mPlayer.stopPlayback();
                mPlayer = null;
            }
            if (videoView != null) {
                videoView.removeAllViews();
                videoView.setVisibility(View.GONE);
            }
            if(mHandler != null){
                if(mHandler.hasMessages(MSG_AD_TIMEER)){
                    mHandler.removeMessages(MSG_AD_TIMEER);
                }
                mHandler = null;
            }
            return;
        }
        if(mHandler != null){
            if(mHandler.hasMessages(MSG_AD_TIMEER)){
                mHandler.removeMessages(MSG_AD_TIMEER);
            }
            // Replaces any pending tick with one a second from now, so at most one tick is queued.
            mHandler.sendEmptyMessageDelayed(MSG_AD_TIMEER,1000);
        }
    }

    /**
     * Routes the video ad's click results to processDeeplink, except the download and brand types,
     * and makes the player view clickable. A click counts only on Wi-Fi or after the play icon was
     * pressed. It reports the click and then closes the panel as the close button does.
     */
    private void clickVideoAd(final MIGUVideoAdDataRef miguVideoAdDataRef, final View targetView) {
        miguVideoAdDataRef.onEventListener(new MIGUVideoAdItemEventListener() {
            @Override
            public void onAdClick(String type, MIGUClickReturnDataRef data) {
                if (data == null) {
                    return;
                }
                if (!"download".equals(type) && !"brand".equals(type)) {
                    AdUtils.getInstance().processDeeplink(targetView.getContext(), data, getPath(),null);
                }
            }

            @Override
            public void onAdDownloadPrecent(int percent) {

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
            public void onMute() {

            }

            @Override
            public void onUnMute() {

            }

            @Override
            public void onFullScreen() {

            }

            @Override
            public void onExitFullScreen() {

            }

            @Override
            public void onStart() {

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
            public void onRewind() {

            }

            @Override
            public void onPoint(int point) {

            }

            @Override
            public void onOver() {

            }
        });
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (NetworkUtil.isWifi(ApplicationContext.mainActivity) || isGiantCurtainClicked) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    Random random = new Random();
                    // Coordinates are the view's screen position plus random offsets of 0 to 599
                    // horizontally and 0 to 799 vertically.
                    miguVideoAdDataRef.onClicked(location[0] + random.nextInt(600)
                            , location[1] + random.nextInt(800)
                            , location[0] + random.nextInt(600)
                            , location[1] + random.nextInt(800)
                            , v);
                    if (mPlayer != null) {
                        mPlayer.stopPlayback();
                        mPlayer = null;
                    }
                    if (videoView != null) {
                        videoView.removeAllViews();
                        videoView.setVisibility(View.GONE);
                    }
                    if(mHandler != null){
                        if(mHandler.hasMessages(MSG_AD_TIMEER)){
                            mHandler.removeMessages(MSG_AD_TIMEER);
                        }
                        mHandler = null;
                    }
                }
            }
        });
    }

    /**
     * Public teardown: stops the player, clears the panel and resets isGiantCurtainShowed and
     * videoAdDuration, so a later layout pass or data callback can show the video ad again.
     * mHandler is set to null only when a tick is pending; otherwise it stays and can drive a new
     * countdown.
     */
    public void releaseAdPlayer() {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            mPlayer = null;
        }
        if(mHandler != null){
            if(mHandler.hasMessages(MSG_AD_TIMEER)){
                mHandler.removeMessages(MSG_AD_TIMEER);
                mHandler = null;
            }
        }
        if (videoView != null) {
            videoView.removeAllViews();
            videoView.setVisibility(View.GONE);
        }
        isGiantCurtainShowed = false;
        videoAdDuration = -1;
    }

    /**
     * Holds the section weakly, so queued ticks do not keep it reachable, and drops messages once
     * it is gone. It uses the no-argument Handler constructor, so it runs on the looper of the
     * thread that builds the section.
     */
    static class MyHanlder extends Handler{
        WeakReference<BannerSection> weakReference;
        public MyHanlder(BannerSection section) {
            weakReference = new WeakReference<>(section);
        }

        @Override
        public void handleMessage(Message msg) {
            BannerSection section = weakReference.get();
            if(section != null) {
                switch (msg.what){
                    case MSG_AD_TIMEER:
                        section.videoAdTimer();
                        break;
                    default:
                        // Other what-values go to the default Handler behavior.
                        super.handleMessage(msg);
                        break;
                }
            }
        }
    }

    /**
     * One listener per native ad item. Each constructor fills only the field for its style,
     * leaving the other two null, and onAdClick tries them in the order default, big, three-image
     * to find an image URL.
     */
    class AdItemListener implements MIGUAdItemNativeEventListener {
        MIGUNativeDefaultImgDataRef miguNativeDefaultImgDataRef;
        MIGUNativeBigImgDataRef miguNativeBigImgDataRef;
        MIGUNativeThreeImgDataRef miguNativeThreeImgDataRef;
        Context context;

        public AdItemListener(Context context, MIGUNativeDefaultImgDataRef miguNativeDefaultImgDataRef) {
            this.context = context;
            this.miguNativeDefaultImgDataRef = miguNativeDefaultImgDataRef;
        }

        public AdItemListener(Context context, MIGUNativeBigImgDataRef miguNativeBigImgDataRef) {
            this.context = context;
            this.miguNativeBigImgDataRef = miguNativeBigImgDataRef;
        }

        public AdItemListener(Context context, MIGUNativeThreeImgDataRef miguNativeThreeImgDataRef) {
            this.context = context;
            this.miguNativeThreeImgDataRef = miguNativeThreeImgDataRef;
        }

        @Override
        public void onAdClick(String type, MIGUClickReturnDataRef data) {
            if (data == null) {
                return;
            }
            // Download and brand clicks are left alone. Others go to processDeeplink with imgUrl
            // when an image was found, and with a null map otherwise.
            if (!"download".equals(type) && !"brand".equals(type)) {
                String url = null;
                if(miguNativeDefaultImgDataRef != null && !TextUtils.isEmpty(miguNativeDefaultImgDataRef.getImage())){
                    url = miguNativeDefaultImgDataRef.getImage();
                }else if(miguNativeBigImgDataRef != null && miguNativeBigImgDataRef.getImages() != null && !TextUtils.isEmpty(miguNativeBigImgDataRef.getImages().optString(0))){
                    url = miguNativeBigImgDataRef.getImages().optString(0);
                }else if(miguNativeThreeImgDataRef != null && miguNativeThreeImgDataRef.getImages() != null && !TextUtils.isEmpty(miguNativeThreeImgDataRef.getImages().optString(0))){
                    url = miguNativeThreeImgDataRef.getImages().optString(0);
                }
                Map<String,String> paraMap = null;
                if(!TextUtils.isEmpty(url)){
                    paraMap = new HashMap<>();
                    paraMap.put("imgUrl",url);
                }
                AdUtils.getInstance().processDeeplink(context, data, getPath(),paraMap);
            }
        }

        @Override
        public void onAdDownloadPrecent(int precent) {

        }

        @Override
        public void onAdExposure(MIGUAdError error) {

        }
    }

    public MIGUNativeAdDataRef getAdDataRef() {
        return adDataRef;
    }

    public void setAdDataRef(MIGUNativeAdDataRef adDataRef) {
        this.adDataRef = adDataRef;
    }
}
