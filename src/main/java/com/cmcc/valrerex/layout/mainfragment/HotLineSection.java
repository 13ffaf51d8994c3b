/*
 * Binds a feed section of video cards, places ad slots among its items, and plays one card video
 * inline at a time. Adapter positions map to data indices or ad slots, and items are bound by
 * compType and compStyle with cover, counts, like, comment and follow controls. A play tap goes
 * through startPlayVideo, which releases the previous player, builds a VideoBean and a
 * CardPlayManager and requests video details. mObjectListener checks the reply code and may show a
 * mobile-data alert, and initPlayer then creates and binds the player. The player, play manager,
 * containers and presenter are static, so all instances share one playback slot that releasePlayer
 * empties.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.CommonDialog;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.eventbus.CommentEvent;
import com.cmcc.valrerex.foundation.eventbus.ShortVideoEvent;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.model.TrackOfflineModel;
import com.cmcc.valrerex.foundation.player.Config;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.PlaySession;
import com.cmcc.valrerex.foundation.player.PlayerSetting;
import com.cmcc.valrerex.foundation.player.SqmManager;
import com.cmcc.valrerex.foundation.player.bean.ShieldStrategy;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.player.model.VideoDetailsObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.Probe;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.OnceClickListener;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.Presenter;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.geekfragment.FollowGeekObject;
import com.cmcc.valrerex.layout.geekfragment.FollowStateObject;
import com.cmcc.valrerex.layout.geekfragment.UnfollowGeekObject;
import com.cmcc.valrerex.layout.geekfragment.UserInfoObject;
import com.cmcc.valrerex.layout.multitypeadapter.SimpleViewHolder;
import com.cmcc.valrerex.layout.playerfragment.OnLikeClickListener;
import com.cmcc.valrerex.layout.playerfragment.RecommendationObject;
import com.cmcc.valrerex.layout.playerfragment.ShortVideoExtraObject;
import com.cmcc.valrerex.layout.utils.ActionMarkUtil;
import com.cmcc.valrerex.layout.utils.UiUtils;
import com.cmcc.valrerex.layout.view.FullScreenPopupWindow;
import com.cmcc.valrerex.player.FlowPkgHelper;
import com.cmcc.valrerex.player.PlayHelper;
import com.cmcc.valrerex.player.manager.CardPlayManager;
import com.cmcc.valrerex.player.model.HistoryModel;
import com.cmcc.valrerex.player.widget.AppleDialog;
import com.cmcc.valrerex.player.widget.CardPlayerControlView;
import com.cmcc.valrerex.player.widget.MessageView;
import com.google.gson.Gson;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.bussiness.nativead.MIGUNativeBigImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeSmallImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeThreeImgDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeVideoAdDataRef;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses are told apart with instanceof checks below. TopicPlayerSection changes replay and
 * content-info requests, TopicPlayerSection and LargerPlayerSection skip the 16:9 resize of
 * player_view_parent, and PlayerSection picks high-resolution covers and may hide play counts.
 */
public class HotLineSection extends FlowSection {
    /**
     * Read only by clearAdView: value 6 also resets the second and third ad images, and value 7
     * hides the play button and the download link.
     */
    public static int adStyle;
    /**
     * The one player shared by every section instance. initPlayer creates it, and releasePlayer
     * stops it and sets it back to null, so starting a card anywhere ends the card playing
     * elsewhere.
     */
    public static IxveVik player;
    /**
     * Item view that hosts the current playback. Completion reads its Activity orientation, a
     * successful details reply hides its user_info_panel, and releasePlayer shows that panel
     * again.
     */
    public static View playingView;
    /**
     * Last ad container passed to bindAd.
     */
    public static View showAdView;

    /**
     * Loaded once when the class is initialised, from the application's resources; the
     * close-reason popup shows one grid cell per entry.
     */
    private static String[] Reasons = ApplicationContext.application.getResources().getStringArray(R.array.mglayout_reasons_str);
    /**
     * Player surface host (fl_player_container) of the playing item; releasePlayer empties it, and
     * landscape switching hands it to the presenter.
     */
    private static FrameLayout mPlayerContainer;
    /**
     * Play button of the item bound or started most recently; each loadVideo and each video-ad
     * bind replaces it, and releasePlayer makes it visible again.
     */
    private static FrameLayout mPlayButton;
    /**
     * Controller of the playback overlay. A new one is created for each start, so any callback
     * that reaches it after releasePlayer finds a destroyed manager.
     */
    private static CardPlayManager mPlayManager;
    /**
     * Set only by supportAutoFullScreen while landscape support is registered;
     * disableVideoPlaySupportLandscap and releasePlayer clear it. A non-null value means some
     * section currently holds landscape support.
     */
    public static Presenter mPresenter;
    /**
     * Set by initPlayer only when on Wi-Fi, from the section's extraData "mute" flag.
     */
    public static boolean mIsMuteSection;
    protected static Map<String, View> followStateMap = new HashMap<>();
    protected static Map<String, View> geekInfoMap = new HashMap<>();
    protected static Map<String, View> viewCountMap = new HashMap<>();
    /**
     * Last orientation reported through mVideoPlayModeChangeListener.
     */
    int configurationMode;
    /**
     * Page counter for sections that show a fixed displayCount; switchContent advances it with
     * wrap-around, and convertIndex shifts item lookups by displayCount times this value.
     */
    protected int currentPage;
    /**
     * True while smoothPosition is scrolling to the next item; cleared when the scroll goes idle
     * or when the target is already above the first visible row.
     */
    protected boolean justScroll;
    protected String mLocation;
    /**
     * Data index of the playing item, -1 before any start. The 30% recommendation is inserted
     * right after this index, and smoothPosition advances it by one.
     */
    protected int mCurrentPlayItem = -1;
    private FlowPkgHelper mFlowPkgHelper;
    private VideoBean video;
    private long startTime;
    /**
     * new Handler() with no argument binds to the Looper of the thread that builds the section, so
     * sections must be created on a thread with a Looper, normally the main thread. It is given to
     * every CardPlayManager this class creates.
     */
    private Handler mPlayStateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Completion and probe-interceptor messages both go on to the location check below;
            // any other message returns here.
            switch (msg.what) {
                case CardPlayManager.STATE_PLAY_COMPLETION:
                    // A TopicPlayerSection whose extraData has replay == 1 resumes the same
                    // player; every other section asks for recommendations instead.
                    if (HotLineSection.this instanceof TopicPlayerSection && isReplay()) {
                        replay();
                    } else {

                        try {
                            // Example: programType "TV_PLAY" and pID "123" give
                            // {"body":{"data":{"programType":"TV_PLAY","playing":{"pID":"123"}}}}.
                            // If either value holds a double quote, parsing throws JSONException,
                            // which is logged, and no request is made.
                            String dataJson = "{\"body\":{\"data\":{\"programType\":\"" + video.getProgramType() + "\",\"playing\":{\"pID\":\"" + video.getId() + "\"}}}}";
                            JSONObject data = new JSONObject(dataJson);

                            // The reply goes to mObjectListener, which keeps the raw array and the
                            // parsed videos and shows the recommendation overlay.
                            RecommendationObject recommendationObject = new RecommendationObject(networkManager, section, data);
                            recommendationObject.setListener(mObjectListener);
                            recommendationObject.refresh();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Landscape support is dropped only when the playing Activity is in
                        // portrait; in landscape it stays registered.
                        if (playingView != null && playingView.getContext() instanceof Activity) {
                            Activity activity = (Activity) playingView.getContext();
                            Configuration configuration = activity.getResources().getConfiguration();
                            if (configuration != null && configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                disableVideoPlaySupportLandscap();
                            }
                        }
                    }
                    break;
                case CardPlayManager.ACTION_ADD_PROBE_INTERCEPTER:
                    break;
                default:
                    return;
            }

            // optString returns an empty string, not null, for a missing key, so has("location")
            // is what gates this. A String in msg.obj is the probe type, registered against the
            // section location and the current video id.
            if (section != null && section.has("location") && section.optString("location") != null) {
                if (msg.obj != null && msg.obj instanceof String) {
                    String pageId = section.optString("location");
                    String type = (String) msg.obj;
                    RouterRule.getInstance().addProbeIntercepter(pageId, type, video.getId());
                }
            }
        }
    };
    /**
     * Registered with the presenter by supportAutoFullScreen. Each orientation change relays to
     * the play manager and closes any rate VIP dialog; entering landscape also scrolls the playing
     * item to the top of the list.
     */
    private HomeFragment.VideoPlayModeChangeListener mVideoPlayModeChangeListener = new HomeFragment.VideoPlayModeChangeListener() {
        @Override
        public void onPlayModeChanged(Presenter presenter, int newConfig) {
            if (mPlayManager != null) {
                mPlayManager.onPlayOrientationChanged(mPlayerContainer, newConfig);
            }

            if (mPlayVipDialog != null) {
                mPlayVipDialog.dismiss();
            }

            configurationMode = newConfig;
            if (newConfig == Configuration.ORIENTATION_LANDSCAPE) {
                smoothToTheFirstPosition();
            }
        }
    };
    /**
     * Callbacks from CardPlayManager back into this section: full-screen enter and exit, location
     * lookup, rendering start, rate switching, the mute setting and brightness.
     */
    private CardPlayManager.CardPlayControlListener mCardOperationListener = new CardPlayManager.CardPlayControlListener() {
        @Override
        public void quitFullScreen() {
            if (mPresenter != null) {
                mPresenter.quiteLandscape();
            }
        }

        // Passing true makes supportAutoFullScreen first disable landscape support on the
        // presenter and then register it again.
        @Override
        public void enterFullScreen() {
            supportAutoFullScreen(true);
        }

        @Override
        public String getLocation() {
            // Falls back to an empty location when the section JSON is absent.
            if (HotLineSection.this.section != null) {
                return HotLineSection.this.section.optString("location");
            }

            return "";
        }

        // Re-registers landscape support once frames render, with no forced disable first.
        @Override
        public void renderingStart() {
            supportAutoFullScreen(false);
        }

        // The current media file is stashed in the play manager before the switch, so
        // onRateChangedResult can restore it if the switch is refused. Before and after
        // descriptions feed the end-of-switch message.
        @Override
        public void onRateChange(VideoInfoBean.BodyBean.MediaFilesBean param) {
            if (mPlayManager != null) {
                mPlayManager.setMediaFilesBean(video.getCurrentMediaFile());
            }

            String after = param.getSimpleRateDesc();
            String before;

            // No current media file yet gives an empty "before" description.
            if (video.getCurrentMediaFile() == null) {
                before = "";
            } else {
                before = video.getCurrentMediaFile().getSimpleRateDesc();
            }

            String rateType = param.getRateType();
            String rateDesc = after;
            String fromRateDesc = before;
            boolean isNeedAuth = param.isNeedAuth();

            switchRate(rateType, rateDesc, fromRateDesc, isNeedAuth);
        }

        // On failure the stashed media file is written back to the video. Both paths then push the
        // video to the manager and clear the stash, so one stash serves one switch.
        @Override
        public void onRateChangedResult(boolean isSuccess) {
            if (mPlayManager != null) {
                if (!isSuccess) {
                    video.setCurrentMediaFile(mPlayManager.getMediaFilesBean());

                    mPlayManager.update(video);
                } else {
                    mPlayManager.update(video);
                }

                mPlayManager.setMediaFilesBean(null);
            }
        }

        @Override
        public boolean isMuteStartPlay() {
            return mutePlay();
        }

        // Brightness changes from the player gestures are applied by the presenter, if one is
        // attached.
        @Override
        public void changeBrightness(float brightness) {
            if (HotLineSection.this.getPresenter() != null) {
                HotLineSection.this.getPresenter().changeScreenBrightness(brightness);
            }
        }
    };
    /**
     * Auth dialog shown when a chosen rate needs VIP; closed again when the orientation changes.
     */
    private AppleDialog mPlayVipDialog;
    /**
     * Feed JSON of the current playback. stopPlayerOutFromScreen compares items to it by
     * reference, and showShareDialog uses it when no item is passed.
     */
    public JSONObject mCurrentChannel;
    /**
     * Raw recommendation array; overlay tiles carry an Integer tag that indexes into it.
     */
    private JSONArray mRecommendationJson;
    private ArrayList<VideoBean> mRecommendVideos;
    private int currentVideoEndIndex = -1;
    /**
     * Adapter position inside the section, ad slots included, of the item started last or next to
     * play; -1 means none, and getChannel treats negative values as 0.
     */
    protected int currentViewIndex = -1;
    private boolean mIsContinue;
    private CheckUserTagObject checkUserTagObject;
    private boolean checkUserTag = false;
    /**
     * Makes checkUserTag one-shot once its request has been sent.
     */
    private boolean hasChecked = false;
    /**
     * Adapter position remembered by smoothPosition while scrolling; in landscape the idle handler
     * snaps this position to the top. Reset to -1 on each call.
     */
    int landIndex = -1;
    /**
     * Content ids that already sent a 30% recommendation request, so each id asks at most once per
     * section instance.
     */
    private Map<String, Boolean> map = new HashMap<>();
    /**
     * Player progress callback. At 30% of the duration it fetches one recommended item and splices
     * it into the list right after the playing one.
     */
    private CardPlayerControlView.INotifyVideo mNotifyVideoLisener = new CardPlayerControlView.INotifyVideo() {
        @Override
        public void notifyVideo(final IxveVik _player) {
            int playerDuration = _player.getDuration();
            // Zero or unknown duration returns early, which also avoids dividing by zero.
            if (playerDuration <= 0) {
                return;
            }
            // Example: position 45000 ms and duration 120000 ms give 4500000 / 120000 = 37, which
            // passes the 30 check. The product is an int, so it overflows for positions above
            // about 21.4 million ms.
            int percentage = (_player.getCurrentPosition() * 100) / playerDuration;
            String contentId = _player.getVideo().getId();
            if (percentage >= 30 && map.get(contentId) == null) {
                map.put(contentId, true);
                HotLineRecommendObject hotLineRecommendObject = new HotLineRecommendObject(networkManager);
                hotLineRecommendObject.setListener(new BaseObjectListener() {
                    @Override
                    public void dataObjectChanged(BaseObject baseObject, int what) {
                        try {
                            JSONObject dataJSON = baseObject.getData();
                            JSONObject bodyJSON = dataJSON.getJSONObject("body");
                            JSONArray dataArray = bodyJSON.getJSONArray("data");
                            JSONObject jsonObject = dataArray.getJSONObject(0);
                            // Items of the section's data object; the recommended item goes in
                            // right after mCurrentPlayItem.
                            JSONArray items = ((HotLineObject) dataObject).getItems();

                            if (items == null) {
                                return;
                            }

                            // Flags the inserted item as a recommendation.
                            jsonObject.put("isRecommendVideo", true);

                            // Example: items [A, B, C] with mCurrentPlayItem 1 are rebuilt as [A,
                            // B, R, C]. Items before and at the playing index keep their index,
                            // and later ones move up one.
                            JSONArray jsonArray = new JSONArray();

                            for (int i = 0; i < items.length(); i++) {
                                JSONObject channel = items.getJSONObject(i);

                                if (i < mCurrentPlayItem) {
                                    jsonArray.put(i, channel);
                                } else if (i == mCurrentPlayItem) {
                                    jsonArray.put(i, channel);
                                    jsonArray.put(i + 1, jsonObject);
                                } else {
                                    jsonArray.put(i + 1, channel);
                                }
                            }

                            HotLineObject hotLineObject = (HotLineObject) dataObject;
                            hotLineObject.setItems(jsonArray);

                            jsonObject.optString("assetID");
                            final String contentId = jsonObject.optString("pID");

                            // Fetches like data for the new item keyed by asset id, then its view
                            // count. Once the view count request succeeds, a real-time insert
                            // probe is sent with the 1-based slot mCurrentPlayItem + 1.
                            if (hotLineObject.mShortVideoExtraObject != null) {
                                hotLineObject.mShortVideoExtraObject.loadDataWithoutAssetId(jsonObject, new ShortVideoExtraObject.ExtraDataCallback() {
                                    @Override
                                    public void onResponse(String assetId, JSONObject result) {
                                        hotLineObject.setLikeCount(assetId, result.optLong("likeCount"));
                                        hotLineObject.setLikeState(assetId, result.optBoolean("hasLike"));

                                        final ViewCountObject viewCountObject = new ViewCountObject(networkManager);
                                        viewCountObject.setListener(new BaseObjectListener() {
                                            @Override
                                            public void dataObjectChanged(BaseObject baseObject, int what) {
                                                ActionToProbeHelper.realTimeInsert(contentId, getParent().getId(), getLocationStamp(), mCurrentPlayItem + 1, section.optString("location"));
                                            }

                                            @Override
                                            public void dataObjectFailed(BaseObject baseObject, int what, JSONObject errorJSON) {

                                            }
                                        });

                                        viewCountObject.getViewCounts(jsonObject.optString("pID"));
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void dataObjectFailed(BaseObject baseObject, int what, JSONObject errorJSON) {

                    }
                });
                // Sent with a fixed identifier string, the city id, the province code, the
                // signed-in user id and the content id that reached 30%.
                hotLineRecommendObject.getInfo("96038188-57b3-4854-a217-80bbc281cc5f", ProvinceSerivce.newInstance().getCityId(), ProvinceSerivce.newInstance().getProvinceCode(), ApplicationContext.getAuthUserBean().userId, contentId, "");
            }
        }
    };
    /**
     * Default ad layout: the first ad at view position 3, then one ad every stride + 1 positions,
     * giving ads at 3, 9, 15 and so on. The constructor overrides both from adInfo.
     */
    private int startPos = 3;
    private int stride = 5;
    /**
     * Set by setStartAndLastPosition, which reloads the section.
     */
    private int startPosition = -1;
    private int lastPosition = -1;
    /**
     * Evaluated once, during field initialisation. A subclass override therefore runs before the
     * subclass's own fields are set and must not depend on them. When true, landscape support is
     * turned off and the play manager shows a jump-to-detail button.
     */
    private boolean isShowJumpDetailPageBtn = getShowJumpDetailPageBtn();
    /**
     * Overlay container (fl_player_views) of the playing item; releasePlayer hides it and sets it
     * to null.
     */
    protected static FrameLayout mPlayerViews;

    /**
     * Ads exist only when isContainAD is 1; otherwise adItems stays null and containsAd gates
     * every ad mapping.
     */
    public HotLineSection(NetworkManager networkManager, JSONObject data, JSONObject parent, MGGroup group) {
        super(networkManager, data, parent, group);
        if (data.optInt("isContainAD") == 1) {
            adItems = new ArrayList<>();
            JSONObject adInfo = data.optJSONObject("adInfo");
            // A missing startPosition reads as 0, which puts the first ad at the top of the
            // section.
            startPos = adInfo.optInt("startPosition");
            stride = adInfo.optInt("displayStride");
            // Stride 0 falls back to 5 because getAdCount divides by stride.
            if (stride == 0) {
                stride = 5;
            }
        }

    }

    /**
     * Switches the playing video to another rate. The callback computes an auth state, shows a VIP
     * dialog when auth is missing, or swaps the play URL in place, and then reports the outcome to
     * the URL probe.
     */
    private void switchRate(String rateType, final String rateDesc, final String fromRateDesc, final boolean isNeedAuth) {
        mPlayManager.getPlaySession().setVideoSessionId("Q");
        // Start of the load-time measurement sent by sendUrlProbeData.
        startTime = System.currentTimeMillis();

        new PlayHelper(getPageActivity(), video, mPlayManager).prepareRateData(rateType, false, new PlayHelper.RateCallback() {
            @Override
            public void switchRate(VideoBean data) {
                // 0 means the user may not use the new rate. A non-trial rate, or a trial that
                // needs no auth, sets it to 1.
                int authState = 0;

                if (data != null) {
                    // For a trial rate that needs auth, only a signed-in VIP with pay type
                    // USE_TICKET passes; every other pay type stays at 0.
                    if (data.isTrial() && isNeedAuth) {
                        if ("USE_TICKET".equals(video.getPayType())) {
                            User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
                            if (!TextUtils.isEmpty(user.getUid()) && user.isVip()) {
                                authState = 1;
                            }
                        } else {
                            authState = 0;
                        }
                    } else {
                        authState = 1;
                    }

                    // On refusal the player pauses and the stashed media file is restored, then
                    // the dialog offers to go on at the old rate (resume) or to open the member
                    // center.
                    if (authState == 0) {
                        if (player != null) {
                            player.pause();
                        }

                        if (mCardOperationListener != null) {
                            mCardOperationListener.onRateChangedResult(false);
                        }

                        mPlayVipDialog = new AppleDialog(getPageActivity());

                        mPlayVipDialog.setMessage(getPageActivity().getString(R.string.alert_auth));
                        mPlayVipDialog.setLeftButton(getPageActivity().getString(R.string.alert_normal_continue), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                if (player != null) {
                                    player.resume();
                                }

                                mPlayVipDialog.dismiss();
                            }
                        });

                        mPlayVipDialog.setRightButton(getPageActivity().getString(R.string.alert_vip_continue),
                                new OnceClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        UEMAgent.onClick(v);
                                        // Routes to the member center with the clarity reason and
                                        // the content id, from a play-detail location.
                                        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                                        actionBean.params.pageID = "MEMBER_CENTER";
                                        actionBean.params.index = 1;
                                        actionBean.params.location = RouterUtils.getLocation("PLAY_DETAIL", "PLAY_GROUP", "ITEM");

                                        actionBean.params.extra.put("reason", "PLAY_CLARITY");
                                        try {
                                            actionBean.params.contentID = video.getId();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        RouterRule.getInstance().processAction(getPageActivity(), actionBean);

                                        mPlayVipDialog.dismiss();
                                    }
                                });
                    } else if (player != null && !TextUtils.isEmpty(data.getUrl())) {//清晰度切换关键流程,保证url中有数据
                        // The new rate type is saved to preferences, then the bean gets the new
                        // URL, cloth-hat flag and media file before the player swaps quality.
                        SharedPreferencesHelper spHelper = SharedPreferencesHelper.getInstance(ApplicationContext.application);
                        spHelper.setValue(PlayerSetting.KEY_RATE_TYPE, rateType);

                        video.setUrl(data.getUrl());
                        video.setNeedClothHat(data.isNeedClothHat());

                        video.setCurrentMediaFile(data.getCurrentMediaFile());

                        // Returns whether the quality switch began; when it did not, any overlay
                        // message is dismissed.
                        boolean started = player.playQuality(data.getUrl(), data.isNeedClothHat(), data.getVideoCoding());

                        if (started && mPlayManager != null) {
                            mPlayManager.switchRateStart(rateDesc);
                        } else if (mPlayManager != null) {
                            mPlayManager.dismissMessage(true);
                        }

                        // Result "0" means success; this path returns so the failure report below
                        // is skipped.
                        sendUrlProbeData("0");
                        return;
                    }
                } else {
                    // Null rate data ends the switch with a failure message naming both rates.
                    if (mPlayManager != null && video != null) {
                        mPlayManager.switchRateEnd(false, fromRateDesc, rateDesc);
                    }
                }

                // Reached on null data, on a refused auth, or when there is no player or no URL;
                // all are reported as "1".
                sendUrlProbeData("1");
            }
        });
    }

    /**
     * Event type 3 (COMMENT_ADDED) refreshes the extra data of the first feed item whose assetID
     * matches the event's mId, then reloads the section.
     */
    @Subscribe
    public void onMesssageEvent(CommentEvent event) {
        switch (event.getEventType()) {
            case CommentEvent.Type.COMMENT_ADDED:
                // Only BIG_PLAY_IMG-01 and -02 sections track comment counts.
                if (isHotSpotOrFeed()) {
                    if (event.getExtraData() != null && getDataObject() != null && getDataObject() instanceof HotLineObject) {
                        String mId = event.getExtraData().optString("mId");
                        JSONArray items = getDataObject().getItems();
                        int count = items != null ? items.length() : 0;
                        for (int i = 0; i < count; i++) {
                            JSONObject item = items.optJSONObject(i);
                            if (item != null) {
                                String itemId = item.optString("assetID");
                                if (TextUtils.equals(itemId, mId)) {
                                    ((HotLineObject) getDataObject()).getExtraData(item, new ShortVideoExtraObject.ExtraDataCallback() {
                                        @Override
                                        public void onResponse(String assetId, JSONObject result) {
                                            if (getPresenter() != null) {
                                                getPresenter().reloadSection(HotLineSection.this);
                                            }
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A ShortVideoEvent flagged as a fresh page reloads this section.
     */
    @Subscribe
    public void onMesssageEvent(ShortVideoEvent event) {
        if (event != null && event.isFreshPage()) {
            reloadSection();
        }
    }

    /**
     * Static because the player, its views, the play manager and the presenter are shared by every
     * HotLineSection. Only one card video plays at a time, and every start of playback calls this
     * first. The order matters. First, keep-screen-on is cleared. Next, watch history is saved or
     * cleared, and the position played is taken, while the player still has it. Then playback
     * stops, and that position is reported if a frame was shown. Last, the views are torn down and
     * the play button and user panel are restored.
     */
    public static void releasePlayer() {
        // Landscape support is dropped at the end unless the playing Activity is not in portrait.
        boolean shouldDisableVideoPlaySupportLandscap = true;


        if (playingView != null && playingView.getContext() instanceof Activity) {
            Activity activity = (Activity) playingView.getContext();
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            Configuration configuration = activity.getResources().getConfiguration();
            if (configuration != null && configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                shouldDisableVideoPlaySupportLandscap = false;
            }

        }

        // The main activity's flag is cleared as well, since it can differ from playingView's
        // activity.
        Activity mainActivity = ApplicationContext.mainActivity;
        if (mainActivity != null) {
            Window window = mainActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Live programs keep no watch history.
        if (player != null && player.getVideo() != null && !player.getVideo().isLiveProgram()) {
            VideoBean video = player.getVideo();
            // A completed player clears the history entry instead of saving a position.
            if (player.getPlayerState() != IxveVik.STATE_COMPLETE) {
                LogUtil.i("kwb, updateHistory card --> content id = " + video.getId() + " position = " + player.getCurrentPosition());
                HistoryModel.updateHistory(video, player.getCurrentPosition());
            } else {
                LogUtil.i("kwb, cleanHistory card --> content id = " + video);
                HistoryModel.cleanHistory(video);
            }
        }

        if (player != null) {
            // Stopping clears the position, so it is read first.
            int currentPlay = player.getCurrentPosition();
            player.stopPlayback();

            // Only a video that showed a frame is reported. The same fields are sent online
            // through a new network manager and written to the offline track store, with the
            // position read before stopping.
            if (player.getVideo() != null && player.isHasFirstFrame()) {
                RetrofitNetworkManager networkManagerOffLine = new RetrofitNetworkManager(Constants.NETWORK_BASE_URL);
                TrackObject trackObject = new TrackObject(networkManagerOffLine, player.getVideo().getAssertId(),
                        currentPlay, player.getVideo().getType(),
                        player.getVideo().getId(), "0022",
                        player.getVideo().getEpsAssetID(), player.getVideo().getNodeId(),
                        player.getVideo().getId(), TrackObject.TAG_ONDEMAND);

                trackObject.refresh();

                TrackOfflineModel.getInstance(ApplicationContext.application).addTrackOffineToDB(player.getVideo().getAssertId(),
                        currentPlay, player.getVideo().getType(),
                        player.getVideo().getId(), "0022",
                        player.getVideo().getEpsAssetID(), player.getVideo().getNodeId(),
                        player.getVideo().getId(), player.getVideo().getContName(),
                        player.getVideo().getImgUrl(), player.getVideo().getProgramType(), player.getDuration());

                player.setHasFirstFrame(false);
            }

            player = null;
        }
        // The overlay and containers are torn down only after the player has stopped.
        if (mPlayManager != null) {
            mPlayManager.destroyPlayManager();
        }
        if (mPlayerContainer != null) {
            mPlayerContainer.removeAllViews();
        }
        if (mPlayerViews != null) {
            mPlayerViews.setVisibility(View.INVISIBLE);
            mPlayerViews = null;
        }

        // Restores the play button of the item bound or started last.
        if (mPlayButton != null) {
            mPlayButton.setVisibility(View.VISIBLE);
        }

        if (playingView != null) {
            View userInfoPanel = playingView.findViewById(R.id.user_info_panel);
            if (userInfoPanel != null) {
                userInfoPanel.setVisibility(View.VISIBLE);
            }

            playingView = null;
        }

        if (shouldDisableVideoPlaySupportLandscap) {
            disableVideoPlaySupportLandscap();
        }

        // Cleared last, because disableVideoPlaySupportLandscap above needs it.
        mPresenter = null;
    }

    /**
     * Resets an ad container to placeholder art and empty text. It stops quietly when the view or
     * any of the three core views is missing, and style 6 or 7 also need their extra views.
     */
    public static void clearAdView(View view) {

        if (view == null) {
            return;
        }

        MGSimpleDraweeView imageView = (MGSimpleDraweeView) view.findViewById(R.id.ad_image);
        TextView titleTextView = (TextView) view.findViewById(R.id.title_text);
        TextView descTextView = (TextView) view.findViewById(R.id.description_text);

        if (imageView == null || titleTextView == null || descTextView == null) {
            return;
        }

        imageView.setImageResource(R.drawable.placeholder_landscape);
        titleTextView.setText("");
        descTextView.setText("");

        if (adStyle == 6) {
            MGSimpleDraweeView imageView2 = (MGSimpleDraweeView) view.findViewById(R.id.ad_image2);
            MGSimpleDraweeView imageView3 = (MGSimpleDraweeView) view.findViewById(R.id.ad_image3);

            if (imageView2 == null || imageView3 == null) {
                return;
            }

            imageView2.setImageResource(R.drawable.placeholder_landscape);
            imageView3.setImageResource(R.drawable.placeholder_landscape);
        } else if (adStyle == 7) {

            FrameLayout playBut = (FrameLayout) view.findViewById(R.id.play_button);
            ImageView download = (ImageView) view.findViewById(R.id.iv_download_link);

            if (playBut == null || download == null) {
                return;
            }

            playBut.setVisibility(View.GONE);

            download.setVisibility(View.GONE);
        }
    }

    /**
     * Text tiles are matched by label, Share opening the share popup and Replay resuming. Any
     * other tile carries an Integer tag that indexes mRecommendationJson and routes that item's
     * action.
     */
    private void disPlayRecommendation() {
        mPlayManager.showRecommendation(mRecommendVideos, new MessageView.MessageViewListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                if (view instanceof TextView) {
                    String text = (String) ((TextView) view).getText();
                    Context context = ApplicationContext.application;
                    if (context.getString(R.string.share).equals(text)) {
                        showShareDialog(((BaseFragment) presenter).getActivity().getWindow().getDecorView(), null);
                    } else if (context.getString(R.string.replay).equals(text)) {
                        replay();
                    }
                } else {
                    Object tag = view.getTag();
                    if (mRecommendationJson != null && tag instanceof Integer) {
                        JSONObject item = mRecommendationJson.optJSONObject((Integer) tag);
                        JSONObject action = item.optJSONObject("action");
                        RouterRule.getInstance().processAction(view.getContext(), action, item);
                    }
                }
            }
        });
    }

    /**
     * Only resumes an existing player, so it does nothing after releasePlayer.
     */
    private void replay() {
        if (player != null && mPlayManager != null) {
            player.resume();
            mPlayManager.dismissMessage(true);
            supportAutoFullScreen(false);
        }
    }

    /**
     * VOMS_NODE and POMS_NODE data sources return false; every other source, including a missing
     * one, returns true.
     */
    @Override
    public boolean separatedLoad() {
        boolean separatedLoad;
        String dataSource = section.optString("dataSource");
        if (dataSource.equals("VOMS_NODE") || dataSource.equals("POMS_NODE")) {
            separatedLoad = false;
        } else {
            separatedLoad = true;
        }
        return separatedLoad;
    }

    /**
     * Pages wrap around. Example: 12 items with displayCount 5 give (12 + 4) / 5 = 3 pages, so
     * currentPage goes 0, 1, 2, 0. displayCount must be positive, or the page count divides by
     * zero.
     */
    public void switchContent() {
        JSONArray items = ((HotLineObject) dataObject).getItems();
        int pageSize = section.optInt("displayCount");
        int pageCount = (items.length() + pageSize - 1) / pageSize;
        currentPage++;

        if (currentPage >= pageCount) {
            currentPage = 0;
        }

        // The line-item cache is rebuilt before the reload, so the new page's items are bound.
        buildLineItemCache();

        if (presenter != null) {
            presenter.reloadSection(this);
        }
    }

    /**
     * Number of ad slots among n data items. Example with startPos 3 and stride 5: n = 3 gives 0,
     * n = 8 gives (8 - 3 - 1) / 5 + 1 = 1, and n = 9 gives 2. This matches view positions 3 and 9,
     * with no ad after the last item.
     */
    protected int getAdCount(int n) {
        if (!containsAd()) {
            return 0;
        }

        if (n <= startPos) {
            return 0;
        } else {
            return (n - startPos - 1) / stride + 1;
        }
    }

    @Override
    public boolean hasMoreData() {
        return ((HotLineObject) dataObject).hasMoreData();
    }

    /**
     * Ad positions return the section's adInfo object, and data positions return the item with its
     * view position written into it. The write changes the shared item JSON.
     */
    @Override
    protected List<JSONObject> buildLineItemList(int index) {
        List<JSONObject> items = new ArrayList<>();

        if (isAdIndex(index)) {
            JSONObject adInfo = section.optJSONObject("adInfo");

            JSONObject adInfoHolder = new JSONObject();
            try {
                adInfoHolder.put("position", index);
                adInfoHolder.put("adInfo", adInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            items.add(adInfo);
        } else {
            // View index to data index, skipping earlier ad slots.
            int dataIndex = viewIndexToDataIndex(index);
            if (dataObject.getItems() == null) {
                return items;
            }

            JSONObject channel = dataObject.getItems().optJSONObject(dataIndex);
            if (channel == null) {
                return items;
            }

            try {
                channel.put("position", index);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            items.add(channel);
        }

        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Only the listed compStyles have items; any other style gives 0.
     */
    @Override
    public int getItemCountInternal() {
        int count = 0;
        String compStyle = section.optString("compStyle");
        if (compStyle.equals("LEFT_TXT_RIGHT_IMG-01") || compStyle.equals("LEFT_TXT_RIGHT_IMG-02") || compStyle.equals("LEFT_TXT_RIGHT_IMG-03")
                || compStyle.equals("LEFT_IMG_RIGHT_TXT-01") || compStyle.equals("LEFT_IMG_RIGHT_TXT-02") || compStyle.equals("GKE-WATERFALL-01")
                || compStyle.equals("BIG_PLAY_IMG-01") || compStyle.equals("BIG_PLAY_IMG-02") || compStyle.equals("BIG_PLAY_IMG-03")
                || compStyle.equals("BIG_PLAY_IMG-04") || compStyle.equals("BIG_PLAY_IMG-05") || compStyle.equals("BIG_PLAY_IMG-06")) {

            // Before data arrives, displayCount placeholders are shown (at least 1), with no ad
            // slots added.
            if (dataObject.getData() == null) {
                count = section.optInt("displayCount");

                if (count == 0) {
                    count = 1;
                }

                return count;
            } else {
                JSONArray items = ((HotLineObject) dataObject).getItems();
                if (items == null) {
                    return 0;
                }

                count = items.length();

                // Flow sections count every loaded item, while paged sections show exactly
                // displayCount.
                if (!isFlow()) {
                    count = section.optInt("displayCount");
                }

                // No items asks for more data; this count still returns 0 plus ads.
                if (count == 0) {
                    loadMore();
                }
            }

            // Example: a flow section with 9 items and startPos 3, stride 5 gives 9 + 2 = 11 rows.
            return count + getAdCount(count);
        }

        return 0;
    }

    //取消关注弹窗
    private void showUnFollowDialog(View view, String userId, ImageView ivGkeConcerned) {
        // Confirm sends an unfollow without a list refresh, and both buttons close the dialog. The
        // width is then set to 70% of the display, so 1080 px becomes 756.
        CommonDialog commonDialog = new CommonDialog(view.getContext(), R.style.custom_dialog);
        commonDialog.show();

        commonDialog.setCancelable(false);
        commonDialog.setGkDialogListen(new CommonDialog.GKDialogListen() {
            @Override
            public void comfirm() {
                NetworkManager manager = RetrofitNetworkManager.getInstance(ApplicationContext.mainActivity);
                UnfollowGeekObject unfollowGeekObject = new UnfollowGeekObject(manager, userId, ivGkeConcerned);
                unfollowGeekObject.setNeedRefresh(false);
                unfollowGeekObject.refresh();
                commonDialog.dismiss();
            }

            @Override
            public void cancel() {
                commonDialog.dismiss();
            }
        });

        //调整弹出框宽度
        Window dialogWindow = commonDialog.getWindow();
        Display display = ApplicationContext.mainActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (display.getWidth() * 0.7); //设置宽度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Hot and feed styles log the follow mark and, on success, swap the icon when resId is
     * non-zero, toast the name cut to 10 characters, rebind the item and reload. Other styles only
     * send the follow request.
     */
    private void flollowGke(final JSONObject channel, final View view, final View clickView, final String gkeId, final String avatar, final String name, final int resId) {
        NetworkManager manager = RetrofitNetworkManager.getInstance(ApplicationContext.mainActivity);

        FollowGeekObject followGeekObject = null;
        if (isHotSpotOrFeed()) {
            if (channel != null) {
                ActionMarkUtil.markFollowGke(channel.optString("pID"), mLocation, true);
            }

            followGeekObject = new FollowGeekObject(manager, gkeId, clickView, avatar, name);
            followGeekObject.setNeedRefresh(false);
            followGeekObject.setOnFollowSuccessListener(new FollowGeekObject.OnFollowSuccessListener() {
                @Override
                public void onFollowSuccess(String name, String avatar) {
                    if (resId != 0) {
                        ImageView imageView = (ImageView) clickView;
                        imageView.setImageResource(resId);
                    }

                    String message = ApplicationContext.application.getString(R.string.suffix_follow_gke, UiUtil.ellipsize(name, 10));
                    toast(ApplicationContext.application, avatar, message);
                    partRefreshItemUi(channel, view, avatar, name, gkeId);
                    reloadSection();
                }
            });
        } else {
            followGeekObject = new FollowGeekObject(manager, gkeId, clickView);
        }

        followGeekObject.refresh();
    }

    /**
     * 自定义toast
     *
     * @param context
     * @param imgUrl  头像url
     * @param msg     提示文字
     */
    public void toast(Context context, String imgUrl, String msg) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }

        try {
            View viewGrpup = LayoutInflater.from(context).inflate(R.layout.layout_toast_gke_follow, null);
            MGSimpleDraweeView imageIcon = (MGSimpleDraweeView) viewGrpup.findViewById(R.id.toast_avatar_image);
            TextView textView = (TextView) viewGrpup.findViewById(R.id.toast_messate_text);
            imageIcon.setImageURI(imgUrl);
            textView.setText(msg);
            // The custom layout replaces the standard toast view; the message is still passed to
            // makeText.
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setView(viewGrpup);
            // Shown near the bottom, raised 76 dp.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, UiUtil.dp2px(76));
            toast.show();
        } catch (NullPointerException pointerException) {
            // A NullPointerException raised while building the toast is logged and no toast is
            // shown.
            LogUtil.e(Log.getStackTraceString(pointerException));
        }
    }

    /**
     * Hot and feed styles unfollow at once and then toast, rebind and reload; other styles ask for
     * confirmation first through showUnFollowDialog.
     */
    private void unFlollowGke(final JSONObject channel, final View view, final ImageView ivGkeConcerned, final String gkeId, final String avatar, final String name) {
        if (isHotSpotOrFeed()) {
            if (channel != null) {
                ActionMarkUtil.markFollowGke(channel.optString("pID"), mLocation, false);
            }

            NetworkManager manager = RetrofitNetworkManager.getInstance(ApplicationContext.mainActivity);
            UnfollowGeekObject unfollowGeekObject = new UnfollowGeekObject(manager, gkeId, ivGkeConcerned);
            unfollowGeekObject.setNeedRefresh(false);
            unfollowGeekObject.setUnFollowSuccessListener(new UnfollowGeekObject.UnFollowSuccessListener() {
                @Override
                public void unFollowSuccess() {
                    UiUtil.toast(ApplicationContext.application.getString(R.string.cancel_follow_success));
                    partRefreshItemUi(channel, view, avatar, name, gkeId);
                    reloadSection();
                }
            });
            unfollowGeekObject.refresh();
        } else {
            showUnFollowDialog(view, gkeId, ivGkeConcerned);
        }
    }

    @Override
    protected SectionObject createDataObject() {
        // The data object is keyed by the grandparent group's id and told whether this is a hot or
        // feed style.
        HotLineObject hotLineObject = new HotLineObject(networkManager, section, getParent().getParent().getId());
        hotLineObject.setHotSpotOrFeed(isHotSpotOrFeed());
        return hotLineObject;
    }

    /**
     * Binds the follow toggle from the cached relation with the author. The click reads the
     * relation again at tap time, so a follow made elsewhere is seen. Exceptions, such as a
     * missing iv_gke_concerned, end the bind silently.
     */
    private void showConcernedInfo(final JSONObject channel, final View view, final String gkeId, final String avatar, final String name) {
        try {
            final ImageView ivGkeConcerned = (ImageView) view.findViewById(R.id.iv_gke_concerned);

            final Integer relation = FollowStateObject.getRelationWithUser(gkeId);
            // null and -1 show not followed, 1 and 3 show followed, and any other value leaves the
            // current selection.
            if (relation == null || relation == -1) {
                ivGkeConcerned.setSelected(false);
            } else if (relation == 1 || relation == 3) {
                ivGkeConcerned.setSelected(true);
            }

            ivGkeConcerned.setOnClickListener(new OnceClickListener() {
                @Override
                public void onClick(View src) {
                    UEMAgent.onClick(src);
                    Integer relationWithUser = FollowStateObject.getRelationWithUser(gkeId);
                    // -1 follows and 1 or 3 unfollows. An unknown relation follows when a user is
                    // signed in, and otherwise drops landscape support and starts login.
                    if (relationWithUser != null) {
                        if (relationWithUser == -1) {//未关注状态
                            flollowGke(channel, view, src, gkeId, avatar, name, 0);
                        } else if (relationWithUser == 1 || relationWithUser == 3) {
                            //取消关注
                            unFlollowGke(channel, view, ivGkeConcerned, gkeId, avatar, name);
                        }
                    } else {
                        User user = UserService.getInstance(ApplicationContext.mainActivity).getActiveAccountInfo();
                        if (user != null && !TextUtils.isEmpty(user.getUid())) {
                            //关注该concernedId
                            flollowGke(channel, view, src, gkeId, avatar, name, 0);
                        } else {
                            //登录
                            disableVideoPlaySupportLandscap();
                            LoginUtil loginUtil = new LoginUtil(ApplicationContext.mainActivity);
                            loginUtil.startSDKLogin(ApplicationContext.mainActivity);
                        }
                    }
                }
            });

            // Tapping the author block opens the guest page when the author id is present.
            View layoutGke = view.findViewById(R.id.layout_gke);
            if (layoutGke != null) {
                layoutGke.setOnClickListener(new OnceClickListener() {
                    @Override
                    public void onClick(View src) {
                        UEMAgent.onClick(src);
                        if (!TextUtils.isEmpty(gkeId)) {
                            jumpPersonalPage(channel, gkeId);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Registers the author id as a parameter for the guest home page class, given by name, then
     * routes to the G_GUEST page. Missing params and extra maps are created first.
     */
    private void jumpPersonalPage(JSONObject channel, String gkeId) {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity", 1, gkeId);
        if (actionBean.params == null) {
            actionBean.params = new ActionBean.ParamBean();
        }

        actionBean.params.pageID = "G_GUEST";
        actionBean.params.location = mLocation;
        if (actionBean.params.extra == null) {
            actionBean.params.extra = new HashMap<>();
        }
        actionBean.params.extra.put("GGuestId", gkeId);

        RouterRule.getInstance().processAction(ApplicationContext.application, actionBean);
    }

    /**
     * Rebinds the follow control after a follow change. When the end-of-video share panel is
     * showing, or the screen is landscape, the attention icon there is rebound too.
     */
    private void partRefreshItemUi(final JSONObject channel, final View view, final String avatar, final String name, final String gkeId) {
        if (view == null) {
            return;
        }

        try {
            showConcernedInfo(channel, view, gkeId, avatar, name);

            //全屏的关注按钮更新
            FrameLayout videoEndShare = (FrameLayout) view.findViewById(R.id.video_end_share);
            // isLandscape can only be true when videoEndShare exists, so the lookup below is
            // guarded by one of the two checks.
            boolean isShowing = videoEndShare != null && videoEndShare.getVisibility() == View.VISIBLE;
            boolean isLandscape = false;
            if (videoEndShare != null) {
                Configuration configuration = videoEndShare.getContext().getResources().getConfiguration();
                isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
            }

            if (isShowing || isLandscape) {
                ImageView attentionIcon = (ImageView) videoEndShare.findViewById(R.id.iv_short_video_attention);
                if (attentionIcon.getVisibility() == View.VISIBLE) {
                    final Integer relation = FollowStateObject.getRelationWithUser(gkeId);
                    if (relation == null || relation.intValue() == -1) {//未关注
                        attentionIcon.setImageResource(R.drawable.short_video_follow);
                    } else if (relation == 1 || relation == 3) {//已关注
                        attentionIcon.setImageResource(R.drawable.short_video_followed);
                    }

                    // This relation is captured at bind time, unlike showConcernedInfo, which
                    // reads it at tap time. In the followed state, a tap here opens the author's
                    // page instead of unfollowing.
                    attentionIcon.setOnClickListener(new OnceClickListener() {
                        @Override
                        public void onClick(View src) {
                            UEMAgent.onClick(src);
                            if (relation != null) {
                                if (relation == -1) {//未关注状态
                                    flollowGke(channel, view, src, gkeId, avatar, name, 0);
                                } else if (relation == 1 || relation == 3) {//已关注
                                    jumpPersonalPage(channel, gkeId);
                                }
                            } else {
                                User user = UserService.getInstance(ApplicationContext.mainActivity).getActiveAccountInfo();
                                if (user == null || TextUtils.isEmpty(user.getUid())) {
                                    //登录
                                    disableVideoPlaySupportLandscap();
                                    LoginUtil loginUtil = new LoginUtil(ApplicationContext.mainActivity);
                                    loginUtil.startSDKLogin(ApplicationContext.mainActivity);
                                } else {
                                    //关注该concernedId
                                    flollowGke(channel, view, src, gkeId, avatar, name, 0);
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    @Override
    public void loadMore() {
        ((HotLineObject) dataObject).loadMore();
    }

    /**
     * Prepares a fresh session, checks the network and requests video details; the reply lands in
     * mObjectListener, which starts playback. It needs video to be set by the caller.
     */
    private void getPlayUrl() {
        Context context = ApplicationContext.application;

        // A non-live TV_PLAY item swaps its id for the last-watched episode id from history,
        // before the session id is derived from the bean.
        if (video != null && !"LIVE".equals(video.getType())) {
            if ("TV_PLAY".equals(video.getProgramType())) {

                String episodesHistoryId = HistoryModel.queryEpisodesHistory(video.getId());

                if (!TextUtils.isEmpty(episodesHistoryId)) {
                    video.setId(episodesHistoryId);
                }
            }
        }

        PlaySession playSession = new PlaySession();
        playSession.setSessionId(video);

        if (mPlayManager != null) {
            // The landscape hook is registered before the play manager shows its loading state,
            // tinted gold.
            supportAutoFullScreen(false);

            mPlayManager.setPlaySession(playSession);
            mPlayManager.showPrepare(true, R.color.color_DBC18C);
        }

        // Order info is fetched only off Wi-Fi.
        mFlowPkgHelper = new FlowPkgHelper(mFlowPkgCallback, playSession);
        if (!NetworkUtil.isWifi(context)) {
            mFlowPkgHelper.getOrderInfo();
        }

        // With no connection, an alert offers a retry that dismisses it and calls this method
        // again, once per tap.
        if (!NetworkUtil.isNetworkConnected(context)) {

            if (mPlayManager != null) {
                String title = context.getString(R.string.alert_network_disable);
                String retry = context.getString(R.string.alert_network_retry);
                mPlayManager.showAlert(title, retry, R.drawable.msg_retry_btn, new MessageView.MessageViewListener() {
                    @Override
                    public void onClick(View param) {
                        UEMAgent.onClick(param);
                        mPlayManager.dismissMessage(true);

                        getPlayUrl();
                    }
                });
            }

            return;
        }

        // The request time starts the load-time measurement; a TopicPlayerSection also asks for
        // content info.
        if (video != null && !TextUtils.isEmpty(video.getId())) {
            startTime = System.currentTimeMillis();
            VideoDetailsObject videoDetailsObject = new VideoDetailsObject(RetrofitNetworkManager.getInstance(ApplicationContext.application, Constants.NETWORK_BASE_URL_HTTPS, true));
            videoDetailsObject.setListener(mObjectListener);
            videoDetailsObject.getVideoInfo(video.getId(), false, false, false, null);

            if (this instanceof TopicPlayerSection) {
                videoDetailsObject.getContentInfo(video.getId());
            }
        }
    }

    /**
     * A returned URL opens in the in-app web view; an empty one shows a server error.
     */
    private FlowPkgHelper.FlowPkgCallback mFlowPkgCallback = new FlowPkgHelper.FlowPkgCallback() {

        @Override
        public void onAppOrderCallback(String url) {
            if (!TextUtils.isEmpty(url)) {
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
                actionBean.params.url = url;
                RouterRule.getInstance().processAction(ApplicationContext.application, actionBean);
            } else {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_server_error));
            }
        }
    };

    /**
     * Decides whether a mobile-data alert must come before playback, then starts the player.
     */
    private void showFlowDialog() {
        if (mPlayManager == null) {
            return;
        }

        final Context context = ApplicationContext.application.getApplicationContext();
        final SharedPreferencesHelper spHelper = SharedPreferencesHelper.getInstance(context);

        boolean showAlertFlag = false;
        // 获取流量提示类型(1：以前的流量提示，2，新的流量提示，其他：不提示)
        int titleType = spHelper.getIntValue("key_4g_title_type", 1);
        // Type 2 always alerts, type 1 follows the saved setting, and any other value never
        // alerts. The alert shows only off Wi-Fi.
        if (titleType == 2) {
            showAlertFlag = true;
        } else if (titleType == 1) {
            showAlertFlag = PlayerSetting.isShowFlowAlert();
        } else {
            showAlertFlag = false;
        }

        if (showAlertFlag && !NetworkUtil.isWifi(context)) {
            mPlayManager.showFlowAlertV2(false, video, new MessageView.MessageViewListener() {

                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    int id = view.getId();
                    // The continue buttons save the current rate type, turn off future alerts,
                    // start the player and send a play-start probe, with the session id when one
                    // exists.
                    if (id == R.id.tv_style_1_content || id == R.id.tv_style_2_but || id == R.id.tv_style_5_but
                            || id == R.id.tv_style_3_but_left || id == R.id.tv_style_4_but_left) {
                        if (HotLineSection.this.video != null && HotLineSection.this.video.getCurrentMediaFile() != null) {
                            spHelper.setValue(PlayerSetting.KEY_RATE_TYPE, HotLineSection.this.video.getCurrentMediaFile()
                                    .getRateType());
                        }

                        PlayerSetting.setShowFlowAlert(false);

                        mPlayManager.dismissMessage(true);

                        initPlayer(mPlayerContainer, HotLineSection.this.video);
                        try {
                            if (mPlayManager != null && mPlayManager.getPlaySession() != null) {
                                ActionToProbeHelper.playStart(HotLineSection.this.getParent().getParent().getId(), HotLineSection.this
                                        .video.getId(), RouterUtils.getLocation(HotLineSection.this.getParent().getParent().getId
                                        (), HotLineSection.this.getParent().getId(), HotLineSection.this.getId()), mPlayManager
                                        .getPlaySession().getVideoSessionId(), HotLineSection.this.video);
                            } else {
                                ActionToProbeHelper.playStart(HotLineSection.this.getParent().getParent().getId(), HotLineSection.this
                                        .video.getId(), RouterUtils.getLocation(HotLineSection.this.getParent().getParent().getId
                                        (), HotLineSection.this.getParent().getId(), HotLineSection.this.getId()), null, HotLineSection
                                        .this.video);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (id == R.id.tv_style_2_link || id == R.id.tv_style_3_link || id == R.id.tv_style_3_but_right
                            || id == R.id.tv_style_4_but_right) {

                        // The link buttons carry a URL tag that is routed and reported as a click
                        // on the data-plan resource.
                        Object obj = view.getTag();
                        if (obj instanceof String) {
                            String url = (String) obj;
                            RouterRule.getInstance().processAction(context, url);

                            Amber.getInstance().userClick(context, "2", "0", Amber.getInstance().getMaketId2(url),
                                    getPath(), getId(), "PLAYER_DATA_PLAN", 0);
                        }
                    }
                }
            });
        } else {
            // No alert needed, so the player starts at once.
            initPlayer(mPlayerContainer, this.video);
        }
    }

    /**
     * Creates the shared player for the given bean, restores its seek point, sets mute and binds
     * it to the play manager. The PLAY_START action is then built and handed to the probe
     * interceptor. Nothing happens when no play manager exists.
     */
    private void initPlayer(FrameLayout container, VideoBean video) {
        Activity mainActivity = ApplicationContext.mainActivity;

        if (mPlayManager != null) {
            int seekAtStart = HistoryModel.queryHistory(video);
            player = new IxveVik(mainActivity, container, video, mPlayManager.getPlayerListener(), mPlayManager.getPlaySession());

            supportAutoFullScreen(false);

            // Seeks only for a saved position above zero on a non-live program.
            if (seekAtStart > 0 && !this.video.isLiveProgram()) {
                player.setSeekAtStart(seekAtStart);
            }

            player.setVideo(video);

            // Mute is decided only on Wi-Fi. A muted section shows the mute button and follows the
            // global mute choice; other sections hide it and play with sound. Off Wi-Fi, the
            // player's own default stays.
            if (NetworkUtil.isWifi(mainActivity)) {
                mIsMuteSection = mutePlay();
                if (mIsMuteSection) {
                    mPlayManager.displayerMuteBut(true);
                    if (CardPlayManager.mIsMutePlay && !player.isMute()) {
                        player.setMute(true);
                        mPlayManager.setMuteButtonSelect(true);
                    } else if (!CardPlayManager.mIsMutePlay) {
                        player.setMute(false);
                        mPlayManager.setMuteButtonSelect(false);
                    }
                } else {
                    mPlayManager.displayerMuteBut(false);
                    player.setMute(false);
                }
            }

            mPlayManager.bindPlayer(player);

            ActionBean actionBean = ActionHolder.getInstance().getActionByType("PLAY_START");

            actionBean.params.pageID = getParent().getParent().getId();
            actionBean.params.location = RouterUtils.getLocation(getParent().getParent().getId(), getParent().getId(),
                    getId());
            actionBean.params.contentID = video.getId();

            actionBean.params.extra = new HashMap<>(1);
            actionBean.params.extra.put("playUrl", video.getUrl());

            // The session id is added as "jid" when a session exists.
            if (mPlayManager != null && mPlayManager.getPlaySession() != null) {
                actionBean.params.extra.put("jid", mPlayManager.getPlaySession().getVideoSessionId());
            }

            mPlayManager.setActionBean(actionBean);
            RouterRule.getInstance().probeIntercepter(actionBean);
        }
    }

    //给 section 添加一个绑定item的方法,点击时记录当前的 view 位置
    public void loadVideo(final View view, final JSONObject channel, final int position, final int i) {
        // With no items nothing is bound.
        if (((HotLineObject) dataObject).getItems() == null) {
            return;
        }

        // 16:9 from the screen width; for example 1080 gives 1080 * 9 / 16 = 607.
        int width = DeviceUtil.fastGetScreenWidth();
        int height = width * 9 / 16;

        //有些cell的宽高是一样的，需要特殊处理一下
        if (!(this instanceof TopicPlayerSection) && !(this instanceof LargerPlayerSection)) {
            // Resized only for sections other than TopicPlayerSection and LargerPlayerSection.
            View playerViewParent = view.findViewById(R.id.player_view_parent);
            if (playerViewParent != null) {
                ViewGroup.LayoutParams playerParamsParent = playerViewParent.getLayoutParams();
                playerParamsParent.width = width;
                playerParamsParent.height = height;
            }
        }

        // The static button is replaced on each bind. The tap records the view index i, which
        // supportAutoFullScreen and reStartPlay read later.
        mPlayButton = (FrameLayout) view.findViewById(R.id.play_button);
        mPlayButton.setOnClickListener(new OnceClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                currentViewIndex = i;
                startPlayVideo(view, channel, position);
            }
        });
    }

    //给 section 添加一个绑定item的方法
    public void loadVideo(final View view, final JSONObject channel, final int position) {
        // Same as the four-argument form, but the tap leaves currentViewIndex unchanged.
        if (((HotLineObject) dataObject).getItems() == null) {
            return;
        }

        int width = DeviceUtil.fastGetScreenWidth();
        int height = width * 9 / 16;

        //有些cell的宽高是一样的，需要特殊处理一下
        if (!(this instanceof TopicPlayerSection) && !(this instanceof LargerPlayerSection)) {
            View playerViewParent = view.findViewById(R.id.player_view_parent);
            if (playerViewParent != null) {
                ViewGroup.LayoutParams playerParamsParent = playerViewParent.getLayoutParams();
                playerParamsParent.width = width;
                playerParamsParent.height = height;
            }
        }

        mPlayButton = (FrameLayout) view.findViewById(R.id.play_button);
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                startPlayVideo(view, channel, position);
            }
        });
    }

    /**
     * Auto-play needs Wi-Fi and extraData autoPlay == 1; off Wi-Fi it is false.
     */
    public boolean autoPlay() {
        boolean autoPlay = false;

        //非wifi下不自动播放
        if (NetworkUtil.isWifi(ApplicationContext.application)) {
            JSONObject extraDataJSON = section.optJSONObject("extraData");
            autoPlay = extraDataJSON != null && extraDataJSON.optInt("autoPlay") == 1;
        }

        return autoPlay;
    }

    /**
     * True only for extraData mute == 1; a null section gives false.
     */
    protected boolean mutePlay() {
        if (section == null) {
            return false;
        }

        JSONObject extraDataJSON = section.optJSONObject("extraData");
        return extraDataJSON != null && extraDataJSON.optInt("mute") == 1;
    }

    /**
     * True only for extraData replay == 1.
     */
    private boolean isReplay() {
        if (section == null) {
            return false;
        }

        JSONObject extraDataJSON = section.optJSONObject("extraData");
        return extraDataJSON != null && extraDataJSON.optInt("replay") == 1;
    }

    /**
     * Restart form used by reStartPlay. It keeps mCurrentPlayItem and takes the probe index from
     * the section's "index" field, not from the item position.
     */
    protected void startPlayVideo(final View view, final JSONObject channel) {

        // Release must come first, because it clears playingView and the containers that are
        // assigned next.
        releasePlayer();
        playingView = view;
        mCurrentChannel = channel;

        String id = channel.optString("pID");
        String name = channel.optString("name");
        String type = channel.optString("videoType");
        String programType = channel.optString("programType");

        JSONObject pics = channel.optJSONObject("pics");
        String imgUrl = ImageUtil.selectImage(pics, false);

        video = new VideoBean();
        video.setId(id);
        video.setContName(name);
        video.setType(type);
        video.setProgramType(programType);
        video.setImgUrl(imgUrl);

        if (section != null && section.optString("location") != null && section.optString("index") != null) {
            ActionToProbeHelper.interceptFeedPlayo(id, section.optString("location"), section.optString("index"));
            SqmManager.getInstance().setVideo(video, section.optString("location"), section.optString("index"), section.optString
                    ("location"));
        } else {
            SqmManager.getInstance().setVideo(video);
        }

        // Without fl_player_views no manager is created, so only the bean and probes are set up.
        mPlayerContainer = (FrameLayout) view.findViewById(R.id.fl_player_container);
        mPlayerViews = (FrameLayout) view.findViewById(R.id.fl_player_views);

        if (mPlayerViews != null) {
            mPlayManager = new CardPlayManager(getPageActivity(), mPlayerViews, mPlayStateHandler, mCardOperationListener);
            mPlayManager.setCoverUrl(imgUrl);
            mPlayManager.setName(name);

            mPlayerViews.setVisibility(View.VISIBLE);

            mPlayManager.setShowJumpDetailPageBtn(isShowJumpDetailPageBtn);

            mPlayManager.initViews();

            // The details request is sent before the jump listener is attached.
            getPlayUrl();

            if (isShowJumpDetailPageBtn) {
                final JSONObject extraData = section.optJSONObject("extraData");
                // A missing extraData returns here, after playback has already been requested.
                if (extraData == null) return;
                mPlayManager.setJumpDetailClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        // The jump routes the first item's action, with its click index set to 0.
                        JSONArray items = dataObject.getData().optJSONArray("data");
                        if (items != null && items.length() > 0) {
                            JSONObject objItem = (JSONObject) items.opt(0);
                            if (objItem != null) {
                                JSONObject action = objItem.optJSONObject("action");
                                if (action != null) {
                                    RouterUtils.setActionClickIndex(action, 0);
                                    RouterRule.getInstance().processAction(v.getContext(), action, extraData);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Normal start from a play tap; it records the data index for recommendation splicing and
     * auto-advance.
     */
    protected void startPlayVideo(final View view, final JSONObject channel, final int position) {

        releasePlayer();
        playingView = view;
        mCurrentPlayItem = position;
        mCurrentChannel = channel;

        String id = channel.optString("pID");
        String name = channel.optString("name");
        String type = channel.optString("videoType");
        String programType = channel.optString("programType");

        JSONObject pics = channel.optJSONObject("pics");
        final String imgUrl = ImageUtil.selectImage(pics, false);

        video = new VideoBean();
        video.setId(id);
        video.setContName(name);
        video.setType(type);
        video.setProgramType(programType);
        video.setImgUrl(imgUrl);

        if (section != null && section.optString("location") != null) {
            try {
                String pageId = section.optString("location");
                // Probe indices are 1-based: position 0 is sent as "1".
                int index = position + 1;
                ActionToProbeHelper.interceptFeedPlayo(id, pageId, String.valueOf(index));
                SqmManager.getInstance().setVideo(video, section.optString("location"), String.valueOf(index), section.optString("location"));
            } catch (Exception e) {
            }
        } else {
            SqmManager.getInstance().setVideo(video);
        }

        mPlayerContainer = (FrameLayout) view.findViewById(R.id.fl_player_container);
        mPlayerViews = (FrameLayout) view.findViewById(R.id.fl_player_views);

        if (mPlayerViews != null) {
            mPlayManager = new CardPlayManager(getPageActivity(), mPlayerViews, mPlayStateHandler, mCardOperationListener);
            mPlayManager.setCoverUrl(imgUrl);
            mPlayManager.setName(name);
            mPlayerViews.setVisibility(View.VISIBLE);

            mPlayManager.setShowJumpDetailPageBtn(isShowJumpDetailPageBtn);

            mPlayManager.initViews();

            getPlayUrl();

            if (isShowJumpDetailPageBtn) {
                final JSONObject extraData = section.optJSONObject("extraData");
                // A missing extraData returns after playback has been requested; otherwise the
                // jump routes the first item's action with this position as click index.
                if (extraData == null) return;
                mPlayManager.setJumpDetailClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        JSONArray items = dataObject.getData().optJSONArray("data");
                        if (items != null && items.length() > 0) {
                            JSONObject objItem = (JSONObject) items.opt(0);
                            if (objItem != null) {
                                JSONObject action = objItem.optJSONObject("action");
                                if (action != null) {
                                    RouterUtils.setActionClickIndex(action, position);
                                    RouterRule.getInstance().processAction(v.getContext(), action, extraData);
                                }
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Opens an item's full page. It records the tapped positions, routes the action with this
     * section's location and sends a view-whole-episode probe.
     */
    protected class OnClickWatchInNewPageListener implements View.OnClickListener {
        private JSONObject mActionHolder;
        private boolean isLongInfo;
        private int position;
        private String mContentId;
        private int index;

        /**
         * The content id is read once at construction from action.params.contentID, for the probe.
         */
        protected OnClickWatchInNewPageListener(JSONObject actionHolder, int index, int position, boolean isLongInfo) {
            if (actionHolder != null) {
                JSONObject action = actionHolder.optJSONObject("action");
                if (action != null) {
                    JSONObject params = action.optJSONObject("params");
                    if (params != null) {
                        mContentId = params.optString("contentID");
                    }
                }
            }
            this.mActionHolder = actionHolder;
            this.position = position;
            this.index = index;
            this.isLongInfo = isLongInfo;
        }

        @Override
        public void onClick(View v) {
            UEMAgent.onClick(v);
            // The view position and data index are saved for later auto-advance.
            currentViewIndex = position;
            mCurrentPlayItem = index;
            RouterUtils.setActionPics(mActionHolder);
            JSONObject action = mActionHolder.optJSONObject("action");

            ActionBean actionBean = null;
            try {
                // The action JSON is parsed into an ActionBean so its location can be replaced; if
                // parsing fails, the raw JSON is routed instead.
                actionBean = new Gson().fromJson(action.toString(), ActionBean.class);
                if (actionBean.params == null) {
                    actionBean.params = new ActionBean.ParamBean();
                }
                actionBean.params.location = mLocation;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (actionBean != null) {
                RouterRule.getInstance().processAction(v.getContext(), actionBean, mActionHolder);
            } else {
                RouterRule.getInstance().processAction(v.getContext(), action, mActionHolder);
            }

            ActionToProbeHelper.completeOrNoExpandClickPro(mContentId, mCurrentPlayItem, mLocation, "INTERACTION_VIEW_WHOLE_EPISODE");
        }
    }

    /**
     * UI 层绑定操作
     *
     * @param holder
     * @param position
     */
    @Override
    public void bindItem(SimpleViewHolder holder, int position) {
        // Reaching the last adapter row of a flow section with more data loads the next page.
        if (isFlow() && hasMoreData() && position == getItemCountInternal() - 1) {
            loadMore();
        }

        bindData(holder.itemView, position);

        // Ad rows skip the rest.
        if (!isAdIndex(position)) {
            int index = viewIndexToDataIndex(position);
            if (index + 1 == getItemCountInternal() && isFlow()) {
                if (hasMoreData()) {
                    loadMore();
                }
            }

            View view = holder.itemView;

            // Every fifth data item (data index 4, 9, 14...) in LEFT_TXT_RIGHT_IMG-01 gets an
            // inline play button.
            if ((index + 1) % 5 == 0 && section.optString("compStyle").equals("LEFT_TXT_RIGHT_IMG-01")) {
                JSONArray items = ((HotLineObject) dataObject).getItems();
                if (items == null) {
                    return;
                }

                JSONObject channel = items.optJSONObject(index);

                loadVideo(view, channel, index, position);
            }
        }
    }

    @Override
    public int getItemLayoutType(int viewType) {
        return super.getItemLayoutType(viewType);
    }

    /**
     * View-based form of bindItem: it binds, loads more at the end, and wires every fifth
     * LEFT_TXT_RIGHT_IMG-01 item for inline play. The passed channel is replaced by the item at
     * the data index.
     */
    @Override
    public void bindItem(View view, JSONObject channel, int position, int layoutType) {
        bindData(view, position);

        if (!isAdIndex(position)) {
            int index = viewIndexToDataIndex(position);
            if (index + 1 == getItemCountInternal() && isFlow()) {
                if (hasMoreData()) {
                    loadMore();
                }
            }

            if ((index + 1) % 5 == 0 && section.optString("compStyle").equals("LEFT_TXT_RIGHT_IMG-01")) {
                JSONArray items = ((HotLineObject) dataObject).getItems();
                if (items == null) {
                    return;
                }

                channel = items.optJSONObject(index);
                loadVideo(view, channel, index, position);
            }
        }
    }

    /**
     * Example with startPos 3 and stride 5: view 2 gives 2, view 4 gives 4 - (1 / 6 + 1) = 3, and
     * view 10 gives 10 - (7 / 6 + 1) = 8. Callers check isAdIndex first, since ad positions have
     * no data index.
     */
    public int viewIndexToDataIndex(int viewIndex) {
        if (!containsAd()) {
            return viewIndex;
        }

        if (viewIndex < startPos) {
            return viewIndex;
        } else {
            return viewIndex - ((viewIndex - startPos) / (stride + 1) + 1);
        }
    }

    /**
     * Example with startPos 3 and stride 5: view 3 gives 0, view 9 gives 1 and view 15 gives 2.
     * Callers pass ad positions only.
     */
    public int viewIndexToAdIndex(int viewIndex) {
        if (viewIndex == startPos) {
            return 0;
        } else {
            return (viewIndex - startPos) / (stride + 1);
        }
    }

    /**
     * Example with startPos 3 and stride 5: 3, 9 and 15 are ads and 2 and 4 are not. The modulus
     * is stride + 1, because each cycle holds one ad and stride items.
     */
    public boolean isAdIndex(int viewIndex) {
        if (!containsAd()) {
            return false;
        }
        if (viewIndex < startPos) {
            return false;
        }

        if (viewIndex == startPos) {
            return true;
        } else if ((viewIndex - startPos) % (stride + 1) == 0) {
            return true;
        }

        return false;
    }

    /**
     * Ads use the ad container; LEFT_TXT_RIGHT_IMG uses the cover layout for every fifth item in
     * style -01 and the plain row for the others; every other compType uses the trailer layout.
     */
    @Override
    public int getItemTypeInternal(int position) {
        int type = 0;
        if (isAdIndex(position)) {
            type = R.layout.item_ad_container;
        } else {
            int dataIndex = viewIndexToDataIndex(position);
            int index;
            if (section.optString("compType").equals("LEFT_TXT_RIGHT_IMG")) {
                index = dataIndex + 1;
                if (index % 5 == 0 && section.optString("compStyle").equals("LEFT_TXT_RIGHT_IMG-01")) {
                    type = R.layout.item_hotline_cover;
                } else {
                    type = R.layout.item_hotline;
                }
            } else {
                type = R.layout.item_trailer;
            }
        }

        return type;
    }

    void bindRealData(final View view, int position) {
        // No data yet asks the parent to load, and the item is bound on a later pass.
        if (dataObject.getData() == null) {
            getParent().load();
            return;
        }

        JSONArray items = ((HotLineObject) dataObject).getItems();
        if (items == null) {
            return;
        }

        // Reaching the last loaded item of a flow section loads more.
        if (position == items.length() - 1) {
            if (isFlow() && hasMoreData()) {
                loadMore();
            }
        }

        // Paged sections shift the index by the current page.
        position = convertIndex(position, items);

        final JSONObject channel = items.optJSONObject(position);
        if (channel == null) {
            return;
        }

        if (section.optString("compType").equals("LEFT_TXT_RIGHT_IMG")) {
            String imgUrl = ImageUtil.selectImage(channel.optJSONObject("pics"), false);

            MGSimpleDraweeView imageView = (MGSimpleDraweeView) view.findViewById(R.id.cover_image);
            int index = position + 1;
            // Every fifth item (1-based index divisible by 5) in LEFT_TXT_RIGHT_IMG-01 gets a
            // full-width cover.
            if ((index) % 5 == 0 && section.optString("compStyle").equals("LEFT_TXT_RIGHT_IMG-01")) {//每五个
                ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
                int width = DeviceUtil.fastGetScreenWidth();
                // 422:706 of the screen width; 1080 gives 645 after truncation.
                int height = (int) (width * 422d / 706);

                imageParams.width = width;
                imageParams.height = height;
                imageView.setLayoutParams(imageParams);
                imageView.setImageURI(imgUrl, width, height);

                if (!(this instanceof TopicPlayerSection) && !(this instanceof LargerPlayerSection)) {
                    View playerViewParent = view.findViewById(R.id.player_view_parent);
                    if (playerViewParent != null) {
                        ViewGroup.LayoutParams playerParamsParent = playerViewParent.getLayoutParams();
                        playerParamsParent.width = width;
                        playerParamsParent.height = height;
                    }
                }
            } else {
                imageView.setImageURI(imgUrl);
            }

            final TextView titleText = (TextView) view.findViewById(R.id.title_text);
            titleText.setText(channel.optString("name"));
            if (channel != null) {
                channel.optString("pID");
            }

            if (channel.optString("fileLength").length() != 0) {
                ((TextView) view.findViewById(R.id.duration_text)).setText(channel.optString("fileLength"));
            }

            String pID = channel.optString("pID");
            // A cached count of "0" hides the view-count text.
            String viewCount = ViewCountObject.getViewCount(pID);
            if ("0".equals(viewCount)) {
                view.findViewById(R.id.view_count_text).setVisibility(View.INVISIBLE);
                ((TextView) view.findViewById(R.id.view_count_text)).setText("");
            } else {
                view.findViewById(R.id.view_count_text).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.view_count_text)).setText(ViewCountObject.getViewCount(pID));
            }

            ((TextView) view.findViewById(R.id.time_text)).setText(channel.optString("updateTimeDesc"));

            TextView durationText = (TextView) view.findViewById(R.id.duration_text);
            if (durationText != null) {
                durationText.setText(channel.optString("duration"));
            }

            final JSONObject actionHolder = channel.optJSONObject("action");
            // The click index is written into the action before the click listener uses it.
            RouterUtils.setActionClickIndex(actionHolder, position);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    RouterUtils.setActionPics(channel);
                    RouterRule.getInstance().processAction(v.getContext(), actionHolder, channel);
                }
            });

        } else if (section.optString("compType").equals("LEFT_IMG_RIGHT_TXT")) {
            String imgUrl = ImageUtil.selectImage(channel.optJSONObject("pics"), false);

            MGSimpleDraweeView icon = (MGSimpleDraweeView) view.findViewById(R.id.cover_image);

            int index = position + 1;
            // In LEFT_IMG_RIGHT_TXT-01, every fifth item is full width at 139:250, so 1080 gives
            // 600.
            if ((index) % 5 == 0 && section.optString("compStyle").equals("LEFT_IMG_RIGHT_TXT-01")) {
                ViewGroup.LayoutParams imageParams = icon.getLayoutParams();
                int width = DeviceUtil.fastGetScreenWidth();
                int height = (int) (width * 139d / 250);
                imageParams.width = width;
                imageParams.height = height;
                icon.setLayoutParams(imageParams);
                icon.setImageURI(imgUrl, width, height);

                if (!(this instanceof TopicPlayerSection) && !(this instanceof LargerPlayerSection)) {
                    View playerViewParent = view.findViewById(R.id.player_view_parent);
                    if (playerViewParent != null) {
                        ViewGroup.LayoutParams playerParamsParent = playerViewParent.getLayoutParams();
                        playerParamsParent.width = width;
                        playerParamsParent.height = height;
                    }
                }
            } else {
                icon.setImageURI(imgUrl);
            }

            ((TextView) view.findViewById(R.id.description_text)).setText(channel.optString("name"));
            if (channel != null) {
                channel.optString("pID");
            }

            String viewCount = ViewCountObject.getViewCount(channel.optString("pID"));
            if ("0".equals(viewCount)) {
                view.findViewById(R.id.view_count_text).setVisibility(View.INVISIBLE);
                ((TextView) view.findViewById(R.id.view_count_text)).setText("");
            } else {
                view.findViewById(R.id.view_count_text).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.view_count_text)).setText(ViewCountObject.getViewCount(channel.optString("pID")));
            }

            TextView durationText = (TextView) view.findViewById(R.id.duration_text);
            if (durationText != null) {
                durationText.setText(channel.optString("duration"));
            }

            final JSONObject actionHolder = channel.optJSONObject("action");
            RouterUtils.setActionClickIndex(actionHolder, position);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    RouterUtils.setActionPics(channel);
                    RouterRule.getInstance().processAction(v.getContext(), actionHolder, channel);
                }
            });
        } else {
            // PlayerSection uses the high-resolution cover.
            String imgUrl = (this instanceof PlayerSection) ? ImageUtil.selectHighImage(channel.optJSONObject("pics"), false) : ImageUtil.selectImage(channel.optJSONObject("pics"), false);

            MGSimpleDraweeView icon = (MGSimpleDraweeView) view.findViewById(R.id.cover_image);

            int width;
            int height;
            ViewGroup.LayoutParams coverParams = icon.getLayoutParams();
            // BIG_PLAY_IMG-03 uses 421:750 (1080 gives 606); every other style is 16:9 (1080 gives
            // 607).
            if (section.optString("compStyle").equals("BIG_PLAY_IMG-03")) {
                width = DeviceUtil.fastGetScreenWidth();
                height = (int) (width * 421d / 750);
                coverParams.width = width;
                coverParams.height = height;
            } else {
                width = DeviceUtil.fastGetScreenWidth();
                height = width * 9 / 16;
                coverParams.width = width;
                coverParams.height = height;
            }

            icon.setLayoutParams(coverParams);
            icon.setImageURI(imgUrl, width, height);

            TextView titleTV = (TextView) view.findViewById(R.id.title_text);
            if (titleTV != null) {
                titleTV.setText(channel.optString("name"));
            }

            //显示作者信息或者播放量
            showViewCountOrGkeAuthorInfo(view, channel);
            if (!"BIG_PLAY_IMG-08".equals(section.optString("compStyle"))) {
                showViewCountOrGkeAuthorInfo(view, channel);
            }

            // Like and comment counts appear only in hot and feed styles.
            if (isHotSpotOrFeed()) {
                showLikeCount(view, channel, position);
                showCommentCount(view, channel);
            }

            TextView timeTV = (TextView) view.findViewById(R.id.time_text);
            if (timeTV != null) {
                timeTV.setText(channel.optString("updateTimeDesc"));
            }

            TextView description = (TextView) view.findViewById(R.id.description_text);
            if (description != null) {
                description.setText(channel.optString("name"));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    RouterUtils.setActionPics(channel);
                    RouterRule.getInstance().processAction(v.getContext(), channel.optJSONObject("action"), channel);
                }
            });
        }

        //视频分享
        TextView shareText = (TextView) view.findViewById(R.id.share_button);
        // Sharing opens the popup, then registers an INTERACTION_COMMENT probe using the location
        // and contentID parsed from the action's params string. A missing key throws, and the
        // exception is logged.
        if (shareText != null) {
            shareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    showShareDialog(view, channel);
                    try {
                        JSONObject params = new JSONObject(channel.optJSONObject("action").optString("params"));
                        RouterRule.getInstance().addProbeIntercepter(params.getString("location"), "INTERACTION_COMMENT",
                                params.getString("contentID"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * PlayerSection's forBiddenPlayerTimes flag; other sections return false.
     */
    public boolean getBiddenPlayerTimes() {
        if (this instanceof PlayerSection) {
            PlayerSection playerSection = (PlayerSection) this;
            return playerSection.forBiddenPlayerTimes;
        } else {
            return false;
        }
    }

    /**
     * Hides the author block, then fills the play count only when both the author block and the
     * count layout exist.
     */
    private void showViewCount(TextView viewCountText, View view, View gkeInfoLayout, View viewCountLayout, final JSONObject channel) {
        if (gkeInfoLayout != null) {
            gkeInfoLayout.setVisibility(View.INVISIBLE);
        }
        if (gkeInfoLayout != null && viewCountLayout != null) {
            String pID = channel != null ? channel.optString("pID") : null;
            String viewCount = ViewCountObject.getViewCount(pID);
            // Hot and feed styles show a suffixed count, using "0" when empty, and hide the count
            // layout when play counts are forbidden. Other styles hide a "0" count and show any
            // other value as it is.
            if (isHotSpotOrFeed()) {
                if (viewCountLayout != null) {
                    if (getBiddenPlayerTimes()) {
                        viewCountLayout.setVisibility(View.GONE);
                    } else {
                        viewCountLayout.setVisibility(View.VISIBLE);
                    }
                }
                viewCountText.setVisibility(View.VISIBLE);
                String suffixCount = ApplicationContext.application.getString(R.string.suffix_play_times, TextUtils.isEmpty(viewCount) ? "0" : viewCount);
                viewCountText.setText(suffixCount);
            } else if ("0".equals(viewCount)) {
                viewCountText.setVisibility(View.INVISIBLE);
                viewCountText.setText("");
            } else {
                viewCountText.setVisibility(View.VISIBLE);
                viewCountText.setText(viewCount);
            }
            return;
        }
    }

    private void showViewCountOrGkeAuthorInfo(View view, final JSONObject channel) {

        // The ringtone icon is hidden for every item.
        ImageView ringtoneImageView = (ImageView) view.findViewById(R.id.iv_set_polyphonic);
        if (ringtoneImageView != null) {
            ringtoneImageView.setVisibility(View.GONE);
        }

        final TextView viewCountText = (TextView) view.findViewById(R.id.view_count_text);
        final View gkeInfoLayout = view.findViewById(R.id.layout_gke);

        final View viewCountLayout = view.findViewById(R.id.play_count_layout);

        channel.optString("pID");
        channel.optString("assetID");
        String programTypeV2 = channel.optString("programTypeV2");
        channel.optString("author");
        // VOMS_NODE and POMS_NODE sources take the author from gkeUserid; other sources use
        // author.
        String author = "VOMS_NODE".equals(section.optString("dataSource")) || "POMS_NODE".equals(section.optString("dataSource")) ? channel.optString("gkeUserid") : channel.optString("author");

        // GKE and GKEGP items with an author show the author block instead of the play count.
        if (("GKE".equals(programTypeV2) || "GKEGP".equals(programTypeV2)) && !TextUtils.isEmpty(author)) {//显示账号
            if (viewCountText != null) {
                viewCountText.setVisibility(View.INVISIBLE);
            }
            if (viewCountLayout != null) {
                viewCountLayout.setVisibility(View.INVISIBLE);
            }
            if (gkeInfoLayout != null) {
                gkeInfoLayout.setVisibility(View.VISIBLE);

                View likeView = view.findViewById(R.id.like_button);
                likeView.setVisibility(View.VISIBLE);
                // Hot and feed styles read user info cached on the data object; other styles fill
                // from the user info cache after a delay.
                if (isHotSpotOrFeed()) {
                    showGkeInfoForHotOrFeed(view, gkeInfoLayout, viewCountLayout, viewCountText, channel, author);
                } else {
                    MGSimpleDraweeView gkeIcon = (MGSimpleDraweeView) gkeInfoLayout.findViewById(R.id.iv_gke_icon);
                    // The icon is cleared first so it stays blank until the delayed fill runs 300
                    // ms later.
                    gkeIcon.setImageURI("");
                    Runnable runnable = showUserInfo(channel, view, author);
                    gkeIcon.postDelayed(runnable, 300);
                }
            }
        } else {
            // Every other item shows its play count.
            showViewCount(viewCountText, view, gkeInfoLayout, viewCountLayout, channel);
        }
    }

    /**
     * Fills the author icon and name from the user info cache when present, then binds the follow
     * toggle with the two-argument showConcernedInfo.
     */
    private Runnable showUserInfo(final View view, final String author) {
        return new Runnable() {
            @Override
            public void run() {
                JSONObject data = UserInfoObject.getInfoByUserId(author);
                if (data != null) {
                    MGSimpleDraweeView gkeIcon = (MGSimpleDraweeView) view.findViewById(R.id.iv_gke_icon);
                    TextView gkeName = (TextView) view.findViewById(R.id.tv_gke_name);
                    String picture = data.optString("picture");
                    String sname = data.optString("sname");
                    gkeIcon.setImageURI(picture);
                    gkeName.setText(sname);
                }
                showConcernedInfo(view, author);
            }
        };
    }

    /**
     * Fills the author block from user info cached by asset id. A missing entry, a null layout or
     * a null channel falls back to the play count. The name is cut to 6 characters.
     */
    private void showGkeInfoForHotOrFeed(View view, View gkeInfoLayout, View viewCountLayout, final TextView viewCountText, JSONObject channel, final String author) {
        if (gkeInfoLayout != null && channel != null) {
            try {
                String assetID = channel.optString("assetID");
                channel.optString("pID");
                final JSONObject userInfo = ((HotLineObject) getDataObject()).getUserInfo(assetID);
                if (userInfo == null) {
                    showViewCount(viewCountText, view, gkeInfoLayout, viewCountLayout, channel);
                    return;
                }

                MGSimpleDraweeView gkeIcon = (MGSimpleDraweeView) gkeInfoLayout.findViewById(R.id.iv_gke_icon);
                TextView gkeName = (TextView) gkeInfoLayout.findViewById(R.id.tv_gke_name);
                String picture = userInfo.optString("picture");
                String sname = userInfo.optString("sname");
                gkeIcon.setImageURI(picture);
                gkeName.setText(UiUtil.ellipsize(sname, 6));
                showConcernedInfo(channel, view, author, picture, sname);
            } catch (Exception e) {
                Log.getStackTraceString(e);
            }

            return;
        }

        showViewCount(viewCountText, view, gkeInfoLayout, viewCountLayout, null);
    }

    /**
     * Binds the follow toggle from the relation read at bind time. -1 follows directly, 1 or 3
     * confirm and then unfollow, an unknown relation follows or starts login, and any other value
     * leaves the toggle as it is.
     */
    private void showConcernedInfo(View view, final String author) {
        Integer relation = FollowStateObject.getRelationWithUser(author);
        final ImageView ivGkeConcerned = (ImageView) view.findViewById(R.id.iv_gke_concerned);
        if (relation != null) {
            if (relation == -1) {//未关注状态
                ivGkeConcerned.setSelected(false);
                ivGkeConcerned.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        NetworkManager manager = RetrofitNetworkManager.getInstance(ApplicationContext.mainActivity);
                        // Follow and unfollow here use the request objects' default refresh
                        // behaviour.
                        FollowGeekObject followGeekObject = new FollowGeekObject(manager, author, v);
                        followGeekObject.refresh();
                    }
                });

            } else if (relation == 1 || relation == 3) {//已关注
                ivGkeConcerned.setSelected(true);
                ivGkeConcerned.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        CommonDialog commonDialog = new CommonDialog(v.getContext(), R.style.custom_dialog);
                        commonDialog.show();

                        commonDialog.setCancelable(false);
                        commonDialog.setGkDialogListen(new CommonDialog.GKDialogListen() {
                            @Override
                            public void comfirm() {
                                NetworkManager manager = RetrofitNetworkManager.getInstance(ApplicationContext.mainActivity);
                                UnfollowGeekObject unfollowGeekObject = new UnfollowGeekObject(manager, author, ivGkeConcerned);
                                unfollowGeekObject.refresh();
                                commonDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                commonDialog.dismiss();
                            }
                        });

                        //调整弹出框宽度
                        Window dialogWindow = commonDialog.getWindow();
                        Display display = ApplicationContext.mainActivity.getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        // Dialog width is 70% of the display, so 1080 px becomes 756.
                        lp.width = (int) (display.getWidth() * 0.7); //设置宽度
                        dialogWindow.setAttributes(lp);
                    }
                });
            }
        } else {
            ivGkeConcerned.setSelected(false);
            ivGkeConcerned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    User user = UserService.getInstance(ApplicationContext.mainActivity).getActiveAccountInfo();
                    if (user != null && !TextUtils.isEmpty(user.getUid())) {
                        //关注该concernedId
                        NetworkManager manager = RetrofitNetworkManager.getInstance(ApplicationContext.mainActivity);
                        FollowGeekObject followGeekObject = new FollowGeekObject(manager, author, v);
                        followGeekObject.refresh();
                    } else {
                        //登录
                        disableVideoPlaySupportLandscap();
                        LoginUtil loginUtil = new LoginUtil(ApplicationContext.mainActivity);
                        loginUtil.startSDKLogin(ApplicationContext.mainActivity);
                    }
                }
            });
        }

        // The whole item view opens the author's guest page, replacing any earlier item click
        // listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (!TextUtils.isEmpty(author)) {
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity", 1, author);
                    actionBean.params.pageID = "G_GUEST";
                    actionBean.params.extra.put("GGuestId", author);
                    RouterRule.getInstance().processAction(ApplicationContext.application, actionBean);
                }
            }
        });
    }

    /**
     * Falls back to the activity's decor view as anchor and to mCurrentChannel as content; without
     * either item nothing is shown.
     */
    private void showShareDialog(View view, JSONObject channel) {
        View location = view;
        if (location == null) {
            location = ((BaseFragment) presenter).getActivity().getWindow().getDecorView();
        }

        if (channel == null) {
            if (mCurrentChannel == null) return;

            channel = mCurrentChannel;
        }

        String shareUrl = getShareUrl(channel);
        String title = channel.optString("name");
        String description = channel.optString("detail");
        String imagePath = ImageUtil.selectImage(channel.optJSONObject("pics"), false);

        SharePopupWindow sharePopupWindow = new SharePopupWindow(((BaseFragment) presenter).getActivity(),
                location, channel.optString("pID"), "03", title, description, shareUrl, imagePath);
        sharePopupWindow.setActionBean(new Gson().fromJson(channel.optString("action"), ActionBean.class));
        sharePopupWindow.show();
        sharePopupWindow.setPromotionResourceType("POMS_PROGRAM");
    }

    /**
     * Picks the live or on-demand share base by videoType and appends pID; pID "123" gives
     * Config.URL_H5 followed by "123".
     */
    protected String getShareUrl(JSONObject channel) {
        String shareUrl;
        StringBuilder builder = new StringBuilder();
        if ("LIVE".equals(channel.optString("videoType"))) {
            builder.append(Config.URL_H5_LIVE);
        } else {
            builder.append(Config.URL_H5);
        }

        shareUrl = builder.append(channel.optString("pID")).toString();
        return shareUrl;
    }

    /**
     * Collapses the ad row to zero height and removes that slot's entry. Later entries shift down
     * one index, so later slots bind the next slot's ad, and a slot whose index now equals the
     * list size loads a fresh one.
     */
    protected void showClosePopups(View view, int position) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = 0;
        view.setLayoutParams(layoutParams);
        adItems.remove(position);
    }

    /**
     * Full-screen popup at the top with a two-column grid of close reasons, 8 dp apart. Tapping a
     * reason only changes the OK button text.
     */
    protected void showClosePopup(View view) {
        new FullScreenPopupWindow(R.layout.popup_close_reason) {
            @Override
            public void setupContentView(View contentView) {
                final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.reason_list);
                final TextView okButton = (TextView) contentView.findViewById(R.id.ok_button);
                recyclerView.setLayoutManager(new GridLayoutManager(contentView.getContext(), 2));
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                        super.onDraw(c, parent, state);
                    }

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.bottom = UiUtil.dp2px(8);
                        outRect.left = UiUtil.dp2px(8);
                        outRect.right = UiUtil.dp2px(8);
                    }
                });

                recyclerView.setAdapter(new RecyclerView.Adapter() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        TextView textView = new TextView(recyclerView.getContext());
                        textView.setGravity(Gravity.CENTER);

                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UEMAgent.onClick(view);
                                okButton.setText(ApplicationContext.application.getString(R.string.mglayout_ok));
                            }
                        });

                        textView.setBackground(ApplicationContext.application.getResources().getDrawable(R.drawable.background_close_reason));
                        return new SimpleViewHolder(textView);
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        UEMAgent.addRecyclerViewClick(holder);
                        TextView textView = (TextView) holder.itemView;
                        textView.setText(Reasons[position]);
                    }

                    @Override
                    public int getItemCount() {
                        return Reasons.length;
                    }
                });
            }

        }.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    /**
     * One AdObject per ad slot, in slot order, created lazily by bindData; null when the section
     * has no ads.
     */
    ArrayList<AdObject> adItems;

    /**
     * Fills an ad slot. The ad is chosen from the slot's list with wrap-around, the layout is
     * chosen by material style, and close, link and video-play handling are wired. Styles other
     * than 0, 4, 5, 6 and 7 leave the container empty.
     */
    void bindAd(View view, int index, int vIndex) {
        showAdView = view;
        FrameLayout c = (FrameLayout) view;
        c.removeAllViews();
        AdObject adObject = adItems.get(index);
        if (adObject.adList == null) {
            return;
        }

        // Wraps the slot index into the list; for example, index 5 with 2 ads gives 3, then 1.
        int i = index;

        if (index >= adObject.adList.size()) {
            while (i >= adObject.adList.size()) {
                i = i - adObject.adList.size();
            }
        }

        MIGUNativeAdDataRef data = adObject.adList.get(i);

        int materialStyle = data.getMaterialStyle();

        View adView = null;

        if (materialStyle == 0) {
            // With a root given, View.inflate attaches the layout to c and returns c, so adView is
            // the container itself and lookups on view find the inflated children.
            adView = View.inflate(view.getContext(), R.layout.item_ad_main, c);
        } else if (materialStyle == 4) {
            adView = View.inflate(view.getContext(), R.layout.item_ad_text_and_image, c);
        } else if (materialStyle == 5) {
            adView = View.inflate(view.getContext(), R.layout.item_ad_main, c);
        } else if (materialStyle == 6) {
            adView = View.inflate(view.getContext(), R.layout.item_ad_three_images, c);
        } else if (materialStyle == 7) {
            adView = View.inflate(view.getContext(), R.layout.item_ad_video, c);
        }

        if (adView == null) {
            return;
        }

        // The close button carries the wrapped ad position as its tag, and showClosePopups removes
        // the slot's entry; it shows only where it is bound (item_ad_main's is hidden for AdSection).
        final int finalIndex = i;
        final View finalAdView = adView;
        ImageView closeButton = (ImageView) adView.findViewById(R.id.close_button);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setTag(finalIndex);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // The close handler uses the slot index, not the wrapped ad index.
                showClosePopups(finalAdView, index);
            }
        });

        MGSimpleDraweeView imageView = (MGSimpleDraweeView) view.findViewById(R.id.ad_image);
        final TextView titleTextView = (TextView) view.findViewById(R.id.title_text);
        final TextView descTextView = (TextView) view.findViewById(R.id.description_text);
        final ImageView downloadLink = (ImageView) view.findViewById(R.id.iv_download_link);
        // Extra data passed to the ad binder: the cover URL or URLs and the slot index.
        Map<String, String> localInfo = null;

        if (materialStyle == 0) {
            MIGUNativeDefaultImgDataRef adDataRef = (MIGUNativeDefaultImgDataRef) data;
            setImageSize(materialStyle, imageView);
            imageView.setImageURI(adDataRef.getImage());
            // An empty subtitle hides the title line in styles 0, 5 and 7; styles 4 and 6 always
            // set it.
            if (TextUtils.isEmpty(adDataRef.getSubTitle())) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(adDataRef.getSubTitle());
            }

            descTextView.setText(adDataRef.getTitle());
            setLinkImage(adDataRef.getAdType(), downloadLink);
            localInfo = new HashMap<>();
            localInfo.put("imgUrl", adDataRef.getImage());
            localInfo.put("adIndex", String.valueOf(index));
            AdUtils.getInstance().viewBindData(adDataRef, view, (Activity) null, getPath(), localInfo);
        } else if (materialStyle == 4) {
            MIGUNativeSmallImgDataRef adDataRef = (MIGUNativeSmallImgDataRef) data;
            setImageSize(materialStyle, imageView);
            imageView.setImageURI(adDataRef.getImages().optString(0));
            titleTextView.setText(adDataRef.getSubTitle());
            descTextView.setText(adDataRef.getTitle());
            setLinkImage(adDataRef.getAdType(), downloadLink);
            localInfo = new HashMap<>();
            localInfo.put("imgUrl", adDataRef.getImages().optString(0));
            localInfo.put("adIndex", String.valueOf(index));
            AdUtils.getInstance().viewBindData(adDataRef, view, (Activity) null, getPath(), localInfo);

        } else if (materialStyle == 5) {
            MIGUNativeBigImgDataRef adDataRef = (MIGUNativeBigImgDataRef) data;
            setImageSize(materialStyle, imageView);
            imageView.setImageURI(adDataRef.getImages().optString(0));
            if (TextUtils.isEmpty(adDataRef.getSubTitle())) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(adDataRef.getSubTitle());
            }
            descTextView.setText(adDataRef.getTitle());
            setLinkImage(adDataRef.getAdType(), downloadLink);
            localInfo = new HashMap<>();
            localInfo.put("imgUrl", adDataRef.getImages().optString(0));
            localInfo.put("adIndex", String.valueOf(index));
            AdUtils.getInstance().viewBindData(adDataRef, view, (Activity) null, getPath(), localInfo);
        } else if (materialStyle == 6) {
            // Style 6 shows three images; their URLs are joined with commas for the ad binder.
            MGSimpleDraweeView imageView2 = (MGSimpleDraweeView) view.findViewById(R.id.ad_image2);
            MGSimpleDraweeView imageView3 = (MGSimpleDraweeView) view.findViewById(R.id.ad_image3);
            MIGUNativeThreeImgDataRef adDataRef = (MIGUNativeThreeImgDataRef) data;

            setImageSize(materialStyle, imageView);
            setImageSize(materialStyle, imageView2);
            setImageSize(materialStyle, imageView3);

            imageView.setImageURI(adDataRef.getImages().optString(0));
            imageView2.setImageURI(adDataRef.getImages().optString(1));
            imageView3.setImageURI(adDataRef.getImages().optString(2));
            titleTextView.setText(adDataRef.getSubTitle());
            descTextView.setText(adDataRef.getTitle());
            setLinkImage(adDataRef.getAdType(), downloadLink);
            localInfo = new HashMap<>();
            localInfo.put("imgUrl", adDataRef.getImages().optString(0) + "," + adDataRef.getImages().optString(1) + "," + adDataRef.getImages().optString(2));
            localInfo.put("adIndex", String.valueOf(index));
            AdUtils.getInstance().viewBindData(adDataRef, view, (Activity) null, getPath(), localInfo);
        } else if (materialStyle == 7) {
            // Style 7 plays its video in the shared card player. The URL comes straight from the
            // ad, so no details request or data alert is made.
            final MIGUNativeVideoAdDataRef adDataRef = (MIGUNativeVideoAdDataRef) data;

            setImageSize(materialStyle, imageView);
            // A null cover falls back to the landscape placeholder.
            if (adDataRef.getImage() != null) {
                imageView.setImageURI(adDataRef.getImage());
            } else {
                imageView.setImageResource(R.drawable.placeholder_landscape);
            }

            if (TextUtils.isEmpty(adDataRef.getSubTitle())) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(adDataRef.getSubTitle());
            }

            descTextView.setText(adDataRef.getTitle());
            setLinkImage(adDataRef.getAdType(), downloadLink);

            // The voice button toggles mute on the shared player.
            final ImageView voiceBtn = (ImageView) view.findViewById(R.id.image_voice);
            voiceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (player.isMute()) {
                        player.setMute(false);
                        voiceBtn.setImageResource(R.drawable.icon_voice);
                    } else {
                        player.setMute(true);
                        voiceBtn.setImageResource(R.drawable.icon_no_voice);
                    }
                }
            });

            // The tap records the slot position, so supportAutoFullScreen treats this as an ad and
            // keeps landscape off. It then releases any playback and builds a VOD bean from the
            // ad's video URL and cover.
            mPlayButton = (FrameLayout) view.findViewById(R.id.play_button);
            mPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    currentViewIndex = vIndex;
                    voiceBtn.setVisibility(View.VISIBLE);

                    releasePlayer();

                    playingView = view;
                    video = new VideoBean();
                    video.setType("VOD");
                    video.setUrl(adDataRef.getVideoUrl());
                    video.setImgUrl(adDataRef.getImage());

                    mPlayerContainer = (FrameLayout) view.findViewById(R.id.fl_player_container);
                    mPlayerViews = (FrameLayout) view.findViewById(R.id.fl_player_views);

                    // The old manager's listeners are cleared before it is replaced.
                    if (mPlayManager != null) {
                        mPlayManager.setCardProgressListener(null);
                    }

                    if (mPlayManager != null) {
                        mPlayManager.setCardHotLineSectionListener(null);
                    }

                    // The new manager runs in ad mode, and a click on its control view is
                    // simulated to start the overlay. Ad start, finish and click callbacks are
                    // relayed to the ad data object.
                    mPlayManager = new CardPlayManager(getPageActivity(), mPlayerViews, mPlayStateHandler, mCardOperationListener);
                    mPlayManager.setShowPlay(true);
                    mPlayManager.setCoverUrl(adDataRef.getImage());
                    mPlayerViews.setVisibility(View.VISIBLE);

                    mPlayManager.setMuteCenterVertical(isHotSpotOrFeed());
                    mPlayManager.setAd(true);
                    mPlayManager.initViews();
                    mPlayManager.setLocation(getPath());
                    mPlayManager.mPlayerControlView.onClick(mPlayerViews);
                    mPlayManager.setOnAdVideoCallback(new CardPlayManager.OnAdVideoCallback() {
                        @Override
                        public void adVideoCallbacl() {
                            sendAdViewOnclick(view, v, adDataRef);
                        }

                        @Override
                        public void onAdStart() {
                            adDataRef.onStart();
                        }

                        @Override
                        public void onAdComplete() {
                            adDataRef.onOver();
                        }
                    });

                    initPlayer(mPlayerContainer, video);
                }
            });


            // The row itself is no longer clickable; only the download link sends an ad click.
            view.setOnClickListener(null);
            View downloadView = view.findViewById(R.id.iv_download_link);
            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    sendAdViewOnclick(view, v, adDataRef);
                }
            });
            adDataRef.onEventListener(new MIGUVideoAdItemEventListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onOver() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onResume() {

                }

                // Deep links are processed only for click types other than download and brand, and
                // only when click data is given.
                @Override
                public void onAdClick(String type, MIGUClickReturnDataRef data) {
                    if (data == null) {
                        return;
                    }
                    if (!"download".equals(type) && !"brand".equals(type)) {
                        Map<String, String> localInfo = new HashMap<>();
                        localInfo.put("imgUrl", adDataRef.getImage());
                        AdUtils.getInstance().processDeeplink(view.getContext(), data, getPath(), localInfo);
                    }
                }

                @Override
                public void onSkip() {

                }

                @Override
                public void onFullScreen() {

                }

                @Override
                public void onExitFullScreen() {

                }

                @Override
                public void onMute() {

                }

                @Override
                public void onUnMute() {

                }

                @Override
                public void onAdDownloadPrecent(int p) {

                }

                @Override
                public void onPoint(int mils) {

                }

                @Override
                public void onRewind() {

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
            });
        }
        // The inflated ad becomes visible only after binding succeeds.
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * Download ads show the download button, brand ads hide it, and every other type shows a
     * detail link.
     */
    private void setLinkImage(String adtype, ImageView downloadLink) {
        if ("download".equals(adtype)) {
            downloadLink.setVisibility(View.VISIBLE);
            downloadLink.setImageResource(R.drawable.btn_download_app);
        } else if ("brand".equals(adtype)) {
            downloadLink.setVisibility(View.GONE);
        } else {
            downloadLink.setVisibility(View.VISIBLE);
            downloadLink.setImageResource(R.drawable.btn_detail_link);
        }
    }

    /**
     * True only for BIG_PLAY_IMG-01 and -02, and false when there is no section.
     */
    private boolean isHotSpotOrFeed() {
        if (section == null) {
            return false;
        }

        String compStyle = section.optString("compStyle");
        switch (compStyle) {
            case "BIG_PLAY_IMG-01":
            case "BIG_PLAY_IMG-02":
                return true;
            default:
                return false;
        }
    }

    /**
     * Example on a 1080 px screen where 30 dp is 90 px: style 6 gives 990 / 3 = 330 by 330 * 100 /
     * 156 = 211, and style 4 gives 990 * 2 / 5 = 396 by 253. Styles 0, 5 and 7 use a 20 dp margin,
     * 1020 by 1020 * 396 / 706 = 572. Other styles keep their params.
     */
    private void setImageSize(int materialStyle, ImageView imageView) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (materialStyle == 6) {
            lp.width = ((DeviceUtil.getDeviceWidth() - DeviceUtil.dip2px(imageView.getContext(), 30))) / 3;
            lp.height = (lp.width * 100) / 156;
        } else if (materialStyle == 4) {
            lp.width = ((DeviceUtil.getDeviceWidth() - DeviceUtil.dip2px(imageView.getContext(), 30))) * 2 / 5;
            lp.height = (lp.width * 100) / 156;
        } else if (materialStyle == 0 || materialStyle == 5 || materialStyle == 7) {
            lp.width = (DeviceUtil.getDeviceWidth() - DeviceUtil.dip2px(imageView.getContext(), 20));
            lp.height = (lp.width * 396) / 706;
        }

        imageView.setLayoutParams(lp);
    }

    /**
     * Ad slots load lazily. The first bind of a slot whose index equals adItems.size() creates and
     * loads its AdObject, and its load triggers a section reload that binds the ad. Other rows
     * bind item data.
     */
    @Override
    public void bindData(View view, int position) {
        if (isAdIndex(position)) {
            int index = viewIndexToAdIndex(position);
            if (index == adItems.size()) {
                JSONObject adInfo = section.optJSONObject("adInfo");
                JSONArray array = adInfo.optJSONArray("adID");
                JSONArray ms = adInfo.optJSONArray("materialStyle");
                // adIDs are used in rotation: with 2 ids, slot 3 uses id 1.
                String adId = array.optString(index % array.length());
                AdObject adObject;
                if (presenter instanceof BaseFragment) {
                    adObject = new AdObject(((BaseFragment) presenter).getActivity(), networkManager, adId, ms, null);
                } else
                    adObject = new AdObject(ApplicationContext.mainActivity, networkManager, adId, ms, null);
                // Entries are added only at the end of the list, so slots gain AdObjects in
                // ascending order.
                adItems.add(index, adObject);
                adObject.setListener(this);
                adObject.loadData();
            } else {
                bindAd(view, index, position);
            }
        } else {
            int index = viewIndexToDataIndex(position);
            bindRealData(view, index);
        }
    }

    /**
     * A loaded AdObject reloads the section so the ad row is bound; other objects go to the parent
     * handling.
     */
    @Override
    public void dataObjectChanged(BaseObject baseObject, int what) {
        if (baseObject instanceof AdObject) {
            if (presenter != null) {
                presenter.reloadSection(this);
            }
        } else {
            super.dataObjectChanged(baseObject, what);

        }
    }

    // 推荐和播放信息
    private BaseObjectListener mObjectListener = new BaseObjectListener() {
        final Context context = ApplicationContext.application;

        // Handles recommendation replies and video details replies. Recommendations are stored and
        // shown unless already showing. Content info updates the bean, and video info is checked
        // by reply code before playback or an alert.
        @Override
        public void dataObjectChanged(BaseObject baseObject, int what) {

            if (baseObject instanceof RecommendationObject) {
                JSONObject data = baseObject.getData();

                if (data != null && data.has("body") && data.optJSONObject("body").has("data")) {

                    mRecommendationJson = data.optJSONObject("body").optJSONArray("data");

                    // The new reply is merged into the current video list.
                    mRecommendVideos = ((RecommendationObject) baseObject).updateVideoInfo(mRecommendVideos);

                    if (!mPlayManager.isShowRecommendation()) {
                        disPlayRecommendation();
                    }
                }
            } else if (baseObject instanceof VideoDetailsObject) {
                // Content info is requested only by TopicPlayerSection.
                if (what == VideoDetailsObject.TAG_GET_CONTENT_INFO) {
                    video = ((VideoDetailsObject) baseObject).updateContentDetailBean(video);

                    if (mPlayManager != null) {
                        mPlayManager.update(video);
                    }
                } else if (what == VideoDetailsObject.TAG_GET_VIDEO_INFO) {
                    // Stays -1 when the code cannot be read, which leads to the error tip.
                    int code = -1;

                    try {
                        code = baseObject.getData().getInt("code");

                        JSONObject data = baseObject.getData();

                        if (data.has("body")) {
                            JSONObject body = data.optJSONObject("body");

                            if (body.has("content")) {
                                JSONObject contentInfo = body.optJSONObject("content");

                                String assetId = contentInfo.optString("assetId");

                                // The asset id from the content block is kept for tracking when
                                // present.
                                if (!TextUtils.isEmpty(assetId)) {
                                    video.setAssertId(assetId);
                                }
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 200 restores the normal loading colour and updates the bean. A URL then
                    // moves on to the data-alert check and playback, a trial URL type asks for
                    // VIP, and anything else shows an error tip.
                    if (code == 200) {
                        // 回复默认色
                        if (mPlayManager != null) {
                            mPlayManager.changePrepareColor(R.color.color_FFFFFF);
                        }

                        video = ((VideoDetailsObject) baseObject).updateVideoInfo(video);

                        if (mPlayManager != null) {
                            mPlayManager.update(video);
                        }

                        if (video != null) {
                            if (!TextUtils.isEmpty(video.getUrl())) {
                                showFlowDialog();

                                // The item's user panel is hidden during playback; releasePlayer
                                // shows it again.
                                if (playingView != null) {
                                    View userInfoPanel = playingView.findViewById(R.id.user_info_panel);

                                    if (userInfoPanel != null) {
                                        userInfoPanel.setVisibility(View.INVISIBLE);
                                    }
                                }

                                if (playingView != null && playingView.getContext() instanceof Activity) {
                                    Activity activity = (Activity) playingView.getContext();
                                    Window window = activity.getWindow();
                                    // Keeps the screen on while playing; releasePlayer clears the
                                    // flag.
                                    window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                }

                            } else if (TextUtils.equals(video.getUrlType(), "trial")) {
                                String alert = context.getString(R.string.alert_vip);
                                String retry = context.getString(R.string.alert_vip_continue);

                                mPlayManager.showAlert(alert, retry, R.drawable.hotline_retry_btn_bg, new MessageView.MessageViewListener() {

                                    @Override
                                    public void onClick(View view) {
                                        UEMAgent.onClick(view);
                                        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                                        RouterRule.getInstance().processAction(context, actionBean);
                                    }
                                });

                            } else {
                                String alert = context.getString(R.string.alert_video_error);
                                mPlayManager.showTips(alert);
                            }
                        }

                    } else if (code == 401) {
                        // 401 offers to open the member center with the content id.
                        String alert = context.getString(R.string.alert_vip);
                        String retry = context.getString(R.string.alert_vip_continue);

                        mPlayManager.showAlert(alert, retry, R.drawable.hotline_retry_btn_bg, new MessageView.MessageViewListener() {
                            @Override
                            public void onClick(View view) {
                                UEMAgent.onClick(view);
                                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                                actionBean.params.pageID = "MEMBER_CENTER";
                                actionBean.params.index = 1;
                                actionBean.params.location = "MEMBER_CENTER";

                                actionBean.params.extra.put("reason", "AD_DEEPLINK");
                                try {
                                    actionBean.params.contentID = video.getId();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                RouterRule.getInstance().processAction(context, actionBean);
                            }
                        });

                    } else if (code == 400) {
                        // 400 shows the disabled-video tip, and any other code shows the general
                        // error tip.
                        String alert = context.getString(R.string.alert_video_disable);
                        mPlayManager.showTips(alert);
                    } else {
                        String alert = context.getString(R.string.alert_video_error);
                        mPlayManager.showTips(alert);
                    }

                    // The probe result depends on whether the bean ended with a URL, not on the
                    // code.
                    if (video != null && !TextUtils.isEmpty(video.getUrl())) {
                        sendUrlProbeData("0"); //0 表示成功
                    } else {
                        sendUrlProbeData("1"); //1 表示失败
                    }
                }
            }
        }

        // Recommendation failures are ignored. A failed video info request shows an error tip and
        // reports failure.
        @Override
        public void dataObjectFailed(BaseObject baseObject, int what, JSONObject jsonObject) {
            if (baseObject instanceof RecommendationObject) {
                return;
            }

            if (baseObject instanceof VideoDetailsObject && what == VideoDetailsObject.TAG_GET_VIDEO_INFO) {
                String alert = context.getString(R.string.alert_video_error);
                mPlayManager.showTips(alert);

                sendUrlProbeData("1"); //1 表示失败
            }
        }
    };

    /**
     * Download ads confirm before downloading, and brand ads do nothing. Other ads send a click
     * with two random points up to 600 by 800 px from the view's screen position; a view at (0,
     * 500) gives x in 0 to 599 and y in 500 to 1299.
     */
    private void sendAdViewOnclick(View view, View v, final MIGUNativeVideoAdDataRef dataRef) {
        if ("download".equals(dataRef.getAdType())) {
            final com.cmcc.valrerex.foundation.widget.CommonDialog commonDialog;
            if (ApplicationContext.mainActivity != null) {
                commonDialog = new com.cmcc.valrerex.foundation.widget.CommonDialog(ApplicationContext.mainActivity);
            } else {
                commonDialog = new com.cmcc.valrerex.foundation.widget.CommonDialog(v.getContext());
            }
            commonDialog.setTitle(ApplicationContext.application.getString(R.string.mglayout_ask_download));
            commonDialog.setCustomView(null);
            commonDialog.setDialogListen(new com.cmcc.valrerex.foundation.widget.CommonDialog.CommonDialogListen() {
                @Override
                public void left() {
                    commonDialog.dismiss();
                }

                @Override
                public void right() {
                    commonDialog.dismiss();
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    Random rand = new Random();

                    dataRef.onDownload(v);
                }
            });
            commonDialog.show();
        } else if ("brand".equals(dataRef.getAdType())) {
            return;
        } else {
            final View downloadLink = view.findViewById(R.id.iv_download_link);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            Random rand = new Random();

            int x1 = location[0] + rand.nextInt(600);
            int y1 = location[1] + rand.nextInt(800);
            int x2 = location[0] + rand.nextInt(600);
            int y2 = location[1] + rand.nextInt(800);

            dataRef.onClicked(x1, y1, x2, y2, downloadLink);
        }
    }

    /**
     * Reports a play URL load result with content id, session id, elapsed time since startTime,
     * video type and account. It needs mPlayManager, its session and video to be set.
     */
    private void sendUrlProbeData(String result) {
        String videoSessionId = mPlayManager.getPlaySession().getVideoSessionId();
        long loadTime = System.currentTimeMillis() - startTime;

        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("ContentID", video.getId());
        extraMap.put("playSessionID", videoSessionId);
        extraMap.put("loadTime", String.valueOf(loadTime)); //时间
        extraMap.put("result", result); // 0 表示成功, 1 表示失败
        extraMap.put("videoType", video.getType());
        // The account is the mobile number when present, otherwise the user id, otherwise empty.
        extraMap.put("account", !TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile) ? ApplicationContext.getAuthUserBean().mobile : !TextUtils.isEmpty(ApplicationContext.getAuthUserBean().userId) ? ApplicationContext.getAuthUserBean().userId : "");
        Probe.sdkProbe(ApplicationContext.application, extraMap, 22);
    }

    /**
     * The fragment's activity when the presenter is a BaseFragment with one attached, otherwise
     * the main activity.
     */
    private Activity getPageActivity() {
        Activity activity = null;

        if (presenter instanceof BaseFragment) {
            activity = ((BaseFragment) presenter).getActivity();
        }

        if (activity == null) {
            activity = ApplicationContext.mainActivity;
        }

        return activity;
    }

    /**
     * Stops playback when the item at this data index is the playing one, by reference comparison.
     */
    public void stopPlayerOutFromScreen(int position) {
        JSONArray jsonArray = getItems();
        JSONObject channel = jsonArray.optJSONObject(position);

        if (channel == mCurrentChannel) {
            releasePlayer();
        }
    }

    /**
     * Grants or removes landscape support for the playing item. Normal items without the jump
     * button register the container with the presenter and store it in mPresenter; ads and
     * jump-button sections disable landscape support.
     */
    private void supportAutoFullScreen(boolean fromLanscape) {
        if (!isAdIndex(currentViewIndex) && !isShowJumpDetailPageBtn) {
            if (getPresenter() != null) {
                mPresenter = getPresenter();
                // Entering full screen disables support first, then re-registers it.
                if (fromLanscape) {
                    mPresenter.disableVideoPlaySupportLandscape();
                }
                // First registration passes the container and the mode listener. When support
                // already exists, the video view moves into this container, and in landscape the
                // manager relays out at once.
                if (!mPresenter.isSupportLandscape()) {
                    getPresenter().setVideoPlaySupportLandscape(mPlayerContainer, mVideoPlayModeChangeListener, fromLanscape);
                } else {
                    mPresenter.switchVideoView(mPlayerContainer);

                    if (mPlayerContainer != null && mPlayerContainer.getContext() instanceof Activity) {
                        Activity activity = (Activity) mPlayerContainer.getContext();
                        Configuration configuration = activity.getResources().getConfiguration();
                        // 现在是全屏状态
                        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            if (mPlayManager != null) {
                                mPlayManager.onPlayOrientationChanged(mPlayerContainer, configuration.orientation);
                            }
                        }
                    }
                }
            }
        } else {
            if (getPresenter() != null) {
                getPresenter().disableVideoPlaySupportLandscape();
            }
        }
    }

    /**
     * Acts only when a presenter holds landscape support, then forgets it, so repeated calls do
     * nothing.
     */
    protected static void disableVideoPlaySupportLandscap() {
        if (mPresenter != null) {
            mPresenter.disableVideoPlaySupportLandscape();
            mPresenter = null;
        }
    }

    private void reloadSection() {
        if (getPresenter() != null) {
            getPresenter().reloadSection(this);
        }
    }

    private void setCurrentVideoEndIndex() {
        currentVideoEndIndex = currentViewIndex;
    }

    /**
     * Restarts at currentViewIndex when both the item and its laid-out view are found; otherwise
     * nothing happens.
     */
    public void reStartPlay() {
        JSONObject channel = getChannel();
        View view = getCurrentItemView();
        if (view == null || channel == null) {
            return;
        }

        startPlayVideo(view, channel);
    }

    /**
     * A negative index reads as 0 and ad positions give null. Example with startPos 3 and stride
     * 5: view 4 gives data item 3.
     */
    public JSONObject getChannel() {
        int index = currentViewIndex < 0 ? 0 : currentViewIndex;
        if (!isAdIndex(index)) {
            int dataIndex = viewIndexToDataIndex(index);

            JSONArray items = dataObject.getItems();
            if (items == null) {
                return null;
            }

            JSONObject channel = items.optJSONObject(dataIndex);
            if (channel == null) {
                return null;
            }

            return channel;
        }

        return null;
    }

    /**
     * Works only under a HomeFragment. The adapter position is the section start plus
     * currentViewIndex, and a row that is not laid out gives null.
     */
    private View getCurrentItemView() {
        int index = currentViewIndex < 0 ? 0 : currentViewIndex;
        if (!isAdIndex(index)) {
            viewIndexToDataIndex(index);
            JSONObject channel = getChannel();
            if (channel == null) {
                return null;
            }

            if (channel != null && getPresenter() instanceof HomeFragment) {
                HomeFragment homeFragment = (HomeFragment) getPresenter();
                final RecyclerView mainView = homeFragment.mainView;
                MiguLinearLayoutManager layoutMgr = (MiguLinearLayoutManager) mainView.getLayoutManager();
                if (layoutMgr == null || mainView == null) {
                    return null;
                }

                int sectionStartIndex = -1;
                try {
                    // A failed start lookup is logged and treated as -1.
                    sectionStartIndex = homeFragment.getSectionStartPosition(this);
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }

                if (sectionStartIndex == -1) {
                    return null;
                }

                layoutMgr.findFirstVisibleItemPosition();

                View target = null;
                RecyclerView.ViewHolder viewHolder = mainView.findViewHolderForAdapterPosition(currentViewIndex + sectionStartIndex);
                if (viewHolder != null) {
                    target = viewHolder.itemView;
                }

                if (target == null) {
                    return null;
                }

                return target;
            }
        }

        return null;
    }

    /**
     * Scrolls the playing row to the top of the list; used when entering landscape.
     */
    private void smoothToTheFirstPosition() {
        if (getPresenter() instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) getPresenter();
            final RecyclerView mainView = homeFragment.mainView;
            if (mainView == null) {
                return;
            }
            MiguLinearLayoutManager layoutMgr = (MiguLinearLayoutManager) mainView.getLayoutManager();
            if (layoutMgr == null) {
                return;
            }

            // A section not in the list (-1) does not scroll.
            int sectionStartIndex = homeFragment.getSectionStartPosition(this);
            if (sectionStartIndex == -1) {
                return;
            }

            layoutMgr.findFirstVisibleItemPosition();

            layoutMgr.scrollToPositionWithOffset(sectionStartIndex + currentViewIndex, 0);
        }

    }

    /**
     * Runs once, only for a user with a bound mobile number and a non-empty regulationId in
     * extraData. The result goes to this section as listener.
     */
    public void checkUserTag() {
        if (hasChecked) {
            return;
        }

        // Without a mobile number, hasChecked stays false, so a later call checks again.
        if (!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile)) {
            JSONObject extraDataJSON = section.optJSONObject("extraData");

            if (extraDataJSON == null) {
                return;
            }

            extraDataJSON.optString("regulationType");
            String regulationId = extraDataJSON.optString("regulationId");

            if (TextUtils.isEmpty(regulationId)) {
                return;
            }

            checkUserTagObject = new CheckUserTagObject(networkManager);
            checkUserTagObject.setRegulationId(regulationId);
            checkUserTagObject.setListener(this);
            checkUserTagObject.loadData();

            hasChecked = true;
        }
    }

    public boolean isJustScroll() {
        return justScroll;
    }

    public void setJustScroll(boolean justScroll) {
        this.justScroll = justScroll;
    }

    /**
     * Advances playback to the next item. It skips a following ad slot, scrolls the list, and
     * after the scroll settles restarts play at the new currentViewIndex.
     */
    public void smoothPosition(int position) {
        landIndex = -1; // 重置

        if (getPresenter() instanceof HomeFragment) {
            final HomeFragment homeFragment = (HomeFragment) getPresenter();
            final RecyclerView mMainView = homeFragment.mainView;
            if (mMainView == null) {
                return;
            }
            MiguLinearLayoutManager layoutMgr = (MiguLinearLayoutManager) mMainView.getLayoutManager();
            if (layoutMgr == null) {
                return;
            }

            int sectionStartIndex = homeFragment.getSectionStartPosition(this);
            if (sectionStartIndex == -1) {
                return;
            }

            // 下一个是广告时跳过
            int nextIndex = position + 1;
            // Example with startPos 3 and stride 5: position 2 sees the ad at 3, moves to 3, and
            // currentViewIndex becomes 4.
            if (isAdIndex(nextIndex)) {
                position = nextIndex;
            }

            // The data index moves by one whether or not an ad was skipped.
            mCurrentPlayItem++;
            currentViewIndex = position + 1;

            setJustScroll(true);

            // One-shot listener. When scrolling goes idle it removes itself and, 500 ms later,
            // snaps landIndex to the top in landscape, clears justScroll and restarts play.
            final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        mMainView.removeOnScrollListener(this);

                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (((Activity) mMainView.getContext()).getResources().getConfiguration().orientation ==
                                        Configuration.ORIENTATION_LANDSCAPE) {
                                    if (landIndex != -1) {
                                        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) mMainView.getLayoutManager();
                                        mLinearLayoutManager.scrollToPositionWithOffset(landIndex, 0);
                                    }
                                }
                                setJustScroll(false);

                                reStartPlay();
                            }
                        }, 500);

                    }
                }
            };
            mMainView.addOnScrollListener(scrollListener);

            int futurePosition;
            layoutMgr.findFirstVisibleItemPosition();
            // In portrait the target is the finished row, so the next item lies below it; in
            // landscape the target is the next item itself.
            if (((Activity) mMainView.getContext()).getResources().getConfiguration().orientation !=
                    Configuration.ORIENTATION_LANDSCAPE) {
                futurePosition = sectionStartIndex + position;
            } else {
                futurePosition = sectionStartIndex + currentViewIndex;
            }

            int firstVisible = layoutMgr.findFirstVisibleItemPosition();
            int lastVisible = layoutMgr.findLastVisibleItemPosition();

            // A target at or above the first visible row plays at once without scrolling.
            if (futurePosition <= firstVisible) {
                setJustScroll(false);
                //直接播放
                reStartPlay();
            } else if (futurePosition <= lastVisible) {
                //可见
                landIndex = futurePosition;

                // A visible target is scrolled by its top edge; for example, first visible 10 and
                // target 12 use child 2.
                int top = mMainView.getChildAt(futurePosition - firstVisible).getTop();
                mMainView.smoothScrollBy(0, top);
            } else {
                //需要滑动到指定的地方去
                landIndex = futurePosition;
                // An off-screen target is scrolled into view, and landIndex is kept for the
                // landscape snap.
                mMainView.smoothScrollToPosition(futurePosition);
            }

            // The next start is marked as auto-play.
            SqmManager.getInstance().isAutoPlay(true);
        }
    }

    public boolean interceptAutoPlay() {
        return mInterceptAutoPlay;
    }

    public void markInterceptedItemCompleted(boolean completed) {
        mInterceptedItemCompleted = completed;
    }

    /**
     * Opens the more-options share popup with collect state and share permission. In hot and feed
     * styles, auto-play is held while the popup is open. Any exception is logged.
     */
    protected void showMoreDialog(View view, int position, JSONObject param) {
        try {
            View location = view;
            if (location == null) {
                location = ((BaseFragment) presenter).getActivity().getWindow().getDecorView();
            }

            if (param == null) {
                return;
            }

            String shareUrl = getShareUrl(param);
            String title = param.optString("name");
            String description = param.optString("detail");
            String imagePath = ImageUtil.selectImage(param.optJSONObject("pics"), false);

            // pID is used when present, otherwise contentID.
            String pointId = !TextUtils.isEmpty(param.optString("pID")) ? param.optString("pID") : param.optString("contentID");

            ActionMarkUtil.markClickMore(pointId, mLocation);

            SharePopupWindow sharePopupWindow = new SharePopupWindow(((BaseFragment) presenter).getActivity(),
                    location, pointId, "03", title, description, shareUrl, imagePath, getPath());

            if (dataObject != null && dataObject instanceof HotLineObject) {
                String assetId = param.optString("assetID");
                sharePopupWindow.setCollected(((HotLineObject) dataObject).getCollectState(assetId));
            }

            sharePopupWindow.setActionBean(new Gson().fromJson(param.optString("action"), ActionBean.class));

            if (isHotSpotOrFeed()) {
                sharePopupWindow.setOnWindowStateListener(new SharePopupWindow.OnWindowStateListener() {
                    @Override
                    public void onShow() {
                        requestInterceptAutoPlay(true);
                    }

                    @Override
                    public void onDismisss() {
                        requestInterceptAutoPlay(false);

                    }
                });
            }

            // A shield strategy with allowShare false disables sharing; without one the popup
            // default stays.
            ShieldStrategy shieldStrategy = getCurrentShieldStrategy(param);
            if (shieldStrategy != null) {
                sharePopupWindow.setAllowShare(shieldStrategy.isAllowShare());
            }

            sharePopupWindow.show();

            sharePopupWindow.setPromotionResourceType("POMS_PROGRAM");
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Example: displayCount 5, page 2 and 12 items turn index 3 into 13, then 13 - 12 = 1. Only
     * one length is subtracted, so a still out-of-range index finds no item and binds nothing.
     */
    protected int convertIndex(int index, JSONArray items) {
        if (items == null) {
            return index;
        }

        int displayCount = section.optInt("displayCount");
        index += displayCount * currentPage;
        int length = items.length();
        if (index >= length) {
            index -= length;
        }

        return index;
    }

    /**
     * An item with an asset id uses cached like data. Without one, the item's content id is
     * written into the like button tag, and the fetched result applies only if the tag still
     * matches, so a recycled row is not filled with another item's likes.
     */
    private void showLikeCount(final View view, JSONObject param, int position) {
        try {
            if (param == null || dataObject == null || !(dataObject instanceof HotLineObject) || view == null) {
                return;
            }

            final HotLineObject hotLineObject = (HotLineObject) dataObject;
            final String assetID = param.optString("assetID");
            final String contentId = param.optString("pID");
            if (!TextUtils.isEmpty(assetID)) {
                boolean hasliked = hotLineObject.getLikeState(assetID);
                long count = hotLineObject.getLikeCount(assetID);
                setLikeInfo(view, param, hasliked, count, hotLineObject, assetID, position);
            } else if (!TextUtils.isEmpty(contentId)) {
                final View likeButton = view.findViewById(R.id.like_button);
                likeButton.setTag(contentId);

                if (hotLineObject.mShortVideoExtraObject != null) {
                    hotLineObject.mShortVideoExtraObject.loadDataWithoutAssetId(param, new ShortVideoExtraObject.ExtraDataCallback() {
                        @Override
                        public void onResponse(String assetId, JSONObject result) {
                            if (likeButton != null) {
                                Object tag = likeButton.getTag();
                                if (tag != null && TextUtils.equals(tag.toString(), contentId)) {
                                    if (result != null) {
                                        boolean hasLiked = result.optBoolean("hasLike");
                                        long likeCount = result.optLong("likeCount");
                                        setLikeInfo(view, param, hasLiked, likeCount, hotLineObject, assetId, position);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Sets the like icon and count, then wires the like button. GKE and GKEGP are type 3 and
     * others type 4, and likes are allowed unless a shield strategy forbids them.
     */
    private void setLikeInfo(final View view, final JSONObject param, boolean hasLike, long likeCount, final HotLineObject hotLineObject, final String assetID, final int position) {
        final TextView likeCountText = (TextView) view.findViewById(R.id.like_count_text);
        final ImageView likeIcon = (ImageView) view.findViewById(R.id.like_icon);
        if (likeIcon != null) {
            likeIcon.setSelected(hasLike);
            if (hasLike) {
                likeIcon.setImageResource(R.drawable.icon_liked_short_video);
            } else {
                likeIcon.setImageResource(R.drawable.icon_like_hotspot);
            }
        }

        if (likeCountText != null) {
            // A count above zero is coloured by liked state and shortened; zero shows blank.
            if (likeCount > 0) {
                likeCountText.setTextColor(ContextCompat.getColor(likeCountText.getContext(), hasLike ? R.color.color_FF5A36 : R.color.color_999999));
                String convertCount = UiUtils.convertCount(likeCount, "");
                likeCountText.setText(convertCount);
            } else {
                likeCountText.setText("");
            }
        }

        View likeButton = view.findViewById(R.id.like_button);
        if (likeButton != null) {
            int type = 4;//普通视频
            String contentId = null;
            if (param != null) {
                String programType = param.optString("programType");
                if ("GKE".equals(programType) || "GKEGP".equals(programType)) {
                    type = 3;
                }

                contentId = param.optString("pID");
            }

            ShieldStrategy shieldStrategy = getCurrentShieldStrategy(param);

            if (likeButton != null) {
                likeButton.setOnClickListener(new OnLikeClickListener(networkManager, assetID, hasLike, type, likeCount, mLocation, contentId, shieldStrategy == null ? true : shieldStrategy.isAllowLike()) {
                    @Override
                    public ImageView getImageView() {
                        return likeIcon;
                    }

                    // A like change updates the cache under the source's mId, refreshes the
                    // listener state, and rebinds counts in hot and feed styles.
                    @Override
                    public void onLikeStateChanged(JSONObject source, boolean hasLike, long likeCount) {
                        if (source != null) {
                            String mId = source.optString("mId");
                            hotLineObject.setLikeCount(mId, likeCount);
                            hotLineObject.setLikeState(mId, hasLike);

                            updateLikeState(hasLike, likeCount);

                            if (isHotSpotOrFeed()) {
                                showLikeCount(view, param, position);
                            }
                        }
                    }

                    // Hands the icon to the shared animation listener.
                    @Override
                    public void onLickType(boolean hasLike) {
                        if (showLikeListener != null) {
                            showLikeListener.setLikeIcon(likeIcon);
                            showLikeListener.onLikeStateChanged(hasLike);
                        }
                    }

                    // Landscape support is dropped before login starts.
                    @Override
                    public void beforeLogin() {
                        disableVideoPlaySupportLandscap();
                    }
                });
            }
        }
    }

    /**
     * Same tag check as showLikeCount: a fetched comment count applies only while the text still
     * carries this item's content id.
     */
    private void showCommentCount(View view, JSONObject param) {
        try {
            if (view == null || param == null || dataObject == null || !(dataObject instanceof HotLineObject)) {
                return;
            }

            final HotLineObject hotLineObject = (HotLineObject) dataObject;
            String assetID = param.optString("assetID");
            final String contentId = param.optString("pID");
            if (!TextUtils.isEmpty(assetID)) {
                long count = hotLineObject.getCommentCount(assetID);
                setCommentInfo(view, count);
            } else if (!TextUtils.isEmpty(contentId)) {
                if (hotLineObject.mShortVideoExtraObject != null) {
                    final TextView commentCountText = (TextView) view.findViewById(R.id.comment_count_text);
                    commentCountText.setTag(contentId);
                    if (hotLineObject.mShortVideoExtraObject != null) {
                        hotLineObject.mShortVideoExtraObject.loadDataWithoutAssetId(param, new ShortVideoExtraObject.ExtraDataCallback() {
                            @Override
                            public void onResponse(String assetId, JSONObject result) {
                                if (commentCountText != null) {
                                    Object tag = commentCountText.getTag();
                                    if (tag != null && TextUtils.equals(tag.toString(), contentId)) {
                                        long count = result.optLong("commentCount");
                                        setCommentInfo(view, count);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * The comment icon is selected only for a positive count with non-empty shortened text.
     */
    private void setCommentInfo(View view, long count) {
        if (view == null) {
            return;
        }

        String convertCount = UiUtils.convertCount(count, "");
        View commentIcon = view.findViewById(R.id.comment_icon);
        TextView commentCountText = (TextView) view.findViewById(R.id.comment_count_text);
        if (count > 0 && !TextUtils.isEmpty(convertCount)) {
            commentIcon.setSelected(true);
            commentCountText.setText(convertCount);
        } else {
            commentIcon.setSelected(false);
            commentCountText.setText("");
        }
    }

    /**
     * Delayed fill from the user info cache, skipped when the view is null. A name that trims to
     * the literal text "null" shows as empty, and names are cut to 6 characters.
     */
    private Runnable showUserInfo(JSONObject channel, final View view, final String author) {
        return new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }

                JSONObject data = UserInfoObject.getInfoByUserId(author);
                if (data != null) {
                    MGSimpleDraweeView gkeIcon = (MGSimpleDraweeView) view.findViewById(R.id.iv_gke_icon);
                    TextView gkeName = (TextView) view.findViewById(R.id.tv_gke_name);
                    String picture = data.optString("picture");
                    String sname = data.optString("sname");
                    gkeIcon.setImageURI(picture);
                    if (!TextUtils.isEmpty(sname) && "null".equals(sname.trim())) {
                        sname = "";
                    }
                    gkeName.setText(UiUtil.ellipsize(sname, 6));
                }
                showConcernedInfo(channel, view, author);
            }
        };
    }

    /**
     * Binds with null avatar and name, so a follow success here toasts without them.
     */
    private void showConcernedInfo(final JSONObject channel, final View view, final String gkeId) {
        showConcernedInfo(channel, view, gkeId, null, null);
    }

    /**
     * Parses the item's shieldStrategy string with Gson; a missing or empty value gives null,
     * which callers treat as allowed.
     */
    private ShieldStrategy getCurrentShieldStrategy(JSONObject channel) {
        if (channel != null && channel.has("shieldStrategy")) {
            String shield = channel.optString("shieldStrategy");

            if (!TextUtils.isEmpty(shield)) {
                Gson gson = new Gson();
                return gson.fromJson(shield, ShieldStrategy.class);
            }
        }

        return null;
    }

    /**
     * True while the more-options popup holds auto-play.
     */
    protected boolean mInterceptAutoPlay;
    /**
     * Set when an item finished while auto-play was held.
     */
    protected boolean mInterceptedItemCompleted;

    /**
     * Releasing the hold after an item finished clears the mark and calls onInterceptedItemFreed
     * once; holding, or releasing without a finished item, only stores the flag.
     */
    public final void requestInterceptAutoPlay(boolean intercepted) {
        mInterceptAutoPlay = intercepted;
        if (!mInterceptAutoPlay && mInterceptedItemCompleted) {
            mInterceptedItemCompleted = false;
            onInterceptedItemFreed();
        }
    }

    @Override
    public void isUpOrDown(String upOrDown) {

    }

    /**
     * Hook for subclasses, run when the hold ends after an item finished; it does nothing here.
     */
    protected void onInterceptedItemFreed() {

    }

    /**
     * Stores the range and reloads the section.
     */
    protected void setStartAndLastPosition(int start, int last) {
        startPosition = start;
        lastPosition = last;
        reloadSection();
    }

    /**
     * Read once during field initialisation; subclasses return true to show the jump-to-detail
     * button.
     */
    public boolean getShowJumpDetailPageBtn() {
        return false;
    }

    ShowHotLikeListener showLikeListener = new ShowHotLikeListener();

    /**
     * Like animation on the icon: selecting steps the image level from 0 to 3 over 200 ms,
     * dropping the ring background once past level 0; unselecting restores the ring at level 0.
     */
    private class ShowHotLikeListener implements ShowLikeListener {
        private ImageView likeIcon;

        public void setLikeIcon(ImageView likeIcon) {
            this.likeIcon = likeIcon;
        }

        @Override
        public void onLikeStateChanged(final boolean selected) {
            if (null != likeIcon) {
                if (selected) {
                    ValueAnimator animator = ValueAnimator.ofInt(0, 3);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int ll = (Integer) animation.getAnimatedValue();
                            if (ll > 0) {
                                likeIcon.setBackgroundResource(0);
                            }
                            likeIcon.setImageLevel(ll);

                            LogUtil.e("ValueAnimator---" + ll);
                        }
                    });
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Each run starts from the ring background at level 0 and ends
                            // selected at level 3.
                            likeIcon.setBackgroundResource(R.drawable.like_icon_bg);
                            likeIcon.setImageLevel(0);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            likeIcon.setSelected(selected);
                            likeIcon.setImageLevel(3);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.setDuration(200);
                    animator.start();

                    likeIcon.setSelected(selected);
                    likeIcon.setImageLevel(3);
                } else {
                    likeIcon.setSelected(selected);
                    likeIcon.setBackgroundResource(R.drawable.like_icon_bg);
                    likeIcon.setImageLevel(0);
                }
            }
        }
    }

    /**
     * Callback for a like state change on the icon given before it.
     */
    interface ShowLikeListener {
        void onLikeStateChanged(boolean selected);
    }

}
