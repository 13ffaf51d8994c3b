/*
 * Charge codes attached to a payment option, held as four plain strings.
 */
package com.valrerex.foundation.data.pay;

public class ChargeBean {

    public String productId;

    public String cpCode;

    public String operType;

    public String operCode;
}
