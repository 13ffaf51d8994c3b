/*
 * A BaseObject with no manager whose loadData just sets an empty JSON object as its data.
 */
package com.cmcc.valrerex.foundation.network;

import org.json.JSONObject;

public class NullObject extends BaseObject {
    public NullObject() {
        super(null);
    }

    @Override
    public void loadData() {
        this.data = new JSONObject();
    }
}
