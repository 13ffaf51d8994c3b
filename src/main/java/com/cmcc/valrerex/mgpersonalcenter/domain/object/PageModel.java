/*
 * Loads one display layout page into a cached object typed to PageResponse. The path is built from
 * pageId, and the request sends no parameters and tag 0.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.CachedBaseObjectT;
import com.cmcc.valrerex.foundation.network.NetworkManager;

public class PageModel extends CachedBaseObjectT<PageResponse> {
    private String pageId;

    public PageModel(NetworkManager networkManager, String pageId) {
        super(networkManager);
        this.pageId = pageId;
    }

    @Override
    public void loadData() {
        get("display/v1/layout/pages/" + pageId, null, 0);
    }
}
