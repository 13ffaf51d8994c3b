/*
 * Binds a section whose data object fetches an area list, then lays the items from body.data out
 * as tiles in a four-column grid. createDataObject supplies the loader, and bindData reads that
 * loader's parsed JSON and builds a new adapter on each bind. getItemTypeInternal always answers
 * the same row layout.
 */
package com.cmcc.valrerex.layout.geekfragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.geekfragment.adapter.RaceAreaAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class RaceAreaSection extends MGSection {

    private RaceAreaAdapter mAdapter;

    public RaceAreaSection(NetworkManager networkManager, JSONObject group, JSONObject section, MGGroup root) {
        super(networkManager, group, section, root);
    }

    @Override
    protected SectionObject createDataObject() {
        return new RaceAreaObject(networkManager, section);
    }

    @Override
    public void bindData(View convertView, int itemViewType) {
        // Before a response arrives there is no data, so the view is left as it is; a missing body
        // also returns without changing visibility.
        JSONObject data = dataObject.getData();
        if (data == null) {
            return;
        }
        JSONObject body = data.optJSONObject("body");
        if (body == null) {
            return;
        }
        JSONArray dataArray = body.optJSONArray("data");
        // An absent or empty list hides the whole row instead of showing an empty grid.
        if (dataArray == null || dataArray.length() == 0) {
            convertView.setVisibility(View.GONE);
            return;
        }
        // VISIBLE is set again because a recycled view may have been hidden by an earlier bind
        // with no items.
        convertView.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(convertView.getContext(), 4));

        // Each bind replaces the adapter, so the field only ever holds the latest one.
        mAdapter = new RaceAreaAdapter(convertView.getContext(), dataArray);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getItemTypeInternal(int itemType) {
        return R.layout.item_race_area;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }
}
