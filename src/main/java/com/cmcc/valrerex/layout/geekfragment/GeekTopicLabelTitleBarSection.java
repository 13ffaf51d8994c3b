/*
 * Shows the topic labels from the data object's data array as a horizontal RecyclerView, one label
 * per entry, each built with black default text and the entry's name. Clicking a label passes that
 * entry and its action to RouterUtils and then routes the action through RouterRule. With no data
 * yet, binding asks the parent group to load or refreshes the data object, and shows nothing.
 */
package com.cmcc.valrerex.layout.geekfragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.geekfragment.adapter.GeekTopicLabelTitleAdapter;
import com.cmcc.valrerex.layout.geekfragment.adapter.GeekTopicLabelTitleBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热度标签栏
 */
public class GeekTopicLabelTitleBarSection extends MGSection {


    public GeekTopicLabelTitleBarSection(NetworkManager networkManager, JSONObject jsonObject, JSONObject headerObject, MGGroup parent) {
        super(networkManager, jsonObject, headerObject, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new GeekTopicLabelTitleBarObject(networkManager);
    }

    @Override
    public void bindData(View headerView, int section) {
        if (dataObject != null && dataObject.getData()  != null ) {
            List<GeekTopicLabelTitleBean> topicBeans = new ArrayList<>();
            final JSONArray data = dataObject.getData().optJSONArray("data");
            // A missing or empty data array still installs an adapter, just with no labels.
            if (data != null && data.length()>0) {
                for (int i = 0; i < data.length(); i++) {
                    if (data.optJSONObject(i) != null ) {
                        GeekTopicLabelTitleBean topicLabelItem = new GeekTopicLabelTitleBean.Builder().setDefaultTextColor("#000000").setTopicName(data.optJSONObject(i).optString("name")).build();
                        topicBeans.add(topicLabelItem);
                    }else{
                        // One non-object entry aborts the whole bind, so labels built so far are
                        // dropped and the RecyclerView keeps whatever it had.
                        return;
                    }
                }
            }
            RecyclerView tagsLayout = (RecyclerView) headerView.findViewById(R.id.rcy_topic_labels);
            // A new layout manager and a new adapter are created on every bind.
            MiguLinearLayoutManager manager = new MiguLinearLayoutManager(headerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            tagsLayout.setLayoutManager(manager);
            GeekTopicLabelTitleAdapter topicAdapter = new GeekTopicLabelTitleAdapter(headerView.getContext());
            topicAdapter.bindData(topicBeans, true);
            tagsLayout.setAdapter(topicAdapter);
            topicAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View v, int position) {
                    // The adapter position indexes straight into data; this holds because beans
                    // are added one per entry, in the same order.
                    if (data != null && data.optJSONObject(position) != null) {
                        JSONObject itemData = data.optJSONObject(position);
                        JSONObject action = itemData.optJSONObject("action");
                        RouterUtils.setActionPics(itemData);
                        RouterUtils.setActionClickIndex(action, position);
                        RouterRule.getInstance().processAction(v.getContext(), action, itemData);
                    }
                }
            });

        }else{
            // Without a data object the parent group reloads; with an object but no data, only
            // that object refreshes.
            if(dataObject == null){
                getParent().load();
            }else {
                dataObject.refresh();
            }
            return;
        }
    }

    @Override
    public int getItemTypeInternal(int row) {
        return R.layout.section_topic_label_bar_view;
    }

}
