/*
 * Authorization terms of a delivery item: a type, an amount, effect and expiry times, a period
 * unit and a validity in seconds.
 */
package com.valrerex.foundation.data.pay;

public class AuthorizationBean {

    public String authType;

    public long amount;

    public long effectOn;

    public long expireOn;

    public String periodUnit;

    public int validTimeSecond;

    /**
     * Returns amount unchanged, with no conversion or formatting.
     */
    public long getShowValidate() {
        return amount;
    }
}
