/*
 * Maps standard page IDs to province- or city-specific replacement page IDs. init rebuilds the map
 * from a JSON array of page configs, choosing for each entry the ID set for the current city and
 * falling back to the province. getProvincePageID then returns the replacement when one exists and
 * otherwise returns the ID it was given. init must run before lookups, and again after the
 * province or city changes, because the map is filled only there.
 */
package com.cmcc.valrerex.layout.manager;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.router.VariableConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageManager {
    private static final PageManager ourInstance = new PageManager();
    private Map<String, String> provincePageHolder = new HashMap<>();

    public static PageManager getInstance() {
        return ourInstance;
    }

    private PageManager() {
    }

    public void init() {
        // Cleared first so that a rerun keeps no entries from an earlier province. If the province
        // code is empty, the map stays empty and every lookup returns its input.
        provincePageHolder.clear();
        String provinceCode = ProvinceSerivce.newInstance().getProvinceCode();
        String cityId = ProvinceSerivce.newInstance().getCityId();
        String pageArry = VariableConstant.getInstance().getPagesByProvince();
        if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(provinceCode)) {
            return;
        }

        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(pageArry);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object == null || object.optJSONObject("pageIdWithProvince") == null) {
                    continue;
                }
                String pageId = object.optString("pageID");
                // The city takes precedence. With pageIdWithProvince {"cityA":"p2","prov":"p3"},
                // cityId cityA and province prov, the entry maps to p2; a city with no key falls
                // back to p3.
                String provincePageId = object.optJSONObject("pageIdWithProvince").optString(cityId);
                if (TextUtils.isEmpty(provincePageId)) {
                    //cityId获取不到配置时，判断provinceCode是否有单独页面
                    provincePageId = object.optJSONObject("pageIdWithProvince").optString(provinceCode);
                    if (TextUtils.isEmpty(provincePageId)) {
                        provincePageId = null;
                    }
                }
                if (!TextUtils.isEmpty(provincePageId)) {//不为空就是要配置省份页面
                    provincePageHolder.put(pageId, provincePageId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getProvincePageID(String pageID) {
        if (provincePageHolder.size() > 0 && provincePageHolder.containsKey(pageID)) {
            return provincePageHolder.get(pageID);
        }
        return pageID;
    }

}
