/*
 * Base for paged lists. currentPage counts pages, loadData fetches the current page, and
 * parseResult merges each page's rows into items. refresh goes back to page 1, so the next result
 * replaces the list; loadMore moves to the next page, so its rows are appended. Subclasses supply
 * parsePage to pull the row array out of a response.
 */
package com.cmcc.valrerex.foundation.network;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 列表model抽象类
 *
 */
public abstract class BaseList extends BaseObject {
    protected int currentPage;
    protected JSONArray items;
    protected int pageSize = 10;


    public BaseList(NetworkManager maNetworkManager) {
        super(maNetworkManager);
        items = new JSONArray();
    }

    public void loadMore() {
        currentPage++;
        loadData();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void refresh() {
        currentPage = 1;
        loadData();
    }

    public JSONObject getObjectAtIndex(int index) {
        return getList().optJSONObject(index);
    }

    public JSONArray getList() {
        return items;
    }

    @Override
    public JSONObject parseResult(int rspcode, JSONObject result) {
        JSONArray newitems = parsePage(result);
        // Page 1 starts a new list; later pages append to it.
        if (currentPage == 1) {
            items = new JSONArray();
        }
        for (int i = 0; i < newitems.length(); i++) {
            items.put(newitems.optJSONObject(i));
        }
        return super.parseResult(rspcode, result);
    }

    protected abstract JSONArray parsePage(JSONObject result);
}
