/*
 * Carries a list of energy value records together with a total count as an EventBusMessage, so it
 * can be sent wherever that message type is accepted.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

import com.cmcc.valrerex.mgpersonalcenter.message.EventBusMessage;

import java.util.List;

public class EnergyValueRecordEventBean extends EventBusMessage{
    private List<EnergyValueRecordModel> modelList;
    /**
     * Set separately from the list and never derived from modelList.size(). For example, a list of
     * 10 items can arrive with totalCount 57.
     */
    private int totalCount;
    
    /**
     * Stores the given list reference as-is, so later changes made through the caller's reference
     * are visible here.
     */
    public EnergyValueRecordEventBean(List<EnergyValueRecordModel> modelList,int totalCount){
        this.modelList = modelList;
        this.totalCount = totalCount;
    }

    public List<EnergyValueRecordModel> getModelList() {
        return modelList;
    }

    public void setModelList(List<EnergyValueRecordModel> modelList) {
        this.modelList = modelList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    

}
