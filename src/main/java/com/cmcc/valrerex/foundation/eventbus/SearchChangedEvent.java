/*
 * Bundles a search hint string with a JSON page data object, both set by the constructor and left
 * public.
 */
package com.cmcc.valrerex.foundation.eventbus;

import org.json.JSONObject;

public class SearchChangedEvent {
    public String searchHint;
    public JSONObject pageData;

    public SearchChangedEvent(String searchHint, JSONObject pageData) {
        this.searchHint = searchHint;
        this.pageData = pageData;
    }
}
