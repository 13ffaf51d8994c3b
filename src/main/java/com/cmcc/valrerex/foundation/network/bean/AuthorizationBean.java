/*
 * Holds six public fields; getShowValidate returns amount unchanged and ignores the time fields.
 */
package com.cmcc.valrerex.foundation.network.bean;

public class AuthorizationBean {
    public String periodUnit;
    public int validTimeSecond;
    public long amount;
    public String authType;
    public long effectOn;
    public long expireOn;

    public long getShowValidate(){
        return amount;
    }
}
