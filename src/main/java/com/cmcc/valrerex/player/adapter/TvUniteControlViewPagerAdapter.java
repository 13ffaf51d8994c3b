/*
 * Serves a fixed list of fragments to a ViewPager by position. The list is kept by reference, and
 * a null list yields zero pages, so getItem is not reached for it.
 */
package com.cmcc.valrerex.player.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TvUniteControlViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> listFragment;

    public TvUniteControlViewPagerAdapter(FragmentManager fm, List<Fragment> listFragment) {
        super(fm);
        this.listFragment = listFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment == null ? null : listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment == null ? 0 : listFragment.size();
    }
}
