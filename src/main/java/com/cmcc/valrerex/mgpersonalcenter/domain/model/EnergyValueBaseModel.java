/*
 * Holds one energy value entry: a validity flag, a value and a time. Value and time are kept as
 * strings and are never parsed here.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

public class EnergyValueBaseModel {
        private boolean mIsValid;
        private String mValue;
        private String mTime;
        /**
         * Leaves mIsValid false and both strings null.
         */
        public EnergyValueBaseModel() {

        }
        public EnergyValueBaseModel(boolean mIsValid ,String mValue, String mTime) {
            this.mIsValid = mIsValid;
            this.mValue = mValue;
            this.mTime = mTime;
        }
        
        public boolean isValid(){
            return mIsValid;
        }
        
        public void setValid(boolean mIsValid){
            this.mIsValid = mIsValid;
        }
        
        public String getValue(){
            return mValue;
        } 
        
        /**
         * Despite the parameter name, this writes mValue, the same field that getValue() returns.
         */
        public void setValue(String mTotalEnergyValue){
            this.mValue = mTotalEnergyValue;
        }
        
        public String getTime(){
            return mTime;
        }
        
        public void setTime(String mTime){
            this.mTime = mTime;
        }

    }
