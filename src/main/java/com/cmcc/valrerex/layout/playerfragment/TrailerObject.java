/*
 * Loads a related-video search list for the current programme and then requests view counts for
 * the results. loadData builds the request from videoInfo's body.data and runs only when an mpId
 * is present. parseResult collects the returned pIDs, starts a ViewCountObject request and marks
 * the list as complete. When view counts arrive, this object notifies its own listeners again with
 * the same type.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.net.Uri;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Section Object
 */
public class TrailerObject extends SectionObject implements BaseObjectListener {

    private JSONObject videoInfo;

    /**
     * Media shape sent in the query; taken from the section's extraData when present, otherwise
     * filled from a string resource at load time.
     */
    private String contentType;

    public TrailerObject(NetworkManager networkManager, JSONObject section, JSONObject videoInfo) {
        super(networkManager);
        this.videoInfo = videoInfo;
        if (null != section){
            JSONObject extraData = section.optJSONObject("extraData");
            if (null != extraData){
                contentType = extraData.optString("contentType");
            }
        }

    }

    @Override
    public void loadData() {
        try {
            // A missing body or data throws inside the try and is only logged, so no request is
            // made.
            String contid = videoInfo.optJSONObject("body").optJSONObject("data").optString("name");
            String bodyPid = videoInfo.optJSONObject("body").optJSONObject("data").optString("epsID");
            String programTypeV2 = videoInfo.optJSONObject("body").optJSONObject("data").optString("programTypeV2");
            String packId = VariableConstant.getInstance().getPackId();
            String mpid = videoInfo.optJSONObject("body").optJSONObject("data").optString("mpId");
            // Without an mpId nothing is requested and the object stays without data.
            if (!TextUtils.isEmpty(mpid)){
                if (TextUtils.isEmpty(contentType)){
                    contentType = ApplicationContext.application.getString(R.string.mglayout_huaxu_yugao);
                }
                // Requests page 1 with up to 50 results. The URL-encoded "name" fills the path
                // segment and "epsID" is sent as curPID.
                String url = String.format("/search/v1/open-search/%s/1?pageSize=50&mediaShape="+contentType+"&curPID=%s&packId=%s&mpid=%s", Uri.encode(contid), bodyPid,packId,mpid);
                get(url, null, 0);
            }
        } catch (Exception e) {
            LogUtil.d(e.toString());
        }
    }

    @Override
    public JSONObject parseResult(int type, JSONObject result) {
        JSONObject body = result.optJSONObject("body");
        if (body != null) {
            JSONArray searchResult = body.optJSONArray("searchResult");
            if (searchResult != null) {
                loadViewCounts(searchResult);
            }
            // The search is fetched as a single page, so no further pages are offered.
            hasMoreData = false;
        }
        return super.parseResult(type, result);
    }

    /**
     * Joins each result's pID with commas and asks for all view counts in one request. Example:
     * pIDs a and b build "a,b," and the trailing comma is removed to give "a,b"; an empty array
     * builds nothing and sends no request.
     */
    public void loadViewCounts(JSONArray videos) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < videos.length(); ++i) {
             JSONObject video = videos.optJSONObject(i);
            String pid = video.optString("pID");
            builder.append(pid);
            builder.append(",");
        }

        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
            ViewCountObject vco = new ViewCountObject(networkManager);
            vco.getViewCounts(builder.toString());
            // The listener is this object, so count results reach dataObjectChanged below.
            vco.setListener(this);
        }
    }

    @Override
    public void dataObjectChanged(BaseObject object, int type) {
        // Forwards the view-count update with the same type, so listeners of this object are
        // notified again.
        notifyDataObjectChanged(type);
    }

    @Override
    public void dataObjectFailed(BaseObject object, int type, JSONObject data) {

    }
}
