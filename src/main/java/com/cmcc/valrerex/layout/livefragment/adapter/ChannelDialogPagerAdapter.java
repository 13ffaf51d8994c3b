/*
 * Feeds a ViewPager with one ChannelDialogSubFragment page per live channel, keyed by the
 * channel's VomsID, and supplies the channel names as page titles. setLiveList replaces the list.
 * Because getItemPosition always answers POSITION_NONE, every existing page is rebuilt on the next
 * refresh. Null lists, null entries and out-of-range positions fall back to an empty id or title
 * rather than failing. setCustomTabView then replaces each TabLayout tab's view with an inflated
 * title view.
 */
package com.cmcc.valrerex.layout.livefragment.adapter;

import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.widget.TextView;

import com.cmcc.valrerex.layout.livefragment.ChannelDialogSubFragment;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.bean.TvDataBean;

import java.util.List;

public class ChannelDialogPagerAdapter extends FragmentStatePagerAdapter {

    private List<TvDataBean.BodyBean.LiveListBean> mLiveList;

    public ChannelDialogPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        String vomsId = "";
        if (mLiveList != null && position >= 0 && position < mLiveList.size()) {
            if (mLiveList.get(position) != null) {
                vomsId = mLiveList.get(position).getVomsID();
            }
        }
        // A missing entry still produces a page, created with an empty id.
        return ChannelDialogSubFragment.getInstance(vomsId);
    }

    @Override
    public int getCount() {
        if (mLiveList == null) {
            return 0;
        }
        return mLiveList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        if (mLiveList != null && position >= 0 && position < mLiveList.size()) {
            if (mLiveList.get(position) != null) {
                title = mLiveList.get(position).getName();
            }
        }
        return title;
    }

    public List<TvDataBean.BodyBean.LiveListBean> getLiveList() {
        return mLiveList;
    }

    public void setLiveList(List<TvDataBean.BodyBean.LiveListBean> liveList) {
        mLiveList = liveList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that every cached page is stale, so after
        // notifyDataSetChanged all pages are destroyed and recreated through getItem.
        return PagerAdapter.POSITION_NONE;
    }

    public void setCustomTabView(TabLayout tabLayout) {
        // Expects tabLayout to already hold at least one tab per list entry, since getTabAt
        // returns null for an index past its tab count.
        if (tabLayout == null || mLiveList == null || mLiveList.size() == 0) {
            return;
        }
        for (int i = 0; i < mLiveList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_channel_dialog_title);
            TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.item_tab_text);
            tabText.setText((mLiveList.get(i) == null ? "" : mLiveList.get(i).getName()));
        }
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no page fragment state is written into the ViewPager's saved state.
        return null;
    }
}
