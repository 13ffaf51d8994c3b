/*
 * Reports loaded block items with a next flag, or a failure response code.
 */
package com.cmcc.valrerex.layout.geekfragment;

import org.json.JSONArray;

public interface GeekBlockListener {
    void gotBlockData(JSONArray items, boolean next);
    void didNotgetBlockData(int responseCode);
}
