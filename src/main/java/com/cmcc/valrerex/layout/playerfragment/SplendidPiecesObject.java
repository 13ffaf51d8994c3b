/*
 * Loads a paged search of clips related to the program described by initParams and keeps the rows
 * both as BasicProgrammInfoBean objects in piecesBeans and as raw JSON in items. loadData builds
 * one search request for currentPage, and loadMore advances the page while fewer rows are held
 * than totalCount. parseResult appends each page's rows and updates totalCount and hasMoreData.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.net.Uri;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.layout.playerfragment.bean.BasicProgrammInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SplendidPiecesObject extends SectionObject {
    public List<BasicProgrammInfoBean> piecesBeans = new ArrayList<>();
    /**
     * Works as an in-flight flag: loadData does nothing while it is true. It is cleared in
     * onSuccess, onFailure and parseResult.
     */
    private boolean isLoaded = false;//标识是否正在加载数据
    /**
     * Total hits reported by the latest response; loadMore stops once piecesBeans holds this many.
     */
    private int totalCount;
    public JSONArray items;
    /**
     * Expected to carry body.data with name, epsID and mpId.
     */
    private JSONObject initParams;

    /**
     * Caching is off and expired data is not shown, so each load goes to the network; the page
     * counter starts at 1.
     */
    public SplendidPiecesObject(NetworkManager networkManager, JSONObject initParams) {
        super(networkManager);
        this.initParams = initParams;
        clearAllData();
        setNeedCache(false);
        setShowExpiredData(false);
        items = new JSONArray();
        currentPage = 1; // init current page
    }

    @Override
    public void loadData() {
        try {
            // Returns at once while a request is pending or when there are no init params.
            if (isLoaded || initParams == null) return;
            isLoaded = true;
            // A missing body or data object makes these calls throw NullPointerException, which
            // the catch below prints.
            String dataName = initParams.optJSONObject("body").optJSONObject("data").optString("name");
            String epsID = initParams.optJSONObject("body").optJSONObject("data").optString("epsID");
            String mpId = initParams.optJSONObject("body").optJSONObject("data").optString("mpId");
            // Page 0 is treated as page 1, since page numbers in the URL start at 1.
            if (currentPage == 0){
                currentPage = 1;
            }
            String packId = VariableConstant.getInstance().getPackId();
            // No request is made without an mpId.
            if (!TextUtils.isEmpty(mpId)){
                // Name, packId, epsID and mpId are passed through Uri.encode before going into the
                // URL, and the page number goes in the path. For page 2 the path ends in the
                // encoded name followed by /2; pageSize=10 asks for ten rows per page.
                String searchUrl = String.format("search/v1/open-search/%s/"+currentPage+"?contDisplayType=&isTonkenSearch=0&packId=%s&pageSize=10&mediaShape=精编,片段,精华剪辑&curPID=%s&mpid=%s",
                        Uri.encode(dataName),
                        Uri.encode(packId),
                        Uri.encode(epsID),
                        Uri.encode(mpId));
                get(searchUrl, null, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void loadMore() {
        if (isLoading) {
            return;
        }

        if (piecesBeans.size() >= totalCount) {
            return;
        }
        currentPage++;
        isLoading = true;
        loadData();
    }

    @Override
    public synchronized void onSuccess(NetworkManager networkManager, NetworkSession session, int result, String data) {
        super.onSuccess(networkManager, session, result, data);
        // Cleared after the base class has handled the response.
        isLoaded = false;
    }

    /**
     * 数据网络请求失败
     */
    @Override
    public synchronized void onFailure(NetworkManager networkManager, NetworkSession session, int result, String data) {
        super.onFailure(networkManager, session, result, data);
        isLoaded = false;
    }

    @Override
    public JSONObject parseResult(int result, JSONObject inputJson) {
        // Cleared first, so a response without a body still frees loadData.
        isLoaded = false;
        JSONObject body = inputJson.optJSONObject("body");
        if (body == null) {
            return super.parseResult(result, inputJson);
        }

        //清除之前的数据
        if (currentPage == 1) {
            clearAllData();
        }
        JSONArray jsonArray = body.optJSONArray("searchResult");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (data == null) {
                    continue;
                }
                BasicProgrammInfoBean basicProgrammInfoBean = new BasicProgrammInfoBean.Builder()
                        .setpID(data.optString("pID"))
                        .setPics(data.optJSONObject("pics"))
                        .setCode(data.optString("code"))
                        .setName(data.optString("name"))
                        .setScore(data.optString("score"))
                        .setAction(data.optJSONObject("action"))
                        .setDetail(data.optString("detail"))
                        .setAssetID(data.optString("assetID"))
                        .setUpdateEP(data.optString("updateEP"))
                        .setDuration(data.optString("duration"))
                        .setProgramType(data.optString("programType"))
                        .build();
                piecesBeans.add(basicProgrammInfoBean);
                items.put(data);
            }
        }

        // A missing totalCount reads as 0, which stops loadMore.
        totalCount = body.optInt("totalCount");
        // Example: totalCount 25 with 20 rows held sets hasMoreData.
        if (piecesBeans.size() < totalCount) {
            hasMoreData = true;
        }

        return super.parseResult(result, inputJson);
    }

    /**
     * 清楚所有数据
     */
    public void clearAllData() {
        // Empties piecesBeans only.
        piecesBeans.clear();
    }
}
