/*
 * Shows one row holding a vertical list of a match's events, built from the
 * EventInformationObject. If there is no data yet, binding asks for a refresh. The row only exists
 * once the parsed body has at least one event.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.adapter.EventInformationAdapter;
import com.cmcc.union.miguworldcupsdk.comp.bean.EventInfoBean;
import com.cmcc.union.miguworldcupsdk.layout.MGSectionEx;

import org.json.JSONObject;

public class EventInformationSetcion extends MGSectionEx {
    private EventInformationAdapter adapter;

    public EventInformationSetcion(NetworkManager networkManager, JSONObject pageParams, JSONObject params, MGGroup parent) {
        super(networkManager, pageParams, params, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new EventInformationObject(networkManager);
    }

    @Override
    public void bindData(View view, int position) {
        // Without data, the row starts a refresh and stays empty until it is bound again.
        if (dataObject.getData() == null) {
            dataObject.refresh();
            return;
        }
        final EventInformationObject object = (EventInformationObject) dataObject;

        final LinearLayout liveLayout = view.findViewById(R.id.live_layout);

        //添加滚动布局
        final RecyclerView recyclerView = view.findViewById(R.id.id_recyclerview_horizontal);
        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(view.getContext());
        layoutManager.setOrientation(MiguLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is made on each bind. reloadData refreshes whichever adapter was made
        // last.
        adapter = new EventInformationAdapter(view.getContext(), section);
        adapter.setLocation(getPath());
        EventInfoBean bean = object.eventInfoBean;
        adapter.bindData(bean.getBody().getEventList(), true);
        recyclerView.setAdapter(adapter);
    }

    public void reloadData() {
        // Before the first bind there is no adapter, so there is nothing to notify.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_event_information_section;
    }

    @Override
    public int getItemCount() {
        EventInformationObject object = (EventInformationObject) dataObject;
        EventInfoBean bean = object.eventInfoBean;
        // The section has either 0 or 1 rows. It has one only when the bean, its body and a
        // non-empty event list are all present.
        if (bean != null && bean.getBody() != null && bean.getBody().getEventList() != null && bean.getBody().getEventList().size() > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }
}
