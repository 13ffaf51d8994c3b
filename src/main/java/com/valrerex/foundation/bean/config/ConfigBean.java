/*
 * Read-only configuration entry: transform copies the key, value, extra data, active flag and
 * description from a ConfigData, and the getters return them.
 */
package com.valrerex.foundation.bean.config;

import com.valrerex.foundation.data.config.ConfigData;
import com.valrerex.foundation.dto.Mapper;

public class ConfigBean implements Mapper<ConfigData> {

    private String paramKey;
    private String paramValue;
    private String extData;
    private boolean active;
    private String desc;

    public ConfigBean() {

    }

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getExtData() {
        return extData;
    }

    /**
     * The boolean getter is named getActive rather than isActive; it returns false until transform
     * runs.
     */
    public boolean getActive() {
        return active;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public void transform(ConfigData data) {
        this.paramKey = data.getParamKey();
        this.paramValue = data.getParamValue();
        this.extData = data.getExtData();
        this.active = data.isActive();
        this.desc = data.getDesc();
    }
}
