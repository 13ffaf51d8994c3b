/*
 * Shows the member-privilege block as one row of a fixed layout. bindData sets nothing, so the row
 * shows the layout exactly as inflated, whatever the AdTextObject data object loads.
 */
package com.cmcc.valrerex.mgpersonalcenter.sportFragment;

import android.view.View;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.playerfragment.AdTextObject;
import com.cmcc.valrerex.mgpersonalcenter.R;

import org.json.JSONObject;

/**
 *会员特权模块
 */
public class SportPrivilegeSection extends MGSection{

    public SportPrivilegeSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup group) {
        super(networkManager, section, initParams, group);
        this.section = section;
    }

    @Override
    protected SectionObject createDataObject() {
        return new AdTextObject(networkManager);
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_member_privilege;
    }

    @Override
    public void bindData(View view, int position) {
    }
    @Override
    protected int getItemCountInternal() {
        return 1;
    }
}
