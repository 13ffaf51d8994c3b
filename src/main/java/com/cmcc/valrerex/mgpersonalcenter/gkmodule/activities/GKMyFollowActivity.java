/*
 * Shows one user's follow list in a tabbed pager and keeps its rows in step with follow-state
 * events. initView decides whose list to show, builds one GKMyFollowFragment with a matching
 * title, and hands both lists to MyPagerAdapter. It then styles each tab's custom view through
 * setDefaultOrSelectColor. The activity registers with the default EventBus in onCreateBM and
 * unregisters in onDestroyBM; between those calls onEvent passes each GkAttentionEvent to the
 * fragment under the selected tab. fragmentList and lisTitle are shared by initView, the adapter
 * and onEvent, and must stay index-aligned.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.eventbus.GkAttentionEvent;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.fragment.GKMyFollowFragment;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/personal/gk_follow")
public class GKMyFollowActivity extends BaseActivity {
    /**
     * Fallback user id; initView overwrites or restores it before any fragment is built.
     */
    private String otherUserId = "900053388"; // 他的关注参数
    private TextView tv_name;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Pages in tab order; entry i pairs with lisTitle entry i, and onEvent indexes it by the
     * selected tab position.
     */
    private List<GKMyFollowFragment> fragmentList = new ArrayList<>();
    private LinearLayout ll_comment_error;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_g_guest_myfollow);
        ImageView goBack = bind(R.id.g_guest_myfollow_back, this);
        mTabLayout = (TabLayout) findViewById(R.id.follow_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.fragment_container);
        ll_comment_error = bind(R.id.ll_comment_error);
        TextView tv_comment_error_try = bind(R.id.tv_comment_error_try, this);
        tv_name = bind(R.id.tv_name);
        // Stays null when no account is active or the lookup throws; the catch lets the page still
        // open for a logged-out viewer.
        String uid = null;
        try {
            uid = UserService.getInstance(this).getActiveAccountInfo().getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The owner is taken from routed parameter 1, then the logged-in uid, then the literal
        // fallback; with no parameter and no login it ends at the literal.
        if (getParam(1) != null) {
            otherUserId = String.valueOf(getParam(1));
        } else {
            otherUserId = uid;
        }
        if (TextUtils.isEmpty(otherUserId)) {
            otherUserId = "900053388";
        }
        //更改标题
        if (!otherUserId.equals(uid)) {
            // Runs whenever the owner differs from uid, including the fallback case where uid is
            // null; for the viewer's own list the layout's title stays.
            tv_name.setText("Ta的关注");
        }

        boolean isFlag = false;

        try {
            //显示用户信息
            fragmentList.add(GKMyFollowFragment.getInstance("用户", otherUserId));
            // The title is added right after its fragment so both lists grow together; the adapter
            // counts pages by titles.
            lisTitle.add("用户");
            Object tab = getParam(2);
            if (tab != null) {
                String touser = String.valueOf(tab);
                if (TextUtils.equals("true", touser)) {
                    isFlag = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, lisTitle);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page and takes its text from
        // getPageTitle, so the tabs exist only after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // 获取 tab
            final TabLayout.Tab tab_certain = mTabLayout.getTabAt(i);
            // 给 tab 设置布局
            tab_certain.setCustomView(R.layout.tab_indicator_view_new);
            // The pager opens on page 0 and the listener is added only below, so the first tab is
            // styled as selected by hand.
            if (i == 0) {
                setDefaultOrSelectColor(tab_certain, true);
            } else {
                setDefaultOrSelectColor(tab_certain, false);
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setDefaultOrSelectColor(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setDefaultOrSelectColor(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setDefaultOrSelectColor(tab, true);
            }
        });
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // The isRegistered check keeps a repeated call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.g_guest_myfollow_back) {
            finish();
        } else if (id == R.id.tv_comment_error_try) {
            // Only shows or hides the error bar according to current connectivity; nothing is
            // reloaded.
            isNetConnect();
        }
    }

    private void isNetConnect() {
        if (!NetworkUtil.isConnectNet()) {
            ll_comment_error.setVisibility(View.VISIBLE);
        } else {
            ll_comment_error.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public String getPageId() {
        return "GK_FOLLOW";
    }

    /**
     * Selected tabs get the 199CDF text colour, bold type and a visible indicator shape;
     * unselected tabs get 666666, normal type and a transparent indicator that stays visible. Text
     * is copied from the tab each time because the custom view replaces the default label.
     */
    private void setDefaultOrSelectColor(TabLayout.Tab tab, boolean isSelect) {
        try {
            // Tabs without a custom view are skipped.
            if (mTabLayout == null || tab == null || tab.getCustomView() == null) {
                return;
            }
            TextView item_title = (TextView) tab.getCustomView().findViewById(com.cmcc.valrerex.layout.R.id.item_title);
            View view_indicator = tab.getCustomView().findViewById(com.cmcc.valrerex.layout.R.id.view_indicator);
            if (isSelect) {
                item_title.setTextColor(getResources().getColor(com.cmcc.valrerex.layout.R.color.color_199CDF));
                item_title.setText(tab.getText());
                item_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view_indicator.setBackground(getResources().getDrawable(R.drawable.background_shape_199cdf));
                view_indicator.setVisibility(View.VISIBLE);
            } else {
                item_title.setTextColor(getResources().getColor(com.cmcc.valrerex.layout.R.color.color_666666));
                item_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                item_title.setText(tab.getText());
                view_indicator.setBackgroundColor(Color.parseColor("#00000000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject bean, int requestCode) {
    }

    private List<String> lisTitle = new ArrayList<>();

    /**
     * Serves fragments from one list and titles from the other; getCount uses the titles, so a
     * title without a fragment would make getItem fail.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private List<String> list_Title;
        private List<GKMyFollowFragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, List<GKMyFollowFragment> fragmentList, List<String> list_Title) {
            super(fm);
            this.fragmentList = fragmentList;
            this.list_Title = list_Title;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return list_Title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_Title.get(position);
        }
    }

    /**
     * Compares eventType against the three fixed type strings and calls updateItem with the
     * event's id and state on that adapter. Other types are dropped, as are events whose adapter
     * is still null.
     */
    @Subscribe
    public void onEvent(GkAttentionEvent attentionEvent) {
        if (attentionEvent == null) {
            return;
        }
        GKMyFollowFragment fragment = null;
        try {
            // An index outside the list, such as no selected tab, throws and is caught below, so
            // the event is ignored.
            fragment = fragmentList.get(mTabLayout.getSelectedTabPosition());
            if (fragment == null) {
                return;
            }
            //用户
            if (TextUtils.equals("用户", attentionEvent.eventType)) {
                if (fragment.gGuestMyFollowAdapter != null) {
                    fragment.gGuestMyFollowAdapter.updateItem(attentionEvent.id, attentionEvent.state);
                }
                //球队
            } else if (TextUtils.equals("球队", attentionEvent.eventType)) {
                if (fragment.gGuestTeamFollowAdapter != null) {
                    fragment.gGuestTeamFollowAdapter.updateItem(attentionEvent.id, attentionEvent.state);
                }
                //球员
            } else if (TextUtils.equals("球员", attentionEvent.eventType)) {
                if (fragment.gGuestPlayerFollowAdapter != null) {
                    fragment.gGuestPlayerFollowAdapter.updateItem(attentionEvent.id, attentionEvent.state);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
