/*
 * Holds one energy value record as three strings: action, time and value. Nothing here parses or
 * checks their format.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

public class EnergyValueRecordModel {
    private String mAction   ;
    private String mTime  ;
    private String mValue     ;

    
    /**
     * Leaves all three fields null until the setters are called.
     */
    public EnergyValueRecordModel() {

    }
    public EnergyValueRecordModel(String mAction,String mTime ,String mValue) {
        this.mAction = mAction;
        this.mTime = mTime;
        this.mValue = mValue;
    }
    
    public String getAction(){
        return mAction;
    }
    
    public void setAction(String mAction){
        this.mAction = mAction;
    }

    public String getTime(){
        return mTime;
    }
    
    public void setTime(String mTime){
        this.mTime = mTime;
    }
    
    public String getValue(){
        return mValue;
    } 
    
    public void setValue(String mValue){
        this.mValue = mValue;
    }


}
