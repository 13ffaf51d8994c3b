/*
 * Groups two EnergyValueBaseModel instances into a single object. The class gives no meaning to
 * either slot; callers decide which entry goes in mModel1 and which in mModel2.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

public class EnergyValueValideDateModel {
    
    /**
     * Holds a reference to the passed model, not a copy. The no-arg constructor leaves both slots
     * null.
     */
    private EnergyValueBaseModel mModel1;
    
    private EnergyValueBaseModel mModel2;
    
    public EnergyValueValideDateModel() {

    }
    public EnergyValueValideDateModel(EnergyValueBaseModel mModel1 ,EnergyValueBaseModel mModel2) {
        this.mModel1 = mModel1;
        this.mModel2 = mModel2;
    }
    
    public EnergyValueBaseModel getModel1(){
        return mModel1;
    }
    
    public void setModel1(EnergyValueBaseModel mModel1){
        this.mModel1 = mModel1;
    }
    
    public EnergyValueBaseModel getModel2(){
        return mModel2;
    }
    
    public void setModel2(EnergyValueBaseModel mModel2){
        this.mModel2 = mModel2;
    }

}
