/*
 * Shows a section as a nested list. bindData takes the 'data' array from the data object and gives
 * it to a new LeftImgRightTxtAdapter on the section's RecyclerView. If the data object is still
 * empty, it calls refresh and returns. A missing or empty array leaves the view unchanged.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.mainfragment.adapter.LeftImgRightTxtAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeftImgRightTxtSection extends MGSection {
    /**
     * The adapter created by the most recent bind; each bind replaces it.
     */
    private LeftImgRightTxtAdapter mAdapter;

    public LeftImgRightTxtSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup parent) {
        super(networkManager, section, initParams, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new LeftImgRightTxtObject(networkManager);
    }

    @Override
    public void bindData(View itemView, int position) {
        if (dataObject.getData() == null) {
            dataObject.refresh();
            return;
        }
        JSONObject data = dataObject.getData();
        JSONArray dataArray = data.optJSONArray("data");
        if (dataArray == null || dataArray.length() == 0) {
            return;
        }


        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        // A new layout manager and adapter are built on every bind, so the inner list always shows
        // the array from the current data.
        recyclerView.setLayoutManager(new MiguLinearLayoutManager(itemView.getContext()));
        mAdapter = new LeftImgRightTxtAdapter(itemView.getContext(), dataArray);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.section_left_img_right_txt;
    }
}
