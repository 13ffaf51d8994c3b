/*
 * Shows a match's recommendations as a single flow row: a horizontal list of at most three items
 * plus a link that opens a dialog with every item. bindData parses each entry of the
 * RecomendObject's "data" array into a RecomendItemBean with Gson and fills the row. A click on
 * the link fetches view counts for all items, then opens RecomendDialogFragment sized to the
 * enclosing view. The row count is fixed at one, whether or not data has arrived.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.adapter.RecomendViewAdapter;
import com.cmcc.union.miguworldcupsdk.comp.bean.RecomendItemBean;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.cmcc.union.miguworldcupsdk.widget.dialog.RecomendDialogFragment;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecomendSection extends MGSection {
    public RecomendSection(NetworkManager nm, JSONObject header, JSONObject section, MGGroup parent) {
        super(nm, header, section, parent);
    }

    protected SectionObject createDataObject() {
        return new RecomendObject(networkManager, initParams);
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean isFlow() {
        return true;
    }

    @Override
    public int getItemCountInternal() {
        return 1;
    }

    @Override
    public void bindData(View parent, int bindingType) {
        // Before data arrives the bind only starts a refresh; because the item count is fixed at
        // one, the row is bound even then.
        if (dataObject.getData() == null) {
            dataObject.refresh();
            return;
        }
        RecomendObject recomendObject = (RecomendObject) dataObject;
        TextView tvJumpToRecoment = (TextView) parent.findViewById(R.id.tv_jump_to_recoment_page);
        WorldCupNestedRecyclerView recyclerView = (WorldCupNestedRecyclerView) parent.findViewById(R.id.rcy_recomend_pro_show_three);
        LinearLayout layout = (LinearLayout) parent.findViewById(R.id.ll_recomend_main_page);

        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(parent.getContext(), LinearLayout.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecomendViewAdapter adapter = new RecomendViewAdapter(parent.getContext());
        List<RecomendItemBean> beans = new ArrayList<>();
        final List<RecomendItemBean> beansAll = new ArrayList<>();

        // A missing "data" array leaves jsonArray null, and the loop's length() call then throws.
        JSONArray jsonArray = recomendObject.getData().optJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {
            String json = jsonArray.optJSONObject(i).toString();
            RecomendItemBean bean = new Gson().fromJson(json, RecomendItemBean.class);
            beansAll.add(bean);
            // Every item goes to beansAll for the dialog, but only the first three go to the row:
            // five items give three in the row and five in the dialog.
            if (i < 3) {
                beans.add(bean);
            }
        }
        adapter.bindData(beans, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {

            }
        });

        FragmentActivity fa = null;
        Context c = parent.getContext();

        // Any other kind of context leaves fa null, and that null is what the dialog receives.
        if (c instanceof FragmentActivity) {
            fa = (FragmentActivity) c;
        }

        // A final copy is needed so the anonymous listener can capture it.
        final FragmentActivity finalFa = fa;
        tvJumpToRecoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // The dialog takes the measured size of this row's parent view at click time, not
                // at bind time.
                View parentView = (View) parent.getParent();
                int height = parentView.getMeasuredHeight();
                int width = parentView.getMeasuredWidth();

                // The pIDs are joined with commas and the trailing comma is removed, so "a" and
                // "b" give "a,b". With no items, no view-count request is sent.
                StringBuilder pIds = new StringBuilder();
                for (int i = 0; i < beansAll.size(); i++) {
                    pIds.append(beansAll.get(i).getpID()).append(",");
                }
                if (pIds.length() > 0) {
                    pIds.deleteCharAt(pIds.length() - 1);
                    ViewCountObject viewCountObject = new ViewCountObject(networkManager);
                    viewCountObject.getViewCounts(pIds.toString());
                }
                RecomendDialogFragment.show(finalFa, width, height, beansAll);
            }
        });

    }


    @Override
    public int getItemTypeInternal(int sectionPos) {
        return R.layout.item_recomend_view;
    }
}
