/*
 * Reuses LookBackSection's display with a RecomendObject as its data source, that object's items
 * array as the list, and the name passed to the constructor as the title.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.widget.TextView;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendSection extends LookBackSection {

    private String name = "";

    public RecommendSection(NetworkManager nm, JSONObject section, JSONObject params, MGGroup parent, String name) {
        super(nm, section, params, parent, name);
        this.name = name;
    }

    protected SectionObject createDataObject() {
        return new RecomendObject(networkManager, initParams);
    }

    @Override
    public JSONArray getItems() {
        return ((RecomendObject) dataObject).getItems();
    }

    @Override
    public void setTitle(TextView tvTitle) {
        // The title always comes from the constructor's name, so an empty name gives an empty
        // title.
        tvTitle.setText(name);
    }
    @Override
    public boolean separatedLoad() {
        return true;
    }
}
