/*
 * Acts as a thin front for a filter engine. The constructor asks FactoryProducer for the factory
 * under the key filterEngine and gets an engine for the filter. The effect name, both parameter
 * setters and getParamVal forward to that engine, while the default, maximum and minimum getters
 * return 0 without asking it.
 */
package com.zendarel.mgvideo.filter;

import com.zendarel.mgvideo.FactoryProducer;

public class MGFilterEngine {
    IFilterEngine mFilterEngine;

    public MGFilterEngine(MGFilter filter) {
        mFilterEngine = FactoryProducer.getFactory("filterEngine").getFilterEngine(filter);
    }

    public void setFilterName(String effectName) {
        mFilterEngine.setFilterName(effectName);
    }

    public MGFilter getAllParamsInfo() {
       return  mFilterEngine.getAllParamsInfo();
    }

    public void setFilterParam(String key, double val) {
        mFilterEngine.setFilterParam(key,val);
    }

    public void setFilterParam(String key, String val) {
        mFilterEngine.setFilterParam(key,val);
    }

    public float getParamVal(String key) {
        return  mFilterEngine.getParamVal(key);
    }

    public float getParamDefaultVal(String key) {
        return 0.0f;
    }

    public float getParamMaxVal(String key) {
        return 0.0f;
    }

    public float getParamMinVal(String key) {
        return 0.0f;
    }

}
