/*
 * Hosts a two-page match schedule: a TabLayout and a ViewPager show two WCMatchListFragment pages,
 * and a RadioGroup with two buttons mirrors the selected page. setupView reads the id argument,
 * clears leftover list fragments, and builds the pages through getListFragment and the adapter. It
 * then wires the listeners so that a swipe checks the matching button and a checked button moves
 * the pager.
 */
package com.cmcc.valrerex.layout.mainfragment.ppsport;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.HomeFragment;
import com.cmcc.valrerex.layout.mainfragment.WCMatchListFragment;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainMatchScheduleFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private TabLayout mMainMatchScheduleTabLayout;
    private ViewPager mMainMatchScheduleViewPager;
    /**
     * Updated by onPageSelected; setupView opens the pager at this page.
     */
    private int currentItem = 0;                                                    //开始请求的位置
    /**
     * Also the number of pages getListFragment builds, so 2 gives the all and hot pages and keeps
     * both alive off screen; the two title strings and initRadioGroup expect exactly two pages.
     */
    private int limitPage = 2; // 设置缓存多少容量
    public static final String ARG_ID = "id";
    private String mId;

    RadioButton mMatchScheduleRadioButtonAll;
    RadioButton mMatchScheduleRadioButtonHot;
    RadioGroup mMatchScheduleRadioGroup;
    /**
     * Handed to each page when getListFragment builds it, so setInitParams must be called before
     * setupView.
     */
    public JSONObject initParams;

    public void setInitParams(JSONObject init) {
        initParams = init;
    }

    @Override
    public void refreshUI(BaseObject obj, int action) {

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_match_schedule_layout2;
    }

    /**
     * Order must match page order: index 0 is the all tab and index 1 the hot tab, matching pageid
     * 0 and 1 and the two radio buttons.
     */
    private String[] getTitleArray() {
        return new String[]{getResources().getString(R.string.strings_main_match_schedule_all),
                getResources().getString(R.string.strings_main_match_schedule_hot)};
    }

    @Override
    protected void setupView() {
        if (getArguments() != null) {
            mId = (String) getArguments().get(ARG_ID);
        }
        mMainMatchScheduleTabLayout = (TabLayout) mRootView
                .findViewById(R.id.main_match_schedule_tb);
        mMainMatchScheduleViewPager = (ViewPager) mRootView
                .findViewById(R.id.main_match_schedule_vp);
        mMatchScheduleRadioButtonAll = (RadioButton) mRootView.findViewById(R.id.main_match_schedule_rb_all);
        mMatchScheduleRadioButtonHot = (RadioButton) mRootView.findViewById(R.id.main_match_schedule_rb_hot);
        mMatchScheduleRadioGroup = (RadioGroup) mRootView.findViewById(R.id.main_match_schedule_rg);
        // Removes WCMatchListFragment instances the child manager already holds, such as ones
        // restored with saved state, so only the freshly built pages remain under the new adapter.
        List<Fragment> listFragment = getChildFragmentManager().getFragments();
        if (listFragment != null) {
            for (Fragment fragment : listFragment) {
                if (fragment instanceof WCMatchListFragment) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                }
            }
        }
        // 与ViewPager绑定
        mMainMatchScheduleTabLayout.setupWithViewPager(mMainMatchScheduleViewPager);

        final MainMatchScheduleViewpagerAdapter adapter = new MainMatchScheduleViewpagerAdapter(getChildFragmentManager()
                , getListFragment(), getTitleArray());
        // 为ViewPager设置Adapter
        mMainMatchScheduleViewPager.setAdapter(adapter);
        // Runs after setAdapter so the TabLayout, already bound to the pager, holds one tab per
        // page for the custom views.
        adapter.setCustomTabView(mMainMatchScheduleTabLayout);
        // 需要这么一行设置起始的位置没设置默认从第一个开始
        mMainMatchScheduleViewPager.setCurrentItem(currentItem);
        mMainMatchScheduleViewPager.setOffscreenPageLimit(limitPage);
        mMainMatchScheduleViewPager.addOnPageChangeListener(pageChangeListener);
        mMatchScheduleRadioGroup.setOnCheckedChangeListener(this);
    }

    private List<Fragment> getListFragment() {
        List<Fragment> listFragment = new ArrayList<>();

        // Builds limitPage pages; with 2, page 0 gets pageid 0 and page 1 gets pageid 1, and both
        // carry the same id.
        for (int i = 0; i < limitPage; i++) {
            HomeFragment matchListFragment = new WCMatchListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", mId);
            bundle.putInt("pageid", i);
            matchListFragment.setInitParams(initParams);
            matchListFragment.setArguments(bundle);
            listFragment.add(matchListFragment);
        }
        return listFragment;
    }

    /**
     * Positions other than 0 and 1 leave the buttons unchanged. Checking a button fires
     * onCheckedChanged, which sets the pager to the page already shown, and checking a button that
     * is already checked fires nothing, so the two listeners don't loop.
     */
    private void initRadioGroup(int position) {
        if (position == 0) {
             mMatchScheduleRadioButtonAll.setChecked(true);
        } else if (position == 1) {
            mMatchScheduleRadioButtonHot.setChecked(true);
        }
    }

    // pageView的滑动监听
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // 当当前的页面滑动时触发
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // 当当前的页面改变时触发
        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            initRadioGroup(currentItem);
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        UEMAgent.onCheckedChanged(this, group, checkedId);
        // Maps the all button to page 0 and the hot button to page 1, the reverse of
        // initRadioGroup.
        if (group == mMatchScheduleRadioGroup) {
            if (checkedId == R.id.main_match_schedule_rb_all) {
                mMainMatchScheduleViewPager.setCurrentItem(0);
            } else if (checkedId == R.id.main_match_schedule_rb_hot) {
                mMainMatchScheduleViewPager.setCurrentItem(1);
            }
        }
    }
}
