/*
 * Serves a section line whose view holds a horizontal RecyclerView of cast works.
 * prepareLayoutView runs first. It lets the section prepare the view, gives the list a horizontal
 * layout manager kept in a field, and posts an ExposeEvent whenever scrolling settles.
 * layoutOnView then hands the whole view to the section's bindItem with no single item.
 * getVisibleItems later reads the kept layout manager to report which entries are on screen.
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

class ActorProfileLayoutManger extends ItemLayoutManager{
    private MiguLinearLayoutManager layoutManager;
    public ActorProfileLayoutManger(MGSection section, int line) {
        super(section, line);
    }

    @Override
    public void layoutOnView(View view) {
        section.bindItem(view,null,line,getLineStartPosition());
    }

    @Override
    public void prepareLayoutView(View view) {
        // This overrides the base version without calling it, so the base check that starts
        // loading more on the last line does not run for this line.
        section.prepareLayoutView(view, line);
        RecyclerView rcyCastWorks = (RecyclerView) view.findViewById(R.id.rcyv_cast_works);
        layoutManager = new MiguLinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyCastWorks.setLayoutManager(layoutManager);
        rcyCastWorks.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(section == null){
                        return;
                    }
                    // Class.toString gives "class " followed by the section's full class name, so
                    // every line of the same section type posts the same string.
                    EventBus.getDefault().post(new ExposeEvent(section.getClass().toString()));
                }
            }
        });
    }

    @Override
    public List<MGSection.UIItem> getVisibleItems() {
        List<MGSection.UIItem> uiItems = new ArrayList<>();
        // The field stays null until prepareLayoutView has run, and an empty list is returned
        // then. Otherwise the positions are those of the inner list: entries 2 to 4 on screen give
        // uiIndex 2, 3 and 4, mapped to items 2, 3 and 4 of this line.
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
