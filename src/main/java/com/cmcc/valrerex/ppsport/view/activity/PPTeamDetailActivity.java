/*
 * Shows one team's detail page: a header filled from a team-info request, plus a tab strip and
 * ViewPager whose pages come from a tab-list request. initView starts the tab request, then
 * initData reads the team id and name from launch params (or the router action's extra map) and
 * starts the info request when an id exists. The presenters call back into showTeamInfo and
 * showTeamTabs. showTeamTabs stores the filtered tabs in mTabs and attaches FragmentAdapter. The
 * adapter reads mTabs, mTeamId and mTeamName each time it builds a page, so it uses whatever
 * values the fields hold at that moment.
 */
package com.cmcc.valrerex.ppsport.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.cmcc.valrerex.ppsport.model.bean.PPTabBean;
import com.cmcc.valrerex.ppsport.model.bean.PPTeamInfoBean;
import com.cmcc.valrerex.ppsport.presenter.PPGetTeamTabsPresenter;
import com.cmcc.valrerex.ppsport.presenter.TeamInfoPresenter;
import com.cmcc.valrerex.ppsport.presenter.impl.PPGetTeamTabsPresenterImpl;
import com.cmcc.valrerex.ppsport.presenter.impl.TeamInfoPresenterImpl;
import com.cmcc.valrerex.ppsport.util.PPSportUtil;
import com.cmcc.valrerex.ppsport.view.fragment.PPPlayersFragment;
import com.cmcc.valrerex.ppsport.view.fragment.PPTeamInfoFragment;
import com.cmcc.valrerex.ppsport.view.fragment.PPTeamMatchListFragment;
import com.cmcc.valrerex.ppsport.view.fragment.PPVideoFragment;

import java.util.HashMap;
import java.util.List;

@Route(path = "/main/pptv_team_detail")
public class PPTeamDetailActivity extends BaseActivity
    implements TeamInfoPresenter.View, PPGetTeamTabsPresenter.View {

  /**
   * Tab type values matched in FragmentAdapter.getItem; a tab whose type matches none of these
   * gets a blank Fragment.
   */
  public static final String TYPE_VIDEO_LIST = "VIDEO_LIST";
  public static final String TYPE_PLAYER_LIST = "PLAYER_LIST";
  public static final String TYPE_MATCH_LIST = "MATCH_LIST";
  public static final String TYPE_TEAM_INFO = "TEAM_INFO";

  /**
   * Only PLATFORM_APP is ever compared; a tab with any other platform value, including H5 or null,
   * is shown as an H5 page from its url.
   */
  public static final String PLATFORM_APP = "APP";
  public static final String PLATFORM_H5 = "H5";
  private String mTeamId;
  private String mTeamName;

  @BindView(R.id.iv_team_icon) MGSimpleDraweeView mTeamIconIv;
  @BindView(R.id.tv_team_name_cn) TextView mTeamNameCnTv;
  @BindView(R.id.iv_team_nationality) MGSimpleDraweeView mTeamNationalityIv;
  @BindView(R.id.tv_team_name_en) TextView mTeamNameEnTv;
  @BindView(R.id.tv_app_title) TextView mAppTitle;
  @BindView(R.id.tv_team_info) TextView mTeamInfoTv;
  @BindView(R.id.tablayout) TabLayout mTablayout;
  @BindView(R.id.viewpager) ViewPager mViewpager;

  private TeamInfoPresenter mTeamInfoPresenter;

  /**
   * Filtered tab list written by showTeamTabs; the adapter indexes it by page position in getItem,
   * getCount and getPageTitle.
   */
  private List<PPTabBean.TabsBean> mTabs;

  @Override protected void initView() {
    setContentView(R.layout.activity_pp_team_detail);
    // The tab request does not depend on mTeamId, so it can start before initData reads the
    // params.
    requestTabs();
    initData();
  }

  private void requestTabs() {
    PPGetTeamTabsPresenterImpl presenter = new PPGetTeamTabsPresenterImpl(
      ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this,
      getNetworkManager());
    presenter.getTeamTabs();
  }

  private void initData() {
    mTeamId = (String) getParam(1);
    mTeamName = (String) getParam(2);
    // The fallback runs only when both params are missing; if just one is present, the other stays
    // null and the extra map is not read.
    if (mTeamId == null && mTeamName == null) {
      // Fall back to the router action's extra params
      ActionBean actionBean = (ActionBean) getParam(4096);
      if (actionBean != null) {
        HashMap<String, String> extra = actionBean.params.extra;
        if (extra != null) {
          mTeamId = extra.get("teamId");
          mTeamName = extra.get("teamName");
        }
      }
    }

    // An empty or null name leaves the title as the layout sets it.
    if (!TextUtils.isEmpty(mTeamName)) {
      mAppTitle.setText(mTeamName);
    }

    // Without a team id no info request is made, so the header keeps its layout content.
    if (!TextUtils.isEmpty(mTeamId)) {
      mTeamInfoPresenter = new TeamInfoPresenterImpl(
        ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), this,
        getNetworkManager());

      mTeamInfoPresenter.getTeamInfo(mTeamId);
    }
  }

  @Override public boolean isBindParam() {
    return true;
  }

  @OnClick(R.id.iv_team_back) public void onViewClicked() {
    finish();
  }

  @Override
  public void showTeamInfo(PPTeamInfoBean ppTeamInfoBean) {

    // A null response or body leaves the header unchanged.
    if (ppTeamInfoBean == null) {
      return;
    }

    PPTeamInfoBean.BodyBean body = ppTeamInfoBean.getBody();
    if (body == null) {
      return;
    }

    // Each header field is set only when its value is non-empty, so missing data keeps the
    // previous text or image.
    String teamLogo = body.getTeamLogo();
    if (!TextUtils.isEmpty(teamLogo)) {
      mTeamIconIv.setImageURI(teamLogo);
    }

    String teamName = body.getTeamName();
    if (!TextUtils.isEmpty(teamName)) {
      mTeamNameCnTv.setText(teamName);
    }

    String teamEnName = body.getTeamEnName();
    if (!TextUtils.isEmpty(teamEnName)) {
      mTeamNameEnTv.setText(teamEnName);
    }

    String countryLogo = body.getCountryLogo();
    if (!TextUtils.isEmpty(countryLogo)) {
      mTeamNationalityIv.setImageURI(countryLogo);
    }

    // Joins setup time, country and city with "/", adding the separator only when text is already
    // present, so there is never a leading or doubled slash: setup "1990", no country, city "X"
    // gives "1990/X".
    StringBuilder teamInfo = new StringBuilder();
    String setupTime = body.getSetupTime();
    if (!TextUtils.isEmpty(setupTime)) {
      teamInfo.append(setupTime);
    }

    String countryName = body.getCountryName();
    if (!TextUtils.isEmpty(countryName)) {
      if (teamInfo.length() > 0) {
        teamInfo.append("/");
      }
      teamInfo.append(countryName);
    }

    String cityName = body.getCityName();
    if (!TextUtils.isEmpty(cityName)) {
      if (teamInfo.length() > 0) {
        teamInfo.append("/");
      }
      teamInfo.append(cityName);
    }

    // If all three parts are empty the info text is not touched.
    if (teamInfo.length() > 0) {
      String info = teamInfo.toString();
      mTeamInfoTv.setText(info);
    }
  }

  @Override public void getTeamInfoFail(String error) {

  }

  @Override protected BaseObject createDataObject() {
    return null;
  }

  @Override public void refreshUI(BaseObject data, int requestCode) {

  }

  @Override
  public void showProgress() {

  }

  @Override
  public void hideProgress() {

  }

  @Override
  public void showError(String errMsg) {

  }

  @Override
  public void showTeamTabs(PPTabBean ppTabBean) {
    if (ppTabBean == null) {
      return;
    }

    mTabs = ppTabBean.getTabs();
    // Tabs are filtered before the empty check, so a list whose entries are all removed attaches
    // no adapter and the pager stays empty.
    mTabs = PPSportUtil.removeNotShowMenu(mTabs);

    if (mTabs == null || mTabs.size() == 0) {
      return;
    }

    FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
    mViewpager.setAdapter(adapter);
    // The tab strip takes its labels from FragmentAdapter.getPageTitle.
    mTablayout.setupWithViewPager(mViewpager);
  }

  @Override
  public void getTeamTabsFail(String error) {

  }

  /**
   * The state pager adapter builds pages on demand through getItem and may drop and rebuild them,
   * so getItem can run more than once for the same position.
   */
  private class FragmentAdapter extends FragmentStatePagerAdapter {

    FragmentAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public Fragment getItem(int position) {
      PPTabBean.TabsBean tabsBean = mTabs.get(position);
      // A null entry still takes a page slot, filled with a blank Fragment.
      if (tabsBean == null) {
        return new Fragment();
      }

      String type = tabsBean.getType();
      // A null type is mapped to "" because switching on a null String throws
      // NullPointerException; "" falls through to default.
      switch (type == null ? "" : type) {
        case TYPE_VIDEO_LIST:
          if (PLATFORM_APP.equals(tabsBean.getPlatform())) {
            PPTabBean.TabsBean.ExtraBean extra = tabsBean.getExtra();
            // An APP video tab needs its extra; its packId is passed as the channel name, and
            // without the extra the page is blank.
            if (extra != null) {
              String channelName = extra.getPackId();
              return PPVideoFragment.newInstance(mTeamName, channelName);
            } else {
              return new Fragment();
            }
          } else {
            String url = tabsBean.getUrl();
            // Non-APP tabs of every type open the tab url through PPSportUtil.showH5Page with the
            // team id.
            return PPSportUtil.showH5Page(url, mTeamId);
          }
        case TYPE_PLAYER_LIST:
          if (PLATFORM_APP.equals(tabsBean.getPlatform())) {
            return PPPlayersFragment.newInstance(mTeamId);
          } else {
            String url = tabsBean.getUrl();
            return PPSportUtil.showH5Page(url, mTeamId);
          }
        case TYPE_MATCH_LIST:
          if (PLATFORM_APP.equals(tabsBean.getPlatform())) {
            return PPTeamMatchListFragment.newInstance(mTeamId);
          } else {
            String url = tabsBean.getUrl();
            return PPSportUtil.showH5Page(url, mTeamId);
          }
        case TYPE_TEAM_INFO:
          if (PLATFORM_APP.equals(tabsBean.getPlatform())) {
            return PPTeamInfoFragment.newInstance(mTeamId);
          } else {
            String url = tabsBean.getUrl();
            return PPSportUtil.showH5Page(url, mTeamId);
          }
        default:
          return new Fragment();
      }
    }

    @Override public int getCount() {
      return mTabs == null ? 0 : mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Returns "" instead of null for a missing list or entry; the tab name itself may still be
      // null.
      if (mTabs == null) {
        return "";
      }
      PPTabBean.TabsBean tabsBean = mTabs.get(position);
      if (tabsBean == null) {
        return "";
      }
      return tabsBean.getName();
    }
  }

  @Override public String getPageId() {
    return "PPTV_TEAM_DETAIL";
  }

}
