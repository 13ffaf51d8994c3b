/*
 * Loads the paged sub-content list of a programme into items, starting from the list carried in
 * the launch parameters. loadData requests the current page, while loadAllPages advances the page
 * and, through parseResult, keeps requesting until a page comes back empty or without datas. Each
 * page also starts a play-count request for its pIDs, whose change reports are forwarded to this
 * object's own listeners.
 */
package com.cmcc.valrerex.layout.playerfragment;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class EpisodeObject extends SectionObject implements BaseObjectListener {

    protected String programmeId;
    public JSONArray items;

    public EpisodeObject(NetworkManager networkManager, JSONObject param) {
        super(networkManager);
        // -1 marks that no page has been requested yet; loadData turns it into page 0, and later
        // calls repeat the current page.
        this.currentPage = -1;

        this.programmeId = param.optString("programmeId");
        String editionId = param.optString("editionId");

        // A non-empty editionId replaces programmeId as the contId in every request.
        this.programmeId = (editionId.length() != 0 ? editionId : this.programmeId);

        this.items = param.optJSONObject("body").optJSONObject("data").optJSONArray("datas");
        this.hasMoreData = true;
        this.setShowExpiredData(false);
    }

    @Override
    public void loadData() {
        if (currentPage == -1) {
            currentPage = 0;
        }
        this.get("program/v1/cont/subContent-info?contId=" + this.programmeId + "&pageNumber=" + currentPage, null, 0);
    }

    public void loadAllPages() {
        currentPage++;
        this.get("program/v1/cont/subContent-info?contId=" + this.programmeId + "&pageNumber=" + (currentPage), null, 1);
    }

    public void clearData() {
        if (this.items == null)
            return;
        int len = this.items.length();
        for (int i = 0; i < len; i++) {
            // Removing index 0 len times empties the same JSONArray in place instead of replacing
            // it.
            this.items.remove(0);
        }
    }

    @Override
    public JSONObject parseResult(int requestType, JSONObject result) {
        if (result.optJSONObject("body") != null && result.optJSONObject("body").optJSONArray("datas") != null) {

            JSONArray array = result.optJSONObject("body").optJSONArray("datas");

            if (array.length() == 0) {
                this.hasMoreData = false;
            }

            if (this.items == null) {
                this.items = new JSONArray();
            }

            // A page 0 response replaces whatever items held, including the seeded list; later
            // pages are appended.
            if (this.currentPage == 0) {
                int len = this.items.length();
                for (int i = 0; i < len; i++) {
                    this.items.remove(0);
                }
            }

            loadViewCounts(array);

            for (int i = 0; i < array.length(); i++) {
                this.items.put(array.optJSONObject(i));
            }

        } else {
            this.hasMoreData = false;
        }

        // 请求类型 1 表示连续加载剩余所有页
        if (requestType == 1 && this.hasMoreData) {
            this.loadAllPages();
        }

        return result;
    }

    public void loadViewCounts(JSONArray array) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            sb.append(array.optJSONObject(i).optString("pID"));
            sb.append(",");
        }

        // The trailing comma is dropped, so pIDs a and b give "a,b"; an empty page sends no count
        // request.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);

            ViewCountObject viewCountObject = new ViewCountObject(this.networkManager);
            viewCountObject.getViewCounts(sb.toString());
            viewCountObject.setListener(this);
        }
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int type) {
        this.notifyDataObjectChanged(type);
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int type, JSONObject param) {
        // A failure sets hasMoreData false, which stops the chain of page requests.
        this.hasMoreData = false;
    }
}
