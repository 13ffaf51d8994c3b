/*
 * Holds hot words as a list of org.json JSONObject values, left unparsed so callers read each
 * object's fields themselves.
 */
package com.valrerex.foundation.data.im;

import java.util.List;

import org.json.JSONObject;

public class HotWordResultData {

    private List<JSONObject> hotwordsList;

    public List<JSONObject> getHotwordsList() {
        return hotwordsList;
    }

    public void setHotwordsList(List<JSONObject> hotwordsList) {
        this.hotwordsList = hotwordsList;
    }
}
