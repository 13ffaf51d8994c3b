/*
 * Shows a line of image items, one for each object in the section's extraData array.
 * buildLineItemList collects those objects, and bindItem loads each item's imageUrl. Tapping an
 * item hands its "action" object to RouterRule together with the section. The data object loads
 * nothing, so the list reflects only the JSON the section was built with.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import android.view.View;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特色业务
 */

public class CharacteristicBusinessSection extends MGSection {

    public CharacteristicBusinessSection(NetworkManager networkManager, JSONObject section, JSONObject initParam, MGGroup group) {
        super(networkManager, section, initParam, group);
    }

    @Override
    protected SectionObject createDataObject() {
        return new CharacteristicBusinessObject(networkManager, section);
    }


    @Override
    public int getItemViewType(int position) {
        // Each item uses item_characteristic_business and is placed inside the shared category
        // container layout returned below.
        return R.layout.item_characteristic_business;
    }

    @Override
    public int getItemLayoutType(int position) {
        return com.cmcc.valrerex.layout.R.layout.item_category_container;
    }

    @Override
    public void bindItem(View itemView, final JSONObject item, int listPosition, int linePosition) {
        // A null item, which is what optJSONObject gives for a non-object element of extraData,
        // gets neither an image nor a click handler.
        if (item != null) {
            MGSimpleDraweeView icon = itemView.findViewById(R.id.business_icon);
            icon.setImageURI(item.optString("imageUrl"));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    // The whole section JSON is passed along with the item's action; optJSONObject
                    // yields null when "action" is missing.
                    RouterRule.getInstance().processAction(view.getContext(), item.optJSONObject("action"), section);
                }
            });
        }
    }

    @Override
    protected List<JSONObject> buildLineItemList(int clusterPos) {
        List<JSONObject> data = new ArrayList<>();
        try {
            // getJSONArray throws when extraData is missing or is not an array; the catch below
            // then returns the empty list, so the section shows no items.
            JSONArray list = section.getJSONArray("extraData");
            if (list != null) {
                int len = list.length();
                for (int i = 0; i < len; i++) {
                    // Non-object elements are added as null and later skipped by bindItem.
                    data.add(list.optJSONObject(i));
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return data;
    }

    @Override
    public void bindData(View view, int position) {

    }

    @Override
    public int getItemTypeInternal(int position) {
        return 0;
    }
}
