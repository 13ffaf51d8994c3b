/*
 * Shows the same native ad as AdSection, followed by a separator row.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.View;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.R;

import org.json.JSONObject;

/**
 * 咪咕原生广告Section 带分割线.
 */

public class AdSectionWithSeperator extends AdSection {
    public AdSectionWithSeperator(NetworkManager networkManager, JSONObject layout, JSONObject section, MGGroup group) {
        super(networkManager, layout, section, group);
    }

    @Override
    public void bindData(View view, int position) {
        // Row 0 is the ad; row 1 is the separator, which needs no data.
        if(position == 0){
            super.bindData(view,position);
        }
    }

    @Override
    public int getItemTypeInternal(int position) {
        if(position == 0){
            return super.getItemTypeInternal(position);
        }
        return R.layout.item_seperator;
    }

    @Override
    protected int getItemCountInternal() {
        // One ad row plus one separator row.
        return 2;
    }
}
