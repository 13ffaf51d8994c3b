/*
 * Sets up a horizontal recommendation list for one section line in prepareLayoutView and reports
 * which of its items are on screen. The layout manager created there is kept in a field, so
 * getVisibleItems returns an empty list until prepareLayoutView has run. Each time scrolling
 * stops, an ExposeEvent naming the section class is posted on the default EventBus.
 */
package com.cmcc.valrerex.layout.itemlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.RecommendationOneSection;
import com.cmcc.valrerex.layout.mainfragment.adapter.RecommendationOneAdapter;
import com.cmcc.valrerex.layout.mainfragment.eventbus.ExposeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 水平滚动推荐列表
 */
class RecommendtionOneLayoutManager extends ItemLayoutManager {

    public RecommendtionOneLayoutManager(MGSection section, int line) {
        super(section, line);
    }

    @Override
    public void layoutOnView(View view) {

    }

    @Override
    public int getItemType() {
        return section.getItemType(line);
    }

    @Override
    public void prepareLayoutView(View view) {
        // The section prepares the view first, even when view is null; the null and
        // missing-RecyclerView checks only guard the list setup.
        section.prepareLayoutView(view, line);

        if (view == null) {
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.rv_recommendation);
        if (recyclerView == null) {
            return;
        }

        layoutManager = new MiguLinearLayoutManager(view.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // Requires the section to be a RecommendationOneSection; the adapter gets this line's
        // items and the section's original program id.
        recyclerView.setAdapter(new RecommendationOneAdapter(view.getContext(), items,
                false,((RecommendationOneSection) section).getOriginalProgramId()));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (section == null) {
                        return;
                    }
                    EventBus.getDefault().post(new ExposeEvent(section.getClass().toString()));
                }
            }
        });
    }

    private MiguLinearLayoutManager layoutManager;

    @Override
    public List<MGSection.UIItem> getVisibleItems() {
        List<MGSection.UIItem> result = new ArrayList<>();
        if (layoutManager != null) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // Either position is -1 when no child is laid out. The range is inclusive: first 2 and
            // last 4 yield items 2, 3 and 4, each tagged with its adapter position.
            if (firstPosition == -1 || lastPosition == -1) {
                return result;
            }
            for (int i = firstPosition; i <= lastPosition; i++) {
                MGSection.UIItem uiItem = new MGSection.UIItem();
                uiItem.item = items.get(i);
                uiItem.uiIndex = i;
                result.add(uiItem);
            }
        }
        return result;
    }
}
