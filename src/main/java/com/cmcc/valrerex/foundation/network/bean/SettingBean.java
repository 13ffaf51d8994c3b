package com.cmcc.valrerex.foundation.network.bean;

/**
 * One entry of the settings list ("body" of the config): a key, its value and whether it is in
 * force. Read from JSON by Gson and kept in the SETTING_BEAN table.
 */
public class SettingBean {

    public String paramKey;
    public String paramValue;
    public boolean active;

    public SettingBean() {
    }

    public SettingBean(String paramKey, String paramValue, boolean active) {
        this.paramKey = paramKey;
        this.paramValue = paramValue;
        this.active = active;
    }

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
