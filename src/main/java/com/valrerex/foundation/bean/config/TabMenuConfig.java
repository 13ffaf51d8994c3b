/*
 * Holds a component's id, name and location, plus lists of tab menus keyed by province code.
 */
package com.valrerex.foundation.bean.config;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class TabMenuConfig {
    private String compID;
    private String name;
    private String location;
    private Map<String, List<TabMenu>> pageIdWithProvince;

    public String getCompID() {
        return compID;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Returns null when the code is null or empty, when no map is present, or when the map has no
     * entry for the code, so callers must null-check the result.
     */
    public List<TabMenu> getMenuByProvinceCode(String provinceCode) {
        if (!TextUtils.isEmpty(provinceCode) && pageIdWithProvince != null) {
            return pageIdWithProvince.get(provinceCode);
        }

        return null;
    }
}
