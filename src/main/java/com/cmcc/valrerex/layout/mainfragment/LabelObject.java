/*
 * Holds a section's JSON as fixed data without a network manager; loadData and setData do nothing,
 * so the data never changes.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

public class LabelObject extends SectionObject {

    public LabelObject(JSONObject section){
        super(null);
        data=section;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setData(JSONObject data) {
    }
}
