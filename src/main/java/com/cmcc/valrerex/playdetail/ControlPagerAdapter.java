/*
 * Makes one ControlFragment page per live-list entry, using the entry's voms id as the fragment
 * argument and its name as the page title. setLiveList replaces the list and notifies the pager.
 * Because getItemPosition returns POSITION_NONE, every existing page is rebuilt on each change.
 */
package com.cmcc.valrerex.playdetail;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cmcc.valrerex.player.bean.TvDataBean;

import java.util.List;

public class ControlPagerAdapter extends FragmentStatePagerAdapter {

    private List<TvDataBean.BodyBean.LiveListBean> mList;

    public ControlPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions or null entries get a fragment with an empty id.
        String vomsID = "";
        if (mList != null && position >= 0 && position < mList.size() && mList.get(position) != null) {
            vomsID = mList.get(position).getVomsID();
        }
        return ControlFragment.getInstance(vomsID);
    }

    /**
     * Returning null keeps no saved pager state.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        if (mList == null || position < 0 || position >= mList.size() || mList.get(position) == null)
            return "";
        return mList.get(position).getName();
    }


    public List<TvDataBean.BodyBean.LiveListBean> getLiveList() {
        return mList;
    }

    /**
     * The caller's list is kept without copying, so later edits to it show on the next notify.
     */
    public void setLiveList(List<TvDataBean.BodyBean.LiveListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
