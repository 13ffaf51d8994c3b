/*
 * Adds a JSON params holder to SectionObject for subclasses; setParams stores the reference
 * exactly as it is given.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

public abstract class SectionObjectEx extends SectionObject {
    protected JSONObject params;

    public SectionObjectEx(NetworkManager nm) {
        super(nm);
    }
    public void setParams(JSONObject params) {
        this.params = params;
    }
}
