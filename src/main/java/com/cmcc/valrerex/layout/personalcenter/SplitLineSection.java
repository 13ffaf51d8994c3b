/*
 * Renders a single divider row from the section's JSON, optionally labelled with its title. It
 * yields one line item when the section exists, reports one line and uses the split-line layout
 * for both view-type methods. It needs no fetched data, so its data object is the empty
 * FlowObject.
 */
package com.cmcc.valrerex.layout.personalcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SplitLineSection extends MGSection {

    public SplitLineSection(NetworkManager networkManager, JSONObject json, JSONObject nextPageAction, MGGroup group) {
        super( networkManager, json, nextPageAction, group);
    }

    @Override
    protected SectionObject createDataObject() {
        return new FlowObject();
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.section_split_line;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.section_split_line;
    }

    @Override
    protected List<JSONObject> buildLineItemList(int viewType) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        if (section != null) {
            items.add(section);
        }
        return items;
    }

    @Override
    public int getLineCount() {
        return 1;
    }

    @Override
    public void bindData(View view, int position) {

    }

    @Override
    public void bindItem(View view, JSONObject sectionData, int position, int indexInGroup) {
        // Unlike the flow cards, the title is read from the top level of the section, not from
        // extraData.
        if (sectionData == null) {
            return;
        }
        String title = sectionData.optString("title");
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // An empty title leaves the label's existing text in place.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }
}
