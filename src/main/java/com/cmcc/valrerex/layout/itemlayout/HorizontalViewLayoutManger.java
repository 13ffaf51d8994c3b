/*
 * Serves a line whose view contains a horizontal RecyclerView found by rc_horizontal_view.
 * prepareLayoutView has the section prepare the view. It then gives the list a horizontal layout
 * manager stored in a field and a listener that posts an ExposeEvent when scrolling settles.
 * layoutOnView only asks the section to bind the whole view from the line's start position.
 * getVisibleItems reports the entries the stored manager shows.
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

class HorizontalViewLayoutManger extends ItemLayoutManager {
    private MiguLinearLayoutManager layoutManager;

    public HorizontalViewLayoutManger(MGSection section, int line) {
        super(section, line);
    }

    @Override
    public void layoutOnView(View view) {
        section.bindItem(view,null,line,getLineStartPosition());
    }

    @Override
    public void prepareLayoutView(View view) {
        // This replaces the base version without calling it, so the base load-more check is
        // skipped for this line.
        section.prepareLayoutView(view, line);
        RecyclerView rcHorizontalViewList = (RecyclerView) view.findViewById(R.id.rc_horizontal_view);
        layoutManager = new MiguLinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcHorizontalViewList.setLayoutManager(layoutManager);
        rcHorizontalViewList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(section == null){
                        return;
                    }
                    // The event carries "class " followed by the section's full class name.
                    EventBus.getDefault().post(new ExposeEvent(section.getClass().toString()));
                }
            }
        });
    }

    @Override
    public List<MGSection.UIItem> getVisibleItems() {
        List<MGSection.UIItem> uiItems = new ArrayList<>();
        // The field is null until prepareLayoutView has run, which gives an empty list. Otherwise
        // positions come from the inner list, so entries 1 to 3 on screen give uiIndex 1, 2 and 3.
        if(layoutManager != null) {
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
    @Override
    public int getItemType() {
        return section.getItemType(line);
    }
}
