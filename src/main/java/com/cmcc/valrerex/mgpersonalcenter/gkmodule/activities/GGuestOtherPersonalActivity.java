/*
 * Shows a profile page for the user whose id arrives as router parameter 1. initView reads that
 * id, binds the header views, builds the tab pager and creates a presenter. It then asks the
 * presenter for the profile and the new-fan count, which come back through showGGuestUserInfo,
 * showGGuestVideoInfo and showGGuestNewFanNum. When the id matches the active account, the pager
 * holds four tabs instead of one. The activity is registered on the default EventBus from
 * onCreateBM to onDestroyBM, so an upload event can switch it to the upload tab. Taps on the
 * header areas open other pages through the router.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.eventbus.GKUploadEvent;
import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestUserInfoModel;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.GGuestPersonalViewpagerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.fragment.GGuestPersonalVideoItemFragment;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.fragment.GGuestPersonalVideoUploadItemFragment;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl.GGuestPersonalPresenterImpl;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.GGuestPersonalPresenter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description G用户主页
 */
@Route(path = "/personal/othergguestpersonal")
public class GGuestOtherPersonalActivity extends BaseActivity implements GGuestPersonalPresenter.View {
    /**
     * Assigned in initHeaderView. All view fields stay null when initView returns early because
     * parameter 1 is missing.
     */
    WithoutHolderMGSimpleDraweeView mGGuestPersonalHead;
    TextView mGGuestPersonalName;
    TextView mGGuestPersonalDetail;
    TextView mGGuestPersonalVideoNum;
    TextView mGGuestPersonalLevel;
    TextView mGGuestPersonalAttation;
    TextView mGGuestPersonalFansNum;
    TextView mGGuestPersonalNewFansNum;
    RelativeLayout mGGuestFollowRelat;
    RelativeLayout mGGuestStarRelat;
    RelativeLayout mGGuestFansRelat;
    TabLayout mGGuestPersonalTabLayout;
    ViewPager mGGuestPersonalViewPager;
    TextView mGGuestName;
    RelativeLayout mGGuestEditGGuestInfo;
    /**
     * Static, so one value is shared by every instance of this activity and holds the id from
     * whichever instance ran initView last. The fragments and the presenter receive the id as an
     * argument when they are created.
     */
    public static String mGGuestId;
    private GGuestPersonalPresenter mGGuestPersonalPresenter;
    /**
     * Holds the last non-null model passed to showGGuestUserInfo.
     */
    private GGuestUserInfoModel mGGuestUserInfoModel;
    private GGuestPersonalViewpagerAdapter gGuestPersonalViewpagerAdapter;
    Context mContext;
    /**
     * The raw level string from the profile. It is forwarded as parameter 2 when the star area is
     * tapped, and it is null until the profile arrives.
     */
    private String gkStar;
    /**
     * Page selected when the pager is built. Nothing in this class assigns it, so the first tab is
     * shown.
     */
    private int currentItem = 0;

    @Override
    public void showProgress() {
        lockUI("");
    }

    @Override
    public void hideProgress() {
        unlockUI();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void refreshUI(BaseObject bo, int webTag) {

    }

    @Override
    public void showGGuestUserInfo(GGuestUserInfoModel gGuestUserInfoModel) {
        // A null model is ignored, so the header keeps whatever it showed before.
        if (gGuestUserInfoModel != null) {
            mGGuestUserInfoModel = gGuestUserInfoModel;
            mGGuestPersonalFansNum.setText(gGuestUserInfoModel.getmGGuestFansNum());
            // The label gets a prefix and gkStar keeps the bare value. For example, a level of "5"
            // shows "Lv5" and stores "5".
            mGGuestPersonalLevel.setText("Lv" + gGuestUserInfoModel.getmGGuestLevel());
            gkStar = gGuestUserInfoModel.getmGGuestLevel();
            // Line breaks are removed so the name stays on one line; "Ann\nLee" is shown as
            // "AnnLee".
            mGGuestPersonalName.setText(gGuestUserInfoModel.getmGGuestName().replace("\n", ""));
            mGGuestPersonalHead.setImageURI(gGuestUserInfoModel.getmGGuestHeadImage());
            // A null or empty description falls back to the placeholder text below.
            if (gGuestUserInfoModel != null && !TextUtils.isEmpty(gGuestUserInfoModel.getmGGuestDetail())) {
                mGGuestPersonalDetail.setText(gGuestUserInfoModel.getmGGuestDetail());
            } else {
                mGGuestPersonalDetail.setText("TA什么也没写");
            }
            mGGuestPersonalAttation.setText(gGuestUserInfoModel.getmGGuestAttation());
        }
    }

    @Override
    public void showGGuestVideoInfo(Vector dataList, int allvideos) {
        // Only the total count is shown; the list itself is not used here. For example, 12 becomes
        // the text "12".
        mGGuestPersonalVideoNum.setText(allvideos + "");
    }

    @Override
    public void showGGuestNewFanNum(String newFansNum) {

        // The badge shows only for a non-empty value that is not exactly "0". An empty string or
        // "0" hides it, while a string such as "00" still shows.
        if (!TextUtils.isEmpty(newFansNum) && !Integer.toString(0).equals(newFansNum)) {
            mGGuestPersonalNewFansNum.setVisibility(View.VISIBLE);
            mGGuestPersonalNewFansNum.setText(newFansNum);
        } else {
            mGGuestPersonalNewFansNum.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // Registration here and unregistration in onDestroyBM limit onHandlerEvent to this
        // activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_g_guest_other_personal);

        // Without parameter 1, only the layout is shown. No listeners are attached and no
        // presenter is created, so onResumeBM does nothing and onHandlerEvent fails its null check
        // on the pager.
        if (getParam(1) == null) {
            return;
        }

        // String.valueOf accepts any parameter type; for example, a Long 42 becomes "42".
        mGGuestId = String.valueOf(getParam(1));
        // mContext must be set before the next two calls, because both pass it to UserService to
        // compare the id with the active account.
        mContext = this;
        initHeaderView();
        initVideoView();

        // The presenter is created once and receives the activity twice, along with the executors,
        // the network manager and the profile id.
        if (mGGuestPersonalPresenter == null) {
            mGGuestPersonalPresenter = new GGuestPersonalPresenterImpl(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this, this, getNetworkManager(), mGGuestId);
        }

        // Both requests complete through the View callbacks above, which fill the header.
        mGGuestPersonalPresenter.initGGuestPersonalView();
        mGGuestPersonalPresenter.getNewFanNum();
    }

    private void initVideoView() {

        mGGuestPersonalTabLayout = (TabLayout) findViewById(R.id.g_guset_personal_tabLayout);
        mGGuestPersonalViewPager = (ViewPager) findViewById(R.id.g_guset_personal_viewPager);

        List<Fragment> fragmentList = new ArrayList<>();
        // Tab 0 is always present. Viewing one's own id adds a type "1" list, the upload fragment
        // at index 2 and a type "3" list, giving four tabs; any other id gives one.
        fragmentList.add(GGuestPersonalVideoItemFragment.newInstance("0", mGGuestId));
        if (TextUtils.equals(mGGuestId, UserService.getInstance(mContext).getActiveAccountInfo().getUid())) {
            fragmentList.add(GGuestPersonalVideoItemFragment.newInstance("1", mGGuestId));
            fragmentList.add(GGuestPersonalVideoUploadItemFragment.newInstance());
            fragmentList.add(GGuestPersonalVideoItemFragment.newInstance("3", mGGuestId));
        }

        gGuestPersonalViewpagerAdapter = new GGuestPersonalViewpagerAdapter(getSupportFragmentManager(), fragmentList);
        mGGuestPersonalViewPager.setAdapter(gGuestPersonalViewpagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views have to
        // be applied after it.
        mGGuestPersonalTabLayout.setupWithViewPager(mGGuestPersonalViewPager);
        gGuestPersonalViewpagerAdapter.setCustomTabView(mGGuestPersonalTabLayout, TextUtils.equals(mGGuestId, UserService.getInstance(mContext).getActiveAccountInfo().getUid()));
        // Marks tab 0 as selected. The page-change listener below updates the marking on later
        // page switches.
        gGuestPersonalViewpagerAdapter.setCustomTabImgView(mGGuestPersonalTabLayout, 0);
        mGGuestPersonalViewPager.setCurrentItem(currentItem);
        // A limit equal to the tab count (1 or 4) keeps every fragment alive, so switching tabs
        // does not rebuild them.
        mGGuestPersonalViewPager.setOffscreenPageLimit(fragmentList.size());
        mGGuestPersonalViewPager.addOnPageChangeListener(mGGuestPersonalViewPagerPageChangeListener);
    }


    private void initHeaderView() {
        mGGuestPersonalHead = (WithoutHolderMGSimpleDraweeView) findViewById(R.id.g_guest_personal_head);
        mGGuestPersonalName = (TextView) findViewById(R.id.g_guset_personal_name);
        mGGuestPersonalDetail = (TextView) findViewById(R.id.g_guset_personal_detail);
        mGGuestPersonalVideoNum = (TextView) findViewById(R.id.g_guset_personal_video_title_data_0);
        mGGuestPersonalLevel = (TextView) findViewById(R.id.g_guset_personal_video_title_data_1);
        mGGuestPersonalAttation = (TextView) findViewById(R.id.g_guset_personal_video_title_data_2);
        mGGuestPersonalFansNum = (TextView) findViewById(R.id.g_guset_personal_video_title_data_3);
        mGGuestPersonalNewFansNum = (TextView) findViewById(R.id.g_guset_personal_video_fan_data_3);
        mGGuestEditGGuestInfo = (RelativeLayout) findViewById(R.id.g_guset_personal_title_0);
        mGGuestFollowRelat = (RelativeLayout) findViewById(R.id.g_guset_personal_follow);
        mGGuestStarRelat = (RelativeLayout) findViewById(R.id.g_guset_personal_star);
        mGGuestFansRelat = (RelativeLayout) findViewById(R.id.g_guset_personal_fans);
        RelativeLayout otherPersonalLayout = (RelativeLayout) findViewById(R.id.g_other_guest_personal);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.collapsing_toolbar_layout_appbar);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.bg_my_g_head_title_relative);
        mGGuestName = (TextView) findViewById(R.id.other_user_name);

        // The four header areas share the activity's onClick, which tells them apart by view id.
        mGGuestEditGGuestInfo.setOnClickListener(this);
        mGGuestFollowRelat.setOnClickListener(this);
        mGGuestFansRelat.setOnClickListener(this);
        mGGuestStarRelat.setOnClickListener(this);

        otherPersonalLayout.setVisibility(View.VISIBLE);
        // The section title reads "我的视频" for the active account's own id and "Ta的视频" for anyone
        // else.
        if (TextUtils.equals(mGGuestId, UserService.getInstance(mContext).getActiveAccountInfo().getUid())) {
            mGGuestName.setText("我的视频");
        } else {
            mGGuestName.setText("Ta的视频");
        }
        titleLayout.setVisibility(View.GONE);

    }


    @OnClick(R.id.back_g_guest_personal)
    public void onClickBackGGuest() {
        finish();
    }


    /**
     * Opens the upload page through the router with gktype "0" and the caller path as extras. It
     * then stores true under the click read-point key in shared preferences.
     */
    public void onClickToUpload() {
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "GK_UPLOAD_PAGE";
        actionBean.params.extra.put("gktype", "0");
        actionBean.params.extra.put("customFrom", "/personal/gguestpersonal");
        RouterRule.getInstance().processAction(this, actionBean);

        SharedPreferencesHelper.getInstance(this).setValue(BaseSharedPreferenceHolder.GGuestKey.KEY_GK_CLICK_READ_POINT, true);
    }

    public void onClickToUploadN() {
        onClickToUpload();
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to UEMAgent before it is dispatched.
        UEMAgent.onClick(v);
        if (v.getId() == R.id.g_guset_personal_title_0) {
            // Opens the home page of the active account rather than of mGGuestId. Nothing happens
            // when that account has an empty uid.
            User user = UserService.getInstance(this).getActiveAccountInfo();
            if (!TextUtils.isEmpty(user.getUid())) {
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity", 1, user.getUid());
                actionBean.params.pageID = "G_GUEST";
                RouterRule.getInstance().processAction(ApplicationContext.application, actionBean);
            }
        } else if (v.getId() == R.id.g_guset_personal_follow) {

            // Follow list: router parameter 1 is set to 1 and parameter 2 to "true" before the
            // jump.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "GK_FOLLOW";
            RouterParams.getInstance().putParam("com.cmcc.cmvideo.mgpersonalcenter.gkmodule.activities.GKMyFollowActivity", 1, 1);
            RouterParams.getInstance().putParam("com.cmcc.cmvideo.mgpersonalcenter.gkmodule.activities.GKMyFollowActivity", 2, "true");
            RouterRule.getInstance().processAction(this, actionBean);

        } else if (v.getId() == R.id.g_guset_personal_fans) {
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "GK_FAN";
            RouterParams.getInstance().putParam("com.cmcc.cmvideo.mgpersonalcenter.gkmodule.activities.GKMyFansActivity", 1, 1);
            RouterRule.getInstance().processAction(this, actionBean);

        } else if (v.getId() == R.id.g_guset_personal_star) {

            // The stored level string goes with the jump as parameter 2, so it is null if the
            // profile has not loaded yet.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            actionBean.params.pageID = "GK_PLAY";
            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKPlayActivity", 1, 2);
            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKPlayActivity", 2, gkStar);
            RouterRule.getInstance().processAction(this, actionBean);
        }
    }

    @Override
    public void onResumeBM() {
        // The presenter is null when initView returned early; otherwise it is resumed on each
        // return to the page.
        if (mGGuestPersonalPresenter != null) {
            mGGuestPersonalPresenter.resume();
        }
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Subscribe
    public void onHandlerEvent(GKUploadEvent event) {
        // Acts only when the pager has more than two pages, which happens only on one's own
        // profile with four tabs. It then scrolls smoothly to index 2 and tells the upload
        // fragment to run its cloud check.
        if (event.getType() == GKUploadEvent.KEY_SKIP_TO_UPLOAD_PAGE && mGGuestPersonalViewPager != null && mGGuestPersonalViewPager.getAdapter() != null
                && mGGuestPersonalViewPager.getAdapter().getCount() > 2) {
            mGGuestPersonalViewPager.setCurrentItem(2, true);
            Fragment fragment = ((GGuestPersonalViewpagerAdapter) mGGuestPersonalViewPager.getAdapter()).getItem(2);
            // The type check guards against a different fragment sitting at index 2.
            if (fragment instanceof GGuestPersonalVideoUploadItemFragment) {
                ((GGuestPersonalVideoUploadItemFragment) fragment).checkMiGuCloudInit(true);
            }
        }
    }

    private ViewPager.OnPageChangeListener mGGuestPersonalViewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int i) {
            // Moves the selected tab marking to the page just chosen; the null check covers a
            // switch before the adapter is set.
            if (gGuestPersonalViewpagerAdapter != null) {
                gGuestPersonalViewpagerAdapter.setCustomTabImgView(mGGuestPersonalTabLayout, i);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

}
