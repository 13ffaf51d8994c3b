/*
 * Binds a section line whose view contains a horizontal episode RecyclerView and reports which of
 * its entries are on screen. layoutOnView looks up the list and gives it a fresh horizontal layout
 * manager kept in a field. It then asks the section to bind the whole view and installs a listener
 * that posts an ExposeEvent when scrolling stops. getVisibleItems depends on that kept layout
 * manager, so it returns nothing until layoutOnView has found the list.
 */
package com.cmcc.valrerex.layout.itemlayout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.eventbus.ExposeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class EpisodeLayoutManager extends ItemLayoutManager{
    private RecyclerView mEpisodeList;

    private MiguLinearLayoutManager layoutManager;

    public EpisodeLayoutManager(MGSection section, int line) {
        super(section, line);
    }

    @Override
    public void layoutOnView(View view) {
        mEpisodeList = view.findViewById(R.id.rcy_episode_list);
        // If the layout has no rcy_episode_list, nothing is bound, no listener is added and the
        // previous layout manager, if any, stays in place.
        if(mEpisodeList != null) {
            layoutManager = new MiguLinearLayoutManager(mEpisodeList.getContext(), LinearLayoutManager.HORIZONTAL,false);
            mEpisodeList.setLayoutManager(layoutManager);
            // Binding happens only after the list has its layout manager. It passes no single
            // item, only the line and the line's first position in the section.
            section.bindItem(view,null,line,getLineStartPosition());
            mEpisodeList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if(section == null){
                            return;
                        }
                        EventBus.getDefault().post(new ExposeEvent(section.getClass().toString()));
                    }
                }
            });
        }
    }
    @Override
    public int getItemType() {
        return section.getItemType(line);
    }

    @Override
    public List<MGSection.UIItem> getVisibleItems() {
        List<MGSection.UIItem> uiItems = new ArrayList<>();
        if(layoutManager != null) {
            // Positions are those of the inner list, so uiIndex is not offset by
            // getLineStartPosition. For example, entries 2 to 4 on screen give uiIndex 2, 3 and 4,
            // mapped to items 2, 3 and 4 of this line.
            int firstPos = layoutManager.findFirstVisibleItemPosition();
            int lastPos = layoutManager.findLastVisibleItemPosition();
            if(firstPos != RecyclerView.NO_POSITION && lastPos != RecyclerView.NO_POSITION) {
                for(;firstPos <= lastPos;firstPos ++) {
                    MGSection.UIItem uiItem = new MGSection.UIItem();
                    uiItem.item = items.get(firstPos);
                    uiItem.uiIndex = firstPos;
                    uiItems.add(uiItem);
                }
            }
        }
        return uiItems;
    }

}
