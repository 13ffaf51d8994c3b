/*
 * Requests match-detail data on bind while none is present, and can open the rule dialog from any
 * view's context.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.view.View;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.layout.MGSectionEx;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;

import org.json.JSONObject;

/**
 * Uses the same data object type as IxveVikInfoSetcion. Binding never fills any view here.
 */
public class MiGuCallLevelSetcion extends MGSectionEx {

    public MiGuCallLevelSetcion(NetworkManager networkManager, JSONObject data, JSONObject params, MGGroup parentMGWrapperGroup) {
        super(networkManager, data, params, parentMGWrapperGroup);
    }

    @Override
    protected SectionObject createDataObject() {
        return new IxveVikInfoObject(networkManager, initParams);
    }

    @Override
    public void bindData(View view, int position) {

        try {

            // Missing data triggers refresh(); exceptions from the data object are printed and
            // ignored.
            if(dataObject.getData() == null) {
                dataObject.refresh();
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the rule dialog with an empty string argument and uses the given view only for its
     * context.
     */
    public void showDialog(View view) {
        MiguUtils.showRuleDialog(view.getContext(), "");
    }

    /**
     * getItemType is overridden itself and returns the item_player_info layout id for every
     * position, while getItemTypeInternal returns 0.
     */
    @Override
    public int getItemType(int position) {
        return R.layout.item_player_info;
    }


    @Override
    public int getItemTypeInternal(int position) {
        return 0;
    }
}
