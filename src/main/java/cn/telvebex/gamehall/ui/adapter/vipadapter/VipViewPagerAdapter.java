/*
 * Feeds a FragmentStatePagerAdapter from the BaseFragment list given to the constructor. The page
 * count is the size of that list, and each page is the fragment at its index.
 */
package cn.telvebex.gamehall.ui.adapter.vipadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.telvebex.gamehall.base.BaseFragment;

import java.util.ArrayList;

public class VipViewPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseFragment> fragments;

    public VipViewPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        // The list is stored as given, not copied.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the stored instance rather than creating a new fragment.
        return fragments.get(i);
    }
}
