/*
 * Shows one section line as a horizontal RecyclerView and reports which of its items are visible.
 * prepareLayoutView installs the horizontal layout manager and an idle-scroll listener that posts
 * an ExposeEvent with the section class name. layoutOnView then installs an adapter over this
 * line's items that lets the section bind each one. getVisibleItems relies on the layout manager
 * field, so it returns nothing until prepareLayoutView has run.
 */
package com.cmcc.valrerex.layout.itemlayout;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.eventbus.ExposeEvent;
import com.cmcc.valrerex.layout.multitypeadapter.SimpleViewHolder;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 水平滚动RecyclerView
 */
public class ScrollableLinearLayoutManger extends ItemLayoutManager {
    public ScrollableLinearLayoutManger(MGSection section, int line) {
        super(section, line);
    }

    @Override
    public void layoutOnView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.item_list);
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                UEMAgent.addRecyclerViewClick(holder);
                onBindViewHolder((SimpleViewHolder) holder, position);
            }

            @Override
            public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

                // The view type returned by getItemViewType is used directly as the layout
                // resource id to inflate.
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(i, null);
                return new SimpleViewHolder(itemView);
            }

            // Binds the item at position with this line and the position within the line; the
            // generic onBindViewHolder above casts the holder and forwards here.
            public void onBindViewHolder(SimpleViewHolder viewHolder, int position) {
                UEMAgent.addRecyclerViewClick(viewHolder);
                section.bindItem(viewHolder.itemView, items.get(position), line, position);
            }


            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public int getItemViewType(int position) {
                // The type is asked for by position within this line, not by line.
                return section.getItemViewType(position);
            }
        });
    }

    @Override
    public List<MGSection.UIItem> getVisibleItems() {
        List<MGSection.UIItem> result = new ArrayList<>();
        if (layoutManager != null) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // -1 means no child is laid out; otherwise every position from first to last inclusive
            // is reported, with its adapter position as uiIndex.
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

    private MiguLinearLayoutManager layoutManager;

    @Override
    public void prepareLayoutView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.item_list);
        // Each call replaces the field with a new layout manager, so getVisibleItems reads the one
        // most recently attached.
        layoutManager = new MiguLinearLayoutManager(view.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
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

    @Override
    public int getItemType() {
        // Every line handled here uses the same container layout, whatever the section's item
        // types are.
        return R.layout.item_category_container;
    }
}
