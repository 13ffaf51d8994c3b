/*
 * Handles a line whose view holds a RecyclerView found by rcyView, laid out vertically.
 * layoutOnView gives the list a new layout manager kept in a field and a listener that posts an
 * ExposeEvent each time scrolling stops. It binds no data itself. getVisibleItems turns the kept
 * manager's first and last visible positions into UIItems, and it is empty before layoutOnView has
 * found the list.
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

public class LocalRecommendationLayoutManager extends ItemLayoutManager{
    private RecyclerView mEpisodeList;
    private MiguLinearLayoutManager layoutManager;
    public LocalRecommendationLayoutManager(MGSection section, int line) {
        super(section, line);
    }

    @Override
    public void layoutOnView(View view) {
        mEpisodeList = view.findViewById(R.id.rcyView);
        // If rcyView is missing, no manager or listener is set, and any earlier manager stays in
        // place.
        if(mEpisodeList != null) {
            layoutManager = new MiguLinearLayoutManager(mEpisodeList.getContext(), LinearLayoutManager.VERTICAL,false);
            mEpisodeList.setLayoutManager(layoutManager);
            mEpisodeList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if(section == null){
                            return;
                        }
                        // The string is "class " followed by the section's full class name.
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
            // Both positions index this line's items directly, with NO_POSITION when nothing is
            // laid out. Rows 0 to 3 visible give four UIItems, with uiIndex 0 to 3.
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
