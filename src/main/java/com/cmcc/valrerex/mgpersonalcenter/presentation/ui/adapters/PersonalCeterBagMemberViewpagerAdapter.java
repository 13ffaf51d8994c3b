/*
 * Supplies pages to a ViewPager from a fragment list passed in at construction, and gives the
 * first three tabs custom views with the not used, used and expired titles. The titles are read
 * from the application's strings when the adapter is created.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;

import java.util.List;

public class PersonalCeterBagMemberViewpagerAdapter extends FragmentPagerAdapter {


    private List<Fragment> listFragment;


    private String[] mTitle = {ApplicationContext.application.getString(R.string.mgpersonal_not_used),
            ApplicationContext.application.getString(R.string.mgpersonal_has_used),
            ApplicationContext.application.getString(R.string.mgpersonal_expired)};

    public PersonalCeterBagMemberViewpagerAdapter(FragmentManager fm, List<Fragment> listFragment) {
        super(fm);
        this.listFragment = listFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // With a null list, getCount returns 0, so the pager does not ask for any page.
        if (listFragment == null) {
            return null;
        }
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        if (listFragment == null) {
            return 0;
        }
        return listFragment.size();
    }

    /**
     * The TabLayout must already hold at least as many tabs as there are titles. getTabAt returns
     * null for a missing index, and the next line would then throw.
     */
    public void setCustomTabView(TabLayout mTabLayout) {

        for (int i = 0; i < mTitle.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_g_guest_personal_tab_item);
            TextView tab_text = (TextView) tab.getCustomView().findViewById(R.id.item_g_guest_personal_tab_text);
            tab_text.setText(mTitle[i]);
        }
    }
}
