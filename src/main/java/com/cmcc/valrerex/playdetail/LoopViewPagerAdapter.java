/*
 * Serves PlaybackFragment pages while reporting a count of Integer.MAX_VALUE unless setCount
 * changes it, so the pager can scroll far past the data. getItem reuses a fragment found in the
 * inherited mFragments, otherwise makes a new one, and sets its arguments only when the position
 * indexes mDataList. bindData appends data, or replaces it on refresh, then notifies;
 * POSITION_NONE makes every page rebuild then.
 */
package com.cmcc.valrerex.playdetail;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.cmcc.valrerex.foundation.BaseFragmentPagerAdpter;
import com.cmcc.valrerex.foundation.network.bean.GeekContentBean;

import java.util.ArrayList;
import java.util.List;

public class LoopViewPagerAdapter extends BaseFragmentPagerAdpter {

    private List<GeekContentBean> mDataList = new ArrayList<>();
    private int mCurrentPositon;
    /**
     * The count does not follow mDataList; with 3 items, positions 3 and above get fragments with
     * no arguments set.
     */
    private int mCount = Integer.MAX_VALUE;

    public LoopViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public PlaybackFragment getItem(int position) {
        PlaybackFragment fragment = null;
        // Any exception from the lookup is printed and treated as no fragment found.
        try {
            fragment = (PlaybackFragment) mFragments.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fragment == null) {
            fragment = new PlaybackFragment();
        }

        // The pager position doubles as the data index, so position 5 with 3 items skips setArgs.
        if (position >= 0 && position < mDataList.size()) {
            GeekContentBean bean = mDataList.get(position);
            if (bean != null) {
                fragment.setArgs(position
                        , bean.getContentId()
                        , bean.getUserId()
                        , bean.getUserCover()
                        , bean.getCoverUrl()
                        , bean.getLocation());
            }
        }
        return fragment;
    }


    public void setCount(int count) {
        mCount = count;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    public int getCurrentPositon() {
        return mCurrentPositon;
    }

    /**
     * Only stored and returned here; this class never reads it itself.
     */
    public void setCurrentPositon(int positon) {
        mCurrentPositon = positon;
    }

    /**
     * Null input returns false without notifying. Otherwise the result is that of addAll, which is
     * false for an empty list, yet the pager is still notified.
     */
    public boolean bindData(List<GeekContentBean> dataList, boolean isrefresh) {
        if (dataList == null) {
            return false;
        }

        if (isrefresh) {
            mDataList.clear();
        }
        boolean result = mDataList.addAll(dataList);
        notifyDataSetChanged();
        return result;
    }

    public List<GeekContentBean> getDataList() {
        return this.mDataList;
    }
}
