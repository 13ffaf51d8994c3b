/*
 * Hosts a three-page pager of ticket lists and keeps a group of three radio buttons in step with
 * it. setupView builds the pages, ties the tab layout to the pager, installs custom tabs from the
 * adapter and registers listeners in both directions. Selecting a page posts a PagePosint event on
 * the default EventBus and checks the matching button. Checking a button moves the pager. Pager
 * index 0, 1 and 2 pair with the no_use, already_use and past buttons in that order.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.model.PagePosint;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.PersonalCeterBagMemberViewpagerAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalCenterBagMemberFragment extends BaseFragment implements
        RadioGroup.OnCheckedChangeListener {
    /**
     * The four radio fields are injected by the binding class, so they are null before binding and
     * again after unbind.
     */
    @BindView(R.id.movie_ticket_type)
    RadioGroup             mTicketRadioGroup;
    @BindView(R.id.movie_ticket_no_use)
    RadioButton            movie_ticket_no_use;
    @BindView(R.id.movie_ticket_already_use)
    RadioButton            movie_ticket_already_use;
    @BindView(R.id.movie_ticket_past)
    RadioButton            movie_ticket_past;
    private   TabLayout    mPersonalBagMemberTabLayout;
    private   ViewPager    mPersonalBagMemberViewPager;
    /**
     * currentItem is the page shown first. An offscreen limit of 3 is more than the two neighbours
     * three pages can have, so every page stays alive once created.
     */
    private   int          currentItem    = 0;
    private   int          limitPage      = 3;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal_bag_member;
    }

    @Override
    protected void setupView() {
        mPersonalBagMemberTabLayout = (TabLayout) mRootView.findViewById(R.id
                .personal_bag_member_tabLayout);
        mPersonalBagMemberViewPager = (ViewPager) mRootView.findViewById(R.id
                .personal_bag_member_viewPager);
        // The tab layout is tied to the pager before the adapter is set. The custom tab call
        // follows setAdapter, once the layout has built its tabs from the adapter.
        mPersonalBagMemberTabLayout.setupWithViewPager(mPersonalBagMemberViewPager);

        PersonalCeterBagMemberViewpagerAdapter adapter = new
                PersonalCeterBagMemberViewpagerAdapter(getChildFragmentManager(),
                getListFragment());
        mPersonalBagMemberViewPager.setAdapter(adapter);
        // 添加自定义tab
        adapter.setCustomTabView(mPersonalBagMemberTabLayout);
        // The page listener is added after this call, so the initial selection posts no PagePosint
        // event and checks no button.
        mPersonalBagMemberViewPager.setCurrentItem(currentItem);
        mPersonalBagMemberViewPager.setOffscreenPageLimit(limitPage);
        mPersonalBagMemberViewPager.addOnPageChangeListener(pageChangeListener);
        mTicketRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Uses pre-increment, so the item fragments get page numbers 1, 2 and 3, one more than their
     * pager index; index 1 holds page number 2.
     */
    private List<Fragment> getListFragment() {
        List<Fragment> list = new ArrayList<>();
        int count = 0;
        while (count < 3) {
            list.add(PersonalCenterBagMemberItemFragment.newInstance(++count));
        }
        return list;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager
            .OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The event goes to every registered item fragment, not only the page just selected,
            // and it is posted before the radio update.
            EventBus.getDefault().post(new PagePosint(position));
            // Checking a button fires onCheckedChanged, which calls setCurrentItem with the index
            // the pager already shows.
            initRadioGroup(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 初始化单选框
     */
    private void initRadioGroup(int position) {
        // Positions outside 0 to 2 leave the group unchanged.
        if (position == 0) {
            movie_ticket_no_use.setChecked(true);
        } else if (position == 1) {
            movie_ticket_already_use.setChecked(true);
        } else if (position == 2) {
            movie_ticket_past.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The agent hook runs on every check change, before the group is tested.
        UEMAgent.onCheckedChanged(this, group, checkedId);
        // Only the ticket group moves the pager; an unknown id does nothing.
        if (group == mTicketRadioGroup) {
            if (checkedId == R.id.movie_ticket_no_use) {
                mPersonalBagMemberViewPager.setCurrentItem(0);
            } else if (checkedId == R.id.movie_ticket_already_use) {
                mPersonalBagMemberViewPager.setCurrentItem(1);
            } else if (checkedId == R.id.movie_ticket_past) {
                mPersonalBagMemberViewPager.setCurrentItem(2);
            }
        }
    }

    @Override
    public void refreshUI(BaseObject dataObject, int requestID) {
    }

    /**
     * Returns no data object, so this fragment loads nothing itself and its refreshUI body is
     * empty.
     */
    @Override
    protected BaseObject createDataObject() {
        return null;
    }
}
