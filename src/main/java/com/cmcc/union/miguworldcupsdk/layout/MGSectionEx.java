/*
 * Base for SDK sections that carry an extra params object and pass it on to their data object when
 * that is a SectionObjectEx.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;

import org.json.JSONObject;

public abstract class MGSectionEx extends MGSection {
    protected JSONObject param;

    public MGSectionEx(NetworkManager networkManager, JSONObject sectionObject, JSONObject initParams, MGGroup MGGroup) {
        super(networkManager, sectionObject, initParams, MGGroup);
    }

    public JSONObject getParam() {
        return param;
    }

    /**
     * Called by MGGroupEx after it builds its sections; when the data object is of another type
     * only this field is set.
     */
    public void setParam(JSONObject param) {
        this.param = param;
        if (getDataObject() instanceof SectionObjectEx) {
            ((SectionObjectEx)getDataObject()).setParams(param);
        }
    }
}
