/*
 * Loads one page layout by passing the inherited get a path built from the page id, with no extra
 * parameters and request code 0.
 */
package com.cmcc.valrerex.page.model;

import com.cmcc.valrerex.foundation.network.CachedBaseObjectT;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.page.response.PageResponse;

public class PageModel extends CachedBaseObjectT<PageResponse> {
    private String pageId;

    public PageModel(NetworkManager networkManager, String pageId) {
        super(networkManager);
        this.pageId = pageId;
    }

    /**
     * A null pageId is concatenated as the text "null".
     */
    @Override
    public void loadData() {
        get("display/v1/layout/pages/" + pageId, null, 0);
    }
}
