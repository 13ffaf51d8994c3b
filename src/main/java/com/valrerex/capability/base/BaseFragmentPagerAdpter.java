/*
 * A PagerAdapter that keeps fragments in maps keyed by page position and saves the state of pages
 * that are destroyed. instantiateItem returns a cached fragment when one exists; otherwise it
 * builds one with getItem, restores any saved state, and adds it in a shared pending transaction.
 * destroyItem saves the fragment's instance state, clears its map entry, and queues its removal.
 * finishUpdate commits all queued changes at once and executes them immediately. saveState and
 * restoreState carry both maps across recreation, using "s" and "f" key prefixes.
 */
package com.valrerex.capability.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragmentPagerAdpter extends PagerAdapter {
    private static final String TAG = BaseFragmentPagerAdpter.class.getSimpleName();
    private static final boolean DEBUG = false;

    private final FragmentManager mFragmentManager;
    /**
     * A single transaction is shared by all instantiateItem and destroyItem calls until
     * finishUpdate. It is null when nothing is pending.
     */
    private FragmentTransaction mCurTransaction = null;
    /**
     * This is the fragment currently flagged as visible, with its menu and user-visible hint set
     * to true.
     */
    private Fragment mCurrentPrimaryItem = null;

    //Fragmnet池化，用于缓存历史变化的Fragment
    private Map<Integer, Fragment.SavedState> mSavedState = new HashMap<>();

    //Fragment成员变量，采取HashMap方式存储
    protected Map<Integer, Fragment> mFragments = new HashMap<>();

    public abstract Fragment getItem(int position);

    public Fragment getFragment(int position) {
        // Returns null for a position that has never been instantiated, or whose entry destroyItem
        // set to null.
        return mFragments.get(position);
    }


    public BaseFragmentPagerAdpter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    /**
     * 延迟加载Fragment,因此需要把Fragment加入FragmentManager，方便管理。
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        //已经加载过的fragment
        if (mFragments.containsKey(position)) {
            Fragment fragment = mFragments.get(position);
            // An entry can exist but hold null after destroyItem; in that case, execution falls
            // through and a new fragment is built.
            if (fragment != null) {
                return fragment;
            }
        }

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // getItem must return a new fragment that is not yet added, because setInitialSavedState
        // may be applied to it next.
        Fragment fragment = getItem(position);

        //代表某一个Fragment原来也初始化过，然后记录着上一次Fragment的状态。
        //里面使用了缓存池，能够快速的复原Fragment的状态。
        if (mSavedState.containsKey(position)) {
            Fragment.SavedState fss = mSavedState.get(position);
            if (fss != null)
                fragment.setInitialSavedState(fss);
        }

        //表明Fragment暂时不是可见状态。
        fragment.setMenuVisibility(false);
        // New pages start hidden; only setPrimaryItem turns the hints on.
        fragment.setUserVisibleHint(false);

        //成员变量保存。
        mFragments.put(position, fragment);


        // The add is only queued here. It takes effect in finishUpdate.
        mCurTransaction.add(container.getId(), fragment);
        return fragment;
    }

    /**
     * 注销不可用的fragment。
     * 这里先保存一份，便于下次信息恢复。
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The state is captured before the removal is queued, so the fragment is still attached
        // when it is saved.
        Fragment fragment = (Fragment) object;


        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // Remember fragment state when destroyItem.
        mSavedState.put(position, mFragmentManager.saveFragmentInstanceState(fragment));

        //同时强制置为空，防止持有引用无法释放
        mFragments.put(position, null);
        // The removal is queued on the shared transaction and committed in finishUpdate.
        mCurTransaction.remove(fragment);
    }

    /**
     * 设置当前可见的Fragment
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // For example, after a swipe from page 0 to page 1, page 0's menu and hint are turned off,
        // page 1's are turned on, and page 1 becomes the primary item.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    /**
     * 通过批量操作，来更改Fragment的状态。
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        //很多改变状态的操作，只是修改了状态，而没有第一时间提交
        //留到统一做提交处理。
        if (mCurTransaction != null) {
            // commitAllowingStateLoss means a commit made after the host has saved its state does
            // not throw. The transaction is then reset so the next update begins a new one.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            //强制马上执行挂起的事务。
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This relies on finishUpdate having executed the adds, so each fragment's view exists.
        return ((Fragment) object).getView() == view;
    }


    @Override
    public Parcelable saveState() {
        // Returns null when there are no saved states and no live fragments. Position 3, for
        // example, is stored under "s3" for its saved state and "f3" for its live fragment.
        Bundle state = null;
        if (mSavedState.size() > 0) {
            state = new Bundle();
            for (int key : mSavedState.keySet()) {
                state.putParcelable("s" + key, mSavedState.get(key));
            }
        }
        for (int key : mFragments.keySet()) {
            Fragment f = mFragments.get(key);
            if (f != null) {
                if (state == null) {
                    state = new Bundle();
                }
                String keyName = "f" + key;
                mFragmentManager.putFragment(state, keyName, f);
            }
        }

        return state;
    }


    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {
        if (parcelable != null) {
            Bundle state = (Bundle) parcelable;
            // The class loader is set before any parcelable is read, so Fragment.SavedState can be
            // unmarshalled.
            state.setClassLoader(loader);
            mSavedState.clear();
            mFragments.clear();

            for (String key : state.keySet()) {
                if (key.startsWith("s")) {
                    // The number after the prefix is parsed as the position, so this depends on
                    // the bundle's keys being those written by saveState.
                    int position = Integer.parseInt(key.substring(1));
                    Fragment.SavedState fss = state.getParcelable(key);
                    mSavedState.put(position, fss);
                }
            }
            for (String key : state.keySet()) {
                if (key.startsWith("f")) {
                    int position = Integer.parseInt(key.substring(1));
                    // Fragments are restored through the FragmentManager that stored them in
                    // saveState.
                    Fragment f = mFragmentManager.getFragment(state, key);
                    if (f != null) {
                        //表示当前的Fragment不可见，因此先置为false.
                        f.setMenuVisibility(false);
                        // Restored fragments are marked as not showing their menu; setPrimaryItem
                        // later turns this on for the visible one.
                        mFragments.put(position, f);
                    }
                }
            }
        }
    }


}
