/*
 * Builds and drives the personal-center screen: a header with the user's name, avatar and four
 * counts, a sign-in block, three horizontal lists (records, caches, collections), two service
 * grids, a VIP row and a sales ad. setupView creates the adapters and a presenter, and the
 * presenter answers through the show* methods, which fill the shared lists and views. Four
 * interactors, each keyed by the active user's uid, fetch the header counts and report to the
 * success callbacks at the bottom. EventBus login and logout messages reload or zero those counts.
 * Almost every click is handed to the presenter's updateSignJump with a jump type, or to
 * RouterRule with an action bean.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.marking.DialogManager;
import com.cmcc.valrerex.foundation.marking.bean.MarkingDialogBean;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.message.LogInMessage;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.bean.HaveSignTag;
import com.cmcc.valrerex.foundation.network.bean.HaveSignedBean;
import com.cmcc.valrerex.foundation.network.model.TrackOfflineModel;
import com.cmcc.valrerex.foundation.player.ScanQRManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.IsPhoneNumber;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.PermissionUtils;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.AuthorizeDialog;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.PageObject;
import com.cmcc.valrerex.layout.livefragment.bean.PersonalServerBean;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.CollectInfo;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.PersonalNavBarListBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.PersonalServerListBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.RecordListModel;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl.GGuestNewFollowUsersInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl.GGuestNewHasNewFansInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl.GGuestNewUserFavoriteInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl.GGuestNewUserVideosInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl.GGuestRegisterImpl;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewFollowUsersInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewHasNewFansInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewUserFavoriteInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewUserVideosInteractor;
import com.cmcc.valrerex.mgpersonalcenter.model.HomeItem;
import com.cmcc.valrerex.mgpersonalcenter.model.PersonalSignIfoBean;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalCenterMainPresenter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl.PersonalCenterMainPresenterImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.CacheRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.CollectRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.PersonalServerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.RecordRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.viewholder.PersonalServerHolder;
import com.cmcc.valrerex.mguser.storage.PersonalUserDataRepositoryImpl;
import com.valrerex.foundation.modularization.login.event.LogOutMessage;
import com.google.gson.Gson;
import com.zendarel.markingsdk.MarkingSDK;
import com.zendarel.markingsdk.listener.OnActivityExposeListener;
import com.zendarel.markingsdk.model.bean.EventBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 首页 - 我的页面
 *
 */
public class PersonalCenterMainFragment extends BaseFragment
        implements PersonalCenterMainPresenter.View, CompoundButton.OnCheckedChangeListener
        ,GGuestNewFollowUsersInteractor.Callback,GGuestNewUserFavoriteInteractor.Callback
        ,GGuestNewHasNewFansInteractor.Callback,GGuestNewUserVideosInteractor.Callback{
    /**
     * Preference key for an int that checkAuthorizePermission compares with the running app's
     * version code before it will consider showing the authorize dialog.
     */
    public static final String KEY_VERSION_CODE = "key_version_code";
    /**
     * Preference key for the flag that checkAuthorizePermission sets to true right after it shows
     * the authorize dialog, so the dialog is shown at most once while the flag stays set.
     */
    public static final String KEY_AUTHORIZE = "key_authorize";
    /**
     * Horizontal list that showRecordInfo fills from the home item's talent-show list.
     */
    @BindView(R.id.recycler_personal_record_list)
    RecyclerView mPersonalRecordList;
    @BindView(R.id.recycler_personal_collect_list)
    RecyclerView mPersonalCollectList;
    @BindView(R.id.recycler_personal_cache_list)
    RecyclerView mPersonalCacheList;
    @BindView(R.id.personal_head_iv_avatar)
    MGSimpleDraweeView personalHeadIvAvatar;
    @BindView(R.id.personal_head_nickname)
    TextView personalHeadTvNickname;
    @BindView(R.id.personal_head_sign_info)
    TextView personalHeadTvSignInfo;
    @BindView(R.id.person_sign_detail_tv_v3)
    TextView mSignDetailTV;
    /**
     * Red dot beside the fans count: onGGuestNewHasNewFansSuccess shows or hides it, and
     * clearPersonData hides it on logout.
     */
    @BindView(R.id.iv_personal_v_red_dot)
    View personalHeadVRedDot;
    @BindView(R.id.iv_personal_fans_account)
    TextView personalHeadTvFansAccount;
    @BindView(R.id.iv_personal_attention_account)
    TextView personalHeadTvAttentionAccount;
    @BindView(R.id.iv_personal_watch_account)
    TextView personalHeadTvWatchAccount;
    @BindView(R.id.iv_personal_video_account)
    TextView personalHeadTvVideoAccount;
    /**
     * Header counts: the four interactor callbacks write the server values into them, and
     * clearPersonData resets each one to "0".
     */
    @BindView(R.id.tv_game_name)//我的游戏
    TextView mTvGameName;
    @BindView(R.id.tv_game_title)
    TextView mTvGameTitle;
    @BindView(R.id.tv_vip_name)//我的vip
    TextView mTvVipName;
    @BindView(R.id.tv_vip_title)
    TextView mTvVipTitle;
    @BindView(R.id.person_sign_company_iv_v3)
    MGSimpleDraweeView mSignInfoCompImg;
    @BindView(R.id.person_sign_company_title_v3)
    TextView mSignInfoCompTitle;
    @BindView(R.id.person_sign_in_contain_v3)
    LinearLayout mSignInContain;
    @BindView(R.id.personal_center_game)
    RelativeLayout mPersonalCenterGame;

    @BindView(R.id.ll_vip)
    LinearLayout mPersonalCenterVip;
    @BindView(R.id.personal_service_grid_view)
    GridView mPersonalServiceGrid;
    /**
     * Persists its state under the hide-match-score user setting through onCheckedChanged;
     * initSwitchState restores it.
     */
    @BindView(R.id.hide_match_score_switch)
    ToggleButton hideMatchScoreSwitch;
    @BindView(R.id.bt_renew)
    Button mBtnRenew;
    @BindView(R.id.bt_gk)
    Button bt_gk;
    @BindView(R.id.personal_life_grid_view)
    GridView mPersonalLifeGrid;
    @BindView(R.id.personal_login_head_iv)
    WithoutHolderMGSimpleDraweeView mLoginHeadIv;
    @BindView(R.id.iv_member_level)
    ImageView mMemberLevel;
    @BindView(R.id.main_sales_ad_img)
    MGSimpleDraweeView mSalesAdImg;
    @BindView(R.id.llb_game)//我的游戏
    Button mllnGame;

    /**
     * Popup payload parsed in the exposure callback, kept so onCloseView can cancel its activity
     * code.
     */
    private MarkingDialogBean markingDialogBean;
    private PermissionUtils permissionUtils;
    /**
     * Backing lists handed to the two grid adapters; the show*List methods clear and refill them
     * in place and then notify, so the adapters must keep these exact instances.
     */
    private List<PersonalServerListBean> mPersonalServerList = new ArrayList<>(16);
    private List<PersonalServerListBean> mPersonalLifeList = new ArrayList<>(16);
    private CollectRecyclerAdapter mCollectAdapter;
    private CacheRecyclerAdapter mCacheAdapter;
    private RecordRecyclerAdapter mRecordAdapter;
    private List<RecordListModel> mTalentShowList;
    private PersonalServerAdapter mPersonalServerAdapter;
    private PersonalServerAdapter mPersonalLifeAdapter;
    /**
     * Created once by initServerData and reused for every later refresh, click and lifecycle call.
     */
    private PersonalCenterMainPresenter mPersonalCenterMainPresenter;
    /**
     * Last sign-in configuration received by showSignInfoCommon; showHaveSignInfo reads its titles
     * and image, and showToastSignIn reads its action.
     */
    private PersonalSignIfoBean mPersonalSignIfoBean;
    private boolean isAuthoried;//是否已经弹出框
    /**
     * Lets a successful offline-track sync call presenter.resume only once per fragment instance,
     * because the flag is never set back to true.
     */
    private boolean hasRefresh = true;//是否已经刷新

    /**
     * Lazy-load gates: lazyLoad runs the permission check only after both the view exists and the
     * page has been shown to the user.
     */
    private boolean isViewCreated = false;
    private boolean isUiVisble = false;

    /**
     * Action used by the renew button; showPersonalNavBarList and showVIPAndGKCommonInfo both
     * write it, so whichever runs last decides the target, and it may be null.
     */
    private ActionBean memeberActionBean = null;
    /**
     * External request to reload the header counts; onResume acts on it once and clears it.
     */
    private boolean updateDataFlag = false;
    private DialogManager dialogManager;
    public void setUpdateDataFlag(boolean updateDataFlag) {
        this.updateDataFlag = updateDataFlag;
    }

    /**
     * Registration here pairs with the unregister in onDestroy, so the login and logout
     * subscribers receive events for the whole life of the fragment, including while its view is
     * gone.
     */
    @Override
    public void onCreateBM(Bundle state) {
        super.onCreateBM(state);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs the restore of the switch, the presenter setup, the adapter creation and the count
     * loading in that fixed order.
     */
    @Override
    protected void setupView() {
        super.setupView();
        // Cleared because this call is about to load the counts itself, so onResume need not
        // repeat the work.
        updateDataFlag=false;
        if (permissionUtils == null) {
            permissionUtils = new PermissionUtils();
        }
        initSwitchState();
        initServerData();
        initCustomView();
        initPersonalData();
    }

    /**
     * Reads the active account and, only when its uid is non-empty, starts the follow, favorite,
     * new-fans and video interactors on the shared thread executor with main-thread callbacks to
     * this fragment; a logged-out user starts none, and the header keeps whatever it already
     * shows.
     */
    private void initPersonalData() {
        User user = UserService.getInstance(getContext()).getActiveAccountInfo();
        if (!TextUtils.isEmpty(user.getUid())){
            new GGuestNewFollowUsersInteractorImpl(ThreadExecutor.getInstance(),MainThreadImpl.getInstance()
                    ,this,getNetworkManager(),getContext(),user.getUid()).execute();


            new GGuestNewUserFavoriteInteractorImpl(ThreadExecutor.getInstance(),MainThreadImpl.getInstance()
                    ,this,getNetworkManager(),getContext(),user.getUid()).execute();

            new GGuestNewHasNewFansInteractorImpl(ThreadExecutor.getInstance(),MainThreadImpl.getInstance()
                    ,this,getNetworkManager(),getContext(),user.getUid()).execute();

            new GGuestNewUserVideosInteractorImpl(ThreadExecutor.getInstance(),MainThreadImpl.getInstance()
                    ,this,getNetworkManager(),getContext(),user.getUid()).execute();

        }

    }

    /**
     * 评分开关
     */
    private void initSwitchState() {
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper
                .getInstance(getContext());
        boolean isSwitchChecked = sharedPreferencesHelper.getBoolValue(
                BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE);
        // The saved state is applied before the listener is attached, so restoring it does not
        // trigger onCheckedChanged and write the same value back.
        hideMatchScoreSwitch.setChecked(isSwitchChecked);
        hideMatchScoreSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * 列表服务数据
     */
    private void initServerData() {
        // The repository is built on every call, but the presenter is built only on the first and
        // keeps the repository it got then; each call still asks the presenter to rebuild the list
        // items.
        PersonalCenterMainPresenter presenter;
        PersonalUserDataRepositoryImpl personalUserData = new PersonalUserDataRepositoryImpl(getContext());
        if (mPersonalCenterMainPresenter == null) {
            presenter = new PersonalCenterMainPresenterImpl(
                    ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this,
                    personalUserData, getNetworkManager(), getContext());
            mPersonalCenterMainPresenter = presenter;
        }
        mPersonalCenterMainPresenter.initListPersonalItem();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isUiVisble = true;
            lazyLoad();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;

        lazyLoad();
    }

    /**
     * Neither flag is ever cleared, so each later call to setUserVisibleHint with true runs
     * checkAuthorizePermission again.
     */
    private void lazyLoad() {
        if (isUiVisble && isViewCreated) {
            checkAuthorizePermission();
        }
    }


    /**
     * Asks the marking SDK to expose the home-page event. When the exposure comes back for that
     * page with a payload, the JSON is mapped onto a MarkingDialogBean and handed to a
     * DialogManager. Float-image component types are added as a view on the root, and any other
     * type is opened as a dialog.
     */
    private void getDialogList() {
        try {
            MarkingSDK.viewShow(new EventBean(1, "MIGUC_HOME", ApplicationContext.serviceTimeFromResponseHeader, NetworkUtil.getMarkingNetworkType(getActivity())), new OnActivityExposeListener() {
                @Override
                public void onExposed(JSONObject o, EventBean eventBean) {
                    if (eventBean != null && eventBean.pageId != null) {
                        if (eventBean.pageId.equals("MIGUC_HOME")) {
                            if (o != null) {
                                // Skips the new payload while a previous popup is still showing,
                                // so popups do not stack.
                                if (dialogManager == null || !dialogManager.isShow()) {
                                    markingDialogBean = new Gson().fromJson(o.toString(), MarkingDialogBean.class);
                                    dialogManager = new DialogManager(getActivity(), markingDialogBean, mRootView, eventBean);
                                    if ("POPUP_FLOAT_IMG".equals(dialogManager.getCompType()) || "PRIZE_FLOAT_IMG".equals(dialogManager.getCompType())) {
                                        dialogManager.setView();
                                    } else {
                                        dialogManager.jumpDialog();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onExposedFailed(String s) {
                    LogUtil.i("onExposedFailed " + s);
                }

                // Closing cancels the stored activity in the SDK and removes the manager's view;
                // nothing happens if no payload was ever parsed.
                @Override
                public void onCloseView(EventBean eventBean, String s) {
                    if (markingDialogBean != null) {
                        MarkingSDK.cancelActivity(markingDialogBean.activityCode);
                        if (dialogManager != null) {
                            dialogManager.removeView();
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Builds the adapter and its horizontal layout manager only on the first call; the collect
     * list follows the same pattern.
     */
    private void initRecordAdapter() {
        if (mRecordAdapter == null) {
            mRecordAdapter = new RecordRecyclerAdapter(getContext());
            MiguLinearLayoutManager linearlayoutManager = new MiguLinearLayoutManager(getContext());
            linearlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mPersonalRecordList.setLayoutManager(linearlayoutManager);
            mPersonalRecordList.setAdapter(mRecordAdapter);
        }
    }

    /**
     * Unlike the record and collect lists, this creates a new adapter and layout manager on every
     * call and attaches them to the list.
     */
    private void initCacheAdapter() {
        mCacheAdapter = new CacheRecyclerAdapter(getContext());
        MiguLinearLayoutManager linearlayoutManager = new MiguLinearLayoutManager(getContext());
        linearlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPersonalCacheList.setLayoutManager(linearlayoutManager);
        mPersonalCacheList.setAdapter(mCacheAdapter);
    }

    private void initCollectAdapter() {
        if (mCollectAdapter == null) {
            mCollectAdapter = new CollectRecyclerAdapter(getContext());
            MiguLinearLayoutManager linearlayoutManager = new MiguLinearLayoutManager(getContext());
            linearlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mPersonalCollectList.setLayoutManager(linearlayoutManager);
            mPersonalCollectList.setAdapter(mCollectAdapter);
        }
    }

    /**
     * Shares mPersonalLifeGridOnItem with the life grid, so both grids send their clicks through
     * the same jump path.
     */
    private void initPersonalServerAdapter() {
        if (mPersonalServerAdapter == null) {
            mPersonalServerAdapter = new PersonalServerAdapter(getContext(), mPersonalServerList);
            mPersonalServiceGrid.setAdapter(mPersonalServerAdapter);
            mPersonalServiceGrid.setOnItemClickListener(mPersonalLifeGridOnItem);
        }
    }


    private void initPersonalLifeAdapter() {
        if (mPersonalLifeAdapter == null) {
            mPersonalLifeAdapter = new PersonalServerAdapter(getContext(), mPersonalLifeList);
            mPersonalLifeGrid.setAdapter(mPersonalLifeAdapter);
            mPersonalLifeGrid.setOnItemClickListener(mPersonalLifeGridOnItem);
        }
    }

    private void initCustomView() {
        initRecordAdapter();
        initCacheAdapter();
        initCollectAdapter();
        initPersonalServerAdapter();
        initPersonalLifeAdapter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_personal_center_test;
    }

    /**
     * Sets isSign to 1 only when the response and its tag are present and the tag reports signed;
     * a null response or null tag counts as not signed.
     */
    @Override
    public void showHaveSignInfo(HaveSignedBean haveSignTagBean) {
        // 1 when the sign-in config has an image to show; it only affects the not-signed branch.
        int needShowImage = 0;
        int isSign = 0;
        if (null != haveSignTagBean) {
            HaveSignTag tag = haveSignTagBean.getTag();
            if (tag != null) {
                if (tag.isSigned()) {
                    isSign = 1;
                }
            }
        }

        // Not signed: the title starts as the default points string and the config's active title
        // replaces it when that title is non-empty, whether or not an image is set. For example, a
        // config with an empty image URL and the title "A" shows "A" with the image hidden.
        if (isSign == 0) {
            //未签到显示
            String imgUrl = "";
            String activeTitle = ApplicationContext.application.getString(R.string.mgpersonal_sign_for_points);
            if (null != mPersonalSignIfoBean) {
                if (!TextUtils.isEmpty(mPersonalSignIfoBean.getImgUrl())) {
                    imgUrl = mPersonalSignIfoBean.getImgUrl();
                    needShowImage = 1;
                    if (!TextUtils.isEmpty(mPersonalSignIfoBean.getActiveTitle())) {
                        activeTitle = mPersonalSignIfoBean.getActiveTitle();
                    }
                } else {
                    if (!TextUtils.isEmpty(mPersonalSignIfoBean.getActiveTitle())) {
                        activeTitle = mPersonalSignIfoBean.getActiveTitle();
                    }
                }
            }
            mSignInfoCompTitle.setText(activeTitle);
            mSignInfoCompTitle.setTextColor(Color.parseColor("#B17C17"));
            mSignInfoCompTitle.setBackgroundResource(R.drawable.bt_sign_in_selector);
            if (needShowImage == 0) {
                mSignInfoCompImg.setVisibility(View.GONE);
            } else {
                mSignInfoCompImg.setVisibility(View.VISIBLE);
            }
            // The image URL is loaded only when one was found; with an empty URL the view is
            // already hidden.
            if (!TextUtils.isEmpty(imgUrl)) {
                mSignInfoCompImg.setImageURI(imgUrl);
            }
        } else {
            //已签到显示
            if (null != mPersonalSignIfoBean) {
                // Signed: the config's done title is shown as it is, even when it is empty; the
                // default signed string is used only when no config was received.
                mSignInfoCompTitle.setText(mPersonalSignIfoBean.getDoneTitle());
            } else {
                mSignInfoCompTitle.setText(ApplicationContext.application.getString(R.string.mgpersonal_has_sign));
            }
            mSignInfoCompTitle.setTextColor(Color.parseColor("#B17C17"));
            mSignInfoCompTitle.setBackgroundResource(R.drawable.bt_sign_in_selector);
            // The image is shown in the signed state whenever the config carries a URL, and hidden
            // otherwise.
            String imgUrl = null != mPersonalSignIfoBean ? mPersonalSignIfoBean.getImgUrl() : null;
            if (TextUtils.isEmpty(imgUrl)) {
                mSignInfoCompImg.setVisibility(View.GONE);
            } else {
                mSignInfoCompImg.setVisibility(View.VISIBLE);
                mSignInfoCompImg.setImageURI(imgUrl);
            }
        }


    }

    @Override
    public void showPersonalServerList(List<PersonalServerListBean> dataList) {
        // Does nothing until initPersonalServerAdapter has created the adapter. When it runs, it
        // copies every non-null bean except the app-interaction icon entry and keeps the incoming
        // order.
        if (mPersonalServerList != null && mPersonalServerAdapter != null) {
            mPersonalServerList.clear();
            for (int i = 0; i < dataList.size(); i++) {
                PersonalServerListBean bean = dataList.get(i);
                if (bean != null &&
                        !TextUtils.equals(GlobalParam.PERSONAL_CENTER_ICON_APP_INTERACTION, bean.getmServerIconDetail())) {
                    mPersonalServerList.add(dataList.get(i));
                }
            }
            // The height is recomputed from the adapter, which reads the list that was just
            // refilled, before the grid is told to redraw.
            setGridViewHeight(mPersonalServiceGrid);
            mPersonalServerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPersonalLifeList(List<PersonalServerListBean> dataList) {
        // Same refill as the service grid, except that the entry dropped from this list is the
        // recommend-gift icon.
        if (mPersonalLifeList != null && mPersonalLifeAdapter != null) {
            mPersonalLifeList.clear();
            for (int i = 0; i < dataList.size(); i++) {
                PersonalServerListBean bean = dataList.get(i);
                if (bean != null &&
                        !TextUtils.equals(GlobalParam.PERSONAL_CENTER_ICON_RECOMMEND_GIFE_YST_JS, bean.getmServerIconDetail())) {
                    mPersonalLifeList.add(dataList.get(i));
                }
            }
            setGridViewHeight(mPersonalLifeGrid);
            mPersonalLifeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPersonalNavBarList(List<PersonalNavBarListBean> personalNavBarList) {
        // Only entries typed "VIP" are used; each one overwrites the action, name and title, so
        // with several VIP entries the last one wins. The VIP row is made visible but is never
        // hidden here.
        if (personalNavBarList != null) {
            for (int i = 0; i < personalNavBarList.size(); i++) {
                PersonalNavBarListBean namesBean = personalNavBarList.get(i);
                if ("VIP".equals(namesBean.getType())) {
                    memeberActionBean = namesBean.getActionBean();
                    mPersonalCenterVip.setVisibility(View.VISIBLE);
                    mTvVipName.setText(namesBean.getName());
                    mTvVipTitle.setText(namesBean.getTitle());
                }
            }
        }
    }

    @OnClick(R.id.llb_game)
    public void onClickGame() {
        //我的游戏: the game hall signs in with the app's own session (its loginBySdk), or opens for a guest
        com.cmcc.valrerex.foundation.login.bean.AuthUserBean auth = ApplicationContext.getAuthUserBean();
        // Counts as signed in only when an auth bean exists and its user token is non-empty.
        boolean signedIn = auth != null && !TextUtils.isEmpty(auth.userToken);
        cn.telvebex.gamehall.util.user.LoginManager gameLogin = cn.telvebex.gamehall.util.user.LoginManager.getInstance();
        // Signed in: the game hall's session, code and time are set from the token, the user id
        // and the current time. Otherwise they are cleared to null, "" and 0, so the hall opens as
        // a guest.
        gameLogin.sdkSession = signedIn ? auth.userToken : null;
        gameLogin.sdkCode = signedIn ? auth.userId : "";
        gameLogin.sdkTime = signedIn ? System.currentTimeMillis() : 0;
        // By name: the game hall's screens are compiled after this file (README, the Kotlin step).
        startActivity(new android.content.Intent().setClassName(getActivity(), "cn.telvebex.gamehall.ui.activity.game.GameActivity"));
    }

    /**
     * Sets a grid's height to the total of its rows so it can sit inside a scrolling parent at
     * full size. For example, 10 items in 4 columns measure items 0, 4 and 8; at a row height of
     * 100 px and a 48 px dp16 value, the height becomes 3 × 148 = 444 px.
     */
    public void setGridViewHeight(GridView gridView) {
        try {
            // 获取girdview的adapter
            ListAdapter listAdapter = gridView.getAdapter();
            // A grid with no adapter keeps its layout height unchanged.
            if (listAdapter == null) {
                return;
            }
            int totalHeight = 0;
            // 计算每个item的高度相加
            int numColumns = gridView.getNumColumns();
            // Steps by numColumns so it measures only the first item of each row, taking that
            // item's height as the row's height.
            for (int i = 0; i < listAdapter.getCount(); i += numColumns) {
                if (i >= 0) {
                    View listItem = listAdapter.getView(i, null, gridView);
                    // Measuring with two zero (UNSPECIFIED) specs lets the freshly inflated item
                    // report its natural size.
                    listItem.measure(0, 0);
                    // getDimension returns a float, and the compound assignment truncates each
                    // row's sum back to an int.
                    totalHeight += listItem.getMeasuredHeight() + getResources().getDimension(R.dimen.dp16);
                }
            }
            // 重新给gridview 设置高度
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;
            gridView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the name line and header from signInfo, sets the avatars by login state, and then may
     * start the one-time upload of offline tracking data.
     */
    @Override
    public void showUserInfo(String signInfo, String signDetail, String headUrl,
                             boolean isLoginSuccess) {
        boolean isPhoneNumber = IsPhoneNumber.isMobileRight(signInfo);
        if (signInfo != null) {
            if (isPhoneNumber) {
                // A valid mobile number is masked in the middle: "12345678901" becomes
                // "123****8901".
                String phone_ = signInfo.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                // Newlines are stripped so the text stays on one line in both name views.
                mSignDetailTV.setText(phone_.replace("\n", ""));
                personalHeadTvNickname.setText(phone_.replace("\n", ""));
            } else {
                mSignDetailTV.setText(signInfo.replace("\n", ""));
                personalHeadTvNickname.setText(signInfo.replace("\n", ""));
            }
        }
        if (isLoginSuccess) {
            // The small login head image is set even when headUrl is empty; only the large avatar
            // falls back to a drawable.
            mLoginHeadIv.setImageURI(headUrl);
            if (!TextUtils.isEmpty(headUrl)) {
                personalHeadIvAvatar.setImageURI(headUrl);
            } else {
                personalHeadIvAvatar.setImageResource(R.drawable.person_default_login_icon);
            }
            // A null name, or the "log in" placeholder text, is treated as having no name, so all
            // three text views are blanked.
            if (null == signInfo||ApplicationContext.application.getString(R.string.personal_log_in).equals(signInfo)) {
                mSignDetailTV.setText("");
                personalHeadTvNickname.setText("");
                personalHeadTvSignInfo.setText("");
            }
            // Writes the shown avatar URL back into the stored active account, so the cached
            // account matches the screen, and takes the signature text from that account.
            if (UserService.getInstance(getContext()).hasActiveAccount()) {
                User activeAccountInfo = UserService.getInstance(getContext()).getActiveAccountInfo();
                activeAccountInfo.setUserhead(headUrl);
                UserService.getInstance(getContext()).updateActiveAccountInfo(activeAccountInfo);
                personalHeadTvSignInfo.setText(activeAccountInfo.getSignature());
            }
        } else {
            // Logged out: the head image is cleared, the avatar shows the logged-out drawable, and
            // the name line shows the log-in prompt.
            mLoginHeadIv.setImageURI("");
            personalHeadIvAvatar.setImageResource(R.drawable.person_default_unlogin_icon);
            personalHeadTvNickname.setText(R.string.personal_log_in);
            personalHeadTvSignInfo.setText("");
        }
        //判断是否需要同步离线track
        boolean needSyncTrackOfflineData2Server = isLoginSuccess && !SharedPreferencesHelper.getInstance(getContext()).getBoolean("key_has_sync_track_offline_data", false);
        if (needSyncTrackOfflineData2Server) {
            final TrackOfflineModel trackOfflineModel = TrackOfflineModel.getInstance(getContext());
            trackOfflineModel.syncServer(new BaseObjectListener() {

                @Override
                public void dataObjectChanged(BaseObject baseObject, int requestCode) {
                    if (baseObject != null && baseObject.getData() != null) {
                        JSONObject response = baseObject.getData();
                        // Only a "code" of 200 deletes the local offline tracks, marks the sync as
                        // done and, the first time, refreshes the presenter; any other reply
                        // leaves the flag unset, so the next logged-in showUserInfo tries again.
                        if (response.has("code") && response.optInt("code") == 200) {
                            trackOfflineModel.deleteAllTrackOffineFromDB();
                            SharedPreferencesHelper.getInstance(getContext()).setValue("key_has_sync_track_offline_data", true);
                            if (hasRefresh) {
                                hasRefresh = false;
                                mPersonalCenterMainPresenter.resume();
                            }
                        }
                    }
                }

                @Override
                public void dataObjectFailed(BaseObject baseObject, int requestCode, JSONObject jsonObject) {
                    // Failure stores false, so the sync is attempted again on the next logged-in
                    // call.
                    SharedPreferencesHelper.getInstance(getContext()).setValue("key_has_sync_track_offline_data", false);
                }
            });
        }
    }

    /**
     * A null home item empties the list already held, if any, and binds it again, which clears the
     * row without replacing the list object.
     */
    @Override
    public void showRecordInfo(HomeItem homeItem) {
        if (null != homeItem) {
            mTalentShowList = homeItem.getTalentShowList();
            if (null != mRecordAdapter) {
                mRecordAdapter.bindData(mTalentShowList, true);
            }
        } else {
            if (null != mTalentShowList) {
                mTalentShowList.clear();
                if (null != mRecordAdapter) {
                    mRecordAdapter.bindData(mTalentShowList, true);
                }
            }
        }
    }

    @Override
    public void showCachesInfo(List<UserDownloadBean> cacheList) {
        // Null and empty lists both hide the cache row; otherwise the row is shown and the new
        // list is bound.
        if (cacheList == null || cacheList.isEmpty()) {
            mPersonalCacheList.setVisibility(View.GONE);
        } else {
            mPersonalCacheList.setVisibility(View.VISIBLE);
            mCacheAdapter.bindData(cacheList, true);
        }
    }

    @Override
    public void showCollectInfo(List<CollectInfo> collectList) {
        // Same rule for collections: the row is visible only when there is at least one item.
        if (collectList == null || collectList.isEmpty()) {
            mPersonalCollectList.setVisibility(View.GONE);
        } else {
            mPersonalCollectList.setVisibility(View.VISIBLE);
            mCollectAdapter.bindData(collectList, true);
        }
    }


    @Override
    public void showSignInfoCommon(PersonalSignIfoBean personalSignIfoBean) {
        //获取签到
        if (null != personalSignIfoBean) {
            // Stored first so that showHaveSignInfo and showToastSignIn can read it; the presenter
            // is then asked to update the sign state using the config's interface id. A null
            // config changes nothing.
            mPersonalSignIfoBean = personalSignIfoBean;
            mPersonalCenterMainPresenter.updataSignInfosFromComp(personalSignIfoBean.getIntfId());
        }
    }

    @Override
    public void showVIPAndGKCommonInfo(PersonalServerBean.BodyBean.ComponentsBean.DataBean memberInfo, PersonalServerBean.BodyBean.ComponentsBean.DataBean gkInfo) {
        // Copies the url, page, frame, location and action type from memberInfo's action into a
        // new ActionBean for the renew button; gkInfo is not read. A null memberInfo clears the
        // action, and any exception is logged.
        try {
            if (null != memberInfo) {
                memeberActionBean = new ActionBean();
                memeberActionBean.params.url = memberInfo.getAction().getParams().getUrl();
                memeberActionBean.params.pageID = memberInfo.getAction().getParams().getPageID();
                memeberActionBean.params.frameID = memberInfo.getAction().getParams().getFrameID();
                memeberActionBean.type = memberInfo.getAction().getType();
                memeberActionBean.params.location = memberInfo.getAction().getParams().getLocation();
            } else {
                memeberActionBean = null;
            }

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void onClickVip() {
        //点击会员跳转
        mPersonalCenterMainPresenter.updateSignJump(0, null);
    }

    @Override
    public void onClickGK(){
        //点击gk跳转
        mPersonalCenterMainPresenter.updateGGuestAutoLogin();

    }

    @OnClick({R.id.iv_personal_scan_code, R.id.personal_scan_qr_code})
    public void showScanQRCard() {//扫二维码
        // Below API 23 there is no runtime request: if the permission check fails, a tip is shown
        // and the settings screen is opened.
        if (Build.VERSION.SDK_INT < 23) {
            if (!permissionUtils.checkPermissionForUnder()) {
                UiUtil.showMessage(getString(R.string.mgpersonal_authorization_continue_tip));
                permissionUtils.openSetting(getActivity());
            } else {
                ScanQRManager.getInstance(getContext()).startScanQR();
            }
        } else {
            // On API 23 and later, scanning starts right away only when checkPermission and
            // cameraAngin both pass; when checkPermission has just asked for the camera, scanning
            // starts later from onRequestPermissionsResult.
            if (checkPermission() && PermissionUtils.cameraAngin()) {//申请权限
                ScanQRManager.getInstance(getContext()).startScanQR();
            }
        }
    }

    @OnClick(R.id.person_sign_in_contain_v3)
    public void showToastSignIn() {
        // Does nothing until showSignInfoCommon has stored a config that carries an action;
        // otherwise the config's action is routed.
        if (null != mPersonalSignIfoBean) {
            if (null != mPersonalSignIfoBean.getAction()) {
                RouterRule.getInstance().processAction(getContext(), mPersonalSignIfoBean.getAction());
            }
        }
    }

    @OnClick({R.id.person_sign_detail_tv_v3, R.id.personal_head_nickname, R.id.personal_head_sign_info})
    public void onClickLogIn() {
        // Jump type 14 is the same one jumpPersonalEdit sends from the avatar views.
        mPersonalCenterMainPresenter.updateSignJump(14, null);
    }

    @Override
    public void onClickSignJump(int jumpType) {
        mPersonalCenterMainPresenter.updateSignJump(jumpType, null);
    }

    @OnClick(R.id.btn_cache_enter)
    public void onClickEnterCache() {
        //进入缓存页面
        mPersonalCenterMainPresenter.updateSignJump(5, null);
    }

    @OnClick(R.id.btn_record_enter)
    public void onClickEnterRecord() {
        //进入记录页面
        mPersonalCenterMainPresenter.updateSignJump(6, null);
    }


    @OnClick(R.id.btn_collect_enter)
    public void onClickEnterCollect() {
        //进入收藏页面
        mPersonalCenterMainPresenter.updateSignJump(7, null);
    }

    @OnClick(R.id.bt_renew)
    public void onClickEnterMember() {
        //进入续订页面
        mPersonalCenterMainPresenter.updateSignJump(0, memeberActionBean);

    }

    @OnClick(R.id.bt_gk)
    public void onClickEnterGK() {
        // Logged in: asks the server to register the user, then routes by the reply; logged out:
        // starts the SDK login instead.
        if (UserService.getInstance(getContext()).hasActiveAccount()) {
            GGuestRegisterImpl gGuestRegister = new GGuestRegisterImpl(createNetworkManager());
            gGuestRegister.setListener(new BaseObjectListener() {
                @Override
                public void dataObjectChanged(BaseObject baseObject, int requestCode) {
                    if (baseObject != null) {
                        // optString turns a numeric code into text, so both 200 and "200" count as
                        // success; anything else, or a null reply, falls back to jump type 1.
                        if ("200".equals(baseObject.getData().optString("code"))) {
                            User user = UserService.getInstance(getContext()).getActiveAccountInfo();
                            if (!TextUtils.isEmpty(user.getUid())) {
                                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                                // The uid is put under the target activity's name in slot 1 before
                                // routing to the page with id G_GUEST.
                                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity",
                                        1, user.getUid());
                                actionBean.params.pageID = "G_GUEST";
                                RouterRule.getInstance().processAction(ApplicationContext.application, actionBean);
                            }
                        } else {
                            mPersonalCenterMainPresenter.updateSignJump(1, null);
                        }
                    } else {
                        mPersonalCenterMainPresenter.updateSignJump(1, null);
                    }
                }

                @Override
                public void dataObjectFailed(BaseObject baseObject, int requestCode, JSONObject jsonObject) {
                    // On failure, a message is shown when there is no network; otherwise it falls
                    // back to jump type 1, as for a rejected reply.
                    if (!NetworkUtil.isConnectNet()) {
                        UiUtil.showMessage("\u4eb2\uff01\u60a8\u7684\u7f51\u7edc\u65ad\u4e86\u54e6~");
                    } else {
                        mPersonalCenterMainPresenter.updateSignJump(1, null);
                    }
                }
            });
            gGuestRegister.refresh();
        } else {
            new LoginUtil(getContext()).startSDKLogin(getContext());
        }
    }

    @OnClick({R.id.personal_login_head_iv, R.id.personal_head_iv_avatar})
    public void jumpPersonalEdit() {

        mPersonalCenterMainPresenter.updateSignJump(14, null);
    }

    @OnClick({R.id.btn_setting_enter, R.id.iv_personal_setting})
    public void showSetOnClick() {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "MY_SET";
        // Routes a fresh inner-page action with page id MY_SET.
        RouterRule.getInstance().processAction(getContext(), actionBean);
    }

    /**
     * Shared by both grids. Each click is reported to UEMAgent first, and fast repeat clicks are
     * ignored. The holder stored in the clicked view's tag supplies the jump target, which is sent
     * with jump type 26.
     */
    private AdapterView.OnItemClickListener mPersonalLifeGridOnItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            UEMAgent.onItemClick(this, parent, view, position, id);
            if (view != null && !KeyBoardUtil.isFastClick()) {
                // Relies on the grid adapter having set a PersonalServerHolder as each item view's
                // tag.
                PersonalServerHolder personalServerHolder = (PersonalServerHolder) view.getTag();
                mPersonalCenterMainPresenter.updateSignJump(26, personalServerHolder.getmSignJumpType());
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refreshes the presenter's data and reloads the ad; the header counts are
        // reloaded only when setUpdateDataFlag asked for it.
        mPersonalCenterMainPresenter.resume();
        showAd();
        if (updateDataFlag){
            updateDataFlag = false;
            initPersonalData();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy rather than when the view is destroyed, matching the
        // registration in onCreateBM.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoginMsgEvent(LogInMessage msg) {
        //登录成功
        initPersonalData();
        mPersonalCenterMainPresenter.resume();
    }

    @Subscribe
    public void onLogoutMsgEvent(LogOutMessage msg) {
        //登出成功
        clearPersonData();
        mPersonalCenterMainPresenter.resume();
    }

    private void clearPersonData() {
        personalHeadTvAttentionAccount.setText("0");
        personalHeadTvFansAccount.setText("0");
        personalHeadTvWatchAccount.setText("0");
        // The red dot is hidden together with the counts, so no stale new-fans marker remains
        // after logout.
        personalHeadVRedDot.setVisibility(View.GONE);
        personalHeadTvVideoAccount.setText("0");
    }

    @OnClick({R.id.layout_personal_fans_account,R.id.label_personal_fans_account})
    public void onClickFans(){
        // Like the other count handlers, it opens its page only with an active account and
        // otherwise starts the SDK login.
        if (UserService.getInstance(getContext()).hasActiveAccount()) {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "GK_FAN";
            RouterRule.getInstance().processAction(getContext(),actionBean);
        }else {
            new LoginUtil(getContext()).startSDKLogin(getContext());
        }
    }

    @OnClick({R.id.iv_personal_attention_account,R.id.label_personal_attention_account})
    public void onClickAttention(){
        if (UserService.getInstance(getContext()).hasActiveAccount()) {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "GK_FOLLOW";
            // Puts "true" in slot 2 under the follow activity's name before routing to the follow
            // page.
            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKMyFollowActivity",2,"true");
            RouterRule.getInstance().processAction(getContext(),actionBean);
        }else {
            new LoginUtil(getContext()).startSDKLogin(getContext());
        }
    }

    @OnClick({R.id.iv_personal_watch_account,R.id.label_personal_watch_account})
    public void onClickWatchList(){
        if (UserService.getInstance(getContext()).hasActiveAccount()) {
            // The watch count opens the collection page through the same jump as the collect
            // button.
            onClickEnterCollect(); //跳转到收藏页，与收藏相同逻辑
        }else {
            new LoginUtil(getContext()).startSDKLogin(getContext());
        }
    }

    @OnClick({R.id.iv_personal_video_account,R.id.label_personal_video_account})
    public void onClickVideo(){
        if (UserService.getInstance(getContext()).hasActiveAccount()) {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            // The active uid goes in slot 1 under the other-personal activity's name, so the
            // target page opens on the user's own profile.
            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestOtherPersonalActivity",1,
                    UserService.getInstance(ApplicationContext.application).getActiveAccountInfo().getUid());
            actionBean.params.pageID = "GK_PERSONAL";
            RouterRule.getInstance().processAction(getContext(),actionBean);
        }else {
            new LoginUtil(getContext()).startSDKLogin(getContext());
        }
    }
    @OnClick(R.id.iv_personal_upload)
    public void onClickToUpload(){
        if (UserService.getInstance(getContext()).hasActiveAccount()) {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "GK_UPLOAD_PAGE";
            // The extras carry a type of "0" and the source path for the upload page.
            actionBean.params.extra.put("gktype","0");
            actionBean.params.extra.put("customFrom", "/personal/gguestpersonal");
            RouterRule.getInstance().processAction(getContext(),actionBean);
        }else {
            new LoginUtil(getContext()).startSDKLogin(getContext());
        }
    }
    /**
     * Loads the ad of the home page
     */
    public void showAd() {
        // Requests the page data for the home page id; only a success is handled, and a missing or
        // malformed adInfo throws inside the outer try and is logged, leaving the ad view as it
        // was.
        new PageObject(getNetworkManager(), "MIGUC_HOME", new PageObject.PageCallBack() {
            @Override
            public void pageSuccess(JSONObject response) {
                try {
                    if (response != null && response.optString("adInfo") != null) {
                        JSONObject adInfo = new JSONObject(response.optString("adInfo"));
                        String adImg = adInfo.optString("adImg");
                        Gson gson = new Gson();

                        // The click action is mapped from the ad's "action" JSON.
                        final ActionBean actionBean = gson.fromJson(adInfo.optString("action"), ActionBean.class);


                        // The ad is shown and an exposure is reported only when an image URL is
                        // present.
                        if (!TextUtils.isEmpty(adImg)) {
                            mSalesAdImg.setVisibility(View.VISIBLE);
                            mSalesAdImg.setImageURI(adImg);
                            try {
                                // Tags the click action with the ad id, its original type and the
                                // image, so these travel with the click when it is routed.
                                actionBean.params.extra.put("advertisingId", response.optString("id"));
                                actionBean.params.extra.put("originalActionType", actionBean.type);
                                actionBean.params.extra.put("imgUrl", adImg);
                                // Builds a separate exposure action with the same tags and the
                                // click action's url, page, location and index, and passes it to
                                // the router's probeIntercepter rather than routing it.
                                ActionBean exposeBean = ActionHolder.getInstance().getActionByType("EXPOSE_PROGRAM_DATA");
                                exposeBean.params.extra.put("advertisingId", response.optString("id"));
                                exposeBean.params.extra.put("originalActionType", actionBean.type);
                                exposeBean.params.extra.put("imgUrl", adImg);
                                exposeBean.params.url = actionBean.params.url;
                                exposeBean.params.pageID = actionBean.params.pageID;
                                exposeBean.params.location = actionBean.params.location;
                                exposeBean.params.index = actionBean.params.index;
                                RouterRule.getInstance().probeIntercepter(exposeBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The click listener is attached whenever an action was parsed, even if no
                        // image made the ad visible.
                        if (actionBean != null) {
                            mSalesAdImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UEMAgent.onClick(v);
                                    RouterRule.getInstance().processAction(v.getContext(), actionBean);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 111 is the request code checkPermission uses for the camera request, so only that result
        // is handled here.
        if (requestCode == 111) {//相机权限请求
            // Granted: scanning starts. Denied: the tip is shown and the settings screen is
            // opened, as on devices below API 23.
            if (permissionUtils.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults)) {
                ScanQRManager.getInstance(getContext()).startScanQR();//扫二维码
            } else {
                UiUtil.showMessage(getString(R.string.mgpersonal_authorization_continue_tip));
                permissionUtils.openSetting(getActivity());
            }
        }
    }

    //申请android.permission.CAMERA权限
    public boolean checkPermission() {//检查权限
        // Returns true only when the camera is already allowed; otherwise, on API 23 and later, it
        // asks with request code 111 and returns false, and the answer comes back in
        // onRequestPermissionsResult.
        if (permissionUtils.requestSinglePermission(getActivity(), Manifest.permission.CAMERA)) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(PermissionUtils.CAMERA, 111);
        }
        return false;
    }


    //申请电话权限
    public boolean checkAuthorizePermission() {
        // Returns true only when the phone permissions are already allowed; every other path
        // returns false, and lazyLoad ignores the result either way.
        if (permissionUtils.requestMutiPermission(getActivity(), PermissionUtils.PHONE_HOME)) {
            return true;
        } else {
            SharedPreferencesHelper sharedPreferencesHelper;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sharedPreferencesHelper = SharedPreferencesHelper.getInstance(getActivity());
                int versionCode = sharedPreferencesHelper.getIntValue(KEY_VERSION_CODE);
                int versionCodeCur = AppUtil.getVersionCode(getActivity());
                // The dialog is considered only when the stored version code is at least the
                // current one; with a stored 120 and a current 120 it goes on, and with a stored
                // 110 and a current 120 it stops.
                if (versionCode >= versionCodeCur) {
                    isAuthoried = sharedPreferencesHelper.getBoolean(PersonalCenterMainFragment.KEY_AUTHORIZE, false);
                    if (!isAuthoried) {
                        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
                        // The dialog is shown only when no user is active or the user has no uid,
                        // and the flag is saved right after, so it is not shown again.
                        if (null == user || null == user.getUid()) {
                            new AuthorizeDialog(getActivity()).show();
                            sharedPreferencesHelper.setValue(KEY_AUTHORIZE, true);
                        }
                    }
                }
            }
        }
        return false;
    }


    @Override
    protected BaseObject createDataObject() {
        // No data object: this screen's data comes through the presenter and interactors instead.
        return null;
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void refreshUI(BaseObject baseObject, int requestCode) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        // Reports the change to UEMAgent, then saves the new state under the same key that
        // initSwitchState reads.
        UEMAgent.onCheckedChanged(this, compoundButton, state);
        SharedPreferencesHelper.getInstance(getContext())
                .setValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE,
                        state);
    }

    @Override
    public void showMemberInfoWithVipCheck(String memInfo, String user_name, boolean isVip, boolean beInVipTime) {

    }


    @Override
    public void onGGuestNewFollowUsersSuccess(String response) {
        // Reads the first entry of body.data; the attention view shows followersCount, and the
        // fans view shows fansCount. A missing body or an empty array throws, the exception is
        // printed, and both counts keep their old text.
        if (!TextUtils.isEmpty(response)){
            try {
                JSONObject jsonObject = new JSONObject(response);
                int followersCount = jsonObject.optJSONObject("body").getJSONArray("data").getJSONObject(0).optInt("followersCount");
                int fansCount = jsonObject.optJSONObject("body").getJSONArray("data").getJSONObject(0).optInt("fansCount");
                personalHeadTvAttentionAccount.setText(String.valueOf(followersCount));
                personalHeadTvFansAccount.setText(String.valueOf(fansCount));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGGuestNewFollowUsersFail() {

    }

    @Override
    public void onGGuestNewUserFavoriteSuccess(String response) {
        if (!TextUtils.isEmpty(response)){
            try {
                // body.data holds one count per requested user; the first is this user's.
                int count = new JSONObject(response).optJSONObject("body").getJSONArray("data").getJSONObject(0).optInt("count");
                // A missing count field gives 0 through optInt.
                personalHeadTvWatchAccount.setText(String.valueOf(count));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGGuestNewUserFavoriteFail() {

    }

    @Override
    public void onGGuestNewHasNewFansSuccess(String response) {
        if (!TextUtils.isEmpty(response)){
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Unlike the count calls, here body.data is a single object; a missing hasNewFans
                // reads as false and hides the dot.
                boolean hasNewFans = jsonObject.optJSONObject("body").optJSONObject("data").optBoolean("hasNewFans");
                if (hasNewFans){
                    personalHeadVRedDot.setVisibility(View.VISIBLE);//红点
                }else {
                    personalHeadVRedDot.setVisibility(View.GONE);//红点
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGGuestNewHasNewFansFail() {

    }

    @Override
    public void onGGuestNewUserVideosSuccess(String response) {
        if (!TextUtils.isEmpty(response)){
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The count is read from the top level of the reply, not from body.data; a missing
                // field shows 0.
                int count = jsonObject.optInt("count");
                personalHeadTvVideoAccount.setText(String.valueOf(count));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGGuestNewUserVideosFail() {

    }

}
