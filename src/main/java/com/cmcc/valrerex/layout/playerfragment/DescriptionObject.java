/*
 * Wraps a fixed JSON description as section data with no network manager, and loadData does
 * nothing, so the data never changes after construction.
 */
package com.cmcc.valrerex.layout.playerfragment;

import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

/**
 * 描述信息相关Object
 *
 */

public class DescriptionObject extends SectionObject {
    public DescriptionObject(JSONObject params) {
        super(null);
        this.data = params;
    }

    @Override
    public void loadData() {

    }
}
