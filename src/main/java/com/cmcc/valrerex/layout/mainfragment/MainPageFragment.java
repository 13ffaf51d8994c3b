/*
 * Fragment that lays out an MGPage: each section's item views are stacked in one vertical
 * LinearLayout inside a NestedScrollView, and overlays are placed in eight stacked FrameLayout
 * layers chosen by overlay index. The page object is created lazily, once the fragment is started
 * while visible or becomes visible, and refreshUI then clears every view and rebuilds it through
 * present and addSection. Sections and groups get this fragment as presenter, so their later
 * reloads come back through reloadSection and reloadGroup. Those reloads rely on itemCount, which
 * records how many container views each section owns, to find where a section's views start. A
 * tabbar section is kept as tall as the scroll view, and tab selections requested before it exists
 * are replayed when it is added.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.message.LocalRecommendEvent;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGOverlay;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.Presenter;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.manager.PageManager;
import com.cmcc.valrerex.player.manager.CardPlayManager;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainPageFragment extends BaseFragment implements Presenter {

    protected NestedScrollView scrollView;

    protected String pageId;

    protected LinearLayout pageContainer;
    protected View tabbar;
    protected TabbarSection tabbarSection;
    private ImageView geekUploadBtn;

    private boolean bNotSelectTab = false;
    private ActionBean bNotSelectTabAction;
    private MGSimpleDraweeView mainPageBg;
    private ObjectAnimator animator;
    private boolean isVisible = true;

    /**
     * Layer i in overlayLayers is the view with the i-th id here, so overlay indexes must be 0 to
     * 7 for getLayerContainer to find a layer.
     */
    static int[] OverlayLayerIds = new int[] {
            R.id.overlay_layer_0,
            R.id.overlay_layer_1,
            R.id.overlay_layer_2,
            R.id.overlay_layer_3,
            R.id.overlay_layer_4,
            R.id.overlay_layer_5,
            R.id.overlay_layer_6,
            R.id.overlay_layer_7
    };
    private ArrayList<FrameLayout> overlayLayers = new ArrayList<>();
    /**
     * Overlays keyed by their index; pushOverlay reads this map, so an entry must be put before
     * its overlay is pushed.
     */
    private Map<Integer, MGOverlay> overlays = new HashMap<>();

    private JSONObject extraParams;

    /**
     * How many views each section currently owns in pageContainer; a section that is still loading
     * is recorded with 0 so later offsets skip it.
     */
    private Map<MGSection, Integer> itemCount = new HashMap<>();

    private String locationStamp;

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        // Requires arguments with an "id"; pageId stays null until this runs, which
        // setUserVisibleHint checks before loading.
        pageId = getArguments().getString("id");
        locationStamp = getArguments().getString("locationStamp");

        // EventBus rejects a second registration of the same subscriber, so registering is skipped
        // when it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setLocationStamp(String stamp) {
        this.locationStamp = stamp;
    }

    @Override
    public String getLocationStamp() {
        return locationStamp;
    }

    @Override
    public void onStartBM() {

        // A page that is not visible to the user is not loaded on start; setUserVisibleHint loads
        // it once it becomes visible.
        if (dataObject == null && isVisible) {
            initDataObject();
        }
    }

    public void setInitParams(JSONObject initParams) {
        this.extraParams = initParams;
    }

    @Override
    public void refreshUI(BaseObject bo, int reason) {
        // The whole page is rebuilt on each refresh, so both the section views and every overlay
        // layer are emptied first; otherwise present would add duplicates.
        pageContainer.removeAllViews();
        for (FrameLayout layer : overlayLayers) {
            layer.removeAllViews();
        }
        present((MGPage) bo);
    }

    @Override
    protected BaseObject createDataObject() {
        return new MGPage(getNetworkManager(), pageId, null);
    }

    @Override
    protected void setupView() {
        scrollView = (NestedScrollView) mRootView.findViewById(R.id.scroll_view);
        overlayContainer = (FrameLayout) mRootView.findViewById(R.id.overlay_container);
        // Filling the list in array order makes list position equal to overlay index.
        for (int i = 0; i < OverlayLayerIds.length; i++) {
            overlayLayers.add((FrameLayout)mRootView.findViewById(OverlayLayerIds[i]));
        }
        pageContainer = (LinearLayout) mRootView.findViewById(R.id.page_container);
        geekUploadBtn = (ImageView) mRootView.findViewById(R.id.iv_btm_upload_btn);
        mainPageBg = (MGSimpleDraweeView)mRootView.findViewById(R.id.bg_main_page);
        // Runs on every layout pass, so the tabbar keeps the scroll view's current height after it
        // is measured or resized. Before the first measure that height is 0. Only a changed height
        // is set: setting the params asks for another layout pass.
        pageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tabbar != null) {
                    int width = scrollView.getMeasuredHeight();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabbar.getLayoutParams();
                    if (layoutParams.height == width) {
                        return;
                    }
                    layoutParams.height = width;
                    tabbar.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_page;
    }

    @Override
    public void showSection(MGSection section) {
    }

    @Override
    public void addSection(MGSection section) {

        // Setting this fragment as presenter on both the section and its group routes their later
        // reload callbacks back here.
        section.setPresenter(this);
        section.getParent().setPresenter(this);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        if (section.isLoaded()) {

            // A loaded section gets one inflated view per item, appended to the end of the
            // container in page order and bound straight away with its item index.
            for (int i = 0; i < section.getItemCount(); i++) {
                final View view;
                view = layoutInflater.inflate(section.getItemType(i), null);
                pageContainer.addView(view);
                section.bindData(view, i);
                if (section instanceof TabbarSection) {
                    tabbar = view;
                    // Before the scroll view is first measured this height is 0; the layout
                    // listener set up in setupView corrects it after layout.
                    int width = scrollView.getMeasuredHeight();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabbar.getLayoutParams();
                    if (layoutParams.height == width) {
                        return;
                    }
                    layoutParams.height = width;
                    tabbar.setLayoutParams(layoutParams);
                }
            }

            itemCount.put(section, section.getItemCount());
        } else {
            // Not loaded yet: nothing is inflated, and a section that loads separately refreshes
            // itself while the others load through their whole group, which leads to
            // reloadSection.
            itemCount.put(section, 0);
            if (section.separatedLoad()) {
                section.refresh();
            } else {
                section.getParent().load();
            }
        }
    }

    /**
     * Sums the recorded view counts of all sections that come before the given one in page order,
     * matched by id. Example: group A has s1 with 2 views and s2 with 0, and group B starts with
     * s3, so s3 starts at 2; sections without an entry add nothing, and an id not on the page
     * gives the total.
     */
    private int getSectionStartPosition(MGSection section) {
        int startPosition = 0;
        MGPage page = (MGPage) getDataObject();
        for (int i = 0; i < page.getGroups().size(); i++) {
            MGGroup group = page.getGroups().get(i);
            for (int j = 0; j < group.getSections().size(); j++) {
                MGSection s = group.getSections().get(j);
                if (section.getId().equals(s.getId())) {
                    return startPosition;
                }

                Integer count = itemCount.get(s);
                if (count != null) {
                    startPosition += count;
                }
            }
        }
        return startPosition;
    }

    @Override
    public void reloadSection(MGSection section) {

        int originCount = 0;
        if (itemCount.get(section) != null) {
            originCount = itemCount.get(section);
        }

        // Every insert, removal and rebind below is offset from this start, so it must be computed
        // from the counts recorded before this reload.
        int startPosition = getSectionStartPosition(section);

        // 2、再插入新的视图（直接动态添加View）
        if (originCount < section.getItemCount()) {
            for (int i = 0; i < section.getItemCount() - originCount; i++) {
                if (getContext() != null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(getContext());

                    // The extra views take positions originCount + i right after the section's
                    // existing views. Example: start 3, old count 1, new count 3 inserts at 4 and
                    // 5.
                    View view = layoutInflater.inflate(section.getItemTypeInternal(originCount + i), null);
                    pageContainer.addView(view, startPosition + originCount + i);
                }
            }
        } else if (originCount > section.getItemCount()) {
            // A shrunken section loses views from the end of its own range, so the views of the
            // sections after it move up unchanged.
            pageContainer.removeViews(startPosition + section.getItemCount(), originCount - section.getItemCount());
        }

        // 3、绑定数据 这里需要所有，否则position不对

        for (int i = 0; i < section.getItemCount(); i++) {
            View view = pageContainer.getChildAt(startPosition + i);
            section.bindData(view, i);
        }
        // 4、更新总的item数量记录（用于后面局部刷新使用）
        itemCount.put(section, section.getItemCount());
    }

    @Override
    public void reloadGroup(MGGroup group) {
        for (MGSection section : group.getSections()) {
            // Sections that load separately refresh on their own, so a group reload rebinds only
            // the sections that share the group's data.
            if (!section.separatedLoad()) {
                reloadSection(section);
            }
        }
    }

    @Override
    public void updateGroupStructure(MGGroup group) {

    }

    @Override
    public void addGroup(MGGroup group) {

    }

    @Override
    public void present(final MGPage mgPage) {

        mgPage.setPresenter(this);

        for (int i = 0; i < mgPage.getGroups().size(); i++) {
            MGGroup group = mgPage.getGroups().get(i);
            for (int j = 0; j < group.getSections().size(); j++) {

                MGSection section = group.getSections().get(j);
                boolean tabbar = false;

                // A tabbar gets the fragment's init params before addSection binds it.
                if (section instanceof TabbarSection) {
                    tabbar = true;
                    ((TabbarSection)section).setExtraParams(extraParams);
                }
                addSection(section);
                if (tabbar) {
                    tabbarSection = (TabbarSection) section;
                    // A tab chosen through selectTab before the tabbar existed is applied here,
                    // once.
                    if (bNotSelectTab) {
                        bNotSelectTab = false;
                        tabbarSection.selectTab(bNotSelectTabAction);
                    }
                    // Once the tabbar is added, the rest of this group's sections are not added;
                    // the outer loop still continues with the next group.
                    break;
                }
            }
        }

        for (MGOverlay overlay : mgPage.getOverlays()) {

            // The overlay is stored before pushOverlay, which looks it up by index to prepare its
            // view.
            overlays.put(overlay.getIndex(), overlay);

            pushOverlay(overlay.getViewType(), overlay.getIndex());
        }

        final JSONObject pageData = mgPage.getData();
        ImageView image_share_button = (ImageView) mRootView.findViewById(R.id.image_share_button);
        // The share button shows only when the page body has isShared equal to 1; in every other
        // case it is made invisible.
        if (pageData.optJSONObject("body") != null && pageData.optJSONObject("body").optInt("isShared") == 1) {
            image_share_button.setVisibility(View.VISIBLE);
            image_share_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    JSONObject body         = pageData.optJSONObject("body");
                    String shareUrl         = body.optString("shareUrl");

                    String topic = "";
                    // A non-empty topic in the init params replaces the body's share link with a
                    // topic link; if setInitParams was never called, the exception is caught and
                    // the body's shareUrl is used.
                    try {
                        topic = extraParams.optString("topic");
                        if(!TextUtils.isEmpty(topic)) {
                            shareUrl = "http://share.example/mgs/share/gk/prd/home.html#/topic?topicId=" + topic + "&pageId=2d8a1ff214f140048d4f73ef0c888fef";
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }


                    String shareMainTitle   = body.optString("shareMainTitle");
                    String shareSubTitle    = body.optString("shareSubTitle");
                    String shareIcon        = body.optString("shareIcon");

                    SharePopupWindow sharePopupWindow = new SharePopupWindow(ApplicationContext.mainActivity, mRootView, body.optString("id"), body.optString(""), shareMainTitle, shareSubTitle, shareUrl, shareIcon);
                    sharePopupWindow.show();
                    sharePopupWindow.setPromotionResourceType("LEGAO");

                    ActionToProbeHelper.shareContent(body);
                }
            });
        } else {
            image_share_button.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancelling, because cancel ends the animation and would
        // otherwise run the end listener that resets the background.
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
        }
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Called on every destroy, after the animator and EventBus cleanup, with the same pageId
        // read in onCreateBM.
        MGPage.destroyPage(pageId);
    }

    @Override
    public void setVideoPlaySupportLandscape(View view, HomeFragment.VideoPlayModeChangeListener listener, boolean caniPlayer) {

    }

    @Override
    public boolean isSupportLandscape() {
        return false;
    }

    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    public void setBackgroundImage(String url, boolean playAnimate) {
        // A running fade is stopped without its end listener, so an earlier fade-out cannot paint
        // the background white over the new image.
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // With playAnimate the new image is faded out from alpha 1 to 0 over 800 ms and then
        // replaced by plain white; otherwise the image fades in from 0 to 1.
        if (playAnimate) {
            Uri uri = Uri.parse(url);
            mainPageBg.setImageURI(uri);
            animator = ObjectAnimator.ofFloat(mainPageBg, "alpha", 1f, 0f);
            animator.setDuration(800);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mainPageBg.setImageResource(R.color.white);
                }
            });
        } else {
            Uri uri = Uri.parse(url);
            mainPageBg.setImageURI(uri);
            animator = ObjectAnimator.ofFloat(mainPageBg, "alpha", 0f, 1f);
            animator.setDuration(800);
            animator.start();
        }
    }

    @Override
    public void pushOverlay(int viewType, int index) {
        // The overlay container and the target layer are made visible before the view is added,
        // and the overlay's prepareView fills the view before it is attached.
        showLayer(index);
        View view = LayoutInflater.from(getActivity()).inflate(viewType, null);
        overlays.get(index).prepareView(view, viewType);
        getLayerContainer(index).addView(view);
    }

    private void showLayer(int index) {
        overlayContainer.setVisibility(View.VISIBLE);
        getLayerContainer(index).setVisibility(View.VISIBLE);
    }

    /**
     * Linear search over the stored overlays by the "id" of each overlay's section; returns null
     * when none matches. sectionId must not be null.
     */
    public MGOverlay getOverLayById(String sectionId) {
        for (MGOverlay overlay : overlays.values()) {
            String id = overlay.getSection().optString("id");
            if (sectionId.equals(id)) {
                return overlay;
            }
        }
        return null;
    }

    @Override
    public void replaceOverlay(int viewType, int index) {
        // Replacing clears the layer first, so the layer holds only the newly inflated view
        // afterwards.
        destroyOverlay(index);
        pushOverlay(viewType, index);
    }

    @Override
    public void showOverlay(int index, boolean position) {
        // The position flag is not used; this only makes the container and the layer visible.
        overlayContainer.setVisibility(View.VISIBLE);
        getLayerContainer(index).setVisibility(View.VISIBLE);
    }

    private FrameLayout overlayContainer;

    protected FrameLayout getLayerContainer(int index) {
        return overlayLayers.get(index);
    }

    @Override
    public void destroyOverlay(int index) {
        // Only the layer's views are removed; the overlay stays in the overlays map and the layer
        // keeps its visibility.
        getLayerContainer(index).removeAllViews();
    }

    @Override
    public void disableVideoPlaySupportLandscape() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisible = isVisibleToUser;
        // When the page is hidden while a hot-line player exists, the mute state is carried over
        // to CardPlayManager if the channel section is muted, and then the player is released.
        if (!isVisibleToUser && HotLineSection.player != null) {
            if (ChannelSection.mIsMuteSection) {
                CardPlayManager.mIsMutePlay = true;
            }
            HotLineSection.releasePlayer();
        }

        // The pageId check matters because this hint can arrive before onCreateBM has read the
        // arguments.
        if (isVisibleToUser && dataObject == null && pageId != null) {
            initDataObject();
        }
    }

    public void selectTab(ActionBean bean) {
        if (tabbarSection != null) {
            tabbarSection.selectTab(bean);
        } else {
            // The request is stored until present adds the tabbar section and replays it.
            bNotSelectTab = true;
            bNotSelectTabAction = bean;
        }
    }

    public Fragment currentFragment() {
        if (tabbarSection != null) {
            // Null until a tabbar section has been added by present.
            return tabbarSection.getSelectedFragment();
        }
        return null;
    }

    @Override
    public void endRefreshing() {

    }

    public TabbarSection getTabbarSection() {
        return this.tabbarSection;
    }

    /**
     * Shows the upload button at the bottom of the page when the section has an extraData action.
     * @param sectionJson
     */
    public void showUploadIconOnGeekPage(final JSONObject sectionJson){
        if(sectionJson !=null && sectionJson.optJSONObject("extraData")!= null &&
                sectionJson.optJSONObject("extraData").optJSONObject("action") != null) {
            geekUploadBtn.setVisibility(View.VISIBLE);
            // New params copy the button's current size and pin it to the bottom centre. When the
            // section has no action the button is left exactly as it was.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(geekUploadBtn.getLayoutParams());
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            geekUploadBtn.setLayoutParams(params);
            final JSONObject finalAction = sectionJson.optJSONObject("extraData").optJSONObject("action");
            geekUploadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    RouterRule
                            .getInstance()
                            .processAction(getContext().getApplicationContext(), finalAction, sectionJson);
                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocalRecommendEvent event) {
        // Runs on the main thread for each LocalRecommendEvent, but only when the tabbar reports
        // that it needs a reload; PageManager is re-initialised before the tabbar reloads with its
        // current data.
        if(tabbarSection != null && tabbarSection.isNeedReload()){
            PageManager.getInstance().init();
            tabbarSection.reloadData(tabbarSection.getDataObject().getData());
        }
    }

    @Override
    public void changeScreenBrightness(float screenBrightness) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if(tabbarSection != null){
            // The tabbar's position is reset on each resume, once it exists.
            tabbarSection.resetPosition();
        }
    }

    @Override
    public void switchVideoView(View videoView) {

    }

    @Override
    public void quiteLandscape() {

    }

}
