/*
 * Shows the video list of a ProspectiveVideoObject as one row holding a horizontal RecyclerView.
 * The section reports a row only when the parsed bean has a non-empty list. bindData either starts
 * a load when no data has arrived or builds a new adapter from the bean on each bind. reloadData
 * only redraws the adapter from the last bind.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.adapter.ProspectVideoAdapter;
import com.cmcc.union.miguworldcupsdk.comp.bean.ProspectiveVideoBean;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;

import org.json.JSONObject;

public class ProspectiveVideoSetcion extends MGSection {
    private ProspectVideoAdapter adapter;

    public ProspectiveVideoSetcion(NetworkManager nm, JSONObject section, JSONObject params, MGGroup parent) {
        super(nm, section, params, parent);
    }

    protected SectionObject createDataObject() {
        return new ProspectiveVideoObject(networkManager, initParams);
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }

    @Override
    public void bindData(View parent, int bindingType) {
        // Without data the bind only starts a refresh and leaves the view untouched.
        if (dataObject.getData() == null) {
            dataObject.refresh();
            return;
        }
        WorldCupNestedRecyclerView pv = (WorldCupNestedRecyclerView) parent.findViewById(R.id.rv_prospective_video_horizontal);
        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(parent.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pv.setLayoutManager(layoutManager);

        ProspectiveVideoObject object = (ProspectiveVideoObject) dataObject;
        ProspectiveVideoBean beans = object.videoBean;
        String page = ("APP_WORLDCUP_REPLAY");
        if (this instanceof ProspectiveVideoSetcion) {
            page = ("APP_WORLDCUP_REPLAY");
        } else {
            page = ("APP_WORLDCUP_RECOMMENDATION");
        }

        // If any level of the bean is null, no adapter is built and the RecyclerView keeps
        // whatever adapter it already had.
        if (beans != null && beans.getBody() != null && beans.getBody().getProspectList() != null) {
            adapter = new ProspectVideoAdapter(parent.getContext(), object.mgdbID, page);
            // The adapter gets this section's path as its location, along with the mgdbID and page
            // name.
            adapter.setLocation(this.getPath());
            adapter.bindData(beans.getBody().getProspectList(), true);
            pv.setAdapter(adapter);
        }
    }

    @Override
    public int getItemTypeInternal(int sectionPos) {
        return R.layout.item_prospective_video_view;
    }


    @Override
    public int getItemCount() {
        int count = 0;
        ProspectiveVideoBean beans = ((ProspectiveVideoObject) dataObject).videoBean;
        // One row holds the whole list, so the count is 1 for a non-empty list and 0 otherwise.
        if (beans != null && beans.getBody() != null && beans.getBody().getProspectList() != null && beans.getBody().getProspectList().size() > 0) {
            count = 1;
        }

        return count;
    }

    /**
     * 刷新ProspectiveVideo
     */
    public void reloadData() {
        // Before the first bind that builds an adapter, this does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
