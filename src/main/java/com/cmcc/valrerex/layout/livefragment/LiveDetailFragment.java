/*
 * Shows the live-detail screen: a title, a play count, favourite, share and multi-channel buttons,
 * an image ad banner and a text ad row, above a two-page pager of programme and channel fragments.
 * setupView reads the content and node IDs from the arguments, and updateVideoInfo later replaces
 * them from a VideoBean, passes them to both child fragments and asks whether the item is a
 * favourite. Replies from the favourite, view-count and ad request objects all come back through
 * refreshUI, which branches on the object's runtime class. The selected programme arrives as an
 * EventBus event, between the register in onCreateBM and the unregister in onDestroy, and drives
 * the view-count request and the multi-channel jump. Each onResume re-reads the active user,
 * builds a new network manager and starts both ad loads.
 */
package com.cmcc.valrerex.layout.livefragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.ad.MiGuAdObject;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.likeanim.LikeButtonView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.model.AddToFavoriteObject;
import com.cmcc.valrerex.foundation.player.model.IsFavouriteObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.share.SharePopupWindow;
import com.cmcc.valrerex.foundation.task.ShareTaskManager;
import com.cmcc.valrerex.foundation.task.bean.SyncTasksBean;
import com.cmcc.valrerex.foundation.task.interfaces.CheckTaskListener;
import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.AppStoreUtil;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.foundation.widget.ScoreDialogFragment;
import com.cmcc.valrerex.layout.PageObject;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.livefragment.adapter.LivePagerAdapter;
import com.cmcc.valrerex.player.bean.LiveDetailBean;
import com.cmcc.valrerex.player.bean.TvDataBean;
import com.google.gson.Gson;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 直播详细界面fragment
 */
public class LiveDetailFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the content ID and from which setupView reads it
     * back.
     */
    public final static String ARG_CONTENT_ID = "arg_content_id";
    /**
     * Bundle key for the node ID, paired with ARG_CONTENT_ID in newInstance and setupView.
     */
    public final static String ARG_NODE_ID = "arg_note_id";

    private LivePagerAdapter mLivePagerAdapter;
    /**
     * Built lazily by setShareTaskTip and reused by later checks; onDestroy sets it back to null.
     */
    private CheckTaskListener checkTaskListener;
    private ImageView mShareButton;
    private TextView mTitleText;
    private LikeButtonView mCollectionButton;
    private TextView mPlayCountText;
    private ImageView mMultiButton;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ProgramFragment mProgramFragment;
    private TvFragment mChannelFragment;
    /**
     * Set only by updateVideoInfo and null before that, so most click, title and probe code checks
     * it before use.
     */
    private VideoBean mVideo;
    private MiGuAdObject adObject;

    private String mContentId;
    private String mNodeId;
    private String mImgUrl = "";
    private String mShareTitle = "";
    /**
     * Programme delivered by onEvent; used to match the play count and to fill the multi-channel
     * jump, and may be null.
     */
    private LiveDetailBean.BodyBean.ProgramBean.ContentBean mContentBean;
    /**
     * Handed to the share popup when the share button is tapped.
     */
    private ActionBean mActionBean;

    //------------------登录信息---------------//
    private User mCurrentUser;
    /**
     * Latest favourite-status request; onClick treats a non-null request that holds no data as a
     * failed status check and refuses to toggle.
     */
    private IsFavouriteObject isFavouriteObject;
    /**
     * Replaced on every onResume; updateVideoInfo creates one only if none exists, so it also
     * works when called before the first resume.
     */
    private NetworkManager mNetworkManager;
    private RelativeLayout mAdLayout;
    private MGSimpleDraweeView mAdView;


    private View mVTask;
    /**
     * Ad slot ID passed to loadNativeAd for the live banner.
     */
    public static final String ID_LIVE_AD = "6B050770BBC8A87273CA78AB2491A162";
    private TextView mTvAdTitle;
    private LinearLayout mItemAdLayout;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_live;
    }

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // Registration lets onEvent receive the selected programme; it must be balanced by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the share-task callback and cancels share-task work before leaving EventBus, so
        // none of them touch this fragment's views after it is destroyed.
        checkTaskListener = null;
        ShareTaskManager.getInstance().cancelAll();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the account on each resume means a login finished on another screen is seen when
        // the user comes back.
        mCurrentUser = UserService.getInstance(getContext()).getActiveAccountInfo();
        mNetworkManager = createNetworkManager();
        // The ad object is created once, with the network manager from the first resume, and
        // registered as listener so its reply goes through refreshUI.
        if (adObject == null) {
            adObject = new MiGuAdObject(mNetworkManager);
            adObject.setListener(this);
        }
        if(!TextUtils.isEmpty(mContentId)) {
            String contentId = mContentId;
            // Content IDs longer than nine characters are cut to their first nine before the ad
            // request; for example, a 12-character ID keeps characters 0 to 8.
            if(mContentId != null && mContentId.length()>9){
                contentId = mContentId.substring(0,9);
            }
            adObject.setContentId(contentId);

        }
        //直播广告位
        adObject.loadNativeAd(getActivity(), ID_LIVE_AD);
        // Besides the native banner, fetches the page config that drives the text ad row.
        getAdConfigInfo();
    }


    /**
     * Requests a page config by a fixed ID and, on success, shows the text ad row, styled from the
     * JSON string in the reply's extraData field. The colour must be a string Color.parseColor
     * accepts, such as "#FF0000"; a bad colour or malformed extraData throws, the exception is
     * caught, and the row keeps whatever was applied before the failure.
     */
    public void getAdConfigInfo() {
        new PageObject(getNetworkManager(), "919036a75a084e4784a2d8ca54e4fd91", new PageObject.PageCallBack() {
            @Override
            public void pageSuccess(JSONObject res) {
                try {
                    JSONObject extraData = new JSONObject(res.optString("extraData"));
                    // The row becomes visible before any field is read, so a later parse failure
                    // still leaves it shown with its layout defaults.
                    mItemAdLayout.setVisibility(View.VISIBLE);
                    String title = extraData.optString("title");
                    String defaultTextColor = extraData.optString("defaultTextColor");
                    String backgroundColor = extraData.optString("backgroundColor");
                    String jsonAction = extraData.optString("action");
                    // Gson yields null for an empty action string, and then no click listener is
                    // attached, so the title is not tappable.
                    final ActionBean actionBean = new Gson().fromJson(jsonAction, ActionBean.class);
                    if(!TextUtils.isEmpty(defaultTextColor)) {
                        mTvAdTitle.setTextColor(Color.parseColor(defaultTextColor));
                    }
                    if(!TextUtils.isEmpty(title)) {
                        mTvAdTitle.setText(title);
                    }
                    if(actionBean != null) {
                        mTvAdTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                // Routes the configured action using the clicked view's context.
                                RouterRule.getInstance().processAction(v.getContext(), actionBean);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Without arguments both IDs stay null until updateVideoInfo sets them.
        if (getArguments() != null) {
            mContentId = getArguments().getString(ARG_CONTENT_ID);
            mNodeId = getArguments().getString(ARG_NODE_ID);
        }
        mItemAdLayout = (LinearLayout) bind(R.id.ll_ad_layout);
        mTvAdTitle = (TextView) bind(R.id.title_txt_ad);
        mTitleText = (TextView) bind(R.id.tv_title);
        mTitleText = (TextView) bind(R.id.tv_title);
        mPlayCountText = (TextView) bind(R.id.tv_play_count);
        // The three views bound with this as the second argument are the ones onClick handles by
        // ID.
        mCollectionButton = (LikeButtonView) bind(R.id.iv_collection, this);
        mShareButton = (ImageView) bind(R.id.iv_share, this);
        mMultiButton = (ImageView) bind(R.id.iv_multi, this);
        mTabLayout = (TabLayout) bind(R.id.tl_tab_layout);
        mViewPager = (ViewPager) bind(R.id.vp_view_pager);
        mAdLayout = (RelativeLayout) bind(R.id.rl_ad);
        mAdView = (MGSimpleDraweeView) bind(R.id.sdv_ad);
        mVTask = bind(R.id.v_task);
        // The favourite button is hidden for this one video ID; the check has an effect only if
        // updateVideoInfo set mVideo before setupView ran.
        if (mVideo != null && TextUtils.equals("696358814", mVideo.getId())){
            mCollectionButton.setVisibility(View.GONE);
        }
        if (mCollectionButton != null){
            // The dots burst and the circle are sized from dimension resources, and then the
            // checked and unchecked icons are set.
            int miniDotsSize = (int)getResources().getDimension(R.dimen.mg_83dp);//start dots view size
            int circleSize = (int)getResources().getDimension(R.dimen.mg_48dp);//start circle view size
            mCollectionButton.setDotsSize(miniDotsSize, miniDotsSize);
            mCollectionButton.setCircleSize(circleSize, circleSize);
            mCollectionButton.setIconSize(circleSize, circleSize);
            mCollectionButton.setImage(R.drawable.layout_collection_sel_ic, R.drawable.layout_collection_ic);
        }
        // The programme list, then the channels (page 1).
        List<String> titleList = new ArrayList<>(2);
        titleList.add(getString(R.string.mglayout_jiemu_dan));
        titleList.add(getString(R.string.mglayout_tv));


        // Both child fragments are built from the IDs known at this point, which may be null;
        // updateVideoInfo passes the new IDs to them later.
        List<Fragment> list = new ArrayList<>(2);
        mProgramFragment = ProgramFragment.newInstance(mContentId, mNodeId, mImgUrl, mShareTitle);
        float SCREEN_BOTTOM = getResources().getDimension(R.dimen.mg_68dp);
        list.add(mProgramFragment);
        mChannelFragment = TvFragment.newInstance(mContentId, 0);
        list.add(mChannelFragment);
        mLivePagerAdapter = new LivePagerAdapter(getFragmentManager(), list, titleList);
        if (mViewPager != null) {
            mViewPager.setAdapter(mLivePagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Each time the channel page (index 1) is selected, its list is refreshed.
                    if (1 == position) {
                        mChannelFragment.refreshAdapter();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        if (mTabLayout != null) {
            // Links the tabs to the pager after the adapter is set, so each tab takes its title
            // from the adapter, in the order of titleList.
            mTabLayout.setupWithViewPager(mViewPager);
        }
        if (mTitleText != null) {
            // The title uses the content name, or else the share title; if both are empty the
            // layout's text is kept. updateVideoInfo repeats the same choice.
            if (mVideo != null) {
                if (!TextUtils.isEmpty(mVideo.getContName())) {
                    mTitleText.setText(mVideo.getContName());
                } else if (!TextUtils.isEmpty(mVideo.getShareTitle())) {
                    mTitleText.setText(mVideo.getShareTitle());
                }
            }
        }
    }

    @Override
    public void refreshUI(BaseObject object, int serial) {
        if (object instanceof AddToFavoriteObject) {
            AddToFavoriteObject addToFavoriteObject = (AddToFavoriteObject) object;
            // A failed add or delete leaves the button's checked state unchanged and only shows
            // the server-failure message.
            if (addToFavoriteObject.isSuccess()) {
                switch (serial) {
                    case AddToFavoriteObject.TAG_ADD_FAVORITE: {
                        UiUtil.showMessage(getString(R.string.mglayout_has_add_watch_list));
                        Amber.getInstance().setCollectAmberData(mContentId, "01", getActivity());
                        if (mCollectionButton != null) {
                            mCollectionButton.setChecked(true);
                        }
                        //收藏埋点
                        RouterRule.getInstance().addProbeIntercepter(getProbeLocation(), "INTERACTION_ADD_TO_FAVOURITE", mContentId);
                        // The collect count and the rating dialog need a live activity, so both
                        // are skipped when the fragment is detached.
                        if (getActivity() != null) {
                            AppStoreUtil.addCollectCount(getActivity());
                            ScoreDialogFragment.showDialog(getActivity());
                        }
                    }
                    break;
                    case AddToFavoriteObject.TAG_DEL_FAVORITE: {
                        UiUtil.showMessage(getString(R.string.mglayout_cancel_success));
                        if (mCollectionButton != null) {
                            mCollectionButton.setChecked(false);
                            Amber.getInstance().setCollectAmberData(mContentId, "04", getActivity());
                        }
                        //删除收藏埋点
                        RouterRule.getInstance().addProbeIntercepter(getProbeLocation(), "INTERACTION_DEL_TO_FAVOURITE", mContentId);
                    }
                    break;
                }
            } else {
                UiUtil.showMessage(getString(R.string.mglayout_server_fail_tips));
            }
        } else if (object instanceof IsFavouriteObject) {
            IsFavouriteObject isFavouriteObject = (IsFavouriteObject) object;
            if (mCollectionButton != null) {
                // Copies the server's favourite status onto the button; onClick later reads the
                // checked state to choose between add and delete.
                if (isFavouriteObject.isFavourite()) {
                    mCollectionButton.setChecked(true);
                } else {
                    mCollectionButton.setChecked(false);
                }
            }

        } else if (object instanceof ViewCountObject) {
            ViewCountObject viewCountObject1 = (ViewCountObject) object;
            // The count is shown only after a programme has arrived through onEvent, because the
            // reply is matched on its sequence.
            if (mPlayCountText != null && mContentBean != null) {
                try {
                    if (viewCountObject1.getData() != null) {
                        JSONObject body = viewCountObject1.getData().optJSONObject("body");
                        if (body != null) {
                            // The body maps sequence keys to counts, and only the key equal to the
                            // current sequence is shown. For example, with body
                            // {"a":"10","b":"20"} and sequence "b", the text becomes "20"; with no
                            // match the text is left as it was.
                            Iterator<String> keys = body.keys();

                            while (keys.hasNext()) {
                                String key = keys.next();
                                if (TextUtils.equals(key, mContentBean.getSequence())) {
                                    String keyvalue = body.optString(key);
                                    mPlayCountText.setText(keyvalue);
                                    LogUtil.d("dev, viewCount = " + keyvalue + ", content id = " + key);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception while reading the reply shows zero followed by the unit word.
                    mPlayCountText.setText("0" + getString(R.string.mglayout_word_ci));
                }
            }
        } else if (object instanceof MiGuAdObject) {
            MiGuAdObject miGuAdObject = (MiGuAdObject)object;
            MIGUNativeAdDataRef nativeAdData = miGuAdObject.getNativeAdData();
            // Only replies with material style 0 are handled, by casting to the default-image data
            // type; other styles leave the ad row unchanged.
            if (nativeAdData != null && nativeAdData.getMaterialStyle() == 0){
                MIGUNativeDefaultImgDataRef adData = (MIGUNativeDefaultImgDataRef)nativeAdData;
                if(adData != null) {
                    if(mAdView != null) {
                        ViewGroup.LayoutParams params = mAdView.getLayoutParams();
                        //ImageView赋值
                        params.width = DeviceUtil.getDeviceWidth();
                        params.height = DeviceUtil.getDeviceWidth() * 11 / 75;
                        mAdView.setLayoutParams(params);
                        mAdView.setImageURI(adData.getImage());
                        if(mAdLayout != null) {
                            mAdLayout.setVisibility(View.VISIBLE);
                        }
                        // Extras sent with the ad binding: the image URL and, when a video is set,
                        // its ID under "mContentId".
                        Map<String, String> maps = new HashMap<>();
                        maps.put("imgUrl", adData.getImage());
                        if(mVideo != null) {
                            maps.put("mContentId", mVideo.getId());
                        }
                        //ad
                        AdUtils.getInstance().viewBindData(adData, mAdView, null, getProbeLocation(), maps);
                    }
                }  else {
                    if(mAdLayout != null) {
                        mAdLayout.setVisibility(View.GONE);
                    }
                }

            }

        }
    }

    /**
     * 创建LiveDetailFragment
     *
     * @param contentId
     * @param noteID
     * @return
     */
    public static LiveDetailFragment newInstance(String contentId, String noteID) {
        // Stores both IDs in the arguments Bundle for setupView to read back; either one may be
        // null.
        LiveDetailFragment liveFragment = new LiveDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT_ID, contentId);

        args.putString(ARG_NODE_ID, noteID);
        liveFragment.setArguments(args);
        return liveFragment;
    }

    /**
     * 更新直播信息
     *
     * @param video
     */
    public void updateVideoInfo(VideoBean video, ActionBean actionBean) {
        // Expects a non-null video; its ID and node ID replace the values from the arguments.
        mVideo = video;
        mContentId = mVideo.getId();
        mNodeId = mVideo.getNodeId();
        // Image URL and share title are passed to ProgramFragment only when setupView creates it,
        // so they take effect only if this runs before setupView.
        mImgUrl = video.getImgUrl();
        mShareTitle = video.getShareTitle();
        mActionBean = actionBean;
        // Covers calls made before the first onResume, so the favourite query below has a manager.
        if (mNetworkManager == null) {
            mNetworkManager = createNetworkManager();
        }
        if (mTitleText != null && mVideo != null) {
            if (!TextUtils.isEmpty(mVideo.getContName())) {
                mTitleText.setText(mVideo.getContName());
            } else if (!TextUtils.isEmpty(mVideo.getShareTitle())) {
                mTitleText.setText(mVideo.getShareTitle());
            }
        }
        // The child fragments exist only after setupView; before that, they are later built from
        // the IDs stored above.
        if (mProgramFragment != null) {
            mProgramFragment.updateVideoInfo(mContentId, mNodeId);
        }
        if (mChannelFragment != null) {
            mChannelFragment.updateVideoInfo(mContentId);
        }
        // Favourite status is requested only when the video has an asset ID. The type picks the
        // query code: "LIVE" uses one code, and any other type, null included, uses the other. The
        // reply arrives in refreshUI.
        if (!TextUtils.isEmpty(mVideo.getAssertId())) {
            if ("LIVE".equals(mVideo.getType())) {
                isFavouriteObject = new IsFavouriteObject(mNetworkManager, mVideo.getAssertId(), "0003");
                isFavouriteObject.setListener(this);
                isFavouriteObject.refresh();
            } else {
                isFavouriteObject = new IsFavouriteObject(mNetworkManager, mVideo.getAssertId(), "0022");
                isFavouriteObject.setListener(this);
                isFavouriteObject.refresh();
            }
        }
    }


    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_collection) {
            if (mVideo != null) {
                // A user counts as logged in when the UID is non-empty; otherwise the login flow
                // starts instead of any favourite request.
                if (!TextUtils.isEmpty(mCurrentUser.getUid())) {
                    String assertId = mVideo.getAssertId();
                    // With no asset ID, one is derived. Live or untyped IDs of nine or more
                    // characters are cut to their first nine (12 characters keep nine), and
                    // shorter ones leave it empty; other types use the full ID.
                    if (TextUtils.isEmpty(assertId)) {
                        if (TextUtils.isEmpty(mVideo.getType()) || TextUtils.equals(mVideo.getType(), "LIVE")) {
                            //直播
                            String liveId = mVideo.getId();
                            if (liveId.length() > 8) {
                                assertId = liveId.substring(0, 9);
                            }

                        } else {
                            //点播
                            assertId = mVideo.getId();

                        }
                    }
                    // A status query that exists but holds no data blocks the toggle; if no query
                    // was ever made, the toggle goes ahead.
                    if (isFavouriteObject != null && isFavouriteObject.getData() == null) {
                        UiUtil.showMessage(getString(R.string.mglayout_get_collect_fail));
                    } else if (TextUtils.isEmpty(assertId)) {
                        UiUtil.showMessage(getString(R.string.mglayout_cannot_collect));
                    } else {
                        // The node ID is used as the programme ID, falling back to the asset ID.
                        String programID = mVideo.getNodeId();
                        if (TextUtils.isEmpty(programID)) {
                            programID = assertId;
                        }
                        AddToFavoriteObject addToFavoriteObject = new AddToFavoriteObject(mNetworkManager, assertId, programID);
                        addToFavoriteObject.setListener(this);
                        // The checked state, taken from the last status reply or successful
                        // toggle, decides between delete and add.
                        if (mCollectionButton.isChecked()) {
                            addToFavoriteObject.delFavorite("3");
                        } else {
                            addToFavoriteObject.addFavorite("3");
                        }
                    }

                } else {
                    //进入登录模块
                    LoginUtil loginUtil = new LoginUtil(getContext());
                    loginUtil.startSDKLogin(getContext());
                }
            }
        } else if (id == R.id.iv_share) {
            // When the video's share switch is true, sharing is refused with a message.
            if (mVideo != null && mVideo.isShareSwitch()) {
                UiUtil.showMessage(getString(R.string.mglayout_jinzhi_share));
                return;
            }
            if (mVideo != null) {
                String shareName;
                // The share name wraps the share title, and the play name when present, in 【】
                // brackets, for example 【Title】-【Play】.
                if (mVideo.getPlayName() != null) {
                    shareName = "【" + mVideo.getShareTitle() + "】-【" + mVideo.getPlayName() + "】";
                } else {
                    shareName = "【" + mVideo.getShareTitle() + "】";
                }
                SharePopupWindow popupDialog = new SharePopupWindow(getActivity(), null, mVideo.getId(), mVideo.getType(), shareName, mVideo.getShareSubTitle(), mVideo.getShareUrl(), mVideo.getImgUrl());
                popupDialog.setActionBean(mActionBean);
                popupDialog.show();
                // The promotion resource type is set on the popup after show() is called.
                popupDialog.setPromotionResourceType("POMS_PROGRAM");
                //分享埋点
                RouterRule.getInstance().addProbeIntercepter(getProbeLocation(), "USER_INTERACTION_SHARE", mVideo.getId());
            }
        } else if (id == R.id.iv_multi) {
            // Starts from the current content ID and video name; a programme received through
            // onEvent replaces both below.
            String contentId = mContentId;
            String contName = mVideo != null ? mVideo.getContName() : "";
            int isPlayingProgram = 0;
            if (mContentBean != null) {
                contentId = mContentBean.getContId();
                contName = mContentBean.getContName();
                // The flag is 1 only when now lies in [start, end), in milliseconds; for example,
                // with start 1000 and end 2000, a time of 1999 gives 1 and a time of 2000 gives 0.
                isPlayingProgram = mContentBean.getStartTime() <= System.currentTimeMillis()
                        && mContentBean.getEndTime() > System.currentTimeMillis()
                        ? 1 : 0;
            }
            // Applies the same nine-character cut as the ad request.
            if (contentId != null && contentId.length() > 9) {
                contentId = contentId.substring(0, 9);
            }
            TvDataBean.BodyBean.DataListBean bean = new TvDataBean.BodyBean.DataListBean();
            bean.setPID(contentId);
            bean.setNowPlaying(contName);
            // Takes the named action template and fills in the page, location and content ID for
            // the multi-channel page.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "MULTI_CHANNEL";
            actionBean.params.location = "PLAY_LIVE_DETAIL";
            actionBean.params.contentID = contentId;
            // 跳转直播的时候，数据在此处传递，详见MultiControlActivity
            RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.MultiControlActivity", 2, 0);
            if (isPlayingProgram != 0) {
                //当前有正在播出的节目
                RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.MultiControlActivity", 1, bean);
            } else {
                //当前没有正在播出的节目，需要清除旧的数据
                RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.MultiControlActivity", 1, null);
            }
            // Every parameter is stored in RouterParams before this call, so the data is in place
            // when the target page opens.
            RouterRule.getInstance().processAction(getContext(), actionBean);
        }
    }

    /**
     * Repeats the favourite query of updateVideoInfo for the current video, and does nothing until
     * a video has been set.
     */
    public void checkFavourite() {

        if (mVideo == null) {
            return;
        }
        if (!TextUtils.isEmpty(mVideo.getAssertId())) {
            if ("LIVE".equals(mVideo.getType())) {
                isFavouriteObject = new IsFavouriteObject(mNetworkManager, mVideo.getAssertId(), "0003");
                isFavouriteObject.setListener(this);
                isFavouriteObject.refresh();
            } else {
                isFavouriteObject = new IsFavouriteObject(mNetworkManager, mVideo.getAssertId(), "0022");
                isFavouriteObject.setListener(this);
                isFavouriteObject.refresh();
            }
        }
    }

    /**
     * 获取当前所处的埋点位置
     *
     * @return
     */
    public String getProbeLocation() {
        // Without a video the location is "PLAY_DETAIL"; otherwise the type and the orientation
        // pick one of four values, for example "PLAY_LIVE_DETAIL_FULL_SCREEN" for a LIVE video in
        // landscape.
        String location = "PLAY_DETAIL";
        if (mVideo != null) {
            boolean isPortrait = DeviceUtil.isScreenOriatationPortrait(getActivity());
            if (TextUtils.equals("LIVE", mVideo.getType())) {
                location = isPortrait ? "PLAY_LIVE_DETAIL" : "PLAY_LIVE_DETAIL_FULL_SCREEN";
            } else {
                location = isPortrait ? "PLAY_DETAIL" : "PLAY_DETAIL_FULL_SCREEN";
            }
        }
        return location;
    }


    //收到事件
    @Subscribe
    public void onEvent(LiveDetailBean.BodyBean.ProgramBean.ContentBean live) {
        // The bean is stored even when it is null, which stops play-count matching and makes the
        // multi-channel jump fall back to the video's own ID and name.
        mContentBean = live;
        if (live != null) {
            //获取直播播放次数
            ViewCountObject viewCountObject = new ViewCountObject(mNetworkManager);
            viewCountObject.setListener(this);
            viewCountObject.getViewCounts(live.getSequence());
        }
    }

    /**
     * 是否显示分享的任务角标
     *
     * @param type
     */
    private void setShareTaskTip(String type) {
        // The listener is built once and reused by later checks; onDestroy sets it to null.
        if (checkTaskListener == null) {
            checkTaskListener = new CheckTaskListener() {

                @Override
                public void check(SyncTasksBean.BodyBean.DataBean.TaskRuleBean.TaskRuleTypeBean bean) {
                    // Guards against a callback arriving before setupView has bound the badge
                    // view.
                    if (mVTask == null) {
                        return;
                    }
                    // A non-null rule shows the badge; null hides it with INVISIBLE, which keeps
                    // its space in the layout.
                    if (null != bean) {
                        mVTask.setVisibility(View.VISIBLE);
                    } else {
                        mVTask.setVisibility(View.INVISIBLE);
                    }
                }
            };
        }
        ShareTaskManager.getInstance().checkTaskStatusByContactor(type, "", checkTaskListener);
    }

    @Override
    public void dataObjectFailed(BaseObject object, int errorCode, JSONObject errorResult) {

    }
}
