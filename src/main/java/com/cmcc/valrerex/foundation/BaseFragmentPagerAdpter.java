package com.cmcc.valrerex.foundation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * FragmentStatePagerAdapter that keeps the pages it has created in mFragments (by position) until
 * they are destroyed, so getItem can reuse a live page.
 */
public abstract class BaseFragmentPagerAdpter extends FragmentStatePagerAdapter {

    protected SparseArray<Fragment> mFragments = new SparseArray<>();

    public BaseFragmentPagerAdpter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
