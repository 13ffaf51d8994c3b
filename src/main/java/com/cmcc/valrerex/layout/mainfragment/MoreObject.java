/*
 * Label data holder built from a section JSON. It adds nothing to LabelObject.
 */
package com.cmcc.valrerex.layout.mainfragment;

import org.json.JSONObject;

public class MoreObject extends LabelObject {
    public MoreObject(JSONObject section) {
        super(section);
    }
}
