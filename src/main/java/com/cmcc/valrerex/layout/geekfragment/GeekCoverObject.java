/*
 * Fetches a section's geek cover rows page by page from display/v1/g-infos/<vomsNodeID>, where
 * body.data is an array of rows and each row is an array of item objects. At currentPage 0 the
 * response replaces items, and any later page appends its rows. After every parse, the distinct
 * gkeUserid values of all rows are joined with commas and sent to a FollowStateObject, whose
 * listener reports the change with the request's what code. Programme pID values go to a
 * ViewCountObject, and a failed request clears hasMoreData before the superclass handles it.
 */
package com.cmcc.valrerex.layout.geekfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.layout.mainfragment.HotLineObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeekCoverObject extends HotLineObject {

    public GeekCoverObject(NetworkManager manager, JSONObject jsonObject) {
        super(manager, jsonObject, null);
    }

    @Override
    public void refresh() {
        // Resetting to zero before the superclass refresh makes the next load ask for page 1 and
        // makes parseResult replace items rather than append to them.
        currentPage = 0;
        super.refresh();
    }

    @Override
    public void loadData() {
        // The server page is one-based: currentPage 0 requests page=1, and currentPage 2 requests
        // page=3.
        String path = "display/v1/g-infos/" + section.optString("vomsNodeID") + "?page=" + (currentPage + 1);
        get(path, null, 0);
    }

    @Override
    public JSONObject parseResult(final int what, JSONObject result) {
        if (currentPage == 0) {
            JSONArray data = result.optJSONObject("body").optJSONArray("data");
            // A missing data array yields an empty items array, so the loops below still run.
            items = data != null ? data : new JSONArray();
            loadViewCounts(items);
        } else {
            JSONArray array = result.optJSONObject("body").optJSONArray("data");
            if (array != null) {
                new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    JSONArray tempArrayj = array.optJSONArray(i);
                    // Rows are appended whole, which keeps the row-of-items shape that the section
                    // reads by line index.
                    items.put(tempArrayj);
                }
                // On later pages only LEFT_TXT_RIGHT_IMG sections request view counts, and only
                // for the rows just received.
                if (section.optString("compType").equals("LEFT_TXT_RIGHT_IMG")) {
                    loadViewCounts(array);
                }
            }
        }
        // Scans all rows, not only the new page, and the set drops duplicate ids, so three items
        // by the same author give one id.
        Set<String> geekSet = new HashSet<>();
        for (int i = 0; i < items.length(); i++) {
            JSONArray tempArrayi = items.optJSONArray(i);
            if (tempArrayi != null) {
                for (int j = 0; j < tempArrayi.length(); j++) {
                    JSONObject object = tempArrayi.optJSONObject(j);
                    if (object != null) {
                        geekSet.add(object.optString("gkeUserid"));
                    }
                }
            }
        }

        StringBuilder geekIds = new StringBuilder();
        for (String userId : geekSet) {
            geekIds.append(userId);
            geekIds.append(",");
        }
        // Strips the trailing comma, so ids a and b become a,b or b,a, since HashSet iteration
        // order is unspecified.
        if (geekIds.length() > 1) {
            geekIds.deleteCharAt(geekIds.length() - 1);
        }

        new ArrayList<>(geekSet);
        final FollowStateObject followStateObject = new FollowStateObject(networkManager);
        followStateObject.getFollowState(geekIds.toString());
        followStateObject.setFollowListen(new FollowStateObject.FollowListen() {
            @Override
            public void notifyDataObject() {
                // Uses the what captured from this parse, so listeners get the original request
                // code when FollowStateObject calls back.
                GeekCoverObject.this.notifyDataObjectChanged(what);
            }
        });

        return result;
    }

    @Override
    public void loadViewCounts(JSONArray items) {
        // Builds one comma-separated pID list across all given rows; with no items the builder
        // stays empty and nothing is requested.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < items.length(); i++) {
            JSONArray tempArrayi = items.optJSONArray(i);
            for (int j = 0; j < tempArrayi.length(); j++) {
                JSONObject programmeInfo = tempArrayi.optJSONObject(j);
                String pid = programmeInfo.optString("pID");
                stringBuilder.append(pid);
                stringBuilder.append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            String pids = stringBuilder.toString();
            ViewCountObject viewCountObject = new ViewCountObject(networkManager);
            viewCountObject.getViewCounts(pids);
        }
    }

    @Override
    public synchronized void onFailure(NetworkManager manager, NetworkSession session, int what, String errorMessage) {
        // Cleared before the superclass runs, so paging stops after any failed request.
        hasMoreData = false;
        super.onFailure(manager, session, what, errorMessage);
    }
}
