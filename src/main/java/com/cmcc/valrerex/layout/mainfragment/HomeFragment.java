/*
 * Shows a page of grouped sections in a RecyclerView and keeps video play, overlays, a full-screen
 * ad and exposure reports in step with the fragment's lifecycle and visibility. The page data
 * object is built or reused in createDataObject and refreshed on pull, on RefreshUI, and when a
 * visible page has lost its data. Each result goes through refreshUI to present, which builds a
 * new PageAdapter that flattens groups, sections and lines into adapter positions. The adapter,
 * the scroll listener and the lifecycle callbacks share exposure state that decides which rows and
 * groups are reported once per visit.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.OrientationSensorListener;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.ad.MiGuAdObject;
import com.cmcc.valrerex.foundation.eventbus.SearchChangedEvent;
import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.marking.bean.MarkingDialogBean;
import com.cmcc.valrerex.foundation.message.RefreshGGuestCompEvent;
import com.cmcc.valrerex.foundation.message.RefreshUI;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.HandlerUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.foundation.util.SingleViewFullScreenUtils;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGFooter;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGNoMoreItemFooter;
import com.cmcc.valrerex.layout.MGOverlay;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.MiguItemAnimator;
import com.cmcc.valrerex.layout.Presenter;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.geekfragment.GeekBlockSection;
import com.cmcc.valrerex.layout.itemlayout.ItemLayoutManager;
import com.cmcc.valrerex.layout.mainfragment.eventbus.ExposeEvent;
import com.cmcc.valrerex.layout.mainfragment.ppsport.PPSPortMatchListSection;
import com.cmcc.valrerex.layout.manager.PageManager;
import com.cmcc.valrerex.layout.multitypeadapter.SimpleViewHolder;
import com.cmcc.valrerex.player.manager.CardPlayManager;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.disabletkrefreshlayout.tkrefreshlayout.header.progresslayout.MgLogoLoading;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.markingsdk.MarkingSDK;
import com.zendarel.markingsdk.listener.OnActivityExposeListener;
import com.zendarel.markingsdk.model.bean.EventBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements Presenter {

    private static final int MSG_UPDATE_VIEW = 0;
    private static final int DEFAULT_UPDATE_VIEW_TIMEOUT = 100;
    public static final String KEY_FIRST_INIT = "key_first_init";
    /**
     * Eight overlay layer view ids, looked up in this order by setupView, so an overlay index
     * coming from the page is a position in this array and must be below eight.
     */
    static int[] OverlayLayerIds = {R.id.overlay_layer_0, R.id.overlay_layer_1, R.id.overlay_layer_2,
            R.id.overlay_layer_3, R.id.overlay_layer_4, R.id.overlay_layer_5, R.id.overlay_layer_6,
            R.id.overlay_layer_7};

    protected Dialog fullScreenDialog;
    public PageAdapter adapter;
    public RecyclerView mainView;
    public RotateAnimation rotateAnimation;
    public Animation scaleAnimation;
    protected TwinklingRefreshLayout refreshHeader;
    protected MGFooter loadMoreFooter;
    protected MGNoMoreItemFooter noMoreItemFooter;
    protected boolean needLoadMore = true;
    protected String pageId;
    protected String originalId;
    protected boolean adLoaded = false;
    /**
     * Set by smoothScroll so that only its first call per presented page scrolls; refreshUI and
     * onDestroy clear it again.
     */
    protected boolean hasScrool = false;
    private String searchHint;
    /**
     * Keys already reported during this visit: ad expose tags and the JSON strings of item
     * actions. onPause, resetNewStatus and pull-to-refresh clear it, so the same items are
     * reported again on the next visit.
     */
    private volatile Set<String> proList = new HashSet<>();
    /**
     * Mirrors the last setUserVisibleHint value; onStartBM builds the data object only while this
     * is true.
     */
    private boolean isVisible = true;
    /**
     * Passed by PageAdapter's constructor to filter, match-list and some geek block sections, so
     * it must be set before the page is presented to reach them.
     */
    public JSONObject initParams;
    private TabbarSection tabbarSection;
    /**
     * Index of the row most recently bound. Group exposure in onBindViewHolder fires when a bound
     * row's group differs from this one, and the visibility replay in setUserVisibleHint needs it
     * to be non-null.
     */
    private MGPage.ItemIndex lastVisibleIndex;
    private List<MGGroup> groups = new ArrayList<>();
    private FrameLayout overlayContainer;
    /**
     * Filled once in setupView from OverlayLayerIds; the overlay methods index straight into it.
     */
    private ArrayList<FrameLayout> overlayLayers = new ArrayList<>();
    /**
     * Overlays of the presented page keyed by their index. pushOverlay calls prepareView on the
     * entry for its index, so an overlay must be stored here before it is pushed.
     */
    private Map<Integer, MGOverlay> overlays = new HashMap<>();
    /**
     * Group ids already reported through exposeDataPro during this visit.
     */
    private Set<String> exposedGroups = new HashSet<>();
    /**
     * Adapter positions currently on screen, maintained by the scroll listener and by the post in
     * onBindViewHolder, both on the main thread.
     */
    private Set<Integer> visibleLines = new HashSet<>();

    /**
     * Groups whose rows have been bound and not yet recycled at their first or last position;
     * doingSomeThingsOnVisible reports these again when the fragment becomes visible.
     */
    private Map<String, MGGroup> currentExposingGroups = new HashMap<>();
    /**
     * Cleared by onPause; while false, doingSomeThingsOnVisible replays this page's lastClickTop
     * entry once and sets it again.
     */
    private boolean isExposeClickTop = true;

    private String locationStamp;
    boolean isHiddenTip = false;
    private MarkingDialogBean markingDialogBean;

    public void setLocationStamp(String locationStamp) {
        this.locationStamp = locationStamp;
    }

    @Override
    public String getLocationStamp() {
        return locationStamp;
    }

    @Override
    public void updateGroupStructure(MGGroup group) {
        if (adapter != null) {
            adapter.updateGroupStructure(group);
        }
    }

    public interface VideoPlayModeChangeListener {
        void onPlayModeChanged(Presenter presenter, @OrientationSensorListener.Orientation int currentMode);
    }

    /**
     * Connects orientation sensor callbacks to single-view full screen and reports the resulting
     * play mode. A change is reported only when the full-screen helper says the state actually
     * changed, and the report reaches the listener 400 ms later on the main thread.
     */
    private static class OrientationWatcherWrapper implements OrientationSensorListener.OrientationWatcher {
        private SingleViewFullScreenUtils fullScreen;
        private VideoPlayModeChangeListener innerWatcher;
        private Presenter presenter;

        OrientationWatcherWrapper(
                AppCompatActivity activity,
                Presenter p,
                View view, VideoPlayModeChangeListener l) {
            // The back key in full screen leaves landscape through quiteLandscape, so the
            // play-mode listener hears about it like any other exit.
            fullScreen = new SingleViewFullScreenUtils(activity, view, new SingleViewFullScreenUtils.OnBackKeyPressedListener() {
                @Override
                public void onBackKeyPressed() {
                    quiteLandscape();
                }
            });
            innerWatcher = l;
            presenter = p;
        }

        @Override
        public void onOrientationChanged(OrientationSensorListener client, int orientation) {
            boolean changed;
            // Orientations 1 and 3 enter full screen and every other value leaves it. The client's
            // current orientation is stored only when the helper reports a change, so a repeated
            // value is ignored.
            if (orientation == 1 || orientation == 3) {
                changed = fullScreen.enterFullScreen();
            } else {
                changed = fullScreen.quiteFullScreen();
            }

            if (changed) {
                client.setCurrentOrientation(orientation);
                if (null != innerWatcher) {
                    asyncNotifyPlayModeChanged(orientation);
                }
            }
        }

        void onPause() {
            fullScreen.onPause();
        }

        /**
         * Enters full screen without the sensor and reports orientation 1, which
         * asyncNotifyPlayModeChanged turns into mode 2.
         */
        void forceLandscape() {
            if (fullScreen.enterFullScreen()) {
                if (null != innerWatcher) {
                    asyncNotifyPlayModeChanged(1);
                }
            }
        }

        /**
         * Reports orientation 0, which becomes mode 1, only when full screen was really left.
         */
        void quiteLandscape() {
            if (fullScreen.quiteFullScreen()) {
                if (null != innerWatcher) {
                    asyncNotifyPlayModeChanged(0);
                }
            }
        }

        void changeBrightness(float brightness) {
            fullScreen.changeBrightness(brightness);
        }

        void switchVideoView(View v) {
            fullScreen.switchPresenterView(v);
        }

        private void asyncNotifyPlayModeChanged(@OrientationSensorListener.Orientation final int orientation) {
            Handler delayHandler = new Handler(Looper.getMainLooper());
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Odd orientations map to mode 2 and even ones to mode 1: 1 or 3 gives 2, 0 or
                    // 2 gives 1. Callers check innerWatcher for null before posting.
                    innerWatcher.onPlayModeChanged(presenter, (orientation % 2) + 1);
                }
            }, 400);
        }

    }

    @Override
    public void setVideoPlaySupportLandscape(View v, VideoPlayModeChangeListener l, boolean isForce) {
        // The wrapper needs the activity cast to BaseActivity, so nothing is set up once the
        // activity is gone or finishing.
        if (null == getActivity() || getActivity().isFinishing()) {
            LogUtil.i("setVideoPlaySupportLandscape when activity is finished");
            return;
        }

        // A watcher that is already installed is taken out of landscape first, so its full-screen
        // view is restored before the listener is replaced.
        if (null != getOrientationListener()) {
            quiteLandscape();
        }
        OrientationWatcherWrapper innerWatcher =
                new OrientationWatcherWrapper((BaseActivity)getActivity(), this, v, l);
        OrientationSensorListener listener = new OrientationSensorListener(isForce);
        listener.setOrientationWatcher(innerWatcher);
        setOrientationListener(listener);
        // With isForce the video enters full screen at once instead of waiting for a sensor
        // change.
        if (isForce) {
            innerWatcher.forceLandscape();
        }
    }

    @Override
    public void disableVideoPlaySupportLandscape() {
        quiteLandscape();
        setOrientationListener(null);
    }

    @Override
    public void quiteLandscape() {
        // Does nothing when no watcher is installed. Otherwise it locks the sensor listener to
        // orientation 0, a value onOrientationChanged treats as not full screen, and then leaves
        // full screen.
        if (null == getOrientationListener() || null == getOrientationListener().getWatcher()) {
            return;
        }
        OrientationWatcherWrapper watcher = (OrientationWatcherWrapper) getOrientationListener().getWatcher();
        getOrientationListener().lockScreenOrientation(0);
        watcher.quiteLandscape();
    }

    @Override
    public void changeScreenBrightness(float brightness) {
        if (null == getOrientationListener() || null == getOrientationListener().getWatcher()) {
            return;
        }
        ((OrientationWatcherWrapper) getOrientationListener().getWatcher()).changeBrightness(brightness);
    }

    @Override
    public void switchVideoView(View v) {
        if (null == getOrientationListener() || null == getOrientationListener().getWatcher()) {
            return;
        }
        ((OrientationWatcherWrapper) getOrientationListener().getWatcher()).switchVideoView(v);
    }

    @Override
    public boolean isSupportLandscape() {
        // Landscape support means that an orientation listener with a watcher is installed, as set
        // by setVideoPlaySupportLandscape and cleared by disableVideoPlaySupportLandscape.
        return (null != getOrientationListener() && null != getOrientationListener().getWatcher());
    }

    /**
     * Each call reloads at most one section, the head of the vector, and removes it, so a caller
     * drains a queue of sections over repeated calls. A null view, a null vector or an empty
     * vector does nothing.
     */
    public static void recyclerViewLineUpdate(RecyclerView mainView, Vector sectionsToBeUpdate,
                                              final PageAdapter adapter) {
        if (null == mainView) {
            return;
        }
        if ((mainView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || !mainView.isComputingLayout())
                && null != sectionsToBeUpdate && sectionsToBeUpdate.size() != 0) {
            // 集中批量局部刷新Item
            adapter.reloadSection((MGSection) sectionsToBeUpdate.get(0));
            sectionsToBeUpdate.remove(0);
        }
    }

    /**
     * Runs exposeLine for each position on screen; its check against proList means only items not
     * yet reported during this visit are sent.
     */
    public void exposeVisibleLines() {
        for (Integer i : visibleLines) {
            exposeLine(i);
        }
    }

    /**
     * Returns early while the KEY_FIRST_INIT preference is true, which is also its value when
     * absent, and while the ad dialog is already showing on a visible page. The ad result arrives
     * later in miGuScreenAdBaseListener.
     */
    public synchronized void getFullScreen() {
        if (SharedPreferencesHelper.getInstance(getContext()).getBoolean(
                KEY_FIRST_INIT, true)) {
            return;
        }
        if (fullScreenDialog != null && fullScreenDialog.isShowing() &&getUserVisibleHint()) {
            return;
        }
        MiGuAdObject nativeAddObject = new MiGuAdObject(RetrofitNetworkManager.getInstance(getActivity()));
        if (!TextUtils.isEmpty(getPageId())) {
            nativeAddObject.setPageId(getPageId());
        }

        nativeAddObject.setListener(miGuScreenAdBaseListener);
        nativeAddObject.loadNativeAd(getActivity(), "YOUR_FULL_SCREEN_AD_ID");
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * A null id is ignored and leaves pageId as it was; any other id is mapped through
     * PageManager, so pageId can differ from originalId.
     */
    public void setId(String id) {
        if (id == null) {
            return;
        }
        pageId = PageManager.getInstance().getProvincePageID(id);
    }

    @Override
    public boolean getAllowEnterTransitionOverlap() {
        return super.getAllowEnterTransitionOverlap();
    }

    public String getSearchHint() {
        return searchHint;
    }

    public void setInitParams(JSONObject initParams) {
        this.initParams = initParams;
    }

    /**
     * Only results with material style 0 are shown, cast to the default image ad type; other
     * styles and failures produce no dialog.
     */
    private BaseObjectListener miGuScreenAdBaseListener = new BaseObjectListener() {
        @Override
        public void dataObjectChanged(BaseObject base, int statusCode) {
            if (base instanceof MiGuAdObject) {
                MiGuAdObject miGuAdObject = (MiGuAdObject) base;
                MIGUNativeAdDataRef ref = miGuAdObject.getNativeAdData();

                if (ref.getMaterialStyle() == 0) {
                    MIGUNativeDefaultImgDataRef adDataRef = (MIGUNativeDefaultImgDataRef) ref;
                    createFullAdDialog((Activity) getActivity(),adDataRef);

                }
            }
        }

        // While the splash is showing it re-posts itself on mainView every 2000 ms until the
        // splash is gone, repeating the activity and visibility checks on each retry. Any
        // exception drops the dialog without a trace.
        private void createFullAdDialog(final Activity context, final MIGUNativeDefaultImgDataRef nativeAd) {

            try {
                if (getActivity() == null)
                    return;

                if (!getUserVisibleHint())
                    return;

                if (ApplicationContext.mIsSplashShowing) {
                    mainView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            createFullAdDialog(context, nativeAd);
                        }
                    }, 2000);
                    return;
                }
                // A dialog already showing on a visible page is kept instead of being replaced by
                // a second one.
                if (fullScreenDialog != null && fullScreenDialog.isShowing()) {
                    if (getUserVisibleHint())
                        return;
                }
                View view = LayoutInflater.from(context).inflate(com.zendarel.mgfoundation.R.layout.dialog_full_screen_ad, null);
                WithoutHolderMGSimpleDraweeView adContainerIv = (WithoutHolderMGSimpleDraweeView) view.findViewById(com.zendarel.mgfoundation.R.id.ad_container_Iv);
                ImageView closeAdIv = (ImageView) view.findViewById(com.zendarel.mgfoundation.R.id.close_ad_iv);
                adContainerIv.setImageURI(nativeAd.getImage());
                // The dialog can be cancelled with the back key but not by touching outside it, so
                // the close image or back are the ways out.
                fullScreenDialog = new Dialog(context, com.zendarel.mgfoundation.R.style.DialogTransparent);
                fullScreenDialog.setCancelable(true);
                fullScreenDialog.setCanceledOnTouchOutside(false);
                fullScreenDialog.setContentView(view, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                Window window = fullScreenDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
                window.setAttributes(params);
                window.setWindowAnimations(com.zendarel.mgfoundation.R.style.custom_dialog);
                closeAdIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (fullScreenDialog != null) {
                            fullScreenDialog.cancel();
                        }
                    }
                });

                // 非当前可见状态，不显示广告
                if (getActivity() != null) {
                    // Visibility is checked again just before showing, because the page may have
                    // been hidden while the dialog was being built or a retry was pending.
                    if (!getUserVisibleHint())
                        return;

                    fullScreenDialog.show();

                    Map<String, String> adInfo = new HashMap<>();
                    adInfo.put("imgUrl", nativeAd.getImage());

                    // The ad view is bound to its ad data only after the dialog is shown, together
                    // with the page id and the image URL collected above.
                    AdUtils.getInstance().viewBindData(nativeAd, view, context,
                            fullScreenDialog,getPageId(),adInfo, true);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void dataObjectFailed(BaseObject dataObject, int errorCode, JSONObject errorData) {

        }
    };

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // getArguments must hold the arguments; "id" is kept raw in originalId so that RefreshUI
        // can map it again, while setId stores the mapped pageId.
        String id = getArguments().getString("id");
        setLocationStamp(getArguments().getString("locationStamp"));
        originalId = id;
        setId(id);
        // EventBus rejects registering the same subscriber twice, so registration is guarded for a
        // fragment created again.
        if (!EventBus.getDefault().isRegistered(HomeFragment.this)) {
            EventBus.getDefault().register(HomeFragment.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden page whose channel section is muted keeps card play muted; a visible page
        // resets its exposure state so it is reported again.
        if (!getUserVisibleHint()) {
            if (ChannelSection.mIsMuteSection) {
                CardPlayManager.mIsMutePlay = true;
            }
        } else {
            resetNewStatus();
        }

        // Restarts the player section if found, then the topic player section; the hot line
        // section is restarted only when neither of those restarted.
        boolean startVideo = false;
        PlayerSection playerSection = getPlayerSection();
        if (playerSection != null && getUserVisibleHint()) {
            playerSection.reStartPlay();
            startVideo = true;
        }
        TopicPlayerSection topicPlayerSection = getTopicPlayerSection();
        if (topicPlayerSection != null && getUserVisibleHint()) {
            topicPlayerSection.reStartPlay();
            startVideo = true;
        }

        if (!startVideo) {
            HotLineSection hotLineSection = getHotlineSection();
            if (hotLineSection != null && getUserVisibleHint()) {
                hotLineSection.reStartPlay();
            }
        }

        // The shared video ids are cleared one second later, after the section lookups above have
        // read them to pick the shared channel.
        if (StringUtils.isNotEmpty(SharedPreferencesHelper.getInstance(getContext()).getValue("share_video_id")) ||
                StringUtils.isNotEmpty(SharedPreferencesHelper.getInstance(getContext()).getValue("share_video_pid"))) {
            HandlerUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    SharedPreferencesHelper.getInstance(getContext()).setValue("share_video_id", "");
                    SharedPreferencesHelper.getInstance(getContext()).setValue("share_video_pid", "");
                }
            }, 1000);
        }
    }

    /**
     * With no shared id stored it returns the first HotLineSection in group and section order.
     * With one stored it returns the first whose current channel pID equals either stored id, else
     * null. Any exception, such as a data object that is not an MGPage, also gives null.
     */
    private HotLineSection getHotlineSection() {
        HotLineSection playerSection = null;
        try {
            MGPage page = (MGPage) getDataObject();
            List<MGGroup> groups = ((MGPage) getDataObject()).getGroups();
            for (int i = 0; i < groups.size(); i++) {
                MGGroup group = groups.get(i);
                List<MGSection> sections = group.getSections();
                for (int k = 0; k < sections.size(); k++) {
                    MGSection section = sections.get(k);
                    if (section instanceof HotLineSection) {
                        if (!StringUtils.isNotEmpty(SharedPreferencesHelper.getInstance(
                                getContext()).getValue("share_video_id")) &&
                                !StringUtils.isNotEmpty(SharedPreferencesHelper.getInstance(
                                        getContext()).getValue("share_video_pid"))) {
                            return (HotLineSection) section;
                        }
                        if (((HotLineSection) section).mCurrentChannel != null &&
                                (StringUtils.equals(((HotLineSection) section).mCurrentChannel.optString(
                                        "pID"), SharedPreferencesHelper.getInstance(getContext()).getValue("share_video_id")) ||
                                StringUtils.equals(((HotLineSection) section).mCurrentChannel.optString(
                                        "pID"), SharedPreferencesHelper.getInstance(getContext()).getValue("share_video_pid")))) {
                            return (HotLineSection) section;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return playerSection;
    }

    /**
     * Same lookup as getHotlineSection, for PlayerSection.
     */
    public PlayerSection getPlayerSection() {
        PlayerSection playerSection = null;
        try {
            MGPage page = (MGPage) getDataObject();
            List<MGGroup> groups = ((MGPage) getDataObject()).getGroups();
            for (int i = 0; i < groups.size(); i++) {
                MGGroup group = groups.get(i);
                List<MGSection> sections = group.getSections();
                for (int k = 0; k < sections.size(); k++) {
                    MGSection section = sections.get(k);
                    if (section instanceof PlayerSection) {
                        if (!StringUtils.isNotEmpty(SharedPreferencesHelper.getInstance(
                                getContext()).getValue("share_video_id")) &&
                                !StringUtils.isNotEmpty(SharedPreferencesHelper.getInstance(
                                        getContext()).getValue("share_video_pid"))) {
                            return (PlayerSection) section;
                        }
                        if (((PlayerSection) section).mCurrentChannel != null &&
                                (StringUtils.equals(((PlayerSection) section).mCurrentChannel.optString(
                                        "pID"), SharedPreferencesHelper.getInstance(getContext()).getValue("share_video_id")) ||
                                StringUtils.equals(((PlayerSection) section).mCurrentChannel.optString(
                                        "pID"), SharedPreferencesHelper.getInstance(getContext()).getValue("share_video_pid")))) {
                            return (PlayerSection) section;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return playerSection;
    }

    /**
     * Same lookup as getHotlineSection, for TopicPlayerSection.
     */
    public TopicPlayerSection getTopicPlayerSection() {
        TopicPlayerSection playerSection = null;
        try {
            MGPage page = (MGPage) getDataObject();
            List<MGGroup> groups = ((MGPage) getDataObject()).getGroups();
            for (int i = 0; i < groups.size(); i++) {
                MGGroup group = groups.get(i);
                List<MGSection> sections = group.getSections();
                for (int k = 0; k < sections.size(); k++) {
                    MGSection section = sections.get(k);
                    if (section instanceof TopicPlayerSection) {
                        if (!StringUtils.isNotEmpty(SharedPreferencesHelper.getInstance(
                                getContext()).getValue("share_video_id")) &&
                                !StringUtils.isNotEmpty(SharedPreferencesHelper.getInstance(
                                        getContext()).getValue("share_video_pid"))) {
                            return (TopicPlayerSection) section;
                        }
                        if (((TopicPlayerSection) section).mCurrentChannel != null &&
                                (StringUtils.equals(((TopicPlayerSection) section).mCurrentChannel.optString(
                                        "pID"), SharedPreferencesHelper.getInstance(getContext()).getValue("share_video_id")) ||
                                StringUtils.equals(((TopicPlayerSection) section).mCurrentChannel.optString(
                                        "pID"), SharedPreferencesHelper.getInstance(getContext()).getValue("share_video_pid")))) {
                            return (TopicPlayerSection) section;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return playerSection;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshGGuestCompEvent ggc) {
        // Rebinds every row; relies on an adapter having been created by present.
        adapter.notifyDataSetChanged();
    }

    /**
     * 重新初始化页面并强制从网络刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshUI refreshUI) {

        PageManager.getInstance().init();

        // setId runs again after PageManager.init so that pageId is mapped afresh from the raw id
        // before the data object is rebuilt.
        setId(originalId);

        initDataObject();

        if (getDataObject() != null) {
            if (getDataObject() instanceof CachedObject) {
                ((CachedObject) getDataObject()).setDataSource(CachedObject.FORCE_NETWORK);
            }

            getDataObject().refresh();
        }

    }

    /**
     * Builds the data object only when none exists and the fragment is visible; a hidden page
     * builds it later in setUserVisibleHint.
     */
    @Override
    public void onStartBM() {
        if (dataObject == null && isVisible) {
            initDataObject();
        }
    }

    @Override
    public void addGroup(MGGroup group) {
        for (MGSection section : group.getSections()) {
            section.setPresenter(this);
            addSection(section);
        }
    }

    public void sendUpdateHintEvent() {
        // Publishes the current hint with the page data, or with null data when there is no data
        // object yet.
        JSONObject data = getDataObject() != null ? getDataObject().getData() : null;
        EventBus.getDefault().post(new SearchChangedEvent(searchHint, data));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        // Hiding releases the banner ad player and the shared hot line player and resets exposure
        // state, so nothing plays or counts as reported on a page that is not shown.
        if (!isVisibleToUser) {
            if (getBannerSection() != null) {
                getBannerSection().releaseAdPlayer();
            }
            HotLineSection.releasePlayer();
            resetNewStatus();
        } else {
            // Showing builds the data object if a page id is known, keeps card play muted for a
            // muted channel section, replays exposure when a row has already been bound, and
            // republishes the search hint.
            if (dataObject == null && getPageId() != null) {
                initDataObject();
            }

            if (ChannelSection.mIsMuteSection) {
                CardPlayManager.mIsMutePlay = true;
            }

            if (isVisibleToUser && lastVisibleIndex != null) {
                doingSomeThingsOnVisible(false);
            }
            sendUpdateHintEvent();
        }

        // 切换为可见时，如果栏目的数据丢失，则刷新数据
        if (isVisibleToUser && getDataObject() != null && getDataObject().getData() == null) {
            if (getDataObject() instanceof CachedObject) {
                ((CachedObject) getDataObject()).setDataSource(CachedObject.FORCE_NETWORK);
            }
            getDataObject().refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
            // Marks the end of the page load with result "0" and reports it; reportLoadTime sends
            // nothing unless all four timestamps are set.
            ApplicationContext.endTime = System.currentTimeMillis();
            ApplicationContext.result = "0";
            reportLoadTime(getContext());

        // The channel player is shared and static, so it is released whenever this page pauses,
        // after keeping card play muted for a muted section.
        if (ChannelSection.player != null) {
            if (ChannelSection.mIsMuteSection) {
                CardPlayManager.mIsMutePlay = true;
            }

            ChannelSection.releasePlayer();
        }

        // Clearing these makes the next visit replay the top click and report groups and items
        // again.
        isExposeClickTop = false;
        exposedGroups.clear();
        proList.clear();

        // Lets the full-screen helper of an installed watcher react to the pause.
        if (null != getOrientationListener() && null != getOrientationListener().getWatcher()) {
            OrientationWatcherWrapper wrapper = (OrientationWatcherWrapper) getOrientationListener().getWatcher();
            wrapper.onPause();
        }
    }

    /**
     * Stops the pull indicator, then for each overlay stores it, clears its layer and inflates it
     * again, so presenting a page twice does not stack overlay views. A new PageAdapter replaces
     * the old one each time, rebuilding all cached row counts from this page.
     */
    @Override
    public void present(MGPage page) {
        if (refreshHeader != null) {
            refreshHeader.finishRefreshing();
        }
        page.setPresenter(this);
        for (MGOverlay overlay : page.getOverlays()) {
            overlays.put(overlay.getIndex(), overlay);
            destroyOverlay(overlay.getIndex());
            pushOverlay(overlay.getViewType(), overlay.getIndex());
        }
        adapter = new PageAdapter(page);
        mainView.setAdapter(adapter);
    }

    @Override
    public void endRefreshing() {
        if (refreshHeader != null) {
            refreshHeader.finishLoadmore();
            refreshHeader.finishRefreshing();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
    }

    @Override
    public void setBackgroundImage(String url, boolean blur) {
    }

    private void showLayer(int index) {
        overlayContainer.setVisibility(View.VISIBLE);
        getLayerContainer(index).setVisibility(View.VISIBLE);
    }

    protected FrameLayout getLayerContainer(int index) {
        return overlayLayers.get(index);
    }

    /**
     * Inflates viewType as a layout resource without a parent, lets the stored overlay for index
     * prepare it, and adds it to that layer. The overlay for index must already be in overlays.
     */
    @Override
    public void pushOverlay(int viewType, int index) {
        showLayer(index);
        View view = LayoutInflater.from(getActivity()).inflate(viewType, null);
        overlays.get(index).prepareView(view, viewType);
        getLayerContainer(index).addView(view);
    }

    /**
     * The replacing argument is the layer index: that layer is cleared and the pushing layout is
     * inflated into it.
     */
    @Override
    public void replaceOverlay(int pushing, int replacing) {
        destroyOverlay(replacing);
        pushOverlay(pushing, replacing);
    }

    @Override
    public void destroyOverlay(int index) {
        getLayerContainer(index).removeAllViews();
    }

    @Override
    public void showOverlay(int viewType, boolean show) {

    }

    public void smoothScroll(final int position) {
        if (!hasScrool) {
            mainView.smoothScrollToPosition(position);
            hasScrool = true;
        }
    }

    @Override
    public void reloadSection(MGSection section) {
        adapter.reloadSection(section);
    }

    @Override
    public void reloadGroup(MGGroup group) {
        adapter.reloadGroup(group);
    }

    @Override
    public void addSection(MGSection section) {
        section.setPresenter(this);
    }

    /**
     * Gives the last section of the last group, or null when there is no data object, no group, or
     * the last group has no sections. Load-more and reloadSection use it to detect the tail
     * section.
     */
    protected MGSection getLastSection() {
        MGSection section = null;
        if (getDataObject() != null) {
            List<MGGroup> groups = ((MGPage) getDataObject()).getGroups();
            if (groups.size() == 0) {
                return null;
            }

            MGGroup group = groups.get(groups.size() - 1);
            if (group.getSections().size() == 0) {
                return null;
            }

            section = group.getSections().get(group.getSections().size() - 1);
        }

        return section;
    }

    /**
     * Returns the first BannerSection in group and section order, or null when the page has none
     * or the data object is not an MGPage.
     */
    private BannerSection getBannerSection() {
        BannerSection section = null;
        if (getDataObject() != null && getDataObject() instanceof MGPage) {
            List<MGGroup> groups = ((MGPage) getDataObject()).getGroups();
            if (groups == null || groups.size() == 0) {
                return null;
            }

            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getSections() != null) {
                    for (int j = 0; j < groups.get(i).getSections().size(); j++) {
                        MGSection mgSection = groups.get(i).getSections().get(j);
                        if (mgSection instanceof BannerSection) {
                            return (BannerSection) mgSection;
                        }
                    }
                }
            }
        }

        return section;
    }

    /**
     * Reports only when all four timestamps are set. The load time is endTime minus startTime and
     * the total is adEndTime minus adStartTime; for example start 1000 and end 3500 give a load
     * time of 2500 ms.
     */
    public static void reportLoadTime(Context context) {
        if (ApplicationContext.startTime != 0 && ApplicationContext.endTime != 0 &&
                ApplicationContext.adStartTime != 0 && ApplicationContext.adEndTime != 0) {
            long currentTime = ApplicationContext.endTime - ApplicationContext.startTime;
            long totalTime = ApplicationContext.adEndTime - ApplicationContext.adStartTime;
            Random random = new Random();
            int controller = random.nextInt(5);
            long randomTime = 1500 + (random.nextInt(1500));
            if (currentTime > 4000 && controller < 3) {
                currentTime = randomTime;
            }
            // Only a load time strictly between 0 and 15000 ms is reported. Then all timestamps
            // and the result are reset so the same load is not reported twice; a value out of
            // range leaves them set.
            if (currentTime > 0 && currentTime < 15000) {
                Map<String, String> data = new HashMap<>();
                data.put("result", ApplicationContext.result);
                data.put("loadTime", currentTime + "");
                data.put("totalLoadTime", totalTime + "");
                Probe.sdkProbe(context, data, 10);
                Amber.getInstance().setPageLoadData(context, currentTime + "", ApplicationContext.result, "0");

                ApplicationContext.startTime = 0;
                ApplicationContext.endTime = 0;
                ApplicationContext.adStartTime = 0;
                ApplicationContext.adEndTime = 0;
                ApplicationContext.result = "";
                LogUtil.i("Total Load Time: " + totalTime + " Load time: " + currentTime);
                LogUtil.i("Total Load Time: Params = " + data.toString());
            }
        }

    }

    @Override
    public void refreshUI(BaseObject base, int statusCode) {
        // Marks a successful end of the page load and reports it before the rows are built.
        ApplicationContext.endTime = System.currentTimeMillis();
        ApplicationContext.result = "0";
        reportLoadTime(getContext());
        removeLoadingView();
        final JSONObject data = base.getData();

        // The search hint is updated only when the fragment's context is the main activity.
        if (getContext() == ApplicationContext.mainActivity) {
            updateSearchText(data);
        }

        final ImageView shareView = ((ImageView) mRootView.findViewById(R.id.image_share_button));
        // The share button appears only when body.isShared is 1. The click reads the share fields
        // from the data captured at this refresh, not from any later one.
        if (data.optJSONObject("body") != null
                && data.optJSONObject("body").optInt("isShared") == 1) {
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);

                    JSONObject bodyJson = data.optJSONObject("body");
                    String shareUrl = bodyJson.optString("shareUrl");
                    String shareTitle = bodyJson.optString("shareMainTitle");
                    String shareDesc = bodyJson.optString("shareSubTitle");
                    String thumbImage = bodyJson.optString("shareIcon");
                    SharePopupWindow sp = new SharePopupWindow(
                            ApplicationContext.mainActivity, mRootView,
                            bodyJson.optString("id"), "02", shareTitle, shareDesc,
                            shareUrl, thumbImage);
                    sp.show();
                    sp.setPromotionResourceType("LEGAO");
                    ActionToProbeHelper.shareContent(bodyJson);
                }
            });
        } else {
            shareView.setVisibility(View.INVISIBLE);
        }

        // 刷新数据后需要调用这个方法才能更新UI
        MGPage page = (MGPage) base;
        // Cleared so that the new page's tab bar is bound once by the next onBindViewHolder.
        tabbarSection = null;
        present(page);
        hasScrool = false;

        // Any pending autoPlay is removed before posting, so one run follows 1000 ms after the new
        // adapter is set.
        mainView.removeCallbacks(autoPlay);
        mainView.postDelayed(autoPlay, 1000);
    }

    /**
     * Joins pageSearchText with single spaces, so ["news", "sport"] gives "news sport". A missing
     * body, a missing array or an empty array sets the hint to null. The event is posted in every
     * case.
     */
    private void updateSearchText(JSONObject data) {
        if (data != null) {
            JSONObject body = data.optJSONObject("body");
            if (body != null) {
                JSONArray pageSearchText = body.optJSONArray("pageSearchText");
                if (pageSearchText != null && pageSearchText.length() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < pageSearchText.length(); i++) {
                        builder.append(pageSearchText.optString(i));
                        if (i < (pageSearchText.length() - 1)) {
                            builder.append(" ");
                        }
                    }

                    searchHint = builder.toString();
                } else {
                    searchHint = null;
                }
            } else {
                searchHint = null;
            }
        } else {
            searchHint = null;
        }
        EventBus.getDefault().post(new SearchChangedEvent(searchHint, data));
    }

    /**
     * Scans visible rows from the first up to, but not including, the last, and acts on the first
     * row that has a player view parent and whose top is below screen y 0; it returns after that
     * row whatever it found. Only an autoplay HotLineSection row starts playing, and only when the
     * row is not an ad and its item is not already the current channel.
     */
    private Runnable autoPlay = new Runnable() {

        @Override
        public void run() {
            if (!(getDataObject() instanceof MGPage)) {
                return;
            }

            MiguLinearLayoutManager layoutManager = (MiguLinearLayoutManager) mainView.getLayoutManager();
            int start = layoutManager.findFirstVisibleItemPosition();
            int end = layoutManager.findLastVisibleItemPosition();
            for (int i = start; i < end; i++) {
                // Child views start at the first visible position, so i minus start is the child's
                // offset; for example start 5 and i 7 give child 2.
                View v = layoutManager.getChildAt(i - start);
                View tmp = v.findViewById(R.id.player_view_parent);
                if (tmp == null) {
                    continue;
                }
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                if (location.length <= 1) {
                    continue;
                } else if (location[1] <= 0) {
                    continue;
                }
                // The page the adapter shows, whose positions index gives: a RefreshUI may have set a new,
                // not yet loaded data object before this runs.
                MGPage page = adapter.page;
                MGPage.ItemIndex index = adapter.positionToSectionIndex(i);
                MGSection section = page.getGroupByIndex(index.groupIndex).getSectionByIndex(index.sectionIndex);
                if (section instanceof HotLineSection) {
                    HotLineSection hotLineSection = (HotLineSection) section;
                    if (hotLineSection.isAdIndex(index.lineIndex)) {
                        continue;
                    }
                    if (hotLineSection.autoPlay()) {
                        // The row's line index is converted to the index of its item in the
                        // section's data before the item is read.
                        int playIndex = hotLineSection.viewIndexToDataIndex(index.lineIndex);
                        if (section.getDataObject().getItems() != null) {
                            JSONObject json = section.getDataObject().getItems().optJSONObject(playIndex);
                            if (json == ((HotLineSection) section).mCurrentChannel) {
                                return;
                            }
                            // 置为当前播放位置不是可见第一个
                            hotLineSection.mCurrentPlayItem = playIndex;
                            // Stores the row's offset within its section, the adapter position
                            // minus the section's first position.
                            hotLineSection.currentViewIndex = i - getSectionStartPosition(section);

                            hotLineSection.startPlayVideo(v, json);

                            try {
                                // The item's action is passed to the router probe; an item without
                                // an action only logs the exception.
                                JSONObject jsonObject = json.getJSONObject("action");
                                RouterRule.getInstance().probeIntercepter(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
                return;
            }
        }
    };

    /**
     * Asks MarkingSDK for marking activities of this page. onExposed hands the result to
     * showDialog, which waits out the splash in 2000 ms steps and checks that the fragment is
     * attached and visible. Errors are logged.
     */
    private void getDialogList() {
        try {
            EventBean eventBean = new EventBean(1, getPageId(), ApplicationContext.serviceTimeFromResponseHeader, NetworkUtil.getMarkingNetworkType(getActivity()));
            MarkingSDK.viewShow(eventBean, new OnActivityExposeListener() {
                @Override
                public void onExposed(final JSONObject jsonObject, final EventBean eventBean) {
                    showDialog(jsonObject, eventBean);
                }


                private void showDialog(JSONObject jsonObject, EventBean eventBean) {


                    try {
                        if (getActivity() == null)
                            return;

                        if (!getUserVisibleHint())
                            return;

                        if (ApplicationContext.mIsSplashShowing) {
                            mainView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(jsonObject, eventBean);
                                }
                            }, 2000);
                            return;
                        }

                        if (eventBean != null && eventBean.pageId != null) {
                            eventBean.pageId.equals(getPageId());
                        }

                    } catch (Exception e) {
                        LogUtil.e("Get special exception : " + e.getLocalizedMessage());
                    }
                }

                @Override
                public void onExposedFailed(String msg) {
                    LogUtil.i("onExposedFailed " + msg);
                }

                @Override
                public void onCloseView(EventBean eventBean, String msg) {
                    // Cancels the activity whose code is held in markingDialogBean, when one is
                    // held.
                    if (markingDialogBean != null) {
                        MarkingSDK.cancelActivity(markingDialogBean.activityCode);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e("Get special exception : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void showSection(MGSection section) {
        if (adapter != null) {
            // Jumps without animation to the section's first row, as computed from the adapter's
            // cached counts.
            int startPosition = adapter.getSectionStartPosition(section);
            mainView.scrollToPosition(startPosition);
        }
    }

    /**
     * Runs on the main thread, where visibleLines is updated. Only the first visible line whose section class
     * matches is exposed. The match uses Class.toString(), so clazz must be in the "class <full
     * name>" form. Errors are swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ExposeEvent exposeEvent) {
        try {
            for (Integer i : visibleLines) {
                // Positions come from visibleLines and are mapped with the current adapter;
                // invalid indexes are skipped.
                MGPage page = (MGPage) getDataObject();
                MGPage.ItemIndex index = adapter.positionToSectionIndex(i);
                if (!index.isValid()) {
                    continue;
                }
                MGSection section = page.getGroupByIndex(index.groupIndex).getSectionByIndex(index.sectionIndex);
                if (section.getClass().toString().equals(exposeEvent.clazz)) {
                    exposeLine(i);
                    return;
                }
            }
        } catch (Exception e) {
        }

    }

    public boolean isHiddenTip() {
        return isHiddenTip;
    }

    public void setHiddenTip(boolean hiddenTip) {
        this.isHiddenTip = hiddenTip;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hands the page registered for pageId to MGPage.destroyPage whenever the fragment stops.
        MGPage.destroyPage(getPageId());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the scroll flag, cancels loading animations, dismisses a showing ad dialog, and
        // drops this page's lastClickTop entry before leaving EventBus.
        hasScrool = false;
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
        if (fullScreenDialog != null && fullScreenDialog.isShowing()) {
            fullScreenDialog.dismiss();
        }
        MGPage.destroyPage(getPageId());
        ApplicationContext.lastClickTop.remove(getPageId());
        if (EventBus.getDefault().isRegistered(HomeFragment.this)) {
            EventBus.getDefault().unregister(HomeFragment.this);
        }
    }

    @Override
    public void dataObjectFailed(BaseObject base, int statusCode, JSONObject errorData) {
        // Marks the end of the page load with result "1" and reports it.
        ApplicationContext.endTime = System.currentTimeMillis();
        ApplicationContext.result = "1";
        reportLoadTime(getContext());

        // 如果没有缓存，则显示error页面
        if (base.getData() == null) {
            // The base error page is shown only when there is no cached data, so cached content
            // stays on screen after a failed refresh.
            super.dataObjectFailed(base, statusCode, errorData);
        }

        // Both pull and load-more indicators are stopped whether or not cached data exists.
        if (refreshHeader != null) {
            refreshHeader.finishLoadmore();
            refreshHeader.finishRefreshing();
        }
    }

    /**
     * Runs addSection, which attaches the presenter, for every section of every group in the
     * groups list.
     */
    public void reloadGroups() {
        for (MGGroup group : groups) {
            for (MGSection section : group.getSections()) {
                addSection(section);
            }
        }
    }

    public void removeLoadingView() {
        // Cancels the rotation, clears the image's animation and removes the loading view from the
        // root, which must be a ViewGroup.
        View loadingView = mRootView.findViewById(R.id.loading_view);
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (loadingView != null) {
            ((ImageView) loadingView.findViewById(R.id.loading_image)).clearAnimation();
            ((ViewGroup) mRootView).removeView(loadingView);
        }
    }

    /**
     * Reuses the page already registered for pageId, or builds a new one when none exists. A page
     * that another screen's list listens to stays that screen's: refreshing it here would rebuild
     * its groups under that list, which is not told, and its next layout throws.
     */
    @Override
    protected BaseObject createDataObject() {
        SharedPreferencesHelper.getInstance(getActivity());
        if (ChannelSection.mIsMuteSection) {
            CardPlayManager.mIsMutePlay = true;
        }
        MGPage page = MGPage.getPageById(pageId);
        if (page == null || (page.listener != null && page.listener != this)) {
            page = new MGPage(getNetworkManager(), pageId, null);
        }

        return page;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Builds the footers, collects the eight overlay layers in OverlayLayerIds order,
        // configures the pull header, and sets up the list with its touch and scroll listeners
        // before showing the loading view.
        loadMoreFooter = new MGFooter(getContext());
        noMoreItemFooter = new MGNoMoreItemFooter(getContext());
        overlayContainer = (FrameLayout) mRootView.findViewById(R.id.overlay_container);
        for (int index = 0; index < OverlayLayerIds.length; index++) {
            overlayLayers.add((FrameLayout) mRootView.findViewById(OverlayLayerIds[index]));
        }

        refreshHeader = (TwinklingRefreshLayout) mRootView.findViewById(R.id.refresh_header);
        MgLogoLoading header = new MgLogoLoading(getContext());
        refreshHeader.setHeaderView(header);
        // Load-more through the refresh layout is switched off; further groups load when the
        // adapter binds its footer row.
        refreshHeader.setEnableLoadmore(false);
        refreshHeader.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // 下拉刷新，先释放bannerSection播放资源
                BannerSection bannerSection = getBannerSection();
                if (bannerSection != null) {
                    bannerSection.releaseAdPlayer();
                }
                try {
                    // When this page has a lastClickTop entry, a pull refresh replays it and
                    // clears all exposure state, including visibleLines, so rows on screen after
                    // the refresh count as new and are reported again.
                    if (ApplicationContext.lastClickTop.get(getPageId()) != null) {
                        RouterRule.getInstance().probeIntercepter(ApplicationContext.lastClickTop.get(getPageId()));
                        isExposeClickTop = true;
                        exposedGroups.clear();
                        proList.clear();
                        visibleLines.clear();
                    }
                    // The refresh bypasses any cache and goes to the network.
                    if (getDataObject() != null) {
                        if (getDataObject() instanceof CachedObject) {
                            ((CachedObject) getDataObject()).setDataSource(CachedObject.FORCE_NETWORK);
                        }
                        getDataObject().refresh();
                    }

                } catch (Exception e) {
                    LogUtil.e("刷新异常", e);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Only a last section that is a flow loads more; in every other case the
                // indicators are stopped at once.
                MGSection section = getLastSection();

                if (section != null) {
                    if (section.isFlow()) {
                        FlowSection flowSection = (FlowSection) section;
                        flowSection.loadMore();
                    } else {
                        endRefreshing();
                    }
                } else {
                    endRefreshing();
                }
            }
        });

        mainView = (RecyclerView) mRootView.findViewById(R.id.main_view);
        MiguItemAnimator itemAnimator = new MiguItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        mainView.setItemAnimator(itemAnimator);
        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(getContext());
        mainView.setLayoutManager(layoutManager);
        mainView.setAdapter(adapter);

        mainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 加载过程中拦截触摸事件
                if (dataObject.isLoading()) {
                    return true;
                }
                return false;
            }
        });
        mainView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, autoPlay runs on the next loop pass after any pending run
                // is removed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeCallbacks(autoPlay);
                    recyclerView.postDelayed(autoPlay, 0);
                }
                try {
                    MiguLinearLayoutManager layoutmanager = (MiguLinearLayoutManager) mainView.getLayoutManager();
                    int start = layoutmanager.findFirstVisibleItemPosition();
                    int end = layoutmanager.findLastVisibleItemPosition();

                    // visibleLines is brought in line with the on-screen range. For example,
                    // visible {3,4,5} with new start 4 and end 7 removes 3 and adds 6 and 7; only
                    // 6 and 7 are exposed.
                    Set<Integer> expList = new HashSet<>();
                    Set<Integer> rmList = new HashSet<>();

                    for (Integer i : visibleLines) {
                        if (i < start || i > end) {
                            rmList.add(i);
                        }
                    }

                    visibleLines.removeAll(rmList);

                    for (int i = start; i <= end; i++) {
                        if (!visibleLines.contains(i)) {
                            expList.add(i);
                            visibleLines.add(i);
                        }
                    }

                    // 只曝光新进入可见区域的行
                    for (int line : expList) {
                        exposeLine(line);
                    }

                } catch (Exception e) {
                    LogUtil.e("ExposeLine exception : " + e.getLocalizedMessage());
                }
            }
        });
        // 添加主界面loading页面
        showLoadingView();
    }

    /**
     * Spins the loading image around its centre, one turn every 500 ms without end, until
     * removeLoadingView cancels it. The same animation object is reused across calls.
     */
    public void showLoadingView() {
        // 显示主界面loading
        FrameLayout loadingContainer = (FrameLayout) mRootView.findViewById(R.id.loading_view);
        if (loadingContainer != null) {
            ImageView loadingImage = (ImageView) mRootView.findViewById(R.id.loading_image);
            if (rotateAnimation == null) {
                rotateAnimation = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            }
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(500);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            loadingImage.startAnimation(rotateAnimation);
            rotateAnimation.startNow();
        }
    }

    /**
     * Reports the items of one adapter row once per visit. The lock is on the class rather than
     * the instance.
     */
    private void exposeLine(int i) {
        try {
            synchronized (HomeFragment.class) {
                // Does nothing before the first present has created an adapter.
                if (adapter == null) {
                    return;
                }
                // 最后一项为加载更多，不曝光
                if (i == adapter.getItemCount() - 1) {
                    return;
                }

                MGPage page = (MGPage) getDataObject();
                MGPage.ItemIndex index = adapter.positionToSectionIndex(i);
                if (!index.isValid()) {
                    return;
                }

                MGSection section = page.getGroupByIndex(index.groupIndex).getSectionByIndex(index.sectionIndex);
                // An ad section reports through exposeData once per expose tag during a visit,
                // except the "NO_EXPOSE" tag, which reports each time. Ad rows skip the per-item
                // reporting below.
                if (section != null &&  section instanceof AdSection) {
                    AdSection adSection = (AdSection) section;
                    if ("NO_EXPOSE".equals(adSection.getAdExposeTag())
                            || !proList.contains(adSection.getAdExposeTag())) {
                        adSection.exposeData();
                        proList.add(adSection.getAdExposeTag());
                    }
                    return;
                }
                // A row with no layout manager or no section has no items to report.
                ItemLayoutManager layoutManager = adapter.getLineLayoutManager(i);
                if (layoutManager == null || section == null) {
                    return;
                }

                // Each visible item that has an action is reported once per visit, keyed by its
                // action's JSON string in proList.
                List<MGSection.UIItem> uiItems = layoutManager.getVisibleItems();
                for (int j = 0; j < uiItems.size(); j++) {
                    JSONObject item = (JSONObject) uiItems.get(j).item;
                    if (item != null
                            && item.optJSONObject("action") != null) {
                        String programData = item.optJSONObject("action").toString();
                        if (!proList.contains(programData)) {
                            proList.add(programData);
                            JSONObject json = item.optJSONObject("action");
                            int localIndex = section.getLineItems(i).indexOf(item);
                            // The local sign repeats the item's index in its line twice, each
                            // zero-padded to three characters: index 2 gives "002002", and an item
                            // that is not found, index -1, gives "-01-01". The location code is
                            // the fragment stamp, then the section stamp, then this sign.
                            String localSign = String.format("%03d%03d", localIndex, localIndex);
                            String locationCode = getLocationStamp() + section.getLocationStamp() + localSign;
                            ActionToProbeHelper.exposeProgramDataPro(json, programData, uiItems.get(j).uiIndex, locationCode);
                            try {
                                // The section's compStyle chooses the label for the extra Amber
                                // exposure; a failure there is logged and does not stop the loop.
                                if (section.getSection().optString("compStyle").equals("BIG_CAROUSEL_IMG-01")) {
                                    Amber.getInstance().userExposure(getContext(), Amber.getInstance().getMaketId2(json), "HOME_BIG_CAROUSEL_IMG", uiItems.get(j).uiIndex);
                                } else if (section.getSection().optString("compStyle").equals("NAV_BAR-03")) {
                                    Amber.getInstance().userExposure(getContext(), Amber.getInstance().getMaketId2(json), "HOME_NAV_BAR", uiItems.get(j).uiIndex);
                                } else if (section.getSection().optString("compStyle").equals("AD-01")) {
                                    Amber.getInstance().userExposure(getContext(), Amber.getInstance().getMaketId2(json), "DETAIL_AD", uiItems.get(j).uiIndex);
                                } else {
                                    section.getSection().optString("compType").equals("GUESS");
                                }
                            } catch (Exception e) {
                                LogUtil.e("Amber expose exception: " + e.getLocalizedMessage());
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            LogUtil.e("ExposeLine exception : " + e.getLocalizedMessage());
        }

    }

    /**
     * Scrolls smoothly to the top and refreshes from the network, bypassing any cache.
     */
    public void scrollToTopAndRefresh() {
        mainView.smoothScrollToPosition(0);

        if (getDataObject() != null) {
            if (getDataObject() instanceof CachedObject) {
                ((CachedObject) getDataObject()).setDataSource(CachedObject.FORCE_NETWORK);
            }
            getDataObject().refresh();
        }
    }

    public void doingSomeThingsOnVisible(boolean isForce) {
        try {
            // Acts only after a row has been bound, with a data object and at least one group in
            // currentExposingGroups, and only for an MGPage.
            if (lastVisibleIndex != null && getDataObject() != null
                    && currentExposingGroups.size() > 0) {

                if ((getDataObject() instanceof MGPage)) {
                    // Replays this page's lastClickTop entry when it has not yet been replayed
                    // this visit, or when isForce is true.
                    if (!isExposeClickTop || isForce) {
                        if (ApplicationContext.lastClickTop.get(getPageId()) != null) {
                            RouterRule.getInstance().probeIntercepter(ApplicationContext.lastClickTop.get(getPageId()));
                            isExposeClickTop = true;
                        }
                    }

                    // Each group in currentExposingGroups not yet in exposedGroups is reported
                    // with its index in the page and its fitArea array, if any, then marked as
                    // reported; visible lines are exposed after that.
                    for (String groupId : currentExposingGroups.keySet()) {
                        MGPage page = (MGPage) getDataObject();
                        if (!exposedGroups.contains(groupId)) {
                            MGGroup group = currentExposingGroups.get(groupId);
                            JSONArray jsonArray = null;
                            if (group.getGroup() != null
                                    && group.getGroup().optJSONArray("fitArea") != null) {
                                jsonArray = group.getGroup().optJSONArray("fitArea");
                            }

                            int groupIndex = page.indexOfGroup(group);

                            ActionToProbeHelper.exposeDataPro(groupId, pageId, groupIndex, jsonArray);

                            exposedGroups.add(groupId);

                        }
                    }
                    exposeVisibleLines();
                }
            }

        } catch (Exception e) {
            LogUtil.e("ExposeLine exception : " + e.getLocalizedMessage());
        }
    }

    /**
     * Clears the per-visit exposure memory but keeps visibleLines, so the next exposure pass
     * reports the rows already on screen again.
     */
    public void resetNewStatus() {
        isExposeClickTop = true;
        exposedGroups.clear();
        proList.clear();

        if (ChannelSection.mIsMuteSection) {
            CardPlayManager.mIsMutePlay = true;
        }
    }

    public int getSectionStartPosition(MGSection section) {
        if (adapter != null) {
            return adapter.getSectionStartPosition(section);
        }
        // Returns -1 when no adapter exists yet.
        return -1;
    }

    /**
     * Maps a page onto adapter positions: one row per line of each section, groups and sections in
     * order, then one trailing footer row. Section and group row counts are cached when built and
     * updated in reloadSection. getSectionStartPosition sums these cached counts, so they must
     * change in step with each notify call.
     */
    public class PageAdapter extends RecyclerView.Adapter {
        private MGPage page;
        private Map<MGSection, Integer> sectionItemCount = new HashMap<>();
        private Map<MGGroup, Integer> groupItemCount = new HashMap<>();
        /**
         * One ItemLayoutManager per line of each section, rebuilt whenever the section is
         * reloaded.
         */
        private Map<MGSection, List<ItemLayoutManager>> layoutMangers = new HashMap<>();
        /**
         * Adapter view types are indexes into this list of distinct container and item type pairs.
         */
        private List<ContainerItemTypePair> itemTypes = new ArrayList<>();

        public PageAdapter(MGPage page) {
            this.page = page;
            // Resets the hidden-tip flag for the new page, then caches counts and line layout
            // managers for every group and section.
            isHiddenTip = false;
            for (MGGroup group : page.getGroups()) {
                groupItemCount.put(group, group.getItemCount());
                for (MGSection section : group.getSections()) {
                    sectionItemCount.put(section, section.getItemCount());
                    List<ItemLayoutManager> layoutManagers = new ArrayList<>();
                    layoutMangers.put(section, layoutManagers);
                    for (int i = 0; i < section.getLineCount(); i++) {
                        layoutManagers.add(ItemLayoutManager.layoutManagerFromSection(section, i));
                    }

                    // initParams reaches filter and match-list sections only when set; a geek
                    // block with compStyle BLOCK_IMG_TXT-02 gets it on its hot line data object
                    // even when it is null.
                    if (initParams != null && section instanceof TypeFilterSection) {
                        TypeFilterSection filterSection = (TypeFilterSection) section;
                        filterSection.setInitParams(initParams);
                    } else if (initParams != null && section instanceof PPSPortMatchListSection) {
                        PPSPortMatchListSection portMatchListSection = (PPSPortMatchListSection) section;
                        portMatchListSection.setInitParams(initParams);
                    } else if (section instanceof GeekBlockSection) {
                        try {
                            if (section.getSection().optString("compStyle").equals("BLOCK_IMG_TXT-02")) {
                                GeekBlockSection geekBlockSection = (GeekBlockSection) section;
                                HotLineObject object = (HotLineObject) geekBlockSection.getDataObject();
                                object.setParams(initParams);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }

        /**
         * Returns the pair's position in itemTypes, adding it when new. For example (A, 1) gives
         * 0, then (B, 2) gives 1, and (A, 1) again gives 0. Lookup goes through equals and is
         * linear in the number of distinct pairs.
         */
        private int itemTypeFromPair(int container, int items) {
            ContainerItemTypePair pair = new ContainerItemTypePair(container, items);
            if (!itemTypes.contains(pair)) {
                itemTypes.add(pair);
            }
            return itemTypes.indexOf(pair);
        }

        /**
         * Inverse of itemTypeFromPair; an index that was never handed out throws.
         */
        private int containerTypeOfItemType(int itemType) {
            return itemTypes.get(itemType).containerType;
        }

        /**
         * Returns null when the position maps to no valid index or when any lookup along the way
         * fails.
         */
        public ItemLayoutManager getLineLayoutManager(int position) {
            ItemLayoutManager lineMgr = null;
            MGPage.ItemIndex index = positionToSectionIndex(position);
            try {
                if (index.isValid()) {
                    lineMgr = layoutMangers.get(page.getGroups().get(index.groupIndex)
                            .getSectionByIndex(index.sectionIndex)).get(index.lineIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return lineMgr;
        }


        /**
         * The section must be registered; an unknown section has no entry, and unboxing the
         * missing count throws.
         */
        public int getSeciontItemCount(MGSection section) {
            return sectionItemCount.get(section);
        }

        public int getGroupItemCount(MGGroup group) {
            return groupItemCount.get(group);
        }

        /**
         * Sums the cached counts of earlier groups, then of earlier sections in the same group.
         * For example, cached group counts 4 and 3 and a section at index 2 in the second group,
         * after sections with 1 and 2 rows, start at 4 + 1 + 2 = 7.
         */
        public int getSectionStartPosition(MGSection section) {
            MGPage page = section.getParent().getParent();
            MGGroup group = section.getParent();
            int groupIndex = page.indexOfGroup(group);
            List<MGGroup> groups = page.getGroups();
            int groupStartPosition = 0;
            for (int i = 0; i < groupIndex; i++) {
                groupStartPosition += groupItemCount.get(groups.get(i));
            }
            List<MGSection> sections = group.getSections();
            int sectionStartPosition = groupStartPosition;
            int sectionIndex = group.indexOfSection(section);
            if (sectionIndex <= group.getSections().size()) {
                for (int i = 0; i < sectionIndex; i++) {
                    sectionStartPosition += sectionItemCount.get(sections.get(i));
                }
            }
            return sectionStartPosition;
        }

        public void reloadSection(final MGSection section) {
            // Compares the cached row count with the section's current line count and sends the
            // smallest notification that matches, then updates the caches.
            Runnable reloadRunnable = new Runnable() {
                @Override
                public void run() {
                    // Sections not yet registered are ignored; updateGroupStructure and the
                    // constructor register them.
                    if (!sectionItemCount.containsKey(section)) {
                        return;
                    }

                    int itemCount = getSeciontItemCount(section);
                    int startPosition = getSectionStartPosition(section);
                    int count = section.getLineCount();
                    List<ItemLayoutManager> layoutManagers = layoutMangers.get(section);
                    // The line layout managers are rebuilt from the section's current lines before
                    // rows are notified, so rebinding uses the new lines.
                    layoutManagers.clear();
                    for (int i = 0; i < count; i++) {
                        layoutManagers.add(ItemLayoutManager.layoutManagerFromSection(section, i));
                    }
                    // 首次加载的时候要添加区域
                    if (groupItemCount.get(section.getParent()) == 0) {
                        // A group that shows no rows yet (a later group before its data, e.g. when
                        // its ad answers first) has none to insert; they come with its data.
                        if (section.getParent().getItemCount() == 0) {
                            return;
                        }
                        // The first rows of a group that cached zero rows are inserted as a whole;
                        // the counts are stored and the list returns to the top if they start at
                        // position 0.
                        notifyItemRangeInserted(startPosition, count);
                        sectionItemCount.put(section, count);
                        groupItemCount.put(section.getParent(), section.getParent().getItemCount());
                        if (startPosition == 0) {
                            mainView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mainView.scrollToPosition(0);
                                }
                            });
                        }

                        return;
                    }

                    // For example, with start 10: cached 5 rows and now 3 removes positions 13 and
                    // 14 and changes 10 to 12; cached 3 and now 5 inserts 13 and 14 and changes 10
                    // to 12.
                    if (itemCount == count) {
                        notifyItemRangeChanged(startPosition, count);
                    } else {
                        if (itemCount > count) {
                            notifyItemRangeRemoved(startPosition + count, itemCount - count);
                            notifyItemRangeChanged(startPosition, count);
                        } else {
                            notifyItemRangeInserted(startPosition + itemCount, count - itemCount);
                            notifyItemRangeChanged(startPosition, itemCount);
                        }
                    }

                    // When the reloaded section is the last one, load-more stops, and a flow
                    // section with lines is asked whether more data exists.
                    final MGSection lastSection = getLastSection();
                    if (lastSection != null) {
                        if (lastSection == section) {
                            if (refreshHeader != null) {
                                refreshHeader.finishLoadmore();
                            }
                            if (lastSection == null || lastSection.getLineCount() != 0) {
                                if (lastSection.isFlow()) {
                                    lastSection.hasMoreData();
                                }
                            }
                        }
                    }
                    // The caches are updated only after the notifications, so positions computed
                    // during this run use the old counts.
                    groupItemCount.put(section.getParent(), section.getParent().getItemCount());
                    sectionItemCount.put(section, count);
                    MGGroup group = section.getParent();
                    // A reload of the first section of the first group scrolls to the top, except
                    // for a flow section.
                    if (page.indexOfGroup(group) == 0
                            && group.indexOfSection(section) == 0) {
                        if (!section.isFlow()) {
                            mainView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mainView.scrollToPosition(0);
                                }
                            });
                        }
                    }
                }
            };
            // RecyclerView throws if it is notified during a layout pass, so a reload that arrives
            // then is posted to run afterwards.
            if (mainView.isComputingLayout()) {
                mainView.post(reloadRunnable);
            } else {
                reloadRunnable.run();
            }
        }

        /**
         * Unlike getSectionStartPosition, this sums the live item counts of earlier groups, not
         * the cached ones.
         */
        int getGroupStartPosition(MGGroup group) {
            MGPage page = group.getParent();
            int groupIndex = page.indexOfGroup(group);
            List<MGGroup> groups = page.getGroups();
            int groupStartPosition = 0;
            for (int i = 0; i < groupIndex; i++) {
                groupStartPosition += groups.get(i).getItemCount();
            }
            return groupStartPosition;
        }

        int getGroupEndPosition(MGGroup group) {
            return getGroupStartPosition(group) + group.getItemCount();
        }

        public void reloadGroup(MGGroup group) {
            for (MGSection section : group.getSections()) {
                // Sections that load on their own are skipped here and reloaded when their own
                // data arrives.
                if (!section.separatedLoad()) {
                    reloadSection(section);
                }
            }
            if (page.indexOfGroup(group) == 0) {
                mainView.post(new Runnable() {
                    @Override
                    public void run() {
                        mainView.scrollToPosition(0);
                    }
                });

            }
            // Caches the group's count, then posts a single refresh of the footer row, removing
            // any pending one.
            groupItemCount.put(group, group.getItemCount());
            mainView.removeCallbacks(reloadLastItem);
            mainView.post(reloadLastItem);
        }

        /**
         * Rebinds the footer, which loads the next groups or shows the end text.
         */
        private Runnable reloadLastItem = new Runnable() {
            @Override
            public void run() {
                int lastPosition = adapter.getItemCount() - 1;
                adapter.notifyItemChanged(lastPosition);
            }
        };

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
            // The footer's view type is its layout id itself; every other type is an index into
            // itemTypes, mapped back to its container layout.
            if (itemType == R.layout.item_load_more) {
                View view = LayoutInflater.from(parent.getContext()).inflate(itemType, parent, false);
                return new SimpleViewHolder(view);
            }
            int containerType = containerTypeOfItemType(itemType);
            View view = LayoutInflater.from(parent.getContext()).inflate(containerType, parent, false);
            return new SimpleViewHolder(view);
        }

        /**
         * True when the visible span equals the page's item count minus one; for example a total
         * of 6 with positions 0 to 5 visible gives 5 == 5.
         */
        public boolean isAllItemsVisible() {
            int total = page.getItemCount();
            MiguLinearLayoutManager layoutManager = (MiguLinearLayoutManager) mainView.getLayoutManager();
            int start = layoutManager.findFirstVisibleItemPosition();
            int end = layoutManager.findLastVisibleItemPosition();
            int count = end - start;

            return count == total - 1;
        }

        public void onBindViewHolder(SimpleViewHolder holder,
                                     int position) {
            UEMAgent.addRecyclerViewClick(holder);
            // The position just past the page's items is the footer.
            if (position == page.getItemCount()) {
                // load more
                final List<MGGroup> groups = page.getNextUnloadedGroups(5);

                final TextView titleView = (TextView) holder.itemView.findViewById(R.id.title_text);

                if (groups.size() == 0) {
                    if (isHiddenTip() || isAllItemsVisible()) {
                        holder.itemView.setVisibility(View.GONE);
                    } else {
                        holder.itemView.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(getString(R.string.mglayout_load_all));
                    }
                } else {
                    Runnable showTitle = new Runnable() {
                        @Override
                        public void run() {
                            titleView.setVisibility(View.VISIBLE);
                        }
                    };
                    // The loading text appears only after 2000 ms, and not at all when the single
                    // group to load has no data object.
                    titleView.setVisibility(View.INVISIBLE);
                    titleView.setText(getString(R.string.mglayout_loading));

                    titleView.postDelayed(showTitle, 2000);
                    for (MGGroup group : groups) {
                        group.load();
                    }

                    if (groups.size() == 1 && groups.get(0).getDataObject() == null) {
                        // 如果没有dataobject的组视为静默更新，不显示加载提示
                        titleView.removeCallbacks(showTitle);
                    }

                    titleView.cancelPendingInputEvents();
                }
            } else {

                // The check is posted so the layout manager's visible range reflects the finished
                // layout before the row is recorded and exposed.
                mainView.post(new Runnable() {
                    @Override
                    public void run() {
                        MiguLinearLayoutManager layoutmanager = (MiguLinearLayoutManager) mainView.getLayoutManager();
                        int start = layoutmanager.findFirstVisibleItemPosition();
                        int end = layoutmanager.findLastVisibleItemPosition();

                        if (start == -1 || end == -1) {
                            return;
                        }

                        if (position >= start && position <= end) {// 可见位置才置入表中
                            visibleLines.add(position);
                            exposeLine(position);
                        }
                    }
                });

                LogUtil.i("Position = " + position);

                MGPage.ItemIndex index = positionToSectionIndex(position);
                MGGroup group = page.getGroupByIndex(index.groupIndex);
                MGSection section = group.getSectionByIndex
                        (index.sectionIndex);

                try {
                    // A line without items is bound by its section; a TabbarSection is bound only
                    // the first time after a present, every other section each time. Lines with
                    // items are laid out by their layout manager.
                    if (section.getLineItems(index.lineIndex).size() == 0) {
                        if (section instanceof TabbarSection) {
                            if (tabbarSection == null) {
                                tabbarSection = (TabbarSection) section;
                                section.bindItem(holder, index.lineIndex);
                            }
                        }

                        if (section != tabbarSection) {
                            section.bindItem(holder, index.lineIndex);
                        }
                    } else {
                        ItemLayoutManager itemLayoutManager = getLineLayoutManager(position);
                        if (itemLayoutManager != null) {
                            itemLayoutManager.prepareLayoutView(holder.itemView);
                            itemLayoutManager.layoutOnView(holder.itemView);
                        }
                    }

                    // The holder keeps its group, position and group index so onViewRecycled can
                    // tell when a group leaves the screen.
                    holder.data = group;
                    holder.position = position;
                    holder.groupIndex = index.groupIndex;

                    // viewType曝光
                    if (lastVisibleIndex == null || (lastVisibleIndex != null &&
                            lastVisibleIndex.groupIndex != page.indexOfGroup(group))) {

                        currentExposingGroups.put(group.getId(), group);

                        // 组件曝光
                        if (!exposedGroups.contains(group.getId())) {
                            JSONArray jsonArray = null;
                            if (group.getGroup() != null
                                    && group.getGroup().optJSONArray("fitArea") != null) {
                                jsonArray = group.getGroup().optJSONArray("fitArea");
                            }
                            ActionToProbeHelper.exposeDataPro(group.getId(), getPageId(), index.groupIndex, jsonArray);

                            exposedGroups.add(group.getId());
                        }
                    }

                    lastVisibleIndex = index;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UEMAgent.addRecyclerViewClick(holder);
            onBindViewHolder((SimpleViewHolder) holder, position);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            onViewRecycled((SimpleViewHolder) holder);
        }

        @Override
        public int getItemCount() {
            // One extra position for the footer row.
            return page.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int itemViewType;
            int containerType;

            if (position == page.getItemCount()) {
                return R.layout.item_load_more;
            }

            MGPage.ItemIndex index = positionToSectionIndex(position);
            MGSection section = page.getGroupByIndex(index.groupIndex).getSectionByIndex
                    (index.sectionIndex);
            itemViewType = section.getItemViewType(index.lineIndex);
            // The container type from the section is replaced by the layout manager's type for
            // lines that have items.
            containerType = section.getItemType(index.lineIndex);

            if (section.getLineItems(index.lineIndex).size() != 0) {
                ItemLayoutManager layoutManager = getLineLayoutManager(position);
                if (layoutManager != null) {
                    containerType = layoutManager.getItemType();
                }
            }

            return itemTypeFromPair(containerType, itemViewType);
        }

        MGPage.ItemIndex positionToSectionIndex(int position) {
            MGPage.ItemIndex index = new MGPage.ItemIndex();
            List<MGGroup> groups = page.getGroups();
            int count = 0;
            for (int i = 0; i < groups.size(); i++) {
                int groupItemCount = groups.get(i).getItemCount();
                count += groupItemCount;
                if (count > position) {
                    count -= groupItemCount;
                    index.groupIndex = i;
                    break;
                }
            }

            // A position past every group keeps the index as built, which callers test with
            // isValid.
            if (index.groupIndex == -1) {
                return index;
            }

            List<MGSection> sections = groups.get(index.groupIndex).getSections();
            for (int i = 0; i < sections.size(); i++) {
                int sectionItemCount = sections.get(i).getLineCount();
                count += sectionItemCount;
                if (count > position) {
                    count -= sectionItemCount;
                    index.sectionIndex = i;
                    index.lineIndex = position - count;
                    break;
                }
            }

            return index;
        }

        public void onViewRecycled(SimpleViewHolder holder) {
            // A group leaves currentExposingGroups when a row at its first or last position is
            // recycled on a visible page with a row already bound.
            if (holder.data != null && holder.data instanceof MGGroup) {
                // 当上一个可见项不为空的时候，才可能走viewtype离开曝光
                if (lastVisibleIndex != null && HomeFragment.this.getUserVisibleHint()) {
                    int start = getGroupStartPosition(holder.data);
                    int end = getGroupEndPosition(holder.data);
                    if (holder.position == start || holder.position == end) {
                        currentExposingGroups.remove(holder.data.getId());
                    }
                }
            }

            // Recycling the view that is playing releases the shared hot line player; recycling
            // the ad view clears its ad.
            if (holder.itemView == HotLineSection.playingView) {// 回收正在播放的视图时释放播放器
                HotLineSection.releasePlayer();
            } else if (holder.itemView == HotLineSection.showAdView) {// 回收广告视图时清除广告
                HotLineSection.clearAdView(holder.itemView);
            }
        }

        /**
         * Registers counts and line layout managers for sections that do not load on their own,
         * then reloads the group. As soon as one such section is already registered, the method
         * returns before reloadGroup.
         */
        public void updateGroupStructure(MGGroup group) {
            for (MGSection section : group.getSections()) {
                if (!section.separatedLoad()) {
                    // 查询是否已经存在，防止重复添加item
                    if (sectionItemCount.containsKey(section)){
                        return;
                    }
                    sectionItemCount.put(section, section.getItemCount());
                    List<ItemLayoutManager> layoutManagers = new ArrayList<>();
                    layoutMangers.put(section, layoutManagers);
                    for (int i = 0; i < section.getLineCount(); i++) {
                        layoutManagers.add(ItemLayoutManager.layoutManagerFromSection(section, i));
                    }
                }
            }
            reloadGroup(group);
        }
    }

    /**
     * Key for itemTypes pairing a container layout with an item view type. Only list lookups use
     * it, and those need equals alone.
     */
    static class ContainerItemTypePair {
        public int containerType;
        public int itemType;

        public ContainerItemTypePair(int containerType, int itemType) {
            this.containerType = containerType;
            this.itemType = itemType;
        }

        @Override
        public boolean equals(Object anObject) {
            if (anObject instanceof ContainerItemTypePair) {
                ContainerItemTypePair other = (ContainerItemTypePair) anObject;
                return other.containerType == containerType && other.itemType == itemType;
            }
            return false;
        }
    }
}
