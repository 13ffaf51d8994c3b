/*
 * Binds the live programme container layout from a LiveShowProgrammeInfoObject. Until data exists,
 * binding asks the parent group to load and stops. Once data exists, it clears the programme
 * container of any views left by an earlier bind.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.View;
import android.widget.LinearLayout;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

/**
 * 直播节目单
 */
public class LiveShowProgrammeInfoSection extends MGSection {
    public LiveShowProgrammeInfoSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup parent) {
        super(networkManager, section, initParams, parent);
        this.section = section;
    }

    @Override
    protected SectionObject createDataObject() {
        return new LiveShowProgrammeInfoObject(networkManager);
    }

    @Override
    public void bindData(View itemView, int position) {
        if (dataObject.getData() == null) {
            // Loading goes through the parent group, and this view stays as it was until a later
            // bind finds data.
            getParent().load();
            return;
        }

        MGSimpleDraweeView iconImage = itemView.findViewById(R.id.msg_live_show_tv_icon);
        //每次绑定前重置布局
        LinearLayout container = itemView.findViewById(R.id.ll_tv_programm_container);
        container.removeAllViews();

        dataObject.getData().optJSONArray("data");

    }


    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_live_show_programme_container_view;
    }
}
