/*
 * Hosts log lists in swipeable tabs, one page per entry of the log_view_tabs string array, with
 * network, general and crash log fragments behind them. initView sets the layout, builds the pager
 * adapter and only then links the tab bar, which takes its tabs and titles from that adapter. The
 * back button closes the activity.
 */
package com.cmcc.valrerex.mgpersonalcenter.diagnose;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.R2;

public class LogActivity extends BaseActivity {

    @BindView(R2.id.log_pager_view)
    ViewPager mLogViewPager;

    @BindView(R2.id.tab_bar_layout)
    TabLayout mTabLayout;

    @BindView(R2.id.personal_center_title_tv)
    TextView titleView;

    private static class PagerAdapter extends FragmentPagerAdapter {
        private String[] tabs;

        public PagerAdapter(LogActivity context) {
            super(context.getSupportFragmentManager());
            // The array's length sets the page count, and its entries become the tab titles.
            tabs = context.getResources().getStringArray(R.array.log_view_tabs);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 0 gives network logs and 2 crash logs; 1 and any position outside 0 to 2
            // fall through default to LogListFragment.
            switch (position) {
                case 0:
                    fragment = new NetworkLogListFragment();
                    break;
                default:
                case 1:
                    fragment = new LogListFragment();
                    break;
                case 2:
                    fragment = new CrashLogListFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come straight from the array, so its order must match the cases in getItem.
            return tabs[position];
        }
    }

    private PagerAdapter pagerAdapter;

    /**
     * Saved and restored across recreation under the key "LogActivity:selectedTab".
     */
    private int selectedTab = 0;

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("LogActivity:selectedTab");
        }
    }

    @Override
    protected void onSaveInstanceStateBM(Bundle outState) {
        super.onSaveInstanceStateBM(outState);
        outState.putInt("LogActivity:selectedTab", selectedTab);
    }

    @Override
    protected void initView() {
        // The layout is set first because the pager and tab bar configured next live in it.
        setContentView(R.layout.activity_log);
        initPagerView();
        initTabs();
        titleView.setText(getString(R.string.mgpersonal_log));
    }

    @Override
    public String getPageId() {
        return null;
    }

    private void initTabs() {
        // Called after the pager has its adapter so the tab bar builds one tab per page with that
        // page's title.
        mTabLayout.setupWithViewPager(mLogViewPager);
    }

    private void initPagerView() {
        pagerAdapter = new PagerAdapter(this);
        mLogViewPager.setAdapter(pagerAdapter);
    }

    @OnClick(R2.id.back_personal_center_bt)
    public void backMainButton() {
        finish();
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject data, int handleType) {

    }

}
