/*
 * Shows a vertical list of programs from a RelevantNewsObject reply as one row under a title, and
 * opens a detail page when an item is tapped. The row exists only while the reply's "data" array
 * is non-empty. getItemCount and bindData apply the same check, and the view is hidden otherwise.
 * The adapter also receives a server date taken from the parent group's response headers.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.utils.TeamsBallTimeUtils;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.adapter.RelevantNewsAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelevantNewsSection extends MGSection {

    private RelevantNewsAdapter mAdapter;

    public RelevantNewsSection(NetworkManager nm, JSONObject section, JSONObject params, MGGroup parent) {
        super(nm, section, params, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new RelevantNewsObject(networkManager, initParams);
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }

    @Override
    public void bindData(View parent, int bindingType) {
        final JSONObject data = dataObject.getData();
        if (data == null) {
            // The row is hidden while the refresh runs, and a later bind makes it visible once
            // data exists.
            dataObject.refresh();
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
            final JSONArray array = data.optJSONArray("data");
            if (array == null || array.length() == 0) {
                parent.setVisibility(View.GONE);
                return;
            }

            TextView tvTitle = (TextView) parent.findViewById(R.id.tv_title);
            // Only a non-empty section name replaces the title; otherwise the layout's own text
            // stays.
            if (section != null && section.optString("name") != null && !TextUtils.isEmpty(section.optString("name"))) {
                tvTitle.setText(section.optString("name"));
            }
            RecyclerView recyclerView = (RecyclerView) parent.findViewById(R.id.recycler_view);
            MiguLinearLayoutManager manager = new MiguLinearLayoutManager(parent.getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);

            long serverDate;
            try {
                // Any exception here, whether from a missing parent data object or a header that
                // parseTime cannot read, falls back to the device clock.
                serverDate = TeamsBallTimeUtils.parseTime("" + getParent().getDataObject().getHeaders().get("Date"));
            } catch (Exception e) {
                serverDate = System.currentTimeMillis();
            }

            mAdapter = new RelevantNewsAdapter(parent.getContext(), array, serverDate);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new RelevantNewsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The tap reads the item from the same array given to the adapter, so position
                    // maps straight to its entry, and its pID becomes the detail page's content
                    // ID.
                    JSONObject item = array.optJSONObject(position);
                    ActionBean bean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                    bean.params.pageID = VariableConstant.getInstance().getVideoPageId();
                    bean.params.location = RelevantNewsSection.this.getPath();
                    bean.params.contentID = item.optString("pID");
                    RouterRule.getInstance().processAction(parent.getContext(), bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        final JSONObject data = dataObject.getData();
        // Mirrors bindData's check, so the row counts as 1 only for a non-empty "data" array.
        if (data != null) {
            final JSONArray array = data.optJSONArray("data");
            if (array != null && array.length() > 0) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int getItemTypeInternal(int sectionPos) {
        return R.layout.item_relevant_news;
    }

    /**
     * 刷新RelevantNews
     */
    public void reloadData() {
        // Nothing happens until a bind has built the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

}
