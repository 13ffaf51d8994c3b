/*
 * Serves a fixed list of page fragments to a ViewPager and puts a title into a custom view on each
 * matching tab. The list and titles come in through the constructor and are read in the same index
 * order, so title i labels page i.
 */
package com.cmcc.valrerex.layout.mainfragment.ppsport;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.layout.R;

import java.util.List;

public class MainMatchScheduleViewpagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> listFragment;
    private String[] mTitle;

    public MainMatchScheduleViewpagerAdapter(FragmentManager fm, List<Fragment> listFragment
            , String[] title) {
        super(fm);
        this.listFragment = listFragment;
        this.mTitle = title;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list yields no item, and getCount then reports 0 pages.
        return listFragment == null ? null : listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment == null ? 0 : listFragment.size();
    }

    /**
     * Needs at least as many tabs as titles, since getTabAt returns null for a missing index.
     */
    public void setCustomTabView(TabLayout tabLayout) {
        for (int i = 0; i < mTitle.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_main_match_tab);
            View view = tab.getCustomView();
            TextView textView = (TextView) view.findViewById(R.id.main_match_schedule_text_all);
            textView.setText(mTitle[i]);
        }
    }
}
