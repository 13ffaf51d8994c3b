/*
 * Section that adds no rows: its item count and item type are both 0, and bindData does nothing.
 * It keeps its own reference to the parent group for getParent. It reports separatedLoad as true
 * and passes load failures straight to MGSection.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.View;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

public class MyHomeSection extends MGSection {
    private MGGroup parent;

    public MyHomeSection(NetworkManager networkManager, JSONObject section, JSONObject extraData, MGGroup parent) {
        super(networkManager, section, extraData, parent);
        // Stored locally so that getParent returns exactly the group given to this constructor.
        this.parent = parent;
    }

    @Override
    public MGGroup getParent() {
        return parent;
    }

    @Override
    protected SectionObject createDataObject() {
        return new TextObject();
    }

    @Override
    protected int getItemCountInternal() {
        return 0;
    }

    @Override
    public int getItemTypeInternal(int position) {
        return 0;
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int state, JSONObject data) {
        super.dataObjectFailed(dataObject, state, data);
    }

    @Override
    public void bindData(View view, int position) {
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }
}
