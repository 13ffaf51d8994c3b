/*
 * Loads the highlight list for one match and then a view count for each of its entries. The
 * constructor takes mgdbId from matchInfo and swaps in a RetrofitNetworkManager for a fixed
 * content host, used by both the list and the view-count requests. Items arrive through setData
 * (data.wonderfulList) or parseResult (top-level data), and loadViewCounts runs right after
 * either. The object is the view-count request's listener and forwards its success as a data
 * change.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class WonderfulCollectionObject extends SectionObject implements BaseObjectListener {
    
    private JSONObject matchInfo;
    private String mgdbId;

    public WonderfulCollectionObject(NetworkManager networkManager, JSONObject matchInfo) {

        super(networkManager);
        this.matchInfo = matchInfo;
        this.mgdbId = matchInfo.optString("mgdbId");
        this.networkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application, "https://content.example/");
    }

    @Override
    public void setData(JSONObject jsonObject) {

        // data is reset to an empty object on each call; a missing data block or list leaves items
        // as an empty array and requests no counts.
        data = new JSONObject();
        if (jsonObject.optJSONObject("data") == null || jsonObject.optJSONObject("data").optJSONArray("wonderfulList")  == null) {
            items = new JSONArray();
            return;
        }
        items = jsonObject.optJSONObject("data").optJSONArray("wonderfulList");
        loadViewCounts(items);
    }

    public void loadViewCounts(JSONArray array) {

        // Example: pIDs 11 and 12 build "11,12," and the last comma is dropped before the request;
        // an empty array builds nothing and sends no request.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {

            JSONObject jsonObject = array.optJSONObject(i);
            sb.append(jsonObject.optString("pID"));
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            ViewCountObject viewCountObject = new ViewCountObject(networkManager);
            viewCountObject.getViewCounts(sb.toString());
            viewCountObject.setListener(this);
        }
    }

    @Override
    public void loadData() {

        String baseurl = "/vms-worldcup/program/wonderfulList?mgdbID=" + mgdbId;
        // Example: mgdbId 100 at stage 2 gives
        // /vms-worldcup/program/wonderfulList?mgdbID=100&period=2.
        int period = WorldCupTimeUtil.getMatchStage(matchInfo);
        baseurl += "&period=" + period;

        get(baseurl, null, 0);
    }

    @Override
    public JSONObject parseResult(int resultType, JSONObject resultData) {

        JSONArray data = resultData.optJSONArray("data");
        items = data != null ? data : new JSONArray();
        loadViewCounts(items);

        return super.parseResult(resultType, resultData);
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int resultType) {

        notifyDataObjectChanged(resultType);
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int resultType, JSONObject resultData) {

    }
}
