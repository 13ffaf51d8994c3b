/*
 * Lists what a filter engine offers: choosing an effect by name, writing and reading its
 * parameters by key, reading their default, maximum and minimum, and resetting or clearing.
 */
package com.zendarel.mgvideo.filter;

public interface IFilterEngine {
    void setFilterName(String effectName);

    MGFilter getAllParamsInfo();

    void removeAllFilter();

    void setFilterParam(String key, double val);

    void setFilterParam(String key, String val);

    void submitParameter();

    float getParamVal(String key);

    float getParamDefaultVal(String key);

    float getParamMaxVal(String key);

    float getParamMinVal(String key);

    void reset();
}
