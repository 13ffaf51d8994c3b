/*
 * Shows a player's header (photo, names, flag and an age/team/number/position line) and a tabbed
 * ViewPager of pages for that player. On start it sends the tab request, then resolves the player
 * id from router params or an ActionBean's extras and, if one is found, sends the player info
 * request. Results come back through the View callbacks showPlayerTabs and showPlayerInfo. The tab
 * result is filtered to visible tabs, kept in mTabs and given to the inner FragmentAdapter, which
 * picks a native or web fragment for each tab by its type and platform. The failure and progress
 * callbacks do nothing.
 */
package com.cmcc.valrerex.ppsport.view.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.ppsport.model.bean.PPPlayerInfoBean;
import com.cmcc.valrerex.ppsport.model.bean.PPTabBean;
import com.cmcc.valrerex.ppsport.presenter.PPGetPlayerTabsPresenter;
import com.cmcc.valrerex.ppsport.presenter.PlayerInfoPresenter;
import com.cmcc.valrerex.ppsport.presenter.impl.PPGetPlayerTabsPresenterImpl;
import com.cmcc.valrerex.ppsport.presenter.impl.PlayerInfoPresenterImpl;
import com.cmcc.valrerex.ppsport.util.PPSportUtil;
import com.cmcc.valrerex.ppsport.view.fragment.PPPlayerInfoFragment;
import com.cmcc.valrerex.ppsport.view.fragment.PPVideoFragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * PPTV体育 球员详情页面
 */
@Route(path = "/main/pptv_player_detail")
public class PPPlayerDetailActivity extends BaseActivity implements PlayerInfoPresenter.View, PPGetPlayerTabsPresenter.View {
    /**
     * Tab type values matched in FragmentAdapter.getItem; any other type gets a blank page.
     */
    public static final String TYPE_PLAYER_INFO = "PLAYER_INFO";//基本资料
    public static final String TYPE_VIDEO_LIST = "VIDEO_LIST";//视频列表
    public static final String TYPE_PLAYER_DATA = "PLAYER_DATA";//球员数据;
    /**
     * Platform values. Only an exact APP match builds a native page; any other value opens the tab
     * URL in the web fragment.
     */
    public static final String PLATFORM_APP = "APP";
    public static final String PLATFORM_H5 = "H5";
    @BindView(R.id.iv_player_icon)
    MGSimpleDraweeView mPlayerIconIv;
    @BindView(R.id.tv_player_name_cn)
    TextView mPlayerNameCnTv;
    @BindView(R.id.iv_player_nationality)
    MGSimpleDraweeView mPlayerNationalityIv;
    @BindView(R.id.tv_player_name_en)
    TextView mPlayerNameEnTv;
    @BindView(R.id.tv_player_info)
    TextView mPlayerInfoTv;
    @BindView(R.id.iv_team_back)
    ImageView ivTeamBack;
    @BindView(R.id.tv_palyer_title)
    TextView mPlayerTitleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Created only when a player id is found, and null otherwise.
     */
    private PlayerInfoPresenter mPlayerInfoPresenter;
    private String mPlayerId;
    private String mPlayerName;
    /**
     * Visible tabs from the last tab response. FragmentAdapter reads this list for its count,
     * titles and pages.
     */
    private List<PPTabBean.TabsBean> mTabs;

    @Override
    protected void initView() {
        // The layout is set before initData writes the name into mPlayerTitleTv.
        setContentView(R.layout.activity_pp_player_detail);
        // Tabs are requested before the id is resolved. Pages read mPlayerId and mPlayerName only
        // when the adapter builds them, so both must be set by then.
        requestTabs();
        initData();
    }

    private void requestTabs() {
        // The presenter is held only in a local variable. Its results reach this activity through
        // the PPGetPlayerTabsPresenter.View callbacks.
        PPGetPlayerTabsPresenter getPlayerTabsPresenter = new PPGetPlayerTabsPresenterImpl(ThreadExecutor.getInstance(),
                MainThreadImpl.getInstance(), this, getNetworkManager());
        getPlayerTabsPresenter.getPlayerTabs();
    }

    private void initData() {
        // Id and name are read first from RouterParams, keyed by this class's full name with slots
        // 1 and 2.
        mPlayerId = (String) RouterParams.getInstance()
                .getParam("com.cmcc.valrerex.ppsport.view.activity.PPPlayerDetailActivity", 1);
        mPlayerName = (String) RouterParams.getInstance()
                .getParam("com.cmcc.valrerex.ppsport.view.activity.PPPlayerDetailActivity", 2);
        // The code falls back to the routed ActionBean's extras only when both values are absent.
        // If just one is present, the other stays null.
        if (mPlayerId == null && mPlayerName == null) {
            ActionBean actionBean = (ActionBean) getParam(4096);
            if (actionBean != null) {
                HashMap<String, String> extra = actionBean.params.extra;
                if (extra != null) {
                    mPlayerId = extra.get("playerId");
                    mPlayerName = extra.get("playerName");
                }
            }
        }
        // The toolbar title uses the passed-in name. showPlayerInfo later fills the header name
        // fields from the server data.
        if (!TextUtils.isEmpty(mPlayerName)) {
            mPlayerTitleTv.setText(mPlayerName);
        }
        // Without an id, no info request is sent and the header keeps its layout defaults.
        if (!TextUtils.isEmpty(mPlayerId)) {
            mPlayerInfoPresenter = new PlayerInfoPresenterImpl(ThreadExecutor.getInstance(),
                    MainThreadImpl.getInstance(), this, getNetworkManager());
            mPlayerInfoPresenter.getPlayerInfo(mPlayerId);
        }
    }

    @Override
    public void showPlayerInfo(PPPlayerInfoBean data) {
        // Each header field is set only when its value is non-empty, so missing data leaves the
        // field's existing content in place.
        if (data == null) {
            return;
        }
        String imageUrl = data.getPlayerLogo();
        if (!TextUtils.isEmpty(imageUrl)) {
            mPlayerIconIv.setImageURI(imageUrl);
        }
        String playerName = data.getPlayerName();
        if (!TextUtils.isEmpty(playerName)) {
            mPlayerNameCnTv.setText(playerName);
        }
        String playerEnName = data.getPlayerEnName();
        if (!TextUtils.isEmpty(playerEnName)) {
            mPlayerNameEnTv.setText(playerEnName);
        }
        String flagUrl = data.getCountryLogo();
        if (!TextUtils.isEmpty(flagUrl)) {
            mPlayerNationalityIv.setImageURI(flagUrl);
        }
        // Builds the info line from age, team, number and position, adding "/" only between parts
        // that are present. For example, age 28, no team, number 10 and position Forward gives
        // "28" plus the age unit, then "/10" plus the date-unit string, then "/Forward".
        StringBuilder stringBuilder = new StringBuilder();
        String age = birthdayToAge(data.getBirthday());
        if (!TextUtils.isEmpty(age)) {
            stringBuilder.append(age);
            stringBuilder.append(getString(R.string.app_age_unit));
        }
        String teamName = data.getTeamName();
        if (!TextUtils.isEmpty(teamName)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("/");
            }
            stringBuilder.append(teamName);
        }
        String num = data.getPlayerNum();
        if (!TextUtils.isEmpty(num)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("/");
            }
            stringBuilder.append(num);
            stringBuilder.append(getString(R.string.app_date_unit));
        }
        String position = data.getPosition();
        if (!TextUtils.isEmpty(position)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("/");
            }
            stringBuilder.append(position);
        }
        // If every part is empty, the text view keeps its existing text.
        if (stringBuilder.length() > 0) {
            mPlayerInfoTv.setText(stringBuilder.toString());
        }
    }

    /**
     * Returns the age in whole years as text, or "" when it cannot be worked out.
     */
    private String birthdayToAge(String birthday) {
        String age = "";
        // The string needs more than four characters. The first four are parsed as the year, and
        // the rest, such as month and day, is ignored.
        if (birthday != null && birthday.length() > 4) {
            try {
                int year = Integer.parseInt(birthday.substring(0, 4));
                Calendar cal = Calendar.getInstance();
                int yearNow = cal.get(Calendar.YEAR);
                // The result is the current calendar year minus the parsed year, turned into a
                // string by concatenation.
                age = yearNow - year + "";
            } catch (Exception e) {
                e.printStackTrace();
                age = "";
            }
        }
        return age;
    }

    /**
     * The back arrow only finishes the activity.
     */
    @OnClick(R.id.iv_team_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject data, int requestType) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected boolean isBindParam() {
        return true;
    }

    @Override
    public String getPageId() {
        return "PPTV_PLAYER_DETAIL";
    }

    @Override
    public void showPlayerTabs(PPTabBean data) {
        // Null data or an empty list of visible tabs leaves the pager without an adapter, so no
        // tabs are shown.
        if (data == null) {
            return;
        }
        mTabs = PPSportUtil.removeNotShowMenu(data.getTabs());
        if (mTabs == null || mTabs.size() == 0) {
            return;
        }
        // Each call sets a new adapter, and setupWithViewPager then rebuilds the tab strip from
        // the adapter's page titles.
        PPPlayerDetailActivity.FragmentAdapter fragmentAdapter = new PPPlayerDetailActivity.FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void getPlayerTabsFail(String msg) {

    }

    @Override
    public void getPlayerInfoFail(String msg) {

    }

    /**
     * Builds pager pages from mTabs. As a FragmentStatePagerAdapter it may drop off-screen pages
     * and call getItem again to rebuild them.
     */
    private class FragmentAdapter extends FragmentStatePagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // mTabs is non-null and non-empty here, because the adapter is created only after that
            // check in showPlayerTabs.
            PPTabBean.TabsBean bean = mTabs.get(position);
            if (bean == null) {
                return new Fragment();
            }
            String type = bean.getType();

            Fragment fragment = null;
            // Chooses the page first by tab type, then by platform. APP builds a native fragment,
            // and any other platform opens the tab URL in the web fragment with the player id.
            switch (type) {
                case TYPE_PLAYER_INFO:
                    if (bean.getPlatform().equals(PLATFORM_APP)) {
                        fragment = PPPlayerInfoFragment.newInstance(mPlayerId);
                    } else {
                        fragment = PPSportUtil.showH5Page(bean.getUrl(), mPlayerId);
                    }
                    break;
                case TYPE_VIDEO_LIST:
                    if (bean.getPlatform().equals(PLATFORM_APP)) {
                        // The native video page needs the pack id from the tab's extra. Without an
                        // extra, a blank fragment is shown.
                        PPTabBean.TabsBean.ExtraBean extraBean = bean.getExtra();
                        if (extraBean != null) {
                            fragment = PPVideoFragment.newInstance(mPlayerName, extraBean.getPackId());
                        } else {
                            fragment = new Fragment();
                        }
                    } else {
                        fragment = PPSportUtil.showH5Page(bean.getUrl(), mPlayerId);
                    }
                    break;
                case TYPE_PLAYER_DATA:
                    if (bean.getPlatform().equals(PLATFORM_APP)) {
                        fragment = new Fragment();//做原生
                    } else {
                        fragment = PPSportUtil.showH5Page(bean.getUrl(), mPlayerId);
                    }
                    break;
                default:
                    fragment = new Fragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {

            // The count is null-safe, although the adapter is set only once mTabs has items.
            return mTabs == null ? 0 : mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mTabs == null) {
                return "";
            }
            // Guards against a null entry, although removeNotShowMenu already drops null entries.
            PPTabBean.TabsBean bean = mTabs.get(position);
            if (bean == null) {
                return "";
            }

            return bean.getName();

        }
    }
}
