/*
 * Pages a fixed list of fragments supplied by the caller, with titles copied into the adapter's
 * own list. The page count comes from the titles, so when the fragment list is shorter than the
 * titles, the remaining pages get new blank Fragments.
 */
package com.cmcc.valrerex.layout.livefragment.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LivePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList;
    private List<String> mTitles = new ArrayList<>();

    public LivePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        mFragmentList = fragmentList;
        if (mTitles == null) {
            mTitles = new ArrayList<>();
        }
        mTitles.clear();
        // titles must be non-null. Its entries are copied here, so later changes to the caller's
        // list do not reach the adapter.
        mTitles.addAll(titles);
    }

    @Override
    public Fragment getItem(int position) {
        if (mFragmentList != null && position < mFragmentList.size()) {
            return mFragmentList.get(position);
        }
        return new Fragment();
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the pager to rebuild every page on notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null keeps the pager from saving page fragment states.
        return null;
    }

}
