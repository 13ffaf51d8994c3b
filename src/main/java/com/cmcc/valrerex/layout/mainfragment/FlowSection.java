/*
 * Abstract base for sections that must supply loadMore and accept an up-or-down direction string
 * through isUpOrDown; by default it reports no further data to load.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;

import org.json.JSONObject;

public abstract class FlowSection extends MGSection {


    public FlowSection(NetworkManager manager, JSONObject section, JSONObject option, MGGroup parent) {
        super(manager, section, option, parent);
    }


    public abstract void loadMore();

    public abstract void isUpOrDown(String type);

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
