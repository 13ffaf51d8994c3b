/*
 * Pages a fixed list of fragments. For type "team" or "player" it also loads a matching string
 * array of tab titles. setCustomTabView then gives the first mTitle.length tabs a custom layout
 * that shows those titles.
 */
package com.cmcc.valrerex.worldcup.view.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;

import java.util.List;

public class TeamThemeViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> listFragment;
    private String mTitle[];

    public TeamThemeViewPagerAdapter(FragmentManager fm, List<Fragment> list, String type) {
        super(fm);
        listFragment = list;
        // Any other type leaves mTitle null, so setCustomTabView may only be used on an adapter
        // built with "team" or "player".
        if ("team".equals(type)) {
            mTitle = MGApplication.getInstance().getResources().getStringArray(R.array.app_tabs_str_list);
        } else if ("player".equals(type)) {
            mTitle = MGApplication.getInstance().getResources().getStringArray(R.array.app_tabs_str_list2);
        }
    }


    @Override
    public Fragment getItem(int position) {
        // A null fragment list gives a null page and a count of 0.
        return listFragment == null ? null : listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment == null ? 0 : listFragment.size();
    }

    /**
     * Call this only after the TabLayout already has at least mTitle.length tabs, because each tab
     * from getTabAt is used without a null check.
     */
    public void setCustomTabView(TabLayout tabLayout) {
        for (int i = 0; i < mTitle.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_team_player_tab_item);
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.item_team_player_tab_text);
            tv.setText(mTitle[i]);
        }
    }

}
