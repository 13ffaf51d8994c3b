/*
 * Read-only holder of one setting. Fields have getters only, with no setters or constructor, so
 * values can only arrive through something that writes private fields directly, such as a
 * reflection-based JSON parser.
 */
package com.valrerex.foundation.data.config;

/**
 * One global setting as the settings service sends it.
 */
public class ConfigData {
    private String paramKey;
    private String paramValue;
    private String extData;
    /**
     * A primitive boolean, so it reads false whenever it was never filled.
     */
    private boolean active;
    private String desc;

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getExtData() {
        return extData;
    }

    public boolean isActive() {
        return active;
    }

    public String getDesc() {
        return desc;
    }
}
