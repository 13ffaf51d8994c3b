/*
 * Loads data for channel sections in one of two modes chosen by the section's dataSource. With
 * CLASSIFY_SEARCH, loadData builds a category-search query from the section's searchCondition (or
 * a fixed id-to-display-type table) plus the year, type and area filters set through setParams.
 * setData then ignores pushed data, so only fetched results are shown. Any other source fetches
 * the section's component by id and page. setParams resets the page to 1, so a new filter starts
 * from the first page.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelObject extends HotLineObject {
    /**
     * Fallback display type codes for three fixed section ids, used when a CLASSIFY_SEARCH section
     * has no searchCondition. An id not in the table gives null.
     */
    static Map<String, String> displayTypes;

    static {
        displayTypes = new HashMap<String, String>();
        displayTypes.put("1200308ae1824049a266ef3084d6bde6", "1000");
        displayTypes.put("fcc36c6484f64efca4b1f5d71c21e651", "1001");
        displayTypes.put("eb66455c5065471e801ed130cc324321", "1005");
    }

    /**
     * Filter values indexed by TypeFilterSection.YEAR, TYPE and AREA. When null, no filter
     * parameters are appended.
     */
    private String[] params;

    public ChannelObject(NetworkManager networkManager, JSONObject section) {
        super(networkManager, section, null);
    }

    public void setParams(String[] params) {
        currentPage = 1;
        this.params = params;
    }

    @Override
    public void setData(final JSONObject data) {
        // In search mode, incoming data is dropped; the section's content comes only from
        // loadData's request.
        if (section.optString("dataSource").equals("CLASSIFY_SEARCH")) {
        } else {
            super.setData(data);
        }
    }

    @Override
    public void loadData() {
        if (section.optString("dataSource").equals("CLASSIFY_SEARCH")) {
            JSONObject condition = section.optJSONObject("searchCondition");
            String contDisplayType = displayTypes.get(section.optString("id"));
            String packId;

            // A searchCondition's contDisplayType overrides the table. pageStart is currentPage +
            // 1 with a fixed page size of 15, so right after setParams (page 1) the request asks
            // for page 2.
            String url ="search/v1/category?&contDisplayType=" + (condition != null ? condition.optString("contDisplayType") : contDisplayType)
                    + "&pageStart=" + (currentPage + 1) + "&pageNum=" + 15;
            if (condition != null) {
                packId = section.optJSONObject("searchCondition").optString("packId");
                // packId is appended only when non-empty. The three media fields are always
                // appended, even if blank.
                if (packId.length() != 0) {
                    url += "&packId=" + packId;
                }
                url += "&mediaShape=" + condition.optString("mediaShape") + "&mediaChu=" + condition.optString("mediaChu") + "&rankingType=" + condition.optString("rankingType");
            }

            if (params != null) {
                // Each filter is skipped when it equals the fixed sentinel string, so only
                // concrete choices narrow the search.
                if (!params[TypeFilterSection.YEAR].equals("\u5168\u90e8")) {
                    url += "&mediaYear=";
                    url += params[TypeFilterSection.YEAR];
                }

                if (!params[TypeFilterSection.TYPE].equals("\u5168\u90e8")) {
                    url += "&mediaType=";
                    url += params[TypeFilterSection.TYPE];
                }
                if (!params[TypeFilterSection.AREA].equals("\u5168\u90e8")) {
                    url += "&mediaArea=";
                    url += params[TypeFilterSection.AREA];
                }
            }
            get(url, null, 0);
        } else {
            get("display/v1/data/comps/" + id + "?page=" + currentPage, null, 0);
        }
    }

    @Override
    public JSONObject parseResult(int lineNumber, JSONObject rawData) {
        // A first page with no "body" clears the items and returns an empty object instead of
        // parsing, so a filter with no results empties the list rather than keeping the previous
        // results.
        if (currentPage == 1 && rawData.optJSONObject("body") == null) {
            items = new JSONArray();
            return new JSONObject();
        }
        return super.parseResult(lineNumber, rawData);
    }
}
